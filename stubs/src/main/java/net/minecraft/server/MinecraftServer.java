// Stand-in for Minecraft's server on one world folder.
package net.minecraft.server;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final class_3218 overworld;
    private final class_1928 gameRules = new class_1928();

    public MinecraftServer(Path worldDirectory) {
        overworld = new class_3218(this, worldDirectory.resolve("data"));
    }

    public class_3218 method_30002() { return overworld; }
    public class_1928 method_3767() { return gameRules; }
    /**
     * tick and stop only fire events; Minecraft's also runs and saves worlds.
     */
    public void tick() { ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this); }
    public void stop() { ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this); }
}
