// Stand-in for Minecraft's ItemStack (class_1799).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.io.Serializable;
import java.util.Optional;

public class class_1799 implements Serializable {
    public static final class_1799 field_8037 = new class_1799("air", 0, 0, 0);
    // The optional codec: an empty stack is an empty compound, read back as field_8037.
    public static final Codec<class_1799> field_49266 = new Codec<>() {
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            class_2487 nbt = new class_2487();
            if (!stack.method_7960()) nbt.values.put("stack", stack);
            return new DataResult<>(Optional.of((T) nbt));
        }

        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            return new DataResult<>(Optional.of((class_1799) ((class_2487) input).values.getOrDefault("stack", field_8037)));
        }
    };

    private final String id;
    private final int count;
    private int damage;
    private final int maxDamage;

    public class_1799(String id, int count, int damage, int maxDamage) {
        this.id = id;
        this.count = count;
        this.damage = damage;
        this.maxDamage = maxDamage;
    }

    /**
     * Only the count decides here; Minecraft's also treats an air item as empty.
     */
    public boolean method_7960() { return count <= 0; }
    public boolean method_7963() { return maxDamage > 0; }
    public int method_7919() { return damage; }
    public int method_7936() { return maxDamage; }
    public void method_7974(int damage) { this.damage = damage; }

    @Override
    public String toString() {
        // Minecraft's prints the count and item; this prints the id and, if damageable,
        // damage/max.
        return id + (method_7963() ? " " + damage + "/" + maxDamage : "");
    }
}
