// Stand-in for Minecraft's GameRules (class_1928): boolean rules by name, set as /gamerule does.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final String field_19389 = "keepInventory";
    private final Map<String, Boolean> rules = new HashMap<>();

    public boolean method_8355(String rule) {
        return rules.getOrDefault(rule, false);
    }

    public void set(String rule, boolean value) {
        rules.put(rule, value);
    }
}
