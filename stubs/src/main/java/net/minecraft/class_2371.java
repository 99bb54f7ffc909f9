// Stand-in for Minecraft's DefaultedList (class_2371).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;

public class class_2371<E> extends ArrayList<E> {
    private final E defaultValue;

    private class_2371(int size, E defaultValue) {
        super(Collections.nCopies(size, defaultValue));
        this.defaultValue = defaultValue;
    }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        return new class_2371<>(size, defaultValue);
    }

    public static <E> class_2371<E> method_10211() {
        return new class_2371<>(0, null);
    }

    @Override
    public void clear() {
        // A null default nulls each element; Minecraft's then empties the list.
        replaceAll(element -> defaultValue);
    }
}
