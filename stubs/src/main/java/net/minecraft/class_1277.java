// Stand-in for Minecraft 1.20.1's net.minecraft.inventory.SimpleInventory (not the real game).
package net.minecraft;

public class class_1277 implements class_1263 {
    private final class_2371<class_1799> stacks;

    public class_1277(int size) {
        this.stacks = class_2371.ofSize(size, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        return stack.method_7960() ? class_1799.field_8037 : stack.method_7971(amount);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Unlike the game, this neither trims the count to the inventory's maximum nor marks the
        // inventory dirty.
        stacks.set(slot, stack);
    }

    /**
     * Empty in this stub; the game's inventory notifies its registered listeners here.
     */
    @Override
    public void method_5431() {
    }

    @Override
    public void method_5448() {
        stacks.clear();
    }
}
