/*
 * Runs a timed ritual that turns the player bound to a vessel into a ghost. findPlan requires
 * CALAMITY_CORE as the main stack, an exact REAGENTS match, and a bound vessel with a stored UUID
 * among the matched stacks. start checks that this player resolves and is not already a ghost,
 * then stores a paired ActiveRitual with the target and the caster. Each tick draws due reagents
 * and pins the target at the prison position. After TOTAL_TICKS the caster pays MAX_HEALTH_COST
 * and GhostManager marks the target, while any missing player, reagent shortfall or failed payment
 * clears the ritual instead.
 */
package moth.crimson.ritual.type;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import moth.butterflyapi.math.Motion;
import moth.crimson.block.ModBlocks;
import moth.crimson.item.ModItems;
import moth.crimson.item.artifact.CrimsonVesselItem;
import moth.crimson.ritual.core.RitualContext;
import moth.crimson.ritual.core.RitualDefinition;
import moth.crimson.ritual.core.RitualPlan;
import moth.crimson.ritual.core.RitualRecipe;
import moth.crimson.ritual.manager.BindingManager;
import moth.crimson.ritual.manager.GhostManager;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.reagent.RitualReagents;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

public final class SingularPermakillRitual implements RitualDefinition {
    /**
     * 16 seconds at 20 ticks per second gives 320 ticks.
     */
    private static final int TOTAL_TICKS = 16 * 20;
    /**
     * Passed to GhostManager.sacrificeMaxHealth at completion; if it returns false, the ritual is
     * cleared and the target is not marked.
     */
    private static final double MAX_HEALTH_COST = 6.0;
    private static final List<RitualRecipe.RitualIngredient> REAGENTS = List.of(
            RitualRecipe.reagent(ModBlocks.CALAMITOUS_ASH_BLOCK, 2),
            RitualRecipe.reagent(ModBlocks.DISGRACED_SKULL, 2),
            RitualRecipe.reagent(ModItems.BINDING_CHAIN, 2),
            RitualRecipe.reagent(ModItems.HUMAN_FLESH, 1),
            RitualRecipe.reagentMatching(CrimsonVesselItem::isBoundVessel, 1)
    );

    @Override
    public RitualKind kind() {
        return RitualKind.SINGULAR_PERMAKILL;
    }

    @Override
    public @Nullable RitualPlan findPlan(RitualContext context) {
        if (!context.mainStack().method_31574(ModItems.CALAMITY_CORE)) {
            return null;
        }

        Optional<List<RitualReagent>> reagents = context.reagentMatcher()
                .findExactMatching(context.world(), context.pos(), REAGENTS);
        if (reagents.isEmpty()) {
            return null;
        }

        // The target comes from the first matched stack that passes isBoundVessel.
        Optional<class_1799> targetVessel = findBoundVessel(reagents.get());
        if (targetVessel.isEmpty()) {
            return null;
        }

        // A bound vessel with no stored UUID yields no plan at all, rather than a plan without a
        // target.
        Optional<UUID> targetUuid = CrimsonVesselItem.getBoundPlayerUuid(targetVessel.get());
        if (targetUuid.isEmpty()) {
            return null;
        }

        return RitualPlan.targeted(kind(), reagents.get(), TOTAL_TICKS, targetUuid.get(),
                CrimsonVesselItem.getBoundPlayerName(targetVessel.get()));
    }

    @Override
    public boolean start(RitualContext context, RitualPlan plan) {
        if (!(context.world() instanceof class_3218 serverWorld) || context.caster() == null
                || plan.boundPlayerUuid() == null || plan.kind() != kind()) {
            return false;
        }

        // The target must resolve through method_14602 at start, so an absent player cannot be
        // chosen; a target that is already a ghost is refused too.
        class_3222 target = serverWorld.method_8503().method_3760().method_14602(plan.boundPlayerUuid());
        if (target == null || GhostManager.isGhost(target)) {
            return false;
        }

        // Slot order matters here: the target goes in the bound-player slot and the caster in the
        // secondary slot. tick reads both back in that order.
        context.pedastal().startRitual(ActiveRitual.paired(kind(), plan.reagents(), context.world().method_8510(),
                plan.totalTicks(), plan.boundPlayerUuid(), plan.boundPlayerName(),
                context.caster().method_5667(), context.caster().method_5477().getString()));
        context.world().method_8396(null, context.pos(), class_3417.field_23117.comp_349(),
                class_3419.field_15245, 1.0F, 0.45F);
        return true;
    }

