// Stand-in for Minecraft 1.20.1's loot.entry.LeafEntry (not the real game).
package net.minecraft;

import java.util.function.IntFunction;

public abstract class class_85 extends class_79 {
    protected final int weight;

    protected class_85(int weight) {
        this.weight = weight;
    }

    @Override
    public int getWeight() {
        return this.weight;
    }

    public static class class_86 extends class_79.class_80 {
        private final IntFunction<class_85> factory;
        private int weight = 1;

        public class_86(IntFunction<class_85> factory) {
            this.factory = factory;
        }

        public class_86 method_437(int weight) {
            this.weight = weight;
            return this;
        }

        @Override
        public class_79 build() {
            // Only the weight reaches the factory, while the game's builder also passes quality,
            // conditions and functions to it.
            return this.factory.apply(this.weight);
        }
    }
}
