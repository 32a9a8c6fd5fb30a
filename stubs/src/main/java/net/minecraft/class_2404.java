// Stand-in for Minecraft 1.20.1's block.FluidBlock (not the real game).
package net.minecraft;

public class class_2404 extends class_2248 {
    public static final class_2758 field_11278 = class_2741.LEVEL_15;

    protected final class_3609 fluid;

    public class_2404(class_3609 fluid, class_4970.class_2251 settings) {
        super(settings);
        this.fluid = fluid;
        method_9590(this.stateManager.method_11664().method_11657(field_11278, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11278);
    }

    @Override
    public class_3610 getFluidState(class_2680 state) {
        int level = state.method_11654(field_11278);
        if (level == 0) {
            return this.fluid.method_15729(false);
        }
        return level >= 8 ? this.fluid.method_15728(8, true) : this.fluid.method_15728(8 - level, false);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.empty();
    }
}
