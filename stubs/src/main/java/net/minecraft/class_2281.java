// Stand-in for Minecraft 1.20.1's net.minecraft.block.ChestBlock (not the real game).
package net.minecraft;

public class class_2281 extends class_2237 {
    public class_2281(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2595(pos, state);
    }

    // Opening the chest generates its loot (the game does this when the screen is created).
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // This stub only rolls the loot; the game's chest also opens its screen on use.
        if (!world.field_9236 && world.method_8321(pos) instanceof class_2595 chest) {
            chest.method_11289(player);
        }
        return class_1269.success(world.field_9236);
    }
}
