/*
 * Holds the mod's tunable death options as private fields with defaults, exposed only through
 * read-only getters. Each @ConfigField comment is the description attached to that field. The two
 * doubles are fractions of 1, so 0.10 means ten percent.
 */
package net.gardetec.keepequipped.config;

import dev.gardetec.jconfiglib.ConfigField;

public class ModConfig {
    @ConfigField(comment = "If false, the item's durability won't change upon death.")
    private boolean DegradeEquipmentOnDeath = true;
    /**
     * PlayerRespawnMixin applies this as maxDurability * value truncated to an int, so 0.10 of 250
     * adds 25 damage.
     */
    @ConfigField(comment = "If DegradeEquipmentOnDeath is enabled: Saved items will degrade by 0.10, meaning 10%.")
    private double DegradePercentage = 0.10d;
    @ConfigField(comment = "Keep all item in the hot bar, only the currently selected item is kept if this value is false.")
    private boolean KeepHotbarItemsOnDeath = false;
    @ConfigField(comment = "Keep player experience on death")
    private boolean KeepXpOnDeath = false;
    /**
     * Values of 1 or more take the plain copy path in PlayerRespawnMixin rather than the scaled
     * one, so they never add XP.
     */
    @ConfigField(comment = "How much of the experience should be kept. 0.9 means 90%")
    private double KeptXpPercentage = 0.90d;

    public boolean isDegradeEquipmentOnDeath() {
        return DegradeEquipmentOnDeath;
    }

    public double getDegradePercentage() {
        return DegradePercentage;
    }

    public boolean isKeepHotbarItemsOnDeath() {
        return KeepHotbarItemsOnDeath;
    }

    public boolean isKeepXpOnDeath() {
        return KeepXpOnDeath;
    }

    public double getKeptXpPercentage() {
        return KeptXpPercentage;
    }
}
