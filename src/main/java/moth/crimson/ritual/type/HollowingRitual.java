/*
 * Runs a ritual that needs a WRAITHING_HEART center and the exact REAGENTS set, and is bound to
 * the caster's UUID through ActiveRitual.targeted. start refuses casters that GhostManager reports
 * as ghosts or HollowingManager reports as already hollowed. When the time is up, tick checks the
 * bound UUID for ghost status again. It then marks that UUID hollowed through HollowingManager,
 * plays effects on the player if they are found online, and consumes the center.
 */
package moth.crimson.ritual.type;

import java.util.List;
import java.util.Optional;

import moth.crimson.item.ModItems;
import moth.crimson.ritual.core.RitualContext;
import moth.crimson.ritual.core.RitualDefinition;
import moth.crimson.ritual.core.RitualPlan;
import moth.crimson.ritual.core.RitualRecipe;
import moth.crimson.ritual.manager.GhostManager;
import moth.crimson.ritual.manager.HollowingManager;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.reagent.RitualReagents;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

public final class HollowingRitual implements RitualDefinition {

    /**
     * 240 ticks, the same length as crafting.
     */
    private static final int TOTAL_TICKS = 240;

    /**
     * Eight items in total, matched with findExactMatching.
     */
    private static final List<RitualRecipe.RitualIngredient> REAGENTS = List.of(
            RitualRecipe.reagent(ModItems.HUMAN_FLESH, 2),
            RitualRecipe.reagent(ModItems.CLEAVED_FLESH, 2),
            RitualRecipe.reagent(ModItems.FORSAKEN_ASH, 2),
            RitualRecipe.reagent(ModItems.DISGRACED_BONE_FRAGMENT, 1),
            RitualRecipe.reagent(ModItems.BLOOD_ORB, 1)
    );

    @Override
    public RitualKind kind() {
        return RitualKind.HOLLOWING;
    }

    @Nullable
    @Override
    public RitualPlan findPlan(RitualContext context) {
        // A wrong center returns null without searching for reagents.
        if (!context.mainStack().method_31574(ModItems.WRAITHING_HEART)) {
            return null;
        }

        Optional<List<RitualReagent>> reagents = context.reagentMatcher()
                .findExactMatching(context.world(), context.pos(), REAGENTS);

        return reagents.map(ritualReagents ->
                RitualPlan.simple(this.kind(), ritualReagents, TOTAL_TICKS)
        ).orElse(null);
    }

    @Override
    public boolean start(RitualContext context, RitualPlan plan) {
        if (!(context.world() instanceof class_3218)) {
            return false;
        }

        // A caster is required because the ritual is bound to their UUID. tick cancels any ritual
        // that lacks one.
        if (context.caster() == null || plan.kind() != this.kind()) {
            return false;
        }

        // At start the checks use the player object. At finish, GhostManager is asked by server
        // and UUID instead.
        if (GhostManager.isGhost(context.caster()) || HollowingManager.isHollowed(context.caster())) {
            return false;
        }

        context.pedastal().startRitual(ActiveRitual.targeted(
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
                class_3417.field_23116,
                class_3419.field_15245,
                0.9f,
                0.5f
        );

        return true;
    }

    @Override
    public void tick(RitualContext context, ActiveRitual ritual, int age) {
        // A non-server world or a missing bound UUID cancels the ritual rather than leaving it
        // running.
        if (!(context.world() instanceof class_3218 serverWorld) || ritual.boundPlayerUuid() == null) {
            context.pedastal().clearRitual();
            return;
        }

        if (!RitualReagents.removeDue(serverWorld, context.pedastal(), ritual, age)) {
            context.pedastal().clearRitual();
            return;
        }

        if (age < ritual.totalTicks()) {
            return;
        }

        // Ghost status is checked again here because it was last checked at start, 240 ticks
        // earlier.
        if (GhostManager.isGhost(serverWorld.method_8503(), ritual.boundPlayerUuid())) {
            context.pedastal().clearRitual();
            return;
        }

        // Hollowing is applied by server and UUID, before the player lookup, so it does not depend
        // on finding the player.
        HollowingManager.setHollowed(serverWorld.method_8503(), ritual.boundPlayerUuid());

        class_3222 player = serverWorld.method_8503()
                .method_3760()
                .method_14602(ritual.boundPlayerUuid());

        // Effects play only when the lookup finds the player and they now report as hollowed. The
        // center is consumed either way.
        if (player != null && HollowingManager.isHollowed(player)) {
            serverWorld.method_14199(
                    class_2398.field_22248,
                    player.method_23317(),
                    player.method_23318() + 1.0D,
                    player.method_23321(),
                    72,
                    0.55D,
                    0.75D,
                    0.55D,
                    0.055D
            );

            serverWorld.method_43128(
                    null,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    class_3417.field_15163,
                    class_3419.field_15248,
                    0.55f,
                    0.65f
            );
        }

        context.pedastal().finishActiveRitualAndConsumeCenter();
    }
}
