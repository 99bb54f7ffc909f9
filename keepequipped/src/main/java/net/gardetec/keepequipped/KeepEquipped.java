/*
 * Loads config/KeepEquipped.yaml, relative to the working directory, into the shared static config
 * at startup, keeps ModConfig's defaults if that throws, then calls ServerEvents.register either
 * way.
 */
package net.gardetec.keepequipped;

import dev.gardetec.jconfiglib.ConfigLoader;

import java.util.logging.Level;
import java.util.logging.Logger;

import net.fabricmc.api.ModInitializer;
import net.gardetec.keepequipped.config.ModConfig;

public class KeepEquipped implements ModInitializer {
    public static final Logger LOGGER = Logger.getLogger("keepequipped");
    public static ModConfig config = new ModConfig();

    @Override
    public void onInitialize() {
        try {
            config = new ConfigLoader("config/KeepEquipped.yaml", LOGGER).loadConfig(ModConfig.class);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Could not load config/KeepEquipped.yaml, keeping the defaults", e);
        }
        ServerEvents.register();
    }
}
