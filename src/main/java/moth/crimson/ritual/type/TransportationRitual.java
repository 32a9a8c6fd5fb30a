/*
 * Keeps a transportation endpoint open at the pedestal for as long as reagents last. findPlan
 * needs BLOOD_ORB as the main stack and an exact REAGENTS match. start stores an open-ended
 * ActiveRitual tagged with the caster and returns the result of TransportationManager.activate.
 * Each tick draws due reagents and checks that the endpoint still exists. A reagent shortfall or
 * pedestal removal calls removeEndpoint, while a missing endpoint only clears the ritual.
 */
package moth.crimson.ritual.type;

import java.util.List;
import java.util.Optional;

import moth.crimson.item.ModItems;
import moth.crimson.ritual.core.RitualContext;
import moth.crimson.ritual.core.RitualDefinition;
import moth.crimson.ritual.core.RitualPlan;
import moth.crimson.ritual.core.RitualRecipe;
import moth.crimson.ritual.manager.TransportationManager;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.reagent.RitualReagents;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

public final class TransportationRitual implements RitualDefinition {
    /**
     * Age alone never ends this ritual, since tick never compares age with it; it lasts until
     * reagents fail, the endpoint is gone or the pedestal is removed.
     */
    private static final int TOTAL_TICKS = Integer.MAX_VALUE;
    private static final List<RitualRecipe.RitualIngredient> REAGENTS = List.of(
            RitualRecipe.reagent(ModItems.CRIMSON_ASH, 2),
            RitualRecipe.reagent(ModItems.FORSAKEN_ASH, 2),
            RitualRecipe.reagent(ModItems.BINDING_CHAIN, 1),
            RitualRecipe.reagentAny(1, ModItems.CRIMSON_VESSEL, ModItems.BOUND_CRIMSON_VESSEL)
    );

    @Override
    public RitualKind kind() {
        return RitualKind.TRANSPORTATION;
    }

    @Override
    public @Nullable RitualPlan findPlan(RitualContext context) {
        if (!context.mainStack().method_31574(ModItems.BLOOD_ORB)) {
            return null;
        }

        Optional<List<RitualReagent>> reagents = context.reagentMatcher()
                .findExactMatching(context.world(), context.pos(), REAGENTS);
        return reagents.map(ritualReagents -> RitualPlan.simple(kind(), ritualReagents, TOTAL_TICKS))
                .orElse(null);
    }

    @Override
    public boolean start(RitualContext context, RitualPlan plan) {
        // A caster is required because activate receives it and the ritual records its id and
        // name.
        if (!(context.world() instanceof class_3218 serverWorld) || context.caster() == null || plan.kind() != kind()) {
            return false;
        }

        // The ritual is stored before activate runs, so a false return still leaves it on the
        // pedestal. The next tick then clears it if hasEndpoint reports none for this pos.
        context.pedastal().startRitual(ActiveRitual.targeted(kind(), plan.reagents(), context.world().method_8510(),
                plan.totalTicks(), context.caster().method_5667(), context.caster().method_5477().getString()));
        return TransportationManager.activate(serverWorld, context.pos(), context.caster());
    }

    @Override
    public void tick(RitualContext context, ActiveRitual ritual, int age) {
        if (!(context.world() instanceof class_3218 serverWorld)) {
            context.pedastal().clearRitual();
            return;
        }

        // The endpoint is removed before clearing, so it does not outlive the ritual that paid for
        // it.
        if (!RitualReagents.removeDue(serverWorld, context.pedastal(), ritual, age)) {
            TransportationManager.removeEndpoint(serverWorld, context.pos());
            context.pedastal().clearRitual();
            return;
        }

        // If no endpoint is registered for this pos, the ritual ends without calling
        // removeEndpoint.
        if (!TransportationManager.hasEndpoint(serverWorld, context.pos())) {
            context.pedastal().clearRitual();
        }
    }

    @Override
    public void onPedastalRemoved(RitualContext context, ActiveRitual ritual) {
        // Only the endpoint is removed here; the pedestal's ritual state is not cleared by this
        // method.
        if (context.world() instanceof class_3218 serverWorld) {
            TransportationManager.removeEndpoint(serverWorld, context.pos());
        }
    }
}
