// Stand-in for Minecraft's GameRules (class_1928): the boolean rules that are on.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1928 {
    public static final String field_19389 = "keepInventory";
    public final Set<String> enabled = new HashSet<>();

    /**
     * Unset rules read false, unlike Minecraft, where many default true.
     */
    public boolean method_8355(String rule) { return enabled.contains(rule); }
}
