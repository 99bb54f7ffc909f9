// Stand-in for Minecraft's ItemStack (class_1799): an item id, a count and damage.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.Optional;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799("air", 0, 0, 0);
    public static final Codec<class_1799> field_24671 = new StackCodec(false);
    public static final Codec<class_1799> field_49266 = new StackCodec(true);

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

    public boolean method_7960() { return count <= 0; }
    public boolean method_7963() { return maxDamage > 0; }
    public int method_7919() { return damage; }
    public int method_7936() { return maxDamage; }
    public void method_7974(int damage) { this.damage = damage; }

    @Override
    public String toString() {
        return count + " " + id + (method_7963() ? " " + damage + "/" + maxDamage : "");
    }

    /** Writes a stack's values into a compound; an empty stack is an error, or an empty compound if optional. */
    private record StackCodec(boolean optional) implements Codec<class_1799> {
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            class_2487 nbt = new class_2487();
            if (stack.method_7960()) return new DataResult<>(optional ? Optional.of((T) nbt) : Optional.empty());
            nbt.values.putAll(Map.of("id", stack.id, "count", stack.count, "damage", stack.damage, "maxDamage", stack.maxDamage));
            return new DataResult<>(Optional.of((T) nbt));
        }

        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            Map<String, Object> values = ((class_2487) input).values;
            if (values.isEmpty()) return new DataResult<>(optional ? Optional.of(field_8037) : Optional.empty());
            return new DataResult<>(Optional.of(new class_1799((String) values.get("id"), (int) values.get("count"),
                    (int) values.get("damage"), (int) values.get("maxDamage"))));
        }
    }
}
