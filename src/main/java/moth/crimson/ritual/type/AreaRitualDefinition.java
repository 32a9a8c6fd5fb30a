/*
 * Defines the two reagent-driven area rituals, corruption and vigor. They differ in the item
 * required in the main stack, their reagent list and a few start effects. findPlan checks the main
 * stack and asks the context's reagent matcher for an exact match, producing an area plan with no
 * practical time limit. start records the active ritual on the pedestal, then registers the effect
 * with AreaRitualManager using a power and radius derived from the plan's reagent count, then
 * plays a sound and particles. tick and onPedastalRemoved keep the pedestal record and the
 * manager's entry in step, stopping one when the other ends.
 */
package moth.crimson.ritual.type;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import moth.crimson.block.ModBlocks;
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

import net.minecraft.class_1792;
import net.minecraft.class_1935;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

public final class AreaRitualDefinition implements RitualDefinition {
    /**
     * Integer.MAX_VALUE acts as an open-ended duration because tick never compares age against it.
     * The ritual ends only when reagent removal fails, the manager drops the effect, or the
     * pedestal is removed.
     */
    private static final int TOTAL_TICKS = Integer.MAX_VALUE;

    private final RitualKind kind;
    private final class_1792 mainItem;
    private final List<RitualRecipe.RitualIngredient> reagents;

    /**
     * Private, so only the corruption and vigor factories build instances, and a non-area kind
     * fails fast with IllegalArgumentException. The main item is resolved once through
     * method_8389. List.copyOf makes the reagent list immutable and rejects null entries.
     */
    private AreaRitualDefinition(RitualKind kind, class_1935 mainItem, List<RitualRecipe.RitualIngredient> reagents) {
        if (!kind.isAreaRitual()) {
            throw new IllegalArgumentException("Area ritual kind required");
        }
        this.kind = kind;
        this.mainItem = mainItem.method_8389();
        this.reagents = List.copyOf(reagents);
    }

    public static AreaRitualDefinition corruption() {
        return new AreaRitualDefinition(
                RitualKind.CORRUPTION,
                ModItems.BLOOD_ORB,
                List.of(
                        RitualRecipe.reagent(ModBlocks.CRIMSON_ASH_BLOCK, 2),
                        RitualRecipe.reagent(ModBlocks.FORSAKEN_ASH_BLOCK, 2),
                        RitualRecipe.reagent(ModItems.BLOOD_ORB, 2),
                        RitualRecipe.reagent(ModItems.DISGRACED_BONE, 1),
                        RitualRecipe.reagent(ModItems.WRAITHING_HEART, 1)
                )
        );
    }

    public static AreaRitualDefinition vigor() {
        return new AreaRitualDefinition(
                RitualKind.VIGOR,
                ModItems.WRAITHING_HEART,
                List.of(
                        RitualRecipe.reagent(ModBlocks.CRIMSON_ASH_BLOCK, 2),
                        RitualRecipe.reagent(ModBlocks.FORSAKEN_ASH_BLOCK, 2),
                        RitualRecipe.reagent(ModItems.CRIMSON_HEART, 2),
                        RitualRecipe.reagent(ModItems.BLOOD_ORB, 1),
                        RitualRecipe.reagent(ModItems.DISGRACED_BONE_FRAGMENT, 1)
                )
        );
    }

    @Override
    public RitualKind kind() {
        return kind;
    }

    @Override
    @Nullable
    public RitualPlan findPlan(RitualContext context) {
        // A wrong main item yields null straight away, without consulting the reagent matcher.
        if (!context.mainStack().method_31574(mainItem)) {
            return null;
        }

        Optional<List<RitualReagent>> matchedReagents =
                context.reagentMatcher().findExactMatching(context.world(), context.pos(), reagents);

        // An empty Optional from the matcher, meaning the surrounding reagents do not match
        // exactly, also becomes a null plan.
        return matchedReagents
                .map(ritualReagents -> RitualPlan.area(kind, ritualReagents, TOTAL_TICKS))
                .orElse(null);
    }

    @Override
    public boolean start(RitualContext context, RitualPlan plan) {
        // Proceeds only with a class_3218 world and a plan built for this same kind; otherwise it
        // returns false and changes nothing.
        if (!(context.world() instanceof class_3218 serverWorld) || plan.kind() != kind) {
            return false;
        }

        // Power is the number of matched reagents, floored at 1, so an empty list still gives
        // power 1. For example, a plan holding 5 reagents gives power 5, which radiusForPower then
        // turns into the effect radius.
        int power = Math.max(1, plan.reagents().size());
        int radius = AreaRitualManager.radiusForPower(power);
        // Only vigor snapshots the players inside the radius at start; corruption passes an empty
        // set.
        Set<UUID> attunedPlayers = kind == RitualKind.VIGOR
                ? AreaRitualManager.collectPlayersInRadius(serverWorld, context.pos(), radius)
                : Set.of();

        // The caster is optional; without one, the active ritual is stored with no owner UUID or
        // name.
        context.pedastal().startRitual(
                context.caster() == null
                        ? ActiveRitual.area(kind, plan.reagents(), context.world().method_8510(), plan.totalTicks())
                        : ActiveRitual.area(kind, plan.reagents(), context.world().method_8510(), plan.totalTicks(), context.caster().method_5667(), context.caster().method_5477().getString())
        );

        // The manager entry registered at this position is what tick later checks through
        // hasActive.
        AreaRitualManager.start(serverWorld, context.pos(), kind, radius, power, attunedPlayers);

        // Pitch depends on the kind, 0.45 for corruption and 0.85 for vigor, with volume 1.0 for
        // both.
        context.world().method_8396(
                null,
                context.pos(),
                class_3417.field_23116,
                class_3419.field_15245,
                1.0F,
                kind == RitualKind.CORRUPTION ? 0.45F : 0.85F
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

        // Reagent removal runs first each tick. On failure, the manager effect is stopped before
        // the pedestal record is cleared, so neither outlives the other.
        if (!RitualReagents.removeDue(serverWorld, context.pedastal(), ritual, age)) {
            AreaRitualManager.stop(serverWorld, context.pos());
            context.pedastal().clearRitual();
            return;
        }

        // If the manager no longer holds an effect of this kind here, the pedestal record is
        // dropped to match it.
        if (!AreaRitualManager.hasActive(serverWorld, context.pos(), kind)) {
            context.pedastal().clearRitual();
        }
    }

    @Override
    public void onPedastalRemoved(RitualContext context, ActiveRitual ritual) {
        // Only a class_3218 world has a manager entry to stop; otherwise nothing happens.
        if (context.world() instanceof class_3218 serverWorld) {
            AreaRitualManager.stop(serverWorld, context.pos());
        }
    }

    /**
     * Both particle calls share one anchor above the block, offset 0.5 on x and z and 1.35 on y.
     */
    private static void spawnStartBurst(class_3218 world, class_2338 pos) {
        double x = pos.method_10263() + 0.5D;
        double y = pos.method_10264() + 1.35D;
        double z = pos.method_10260() + 0.5D;

        world.method_14199(class_2398.field_22248, x, y, z, 42, 0.65D, 0.32D, 0.65D, 0.03D);
        world.method_14199(class_2398.field_11251, x, y, z, 28, 0.70D, 0.28D, 0.70D, 0.025D);
    }
}
