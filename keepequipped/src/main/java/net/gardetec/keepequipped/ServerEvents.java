/*
 * Hooks two server events so the stored inventories get written out: once when the server is
 * stopping, and periodically from the end-of-tick handler. Neither hook fires unless register is
 * called first.
 */
package net.gardetec.keepequipped;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class ServerEvents {
    public static void register() {
        ServerLifecycleEvents.SERVER_STOPPING.register(ServerEvents::onServerStopping);
        ServerTickEvents.END_SERVER_TICK.register(ServerEvents::onServerTick);
    }

    private static void onServerStopping(MinecraftServer server) {
        TempInventoryStorage.saveStorage(server);
    }

    private static int saveTimer = 0;
    private static void onServerTick(MinecraftServer server) {
        // The post-increment compares the old value, so a save runs when the counter reads 600,
        // which is every 601 ticks, and the counter then restarts at 0.
        if(saveTimer++ >= 600) {
            TempInventoryStorage.saveStorage(server);
            saveTimer = 0;
        }
    }
}
