// Stand-in for Minecraft 1.20.1's net.minecraft.inventory.Inventory (not the real game).
package net.minecraft;

/**
 * The game's Inventory also declares isEmpty, canPlayerUse and a one-argument removeStack.
 */
public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    class_1799 method_5434(int slot, int amount);

    void method_5447(int slot, class_1799 stack);

    default int method_5444() {
        return 64;
    }

    void method_5431();

    void method_5448();
}
