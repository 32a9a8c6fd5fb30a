// Stand-in for Minecraft 1.20.1's loot.LootTable (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    public static final class_52 EMPTY = new class_52(List.of());

    private final List<class_55> pools;

    private class_52(List<class_55> pools) {
        this.pools = List.copyOf(pools);
    }

    public static class_53 builder() {
        return new class_53();
    }

    public List<class_1799> generate(class_5819 random) {
        return generate(random, null);
    }

    // blockState: the broken block's state that block_state_property conditions read (null outside block drops).
    public List<class_1799> generate(class_5819 random, class_2680 blockState) {
        List<class_1799> loot = new ArrayList<>();
        for (class_55 pool : this.pools) {
            pool.addGeneratedLoot(loot::add, random, blockState);
        }
        return loot;
    }

    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();

        public class_53 method_336(class_55.class_56 pool) {
            this.pools.add(pool.build());
            return this;
        }

        public class_52 build() {
            return new class_52(this.pools);
        }
    }
}
