// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1309 {
    protected final class_3218 world;
    protected UUID uuid = UUID.randomUUID();
    public boolean spectator;
    private boolean keepXp;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        this.world = (class_3218) world;
    }

    public MinecraftServer method_5682() { return world.server; }
    public UUID method_5667() { return uuid; }
    public boolean method_7325() { return spectator; }
    public void method_41329() { keepXp = true; }
    protected void dropInventory() {}
    protected int getXpToDrop() { return 0; }

    /**
     * Unlike Minecraft's, takes no damage source and only drops inventory and XP.
     */
    public void onDeath() {
        dropInventory();
        if (!keepXp) world.droppedXp += getXpToDrop();
    }
}
