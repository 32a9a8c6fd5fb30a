// Stand-in for Minecraft 1.20.1's world.Heightmap (not the real game).
package net.minecraft;

import java.util.Set;
import java.util.function.Predicate;

public class class_2902 {
    private class_2902() {
    }

    // Heights are read straight from the block data (WorldView.getTopY), so there is no cache to rebuild.
    public static void method_16684(class_2791 chunk, Set<class_2903> types) {
        chunk.method_12008(true);
    }

    public enum class_2903 {
        field_13202(state -> !state.method_26215()),
        field_13197(state -> state.method_26204().getSettings().collidable || !state.method_26227().method_15769()),
        field_13203(state -> state.method_26204().getSettings().collidable || !state.method_26227().method_15769());

        private final Predicate<class_2680> blockPredicate;

        class_2903(Predicate<class_2680> blockPredicate) {
            this.blockPredicate = blockPredicate;
        }

        public boolean matches(class_2680 state) {
            return this.blockPredicate.test(state);
        }
    }
}
