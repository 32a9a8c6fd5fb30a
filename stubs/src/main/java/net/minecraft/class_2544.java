// Stand-in for Minecraft 1.20.1's block.WallBlock (not the real game).
package net.minecraft;

public class class_2544 extends class_2248 {
    public static final class_2746 UP = class_2741.UP;
    public static final class_2754<class_4778> EAST_SHAPE = class_2741.EAST_WALL_SHAPE;
    public static final class_2754<class_4778> NORTH_SHAPE = class_2741.NORTH_WALL_SHAPE;
    public static final class_2754<class_4778> SOUTH_SHAPE = class_2741.SOUTH_WALL_SHAPE;
    public static final class_2754<class_4778> WEST_SHAPE = class_2741.WEST_WALL_SHAPE;
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;

    public class_2544(class_4970.class_2251 settings) {
        super(settings);
        method_9590(this.stateManager.method_11664().method_11657(UP, true).method_11657(NORTH_SHAPE, class_4778.NONE)
                .method_11657(EAST_SHAPE, class_4778.NONE).method_11657(SOUTH_SHAPE, class_4778.NONE).method_11657(WEST_SHAPE, class_4778.NONE)
                .method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(UP, NORTH_SHAPE, EAST_SHAPE, WEST_SHAPE, SOUTH_SHAPE, WATERLOGGED);
    }

    @Override
    public class_3610 getFluidState(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.getFluidState(state);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // UP and the low or tall height are ignored, and one box spans every connected arm, so an
        // L-shaped wall fills its corner, unlike the game, which unions a post and separate arms.
        double minX = state.method_11654(WEST_SHAPE) != class_4778.NONE ? 0.0 : 4.0;
        double maxX = state.method_11654(EAST_SHAPE) != class_4778.NONE ? 16.0 : 12.0;
        double minZ = state.method_11654(NORTH_SHAPE) != class_4778.NONE ? 0.0 : 4.0;
        double maxZ = state.method_11654(SOUTH_SHAPE) != class_4778.NONE ? 16.0 : 12.0;
        return class_2248.method_9541(minX, 0.0, minZ, maxX, 16.0, maxZ);
    }
}
