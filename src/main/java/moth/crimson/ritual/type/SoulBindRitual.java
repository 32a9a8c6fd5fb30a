/*
 * Runs a twelve-second ritual that links the caster to a target chosen by SoulBindManager.
 * findPlan needs WRAITHING_HEART as the main stack and an exact REAGENTS match; RevivalRitual
 * checks the same main item, so the reagent list is what tells the two apart. start requires a
 * caster, SoulBindManager.canStart and a non-null findTarget before it stores a paired
 * ActiveRitual. Ticks draw due reagents. Once age reaches TOTAL_TICKS, both players are resolved
 * and SoulBindManager.startExact decides whether the ritual finishes or is cleared.
 */
package moth.crimson.ritual.type;

import java.util.List;
import java.util.Optional;

import moth.crimson.item.ModItems;
import moth.crimson.ritual.core.RitualContext;
import moth.crimson.ritual.core.RitualDefinition;
import moth.crimson.ritual.core.RitualPlan;
import moth.crimson.ritual.core.RitualRecipe;
import moth.crimson.ritual.manager.SoulBindManager;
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

public final class SoulBindRitual implements RitualDefinition {
    /**
     * 12 seconds at 20 ticks per second gives 240 ticks.
     */
    private static final int TOTAL_TICKS = 12 * 20;
    private static final List<RitualRecipe.RitualIngredient> REAGENTS = List.of(
            RitualRecipe.reagent(ModItems.BINDING_CHAIN, 2),
            RitualRecipe.reagent(ModItems.CRIMSON_HEART, 2),
            RitualRecipe.reagent(ModItems.BLOOD_ORB, 2),
            RitualRecipe.reagent(ModItems.DISGRACED_BONE_FRAGMENT, 1),
            RitualRecipe.reagent(ModItems.HUMAN_FLESH, 1)
    );

    @Override
    public RitualKind kind() {
        return RitualKind.SOUL_BIND;
    }

    @Override
    public @Nullable RitualPlan findPlan(RitualContext context) {
        if (!context.mainStack().method_31574(ModItems.WRAITHING_HEART)) {
            return null;
        }

        Optional<List<RitualReagent>> reagents = context.reagentMatcher()
                .findExactMatching(context.world(), context.pos(), REAGENTS);
        return reagents.map(ritualReagents -> RitualPlan.simple(kind(), ritualReagents, TOTAL_TICKS))
                .orElse(null);
    }

    @Override
    public boolean start(RitualContext context, RitualPlan plan) {
        if (!(context.world() instanceof class_3218 serverWorld) || plan.kind() != kind() || context.caster() == null) {
            return false;
        }

        // canStart is checked before findTarget, so no target search happens when the position or
        // caster is refused.
        if (!SoulBindManager.canStart(serverWorld, context.pos(), context.caster())) {
            return false;
        }

        SoulBindManager.Target target = SoulBindManager.findTarget(serverWorld, context.pos(), context.caster());
        if (target == null) {
            return false;
        }

        // The caster goes in the bound-player slot and the target in the secondary slot, the
        // reverse of SingularPermakillRitual. tick relies on this order.
        context.pedastal().startRitual(ActiveRitual.paired(kind(), plan.reagents(), context.world().method_8510(),
                plan.totalTicks(), context.caster().method_5667(), context.caster().method_5477().getString(),
                target.uuid(), target.name()));
        // The start sound plays only after the ritual is stored.
        context.world().method_8396(null, context.pos(), class_3417.field_23116, class_3419.field_15245, 0.9F, 0.7F);
        return true;
    }

    @Override
    public void tick(RitualContext context, ActiveRitual ritual, int age) {
        if (!(context.world() instanceof class_3218 serverWorld)) {
            context.pedastal().clearRitual();
            return;
        }

        // Running out of due reagents clears the ritual before any player lookup.
        if (!RitualReagents.removeDue(serverWorld, context.pedastal(), ritual, age)) {
            context.pedastal().clearRitual();
            return;
        }

        // Until age reaches 240, each tick only draws reagents.
        if (age < ritual.totalTicks()) {
            return;
        }

        class_3222 caster = ritual.boundPlayerUuid() == null ? null
                : serverWorld.method_8503().method_3760().method_14602(ritual.boundPlayerUuid());
        class_3222 target = ritual.secondaryPlayerUuid() == null ? null
                : serverWorld.method_8503().method_3760().method_14602(ritual.secondaryPlayerUuid());
        // If either player is absent, the method returns without clearing. The ritual then stays
        // active, and this check repeats on later ticks, with removeDue still running first, until
        // both players resolve.
        if (caster == null || target == null) {
            return;
        }

        // startExact receives the target UUID fixed at start, rather than searching again. The
        // particle burst (72 particles, centred 1.4 above the block) appears only when it
        // succeeds; a refusal clears the ritual.
        if (SoulBindManager.startExact(serverWorld, context.pos(), caster, target.method_5667())) {
            serverWorld.method_14199(class_2398.field_22248, context.pos().method_10263() + 0.5,
                    context.pos().method_10264() + 1.4, context.pos().method_10260() + 0.5, 72, 0.75, 0.35, 0.75, 0.04);
            context.pedastal().finishActiveRitualAndConsumeCenter();
        } else {
            context.pedastal().clearRitual();
        }
    }
}
