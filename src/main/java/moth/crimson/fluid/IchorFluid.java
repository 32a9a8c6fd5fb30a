/*
 * Defines ichor's movement as a flowable fluid, with a Flowing and a Still subclass that differ
 * only in their level property and in whether they count as a source. Both forms point at each
 * other through ModFluids, so the game can switch between the still and flowing forms, and
 * matchesType treats the two as one fluid. toBlockState maps any fluid state onto the ichor
 * block's level property. The spread constants are read by the base class when it computes how the
 * fluid moves.
 */
package moth.crimson.fluid;

import net.minecraft.class_1792;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4538;

/**
 * Ichor: a finite fluid that flows like water; its still and flowing forms share the ichor block and bucket.
 */
public abstract class IchorFluid extends class_3609 {
    private static final int FLOW_SPEED = 4;
    private static final int LEVEL_DECREASE_PER_BLOCK = 1;
    private static final int TICK_RATE = 5;
    private static final float BLAST_RESISTANCE = 100.0F;

    @Override
    public class_3611 method_15750() {
        return ModFluids.FLOWING_ICHOR;
    }

    @Override
    public class_3611 method_15751() {
        return ModFluids.STILL_ICHOR;
    }

    @Override
    public class_1792 method_15774() {
        return ModFluids.ICHOR_BUCKET;
    }

    @Override
    public boolean method_15780(class_3611 fluid) {
        return fluid == ModFluids.STILL_ICHOR || fluid == ModFluids.FLOWING_ICHOR;
    }

    @Override
    protected boolean method_15737(class_1937 world) {
        // Returning false means neighbouring sources never form a new source, so ichor used up by
        // flowing is not replaced.
        return false;
    }

    @Override
    protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) {
        // A block entity is only looked up for states that have one, so the replaced block's drops
        // can depend on its contents.
        class_2586 blockEntity = state.method_31709() ? world.method_8321(pos) : null;
        class_2248.method_9610(state, world, pos, blockEntity);
    }

    @Override
    protected int method_15733(class_4538 world) {
        return FLOW_SPEED;
    }

    @Override
    protected int method_15739(class_4538 world) {
        return LEVEL_DECREASE_PER_BLOCK;
    }

    @Override
    public int method_15789(class_4538 world) {
        return TICK_RATE;
    }

    @Override
    protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 fluid, class_2350 direction) {
        // Another fluid may replace ichor only when flowing down into it, and never if that fluid
        // is ichor itself.
        return direction == class_2350.field_11033 && !method_15780(fluid);
    }

    @Override
    protected float method_15784() {
        return BLAST_RESISTANCE;
    }

    @Override
    protected class_2680 method_15790(class_3610 state) {
        // getBlockStateLevel turns the fluid level into the block level. A still source gives 0,
        // and a flowing level 7 that is not falling gives 1.
        return ModFluids.ICHOR.method_9564().method_11657(class_2404.field_11278, method_15741(state));
    }

    public static final class Flowing extends IchorFluid {
        @Override
        protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) {
            super.method_15775(builder);
            // The base class adds the falling flag; this adds the level that getLevel reads back.
            // Only the flowing form carries a level.
            builder.method_11667(field_15900);
        }

        @Override
        public int method_15779(class_3610 state) {
            return state.method_11654(field_15900);
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return false;
        }
    }

    public static final class Still extends IchorFluid {
        @Override
        public int method_15779(class_3610 state) {
            // A source is always at the full level of 8, so the still form needs no level
            // property.
            return 8;
        }

        @Override
        public boolean method_15793(class_3610 state) {
            return true;
        }
    }
}
