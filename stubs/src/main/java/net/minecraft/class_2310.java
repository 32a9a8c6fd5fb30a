// Stand-in for Minecraft 1.20.1's block.HorizontalConnectingBlock (not the real game).
package net.minecraft;

public class class_2310 extends class_2248 {
    public static final class_2746 NORTH = class_2741.NORTH;
    public static final class_2746 EAST = class_2741.EAST;
    public static final class_2746 SOUTH = class_2741.SOUTH;
    public static final class_2746 WEST = class_2741.WEST;
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;

    protected class_2310(class_4970.class_2251 settings) {
        super(settings);
        method_9590(this.stateManager.method_11664().method_11657(NORTH, false).method_11657(EAST, false)
                .method_11657(SOUTH, false).method_11657(WEST, false).method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(NORTH, EAST, SOUTH, WEST, WATERLOGGED);
    }

    @Override
    public class_3610 getFluidState(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.getFluidState(state);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Post and arms are a fixed 2/16 wide and a full block tall for every subclass. The game
        // builds these shapes from radius and height values that each subclass passes in.
        double min = 7.0;
        double max = 9.0;
        double minX = state.method_11654(WEST) ? 0.0 : min;
        double maxX = state.method_11654(EAST) ? 16.0 : max;
        double minZ = state.method_11654(NORTH) ? 0.0 : min;
        double maxZ = state.method_11654(SOUTH) ? 16.0 : max;
        return class_2248.method_9541(minX, 0.0, minZ, maxX, 16.0, maxZ);
    }
}
