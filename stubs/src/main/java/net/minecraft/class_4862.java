// Stand-in for Minecraft 1.20.1's net.minecraft.screen.SmithingScreenHandler (not the real game).
package net.minecraft;

// Slots 0-2 hold template, base and addition; the output is the first matching smithing recipe's result.
public class class_4862 extends class_1703 {
    private final class_1657 player;
    private final class_1277 input = new class_1277(3);
    private class_1799 output = class_1799.field_8037;

    public class_4862(int syncId, class_1657 player) {
        super(syncId);
        this.player = player;
    }

    // A stack placed into an input slot (the game's slot click), then the result is recomputed.
    public void insert(int slot, class_1799 stack) {
        input.method_5447(slot, stack);
        method_24928();
    }

    public void method_24928() {
        class_1937 world = player.method_37908();
        output = world.method_8503().method_3772().method_8132(class_3956.SMITHING, input, world)
                .map(recipe -> recipe.method_8116(input, null)).orElse(class_1799.field_8037);
    }

    public class_1799 output() {
        return output;
    }

    // Takes the output into the player's inventory and uses up one of each input.
    public void takeResult() {
        if (output.method_7960()) {
            return;
        }
        player.method_31548().method_7398(output);
        for (int slot = 0; slot < 3; slot++) {
            input.method_5434(slot, 1);
        }
        method_24928();
    }
}
