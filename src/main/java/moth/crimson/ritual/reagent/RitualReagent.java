/*
 * Holds one reagent's position and item and normalizes both on construction: a null argument fails
 * at once, the position passes through method_10062, and the stack is reduced by
 * ItemStackUtils.single.
 */
package moth.crimson.ritual.reagent;

import java.util.Objects;

import moth.crimson.util.ItemStackUtils;

import net.minecraft.class_1799;
import net.minecraft.class_2338;

public record RitualReagent(class_2338 pos, class_1799 stack) {
    public RitualReagent {
        pos = Objects.requireNonNull(pos, "pos").method_10062();
        stack = ItemStackUtils.single(Objects.requireNonNull(stack, "stack"));
    }
}
