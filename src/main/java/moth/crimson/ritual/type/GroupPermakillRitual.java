/*
 * Runs a ritual that needs a CRIMSON_IDOL in the center and the exact REAGENTS set around it, and
 * binds it to the casting player. Only a class_3218 world and a caster passing the start check can
 * begin it. Each tick removes due reagents or cancels. After TOTAL_TICKS, one shared position,
 * random rotation, spike count and start depth go both to CrimsonNetworking.sendCrimsonMark and to
 * CrimsonMarkCarver.start. Then the pedestal finishes the ritual and consumes the center.
 */
package moth.crimson.ritual.type;

import java.util.List;
import java.util.Optional;

import moth.crimson.CrimsonNetworking;
import moth.crimson.block.ModBlocks;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.core.RitualContext;
import moth.crimson.ritual.core.RitualDefinition;
import moth.crimson.ritual.core.RitualPlan;
import moth.crimson.ritual.core.RitualRecipe;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.reagent.RitualReagents;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;
import moth.crimson.world.CrimsonMarkCarver;

import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

public final class GroupPermakillRitual implements RitualDefinition {

    /**
     * Same 240-tick length as crafting.
     */
    private static final int TOTAL_TICKS = 240;

    /**
     * The mark is centered horizontally on the pedestal but always placed at this fixed height,
     * whatever the pedestal's own height.
     */
    private static final double CRIMSON_MARK_SKY_Y = 260.0D;
    /**
     * Subtracted from the pedestal's Y to get the carving start. For example, a pedestal at Y 70
     * gives 45.
     */
    private static final int CRIMSON_MARK_START_Y_BELOW_PEDESTAL = 25;
    private static final int CRIMSON_MARK_SPIKES = 8;

    /**
     * Checked with findExactMatching rather than a RitualRecipe. The counts total eight items.
     */
    private static final List<RitualRecipe.RitualIngredient> REAGENTS = List.of(
            RitualRecipe.reagent(ModBlocks.CALAMITOUS_ASH_BLOCK, 2),
            RitualRecipe.reagent(ModBlocks.DISGRACED_SKULL, 2),
            RitualRecipe.reagent(ModItems.BINDING_CHAIN, 2),
            RitualRecipe.reagent(ModItems.WRAITHING_HEART, 1),
            RitualRecipe.reagent(ModItems.HUMAN_FLESH, 1)
    );

    @Override
    public RitualKind kind() {
        return RitualKind.GROUP_PERMAKILL;
    }

    @Nullable
    @Override
    public RitualPlan findPlan(RitualContext context) {
        // The idol is tested before the reagent search, so a wrong center skips the world scan
        // entirely.
        if (!context.mainStack().method_31574(ModItems.CRIMSON_IDOL)) {
            return null;
        }

        Optional<List<RitualReagent>> reagents = context.reagentMatcher()
                .findExactMatching(context.world(), context.pos(), REAGENTS);

        // A simple plan has no result item; the ritual's effect happens in tick instead.
        return reagents.map(ritualReagents ->
                RitualPlan.simple(this.kind(), ritualReagents, TOTAL_TICKS)
        ).orElse(null);
    }

    @Override
    public boolean start(RitualContext context, RitualPlan plan) {
        // The checks run in this order: world type, plan kind, then caster. Any failure returns
        // false with nothing started or played.
        if (!(context.world() instanceof class_3218)) {
            return false;
        }

        if (plan.kind() != this.kind()) {
            return false;
        }

        // Only a creative-mode caster may start this ritual
        if (context.caster() == null || !context.caster().method_31549().field_7477) {
            return false;
        }

        // The caster is known to be non-null here because of the check above.
        context.pedastal().startRitual(ActiveRitual.simple(
                this.kind(),
                plan.reagents(),
                context.world().method_8510(),
                plan.totalTicks(),
                context.caster().method_5667(),
                context.caster().method_5477().getString()
        ));

        context.world().method_8396(
                null,
                context.pos(),
                class_3417.field_14981,
                class_3419.field_15245,
                0.7f,
                0.55f
        );

        return true;
    }

    @Override
    public void tick(RitualContext context, ActiveRitual ritual, int age) {
        // Outside a class_3218 world the ritual is cancelled instead of left waiting.
        if (!(context.world() instanceof class_3218 serverWorld)) {
            context.pedastal().clearRitual();
            return;
        }

        if (!RitualReagents.removeDue(serverWorld, context.pedastal(), ritual, age)) {
            context.pedastal().clearRitual();
            return;
        }

        // Before the total age, only reagent removal happens. From then on, the mark starts once
        // and the ritual is finished in the same call.
        if (age < ritual.totalTicks()) {
            return;
        }

        startFullCrimsonMark(serverWorld, context);

        context.pedastal().finishActiveRitualAndConsumeCenter();
    }

    private static void startFullCrimsonMark(class_3218 world, RitualContext context) {
        class_243 markPosition = new class_243(
                context.pos().method_10263() + 0.5D,
                CRIMSON_MARK_SKY_Y,
                context.pos().method_10260() + 0.5D
        );

        int markStartY = context.pos().method_10264() - CRIMSON_MARK_START_Y_BELOW_PEDESTAL;
        // The rotation is computed once and passed to both the networking call and the carver, so
        // they use the same orientation. Scaling by 2π turns the random value into radians.
        double rotation = world.field_9229.method_43058() * (Math.PI * 2.0D);

        CrimsonNetworking.sendCrimsonMark(
                world,
                markPosition,
                rotation,
                CRIMSON_MARK_SPIKES,
                markStartY
        );

        CrimsonMarkCarver.start(
                world,
                markPosition,
                rotation,
                CRIMSON_MARK_SPIKES,
                markStartY
        );

        // A burst of 120 particles with a wider spread than the crafting burst, rising from 1.35
        // above the pedestal.
        world.method_14199(
                class_2398.field_22248,
                context.pos().method_10263() + 0.5D,
                context.pos().method_10264() + 1.35D,
                context.pos().method_10260() + 0.5D,
                120,
                1.2D,
                0.6D,
                1.2D,
                0.08D
        );
    }
}
