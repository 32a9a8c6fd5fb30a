// Stand-in for Minecraft 1.20.1's block.SlabBlock (not the real game).
package net.minecraft;

/**
 * Only the states, the fluid and the outline shape exist here, while the game also merges a placed
 * slab into a double slab.
 */
public class class_2482 extends class_2248 {
    public static final class_2754<class_2771> TYPE = class_2741.SLAB_TYPE;
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;

    public class_2482(class_4970.class_2251 settings) {
        super(settings);
        method_9590(this.stateManager.method_11664().method_11657(TYPE, class_2771.BOTTOM).method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(TYPE, WATERLOGGED);
    }

    @Override
    public class_3610 getFluidState(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.getFluidState(state);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return switch (state.method_11654(TYPE)) {
            case DOUBLE -> class_259.fullCube();
            case TOP -> class_2248.method_9541(0.0, 8.0, 0.0, 16.0, 16.0, 16.0);
            case BOTTOM -> class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);
        };
    }
}
