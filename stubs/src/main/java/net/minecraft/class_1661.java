// Stand-in for Minecraft's PlayerInventory (class_1661).
package net.minecraft;

import java.util.Collections;
import java.util.List;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    final List<class_2371<class_1799>> lists = List.of(field_7547, field_7548, field_7544);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        field_7546 = player;
    }

    /**
     * Stacks go into the given list; Minecraft's drops them into the world.
     */
    void dropAll(List<class_1799> drops) {
        for (class_2371<class_1799> list : lists) {
            list.stream().filter(stack -> !stack.method_7960()).forEach(drops::add);
            list.clear();
        }
    }

    void copyFrom(class_1661 other) {
        for (int i = 0; i < 3; i++) Collections.copy(lists.get(i), other.lists.get(i));
        field_7545 = other.field_7545;
    }
}
