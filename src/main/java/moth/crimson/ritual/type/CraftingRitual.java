/*
 * Runs item crafting on a pedestal. findPlan walks the recipe list in order and turns the first
 * recipe whose main item matches the center stack, and whose reagents the context's matcher can
 * find, into a CRAFT plan lasting TOTAL_TICKS. start accepts only such a plan and turns it into an
 * ActiveRitual stored on the pedestal, bound to the caster when there is one. tick receives that
 * ritual with its age. On each call it asks RitualReagents to remove the reagents that are due,
 * and cancels if that fails. Once the age reaches the total, it gives the result to the pedestal
 * and plays the finishing effects.
 */
package moth.crimson.ritual.type;

import java.util.List;
import java.util.Optional;

import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.core.RitualContext;
import moth.crimson.ritual.core.RitualDefinition;
import moth.crimson.ritual.core.RitualPlan;
import moth.crimson.ritual.core.RitualRecipe;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.reagent.RitualReagents;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.jetbrains.annotations.Nullable;

public final class CraftingRitual implements RitualDefinition {

    /**
     * Length of every craft in ticks, copied into each plan. At Minecraft's usual 20 ticks per
     * second this is 12 seconds.
     */
    public static final int TOTAL_TICKS = 240;

    /**
     * Search order matters because findPlan returns the first recipe that fully matches. For
     * example, with a BLOOD_ORB in the center and the reagents for both the vessel and the
     * calamity core present, the vessel recipe wins because it comes first.
     */
    private final List<RitualRecipe> recipes;

    public CraftingRitual(List<RitualRecipe> recipes) {
        // List.copyOf takes an unmodifiable snapshot, so later changes to the caller's list have
        // no effect here. It throws NullPointerException for a null list or a null recipe.
        this.recipes = List.copyOf(recipes);
    }

    /**
     * The ten recipes are listed in the order findPlan tries them. Several share a main item
     * (BLOOD_ORB twice, WRAITHING_HEART reagents in the last two), so reordering them changes
     * which craft a given setup produces.
     */
    public static CraftingRitual createDefault() {
        return new CraftingRitual(List.of(
                new RitualRecipe(
                        class_1802.field_23983,
                        ModItems.BINDING_CHAIN,
                        List.of(
                                RitualRecipe.reagent(ModItems.HUMAN_FLESH, 1),
                                RitualRecipe.reagent(ModItems.FORSAKEN_ASH, 2)
                        )
                ),

                new RitualRecipe(
                        ModItems.BLOOD_ORB,
                        ModItems.CRIMSON_VESSEL,
                        List.of(
                                RitualRecipe.reagent(ModItems.VESSEL_SHARD, 4),
                                RitualRecipe.reagent(ModItems.CRIMSON_HEART, 2),
                                RitualRecipe.reagent(ModItems.CRIMSON_ASH, 2)
                        )
                ),

                new RitualRecipe(
                        ModItems.HUMAN_FLESH,
                        ModItems.CRIMSON_HEART,
                        List.of(
                                RitualRecipe.reagent(ModItems.BLOOD_ORB, 4),
                                RitualRecipe.reagent(ModItems.CLEAVED_FLESH, 2)
                        )
                ),

                new RitualRecipe(
                        class_1802.field_8606,
                        ModItems.DISGRACED_BONE,
                        List.of(RitualRecipe.reagent(ModItems.BLOOD_ORB, 6))
                ),

                new RitualRecipe(
                        ModItems.BONE_FRAGMENT,
                        ModItems.DISGRACED_BONE_FRAGMENT,
                        List.of(RitualRecipe.reagent(ModItems.BLOOD_ORB, 2))
                ),

                new RitualRecipe(
                        ModItems.CRIMSON_HEART,
                        ModItems.WRAITHING_HEART,
                        List.of(
                                RitualRecipe.reagent(ModItems.DISGRACED_BONE_FRAGMENT, 4),
                                RitualRecipe.reagent(ModItems.BLOOD_ORB, 4)
                        )
                ),

                new RitualRecipe(
                        class_1802.field_8791,
                        ModBlocks.DISGRACED_SKULL,
                        List.of(
                                RitualRecipe.reagent(ModItems.CLEAVED_FLESH, 2),
                                RitualRecipe.reagent(ModItems.BLOOD_ORB, 4),
                                RitualRecipe.reagent(ModItems.DISGRACED_BONE_FRAGMENT, 2)
                        )
                ),

                new RitualRecipe(
                        ModItems.BLOOD_ORB,
                        ModItems.CALAMITY_CORE,
                        List.of(
                                RitualRecipe.reagent(ModItems.WRAITHING_HEART, 4),
                                RitualRecipe.reagent(ModBlocks.DISGRACED_SKULL, 2),
                                RitualRecipe.reagentAny(2, ModItems.CRIMSON_VESSEL, ModItems.BOUND_CRIMSON_VESSEL)
                        )
                ),

                new RitualRecipe(
                        class_1802.field_22022,
                        ModItems.BLOODREND_GREATSWORD,
                        List.of(
                                RitualRecipe.reagent(ModItems.WRAITHING_HEART, 2),
                                RitualRecipe.reagent(ModItems.CLEAVED_FLESH, 2)
                        )
                ),

                new RitualRecipe(
                        class_1802.field_22025,
                        ModItems.BLOODREND_GLAIVE,
                        List.of(
                                RitualRecipe.reagent(ModItems.WRAITHING_HEART, 2),
                                RitualRecipe.reagent(ModItems.CLEAVED_FLESH, 2)
                        )
                )
        ));
    }

