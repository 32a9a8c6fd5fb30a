/*
 * Bundles what a ritual step works with: the world, a position, the pedastal block entity, a
 * reagent matcher and an optional casting player, with mainStack reading the pedastal's current
 * stack.
 */
package moth.crimson.ritual.core;

import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.ritual.reagent.RitualReagentMatcher;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public record RitualContext(
        class_1937 world,
        class_2338 pos,
        PedastalBlockEntity pedastal,
        RitualReagentMatcher reagentMatcher,
        @Nullable class_3222 caster
) {

    public RitualContext {
        // The record stores method_10062 of the given position, not the argument itself.
        pos = pos.method_10062();
    }

    public class_1799 mainStack() {
        return pedastal.getStack();
    }

    @Nullable
    public class_3222 caster() {
        return caster;
    }
}
