/*
 * Implements the bound-player prison, which holds the player recorded on a CALAMITY_CORE main
 * stack through BindingManager. findPlan reads that player's UUID and name from the stack via
 * CrimsonVesselItem and folds them, with the matched reagents, into a plan of TOTAL_TICKS. start
 * asks BindingManager to begin the hold and only then writes the ActiveRitual, so a refused
 * binding leaves the pedestal untouched. tick consumes due reagents and finishes once
 * BindingManager stops reporting the player held at this pedestal. Removal of the pedestal or a
 * reagent failure releases the hold.
 */
package moth.crimson.ritual.type;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import moth.crimson.item.ModItems;
import moth.crimson.item.artifact.CrimsonVesselItem;
import moth.crimson.ritual.core.RitualContext;
import moth.crimson.ritual.core.RitualDefinition;
import moth.crimson.ritual.core.RitualPlan;
import moth.crimson.ritual.core.RitualRecipe;
import moth.crimson.ritual.manager.BindingManager;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.reagent.RitualReagents;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

public final class BoundPlayerPrisonRitual implements RitualDefinition {
    /**
     * Evaluates to 36000 ticks and is stored in the plan. tick never compares age with it, ending
     * instead when BindingManager stops reporting the hold.
     */
    public static final int TOTAL_TICKS = 20 * 60 * 30;
    public static final double PRISON_Y_OFFSET = 4.0D;

    private static final List<RitualRecipe.RitualIngredient> REAGENTS = List.of(
            RitualRecipe.reagent(ModItems.CALAMITOUS_ASH, 2),
            RitualRecipe.reagent(ModItems.BINDING_CHAIN, 2),
            RitualRecipe.reagent(ModItems.HUMAN_FLESH, 2),
            RitualRecipe.reagent(ModItems.DISGRACED_BONE, 1),
            RitualRecipe.reagent(ModItems.BLOOD_ORB, 1)
    );

    @Override
    public RitualKind kind() {
        return RitualKind.BOUND_PLAYER_PRISON;
    }

    @Override
    @Nullable
    public RitualPlan findPlan(RitualContext context) {
        // Both conditions must hold: the main stack is a CALAMITY_CORE, and CrimsonVesselItem
        // reports a bound player on it.
        if (!context.mainStack().method_31574(ModItems.CALAMITY_CORE) || !CrimsonVesselItem.hasBoundPlayer(context.mainStack())) {
            return null;
        }

        // The UUID lookup can still come back empty, and that also rejects the plan.
        Optional<UUID> boundPlayerUuid = CrimsonVesselItem.getBoundPlayerUuid(context.mainStack());
        if (boundPlayerUuid.isEmpty()) {
            return null;
        }

        Optional<List<RitualReagent>> reagents =
                context.reagentMatcher().findExactMatching(context.world(), context.pos(), REAGENTS);
        if (reagents.isEmpty()) {
            return null;
        }

        // The bound player's name is read from the stack at plan time and carried through to
        // start.
        return RitualPlan.boundPlayerPrison(
                reagents.get(),
                TOTAL_TICKS,
                boundPlayerUuid.get(),
                CrimsonVesselItem.getBoundPlayerName(context.mainStack())
        );
    }

    @Override
    public boolean start(RitualContext context, RitualPlan plan) {
        // A plan without a bound player UUID is refused even when the reagents matched.
        if (!(context.world() instanceof class_3218 serverWorld) || plan.boundPlayerUuid() == null) {
            return false;
        }

        // BindingManager.start runs before the pedestal is touched; its refusal returns false and
        // stores nothing.
        if (!BindingManager.start(serverWorld, context.pos(), plan.boundPlayerUuid(), plan.boundPlayerName())) {
            return false;
        }

        // With a caster, the paired form puts the bound player in the first slot and the caster
        // second, the reverse of the pact and swap rituals. Without a caster, only the bound
        // player is recorded.
        context.pedastal().startRitual(
                context.caster() == null
                        ? ActiveRitual.boundPlayerPrison(
                        plan.reagents(),
                        context.world().method_8510(),
                        plan.totalTicks(),
                        plan.boundPlayerUuid(),
                        plan.boundPlayerName()
                )
                        : ActiveRitual.paired(
                        kind(),
                        plan.reagents(),
                        context.world().method_8510(),
                        plan.totalTicks(),
                        plan.boundPlayerUuid(),
                        plan.boundPlayerName(),
                        context.caster().method_5667(),
                        context.caster().method_5477().getString()
                )
        );

        context.world().method_8396(
                null,
                context.pos(),
                class_3417.field_23116,
                class_3419.field_15245,
                1.15F,
                0.52F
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

        // Reagent failure releases the hold at this position before clearing, and the center item
        // is not consumed.
        if (!RitualReagents.removeDue(serverWorld, context.pedastal(), ritual, age)) {
            BindingManager.releaseAt(serverWorld, context.pos());
            context.pedastal().clearRitual();
            return;
        }

        // A missing bound UUID, or a hold no longer active at this pedestal, finishes the ritual
        // and consumes the center rather than just clearing it.
        if (ritual.boundPlayerUuid() == null || !BindingManager.isActiveAt(serverWorld, ritual.boundPlayerUuid(), context.pos())) {
            context.pedastal().finishActiveRitualAndConsumeCenter();
        }
    }

    @Override
    public void onPedastalRemoved(RitualContext context, ActiveRitual ritual) {
        // Releases the hold keyed to this pedestal's position; outside a class_3218 world nothing
        // is done.
        if (context.world() instanceof class_3218 serverWorld) {
            BindingManager.releaseAt(serverWorld, context.pos());
        }
    }

    private static void spawnStartBurst(class_3218 world, class_2338 pos) {
        // Particles center on BindingManager.prisonPosition(pos) rather than on the block. The
        // second call spreads wider, 1.35 on x and z against 1.0.
        class_243 lockPosition = BindingManager.prisonPosition(pos);
        world.method_14199(class_2398.field_22248, lockPosition.field_1352, lockPosition.field_1351, lockPosition.field_1350, 48, 1.0D, 0.85D, 1.0D, 0.05D);
        world.method_14199(class_2398.field_23190, lockPosition.field_1352, lockPosition.field_1351, lockPosition.field_1350, 36, 1.35D, 1.0D, 1.35D, 0.04D);
    }
}
