// Stand-in for Minecraft 1.20.1's net.minecraft.block.SmithingTableBlock (not the real game).
package net.minecraft;

public class class_3718 extends class_2248 {
    public class_3718(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (!world.field_9236) {
            // Assigns the handler directly instead of opening it through the game's screen
            // factory.
            player.field_7512 = new class_4862(1, player);
        }
        return class_1269.success(world.field_9236);
    }
}
