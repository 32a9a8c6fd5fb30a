// Stand-in for Minecraft 1.20.1's block.WallSkullBlock (not the real game).
package net.minecraft;

public class class_2549 extends class_2190 {
    public static final class_2753 FACING = class_2741.HORIZONTAL_FACING;

    public class_2549(class_2484.class_2485 type, class_4970.class_2251 settings) {
        super(type, settings);
        method_9590(this.stateManager.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return switch (state.method_11654(FACING)) {
            case field_11035 -> class_2248.method_9541(4.0, 4.0, 0.0, 12.0, 12.0, 8.0);
            case field_11039 -> class_2248.method_9541(8.0, 4.0, 4.0, 16.0, 12.0, 12.0);
            case field_11034 -> class_2248.method_9541(0.0, 4.0, 4.0, 8.0, 12.0, 12.0);
            default -> class_2248.method_9541(4.0, 4.0, 8.0, 12.0, 12.0, 16.0);
        };
    }
}
