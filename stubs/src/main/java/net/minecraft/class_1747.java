// Stand-in for Minecraft 1.20.1's net.minecraft.item.BlockItem (not the real game).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    public class_2248 method_7711() {
        return block;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!canReplace(world.method_8320(pos))) {
            pos = pos.offset(context.method_8038());
        }
        if (!canReplace(world.method_8320(pos))) {
            return class_1269.field_5814;
        }
        class_2680 state = getPlacementState(context);
        if (state == null) {
            return class_1269.field_5814;
        }
        class_1657 player = context.method_8036();
        if (!world.field_9236) {
            world.method_8652(pos, state, 11);
            // Unlike the game, no place sound plays.
            state.method_26204().onPlaced(world, pos, state, player, context.method_8041());
        }
        if (player == null || !player.method_31549().field_7477) {
            context.method_8041().method_7934(1);
        }
        return world.field_9236 ? class_1269.field_5812 : class_1269.field_21466;
    }

    protected class_2680 getPlacementState(class_1838 context) {
        return block.method_9564();
    }

    /**
     * The game also replaces plants such as tall grass; here only air and fluid blocks count.
     */
    static boolean canReplace(class_2680 state) {
        return state.method_26215() || state.method_26204() instanceof class_2404;
    }
}