    @Override
    public void tick(RitualContext context, ActiveRitual ritual, int age) {
        // Without a bound UUID there is no one to lock, so the ritual is dropped.
        if (!(context.world() instanceof class_3218 serverWorld) || ritual.boundPlayerUuid() == null) {
            context.pedastal().clearRitual();
            return;
        }

        if (!RitualReagents.removeDue(serverWorld, context.pedastal(), ritual, age)) {
            context.pedastal().clearRitual();
            return;
        }

        // The target is resolved again on every tick; if they are absent or have become a ghost
        // mid-ritual, it is cleared.
        class_3222 target = serverWorld.method_8503().method_3760().method_14602(ritual.boundPlayerUuid());
        if (target == null || GhostManager.isGhost(target)) {
            context.pedastal().clearRitual();
            return;
        }

        // The lock is applied on every tick, including the final one, before the age check. For
        // example, at age 319 it locks and returns, and at age 320 it locks and proceeds to
        // completion.
        lockTarget(serverWorld, target, context.pos());
        if (age < ritual.totalTicks()) {
            return;
        }

        // The caster is resolved only at completion. If the caster is absent then, the ritual is
        // cleared with no ghost applied.
        class_3222 caster = ritual.secondaryPlayerUuid() == null ? null
                : serverWorld.method_8503().method_3760().method_14602(ritual.secondaryPlayerUuid());
        if (caster == null || !GhostManager.sacrificeMaxHealth(caster, MAX_HEALTH_COST)) {
            context.pedastal().clearRitual();
            return;
        }

        // Ghost status is set by UUID, and only after the health cost has succeeded.
        GhostManager.setGhost(serverWorld.method_8503(), target.method_5667());
        context.pedastal().finishActiveRitualAndConsumeCenter();
    }

    private void lockTarget(class_3218 world, class_3222 target, class_2338 center) {
        // The target is moved to BindingManager.prisonPosition for this pedestal. If they are in
        // another world, method_14251 carries them over with their current method_36454 and
        // method_36455 values; otherwise method_5859 moves them in place.
        class_243 lockPosition = BindingManager.prisonPosition(center);
        Motion.setVelocity(target, class_243.field_1353);
        if (target.method_51469() != world) {
            target.method_14251(world, lockPosition.field_1352, lockPosition.field_1351, lockPosition.field_1350,
                    target.method_36454(), target.method_36455());
        } else {
            target.method_5859(lockPosition.field_1352, lockPosition.field_1351, lockPosition.field_1350);
        }
        target.field_6017 = 0.0F;
        target.field_6037 = true;
        // Each effect lasts 40 ticks but is reapplied on every tick, so it never lapses while the
        // ritual runs and ends within 40 ticks after it stops.
        target.method_6092(new class_1293(class_1294.field_5909, 40, 255, true, false, false));
        target.method_6092(new class_1293(class_1294.field_5911, 40, 255, true, false, false));
        // The trap mark is refreshed on every tick that the lock runs.
        CrimsonPlayerTrap.markTrapped(target);
    }

    /**
     * Returns the first matched reagent stack that passes isBoundVessel, or empty if none does.
     */
    private static Optional<class_1799> findBoundVessel(List<RitualReagent> reagents) {
        return reagents.stream()
                .map(RitualReagent::stack)
                .filter(CrimsonVesselItem::isBoundVessel)
                .findFirst();
    }
}
