/*
 * Defines the revival ritual. findPlan accepts a context only when the main stack passes
 * method_31574 for WRAITHING_HEART and findExactMatching finds REAGENTS at context.pos(). start
 * stores an ActiveRitual on the pedestal and starts RevivalManager for the same world and pos.
 * tick keeps drawing due reagents until RevivalManager reports completion. The reagent-failure
 * path and onPedastalRemoved both call RevivalManager.stop with that same key.
 */
package moth.crimson.ritual.type;

import java.util.List;
import java.util.Optional;

import moth.crimson.block.ModBlocks;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.core.RitualContext;
import moth.crimson.ritual.core.RitualDefinition;
import moth.crimson.ritual.core.RitualPlan;
import moth.crimson.ritual.core.RitualRecipe;
import moth.crimson.ritual.manager.RevivalManager;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.reagent.RitualReagents;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

public final class RevivalRitual implements RitualDefinition {
    /**
     * Integer.MAX_VALUE means age alone never ends this ritual, since tick never compares age with
     * it; completion comes only from RevivalManager.tickRitual returning true.
     */
    private static final int TOTAL_TICKS = Integer.MAX_VALUE;
    private static final List<RitualRecipe.RitualIngredient> REAGENTS = List.of(
            RitualRecipe.reagent(ModBlocks.CALAMITOUS_ASH_BLOCK, 2),
            RitualRecipe.reagentAny(2, ModItems.CRIMSON_VESSEL, ModItems.BOUND_CRIMSON_VESSEL),
            RitualRecipe.reagent(ModItems.CRIMSON_HEART, 2),
            RitualRecipe.reagent(ModBlocks.DISGRACED_SKULL, 1),
            RitualRecipe.reagent(ModItems.BINDING_CHAIN, 1)
    );

    @Override
    public RitualKind kind() {
        return RitualKind.REVIVAL;
    }

    @Override
    public @Nullable RitualPlan findPlan(RitualContext context) {
        // The main-item gate runs before the reagent scan, so the scan happens only for the right
        // center item.
        if (!context.mainStack().method_31574(ModItems.WRAITHING_HEART)) {
            return null;
        }

        Optional<List<RitualReagent>> reagents = context.reagentMatcher()
                .findExactMatching(context.world(), context.pos(), REAGENTS);
        // An empty match becomes null, which is the @Nullable no-plan result.
        return reagents.map(ritualReagents -> RitualPlan.simple(kind(), ritualReagents, TOTAL_TICKS))
                .orElse(null);
    }

    @Override
    public boolean start(RitualContext context, RitualPlan plan) {
        // Client-side worlds are refused, and so are plans built by a definition of another kind.
        if (!(context.world() instanceof class_3218 serverWorld) || plan.kind() != kind()) {
            return false;
        }

        // A caster is optional here. Without one, the ritual is stored with no owner data.
        // Otherwise the caster's method_5667 id and method_5477 name are recorded with the start
        // time from method_8510.
        context.pedastal().startRitual(context.caster() == null
                ? ActiveRitual.simple(kind(), plan.reagents(), context.world().method_8510(), plan.totalTicks())
                : ActiveRitual.simple(kind(), plan.reagents(), context.world().method_8510(), plan.totalTicks(),
                context.caster().method_5667(), context.caster().method_5477().getString()));
        // RevivalManager state is keyed by serverWorld and pos; tick and onPedastalRemoved must
        // use the same pair to reach it.
        RevivalManager.start(serverWorld, context.pos());
        context.world().method_8396(null, context.pos(), class_3417.field_23116, class_3419.field_15245, 1.0F, 0.95F);
        return true;
    }

    @Override
    public void tick(RitualContext context, ActiveRitual ritual, int age) {
        // Outside a class_3218 the ritual is cleared without touching RevivalManager.
        if (!(context.world() instanceof class_3218 serverWorld)) {
            context.pedastal().clearRitual();
            return;
        }

        // A false result means the reagents due at this age could not be taken. The manager is
        // stopped before the pedestal is cleared, so no revival state outlives the ritual.
        if (!RitualReagents.removeDue(serverWorld, context.pedastal(), ritual, age)) {
            RevivalManager.stop(serverWorld, context.pos());
            context.pedastal().clearRitual();
            return;
        }

        // This is the only completion path: the center is consumed only when tickRitual reports
        // done.
        if (RevivalManager.tickRitual(serverWorld, context.pos())) {
            context.pedastal().finishActiveRitualAndConsumeCenter();
        }
    }

    @Override
    public void onPedastalRemoved(RitualContext context, ActiveRitual ritual) {
        // Only the manager is stopped here; the pedestal's own ritual state is not cleared by this
        // method.
        if (context.world() instanceof class_3218 serverWorld) {
            RevivalManager.stop(serverWorld, context.pos());
        }
    }
}
