/*
 * Makes a one-item copy of a stack; an empty input returns the shared empty stack.
 */
package moth.crimson.util;

import net.minecraft.class_1799;

public final class ItemStackUtils {
    private static final int SINGLE_SLOT_LIMIT = 1;

    private ItemStackUtils() {
    }

    public static class_1799 single(class_1799 source) {
        if (source.method_7960()) {
            return class_1799.field_8037;
        }

        // Works on a copy so the caller's stack keeps its count.
        class_1799 single = source.method_7972();
        single.method_7939(Math.min(SINGLE_SLOT_LIMIT, single.method_7947()));
        return single;
    }
}
