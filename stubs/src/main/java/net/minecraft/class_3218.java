// Stand-in for Minecraft's ServerWorld (class_3218), with what was dropped in it.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final MinecraftServer server;
    /**
     * Drops are only listed here; Minecraft spawns them as entities.
     */
    public final List<class_1799> droppedItems = new ArrayList<>();
    public int droppedXp;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, Path dataDirectory) {
        this.server = server;
        this.persistentStateManager = new class_26(dataDirectory);
    }

    public class_26 method_17983() { return persistentStateManager; }
}
