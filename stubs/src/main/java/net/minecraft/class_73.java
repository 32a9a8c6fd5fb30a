// Stand-in for Minecraft 1.20.1's loot.entry.EmptyEntry (not the real game).
package net.minecraft;

import java.util.function.Consumer;

public class class_73 extends class_85 {
    private class_73(int weight) {
        super(weight);
    }

    public static class_85.class_86 method_401() {
        return new class_85.class_86(class_73::new);
    }

    @Override
    public void generateLoot(Consumer<class_1799> lootConsumer, class_5819 random, class_2680 blockState) {
    }
}
