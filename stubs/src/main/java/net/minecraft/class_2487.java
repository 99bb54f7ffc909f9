// Stand-in for Minecraft's NbtCompound (class_2487): named elements; an item stack is kept whole.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    final Map<String, Object> values = new HashMap<>();

    public void method_10566(String key, class_2520 element) { values.put(key, element); }
    public Set<String> method_10541() { return values.keySet(); }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /**
     * type is ignored; Minecraft's gives an empty list on a type mismatch.
     */
    public class_2499 method_10554(String key, int type) {
        return values.get(key) instanceof class_2499 list ? list : new class_2499();
    }
}
