// Stand-in for Minecraft 1.20.1's block.StairsBlock (not the real game).
package net.minecraft;

public class class_2510 extends class_2248 {
    public static final class_2753 FACING = class_2741.HORIZONTAL_FACING;
    public static final class_2754<class_2756> HALF = class_2741.BLOCK_HALF;
    public static final class_2754<class_2778> SHAPE = class_2741.STAIR_SHAPE;
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;

    private final class_2680 baseBlockState;

    public class_2510(class_2680 baseBlockState, class_4970.class_2251 settings) {
        super(settings);
        this.baseBlockState = baseBlockState;
        method_9590(this.stateManager.method_11664().method_11657(FACING, class_2350.field_11043)
                .method_11657(HALF, class_2756.BOTTOM).method_11657(SHAPE, class_2778.STRAIGHT).method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, HALF, SHAPE, WATERLOGGED);
    }

    @Override
    public class_3610 getFluidState(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.getFluidState(state);
    }

    // Half slab plus the raised step on the facing side (straight stairs only).
    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Stair shape is ignored here, so inner and outer corners get the straight outline, while
        // the game gives corner stairs their own shapes.
        boolean top = state.method_11654(HALF) == class_2756.TOP;
        class_265 slab = top ? class_2248.method_9541(0.0, 8.0, 0.0, 16.0, 16.0, 16.0) : class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
        double minY = top ? 0.0 : 8.0;
        double maxY = top ? 8.0 : 16.0;
        class_265 step = switch (state.method_11654(FACING)) {
            case field_11035 -> class_2248.method_9541(0.0, minY, 8.0, 16.0, maxY, 16.0);
            case field_11039 -> class_2248.method_9541(0.0, minY, 0.0, 8.0, maxY, 16.0);
            case field_11034 -> class_2248.method_9541(8.0, minY, 0.0, 16.0, maxY, 16.0);
            default -> class_2248.method_9541(0.0, minY, 0.0, 16.0, maxY, 8.0);
        };
        return class_259.union(slab, step);
    }
}
