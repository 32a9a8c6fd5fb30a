/*
 * Implements the barrier ritual, a timed area effect needing a WRAITHING_HEART in the main stack
 * and one more as its only reagent. findPlan yields an area plan of TOTAL_TICKS. start records the
 * ritual on the pedestal and registers a fixed radius-64, power-1 effect with AreaRitualManager.
 * tick consumes due reagents and, once age reaches TOTAL_TICKS, stops the effect and calls
 * finishActiveRitualAndConsumeCenter. Before then, it clears the pedestal if the manager has
 * already dropped the effect.
 */
package moth.crimson.ritual.type;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import moth.crimson.item.ModItems;
import moth.crimson.ritual.core.RitualContext;
import moth.crimson.ritual.core.RitualDefinition;
import moth.crimson.ritual.core.RitualPlan;
import moth.crimson.ritual.core.RitualRecipe;
import moth.crimson.ritual.manager.AreaRitualManager;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.reagent.RitualReagents;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

public final class BarrierRitual implements RitualDefinition {
    /**
     * Evaluates to 36000 ticks. tick compares age against this constant directly rather than
     * against the ritual's stored totalTicks.
     */
    public static final int TOTAL_TICKS = 20 * 60 * 30;

    private static final List<RitualRecipe.RitualIngredient> REAGENTS = List.of(
            RitualRecipe.reagent(ModItems.WRAITHING_HEART, 1)
    );

    @Override
    public RitualKind kind() {
        return RitualKind.BARRIER;
    }

    @Override
    @Nullable
    public RitualPlan findPlan(RitualContext context) {
        if (!context.mainStack().method_31574(ModItems.WRAITHING_HEART)) {
            return null;
        }

        Optional<List<RitualReagent>> reagents =
                context.reagentMatcher().findExactMatching(context.world(), context.pos(), REAGENTS);

        return reagents
                .map(ritualReagents -> RitualPlan.area(RitualKind.BARRIER, ritualReagents, TOTAL_TICKS))
                .orElse(null);
    }

    @Override
    public boolean start(RitualContext context, RitualPlan plan) {
        // Refuses with false unless the world is a class_3218 and the plan is a barrier plan.
        if (!(context.world() instanceof class_3218 serverWorld) || plan.kind() != RitualKind.BARRIER) {
            return false;
        }

        context.pedastal().startRitual(
                context.caster() == null
                        ? ActiveRitual.area(RitualKind.BARRIER, plan.reagents(), context.world().method_8510(), plan.totalTicks())
                        : ActiveRitual.area(RitualKind.BARRIER, plan.reagents(), context.world().method_8510(), plan.totalTicks(), context.caster().method_5667(), context.caster().method_5477().getString())
        );

        // Unlike the area definitions, radius and power are fixed at 64 and 1 whatever reagents
        // matched, and no players are attuned.
        AreaRitualManager.start(serverWorld, context.pos(), RitualKind.BARRIER, 64, 1, Set.of());

        context.world().method_8396(
                null,
                context.pos(),
                class_3417.field_23116,
                class_3419.field_15245,
                1.05F,
                0.62F
        );

        spawnStartBurst(serverWorld, context.pos());
        return true;
    }

    @Override
    public void tick(RitualContext context, ActiveRitual ritual, int age) {
        if (!(context.world() instanceof class_3218 serverWorld)) {
            context.pedastal().clearRitual();
            return;
        }

        // A failed reagent removal stops the effect and clears the pedestal without consuming the
        // center item.
        if (!RitualReagents.removeDue(serverWorld, context.pedastal(), ritual, age)) {
            AreaRitualManager.stop(serverWorld, context.pos());
            context.pedastal().clearRitual();
            return;
        }

        // The finish path stops the effect first, then consumes the center through the pedestal.
        // The >= test also catches a tick where age has already passed the limit.
        if (age >= TOTAL_TICKS) {
            AreaRitualManager.stop(serverWorld, context.pos());
            context.pedastal().finishActiveRitualAndConsumeCenter();
            spawnEndBurst(serverWorld, context.pos());
            return;
        }

        // Reached only before the time limit: if the manager dropped the effect early, the record
        // is cleared without finishing.
        if (!AreaRitualManager.hasActive(serverWorld, context.pos(), RitualKind.BARRIER)) {
            context.pedastal().clearRitual();
        }
    }

    @Override
    public void onPedastalRemoved(RitualContext context, ActiveRitual ritual) {
        if (context.world() instanceof class_3218 serverWorld) {
            AreaRitualManager.stop(serverWorld, context.pos());
        }
    }

    /**
     * Start and end bursts share one anchor, 0.5 in on x and z and 1.35 above the block. Here the
     * counts are 54 and 32.
     */
    private static void spawnStartBurst(class_3218 world, class_2338 pos) {
        double x = pos.method_10263() + 0.5D;
        double y = pos.method_10264() + 1.35D;
        double z = pos.method_10260() + 0.5D;

        world.method_14199(class_2398.field_22248, x, y, z, 54, 0.85D, 0.42D, 0.85D, 0.045D);
        world.method_14199(class_2398.field_23190, x, y, z, 32, 0.72D, 0.36D, 0.72D, 0.035D);
    }

    /**
     * Played only on the timed finish, not on reagent failure or an early clear.
     */
    private static void spawnEndBurst(class_3218 world, class_2338 pos) {
        double x = pos.method_10263() + 0.5D;
        double y = pos.method_10264() + 1.35D;
        double z = pos.method_10260() + 0.5D;

        world.method_14199(class_2398.field_11251, x, y, z, 36, 0.72D, 0.34D, 0.72D, 0.02D);
        world.method_14199(class_2398.field_22248, x, y, z, 22, 0.48D, 0.20D, 0.48D, 0.015D);
    }
}
