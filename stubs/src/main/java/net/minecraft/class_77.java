// Stand-in for Minecraft 1.20.1's loot.entry.ItemEntry (not the real game).
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class class_77 extends class_85 {
    private final class_1792 item;
    // The entry's loot functions, applied to the stack with the broken block's state.
    private final BiConsumer<class_1799, class_2680> functions;

    class_77(class_1792 item, int weight, BiConsumer<class_1799, class_2680> functions) {
        super(weight);
        this.item = item;
        this.functions = functions;
    }

    public static class_85.class_86 method_411(class_1935 item) {
        class_1792 resolved = item.method_8389();
        return new class_85.class_86(weight -> new class_77(resolved, weight, (stack, blockState) -> {
        }));
    }

    @Override
    public void generateLoot(Consumer<class_1799> lootConsumer, class_5819 random, class_2680 blockState) {
        class_1799 stack = new class_1799(this.item);
        this.functions.accept(stack, blockState);
        lootConsumer.accept(stack);
    }
}
