// Stand-in for Minecraft's RegistryWrapper (class_7225).
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225 {
    interface class_7874 {
        default <T> DynamicOps<T> method_57093(DynamicOps<T> ops) {
            // Returns ops as given; Minecraft's wraps them with registry access.
            return ops;
        }
    }
}