    /**
     * start compares a plan's kind against this value to reject plans made by other definitions.
     */
    @Override
    public RitualKind kind() {
        return RitualKind.CRAFT;
    }

    /**
     * Returns null when no recipe matches. Example: a BLOOD_ORB center with 4 vessel shards, 2
     * crimson hearts and 2 crimson ash fails the first recipe's main check, then matches the
     * second and yields a plan for CRIMSON_VESSEL lasting 240 ticks.
     */
    @Nullable
    @Override
    public RitualPlan findPlan(RitualContext context) {
        class_1799 main = context.mainStack();

        for (RitualRecipe recipe : this.recipes) {
            // Checking the main item first means the matcher's world search runs only for recipes
            // that could apply.
            if (!recipe.matchesMain(main)) {
                continue;
            }

            Optional<List<RitualReagent>> reagents = context.reagentMatcher()
                    .findMatching(context.world(), context.pos(), recipe);

            if (reagents.isPresent()) {
                // The plan carries the matched reagent list as the matcher returned it, so tick
                // later removes exactly those reagents.
                return RitualPlan.craft(recipe.createResult(), reagents.get(), TOTAL_TICKS);
            }
        }

        return null;
    }

    @Override
    public boolean start(RitualContext context, RitualPlan plan) {
        // A plan from another definition, or one whose result reports method_7960 as true, is
        // refused before anything is stored or played.
        if (plan.kind() != this.kind() || plan.result().method_7960()) {
            return false;
        }

        class_3222 caster = context.caster();

        // The only difference between the two branches is whether the caster's id and name are
        // recorded. Without a caster the ritual still runs, just unbound.
        ActiveRitual active = caster == null
                ? ActiveRitual.craft(
                plan.createResult(),
                plan.reagents(),
                context.world().method_8510(),
                plan.totalTicks()
        )
                : ActiveRitual.craft(
                plan.createResult(),
                plan.reagents(),
                context.world().method_8510(),
                plan.totalTicks(),
                caster.method_5667(),
                caster.method_5477().getString()
        );

        // The ritual is stored on the pedestal before the sound plays, and true is returned only
        // after both.
        context.pedastal().startRitual(active);

        // Same sound and category that finish uses, but with 0.75f and 0.45f instead of 1.0f and
        // 0.9f.
        context.world().method_8396(
                null,
                context.pos(),
                class_3417.field_15119,
                class_3419.field_15245,
                0.75f,
                0.45f
        );

        return true;
    }

    @Override
    public void tick(RitualContext context, ActiveRitual ritual, int age) {
        // Reagent removal runs on every call, including the final one, before the age check. A
        // failure cancels the ritual with no result.
        if (!RitualReagents.removeDue(context.world(), context.pedastal(), ritual, age)) {
            context.pedastal().clearRitual();
            return;
        }

        // Using >= rather than == means a call that skips past the exact final age still finishes.
        if (age >= ritual.totalTicks()) {
            finish(context.world(), context.pos(), context.pedastal(), ritual);
        }
    }

    /**
     * The result goes to the pedestal first. The sound plays in any world, but particles appear
     * only when the world is a class_3218. Particles are centered on the block and raised 1.35.
     * For example, pos (10, 64, -3) gives (10.5, 65.35, -2.5).
     */
    private static void finish(class_1937 world, class_2338 pos, PedastalBlockEntity pedastal, ActiveRitual ritual) {
        class_1799 result = ritual.result();
        pedastal.finishRitual(result);

        world.method_8396(
                null,
                pos,
                class_3417.field_15119,
                class_3419.field_15245,
                1.0f,
                0.9f
        );

        if (world instanceof class_3218 serverWorld) {
            double x = pos.method_10263() + 0.5;
            double y = pos.method_10264() + 1.35;
            double z = pos.method_10260() + 0.5;

            serverWorld.method_14199(
                    class_2398.field_22248,
                    x,
                    y,
                    z,
                    44,
                    0.45,
                    0.35,
                    0.45,
                    0.04
            );

            // The second, smaller burst of 18 is built with class_2392 from the finished result
            // stack, so it varies with what was crafted.
            serverWorld.method_14199(
                    new class_2392(class_2398.field_11218, result),
                    x,
                    y,
                    z,
                    18,
                    0.18,
                    0.18,
                    0.18,
                    0.05
            );
        }
    }
}
