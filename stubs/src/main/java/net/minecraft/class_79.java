// Stand-in for Minecraft 1.20.1's loot.entry.LootPoolEntry (not the real game).
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_79 {
    public abstract int getWeight();

    public abstract void generateLoot(Consumer<class_1799> lootConsumer, class_5819 random, class_2680 blockState);

    public abstract static class class_80 {
        public abstract class_79 build();
    }
}
