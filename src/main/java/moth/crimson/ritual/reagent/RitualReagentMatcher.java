/*
 * Works out which nearby pedestals holding items can supply a recipe's reagents. findAvailable
 * scans a circle on the calamitous pedestal's layer for non-empty crimson pedestals, and
 * findMatching assigns them greedily to the ingredients in order. It returns the matched positions
 * and items, or empty when any ingredient is short. The exact variant also requires the number of
 * filled pedestals to equal the ingredient total.
 */
package moth.crimson.ritual.reagent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.ritual.core.RitualRecipe;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;

public final class RitualReagentMatcher {
    /**
     * Radius of the circular scan; a pedestal at offset (3, 4) gives 9 + 16 = 25, lies exactly on
     * the edge, and counts.
     */
    public static final int HORIZONTAL_RANGE = 5;
    /**
     * Recipes whose ingredient counts add up to more than this never match.
     */
    public static final int MAX_REAGENT_COUNT = 8;
    private static final int HORIZONTAL_RANGE_SQUARED = HORIZONTAL_RANGE * HORIZONTAL_RANGE;

    public Optional<List<RitualReagent>> findMatching(class_1937 world, class_2338 calamitousPos, RitualRecipe recipe) {
        return findMatching(world, calamitousPos, recipe.reagents());
    }

    public Optional<List<RitualReagent>> findMatching(class_1937 world, class_2338 calamitousPos, List<RitualRecipe.RitualIngredient> ingredients) {
        // Checked before the world scan, so oversized recipes skip the block lookups.
        if (requiredCount(ingredients) > MAX_REAGENT_COUNT) {
            return Optional.empty();
        }

        List<ReagentPedastal> availableReagents = findAvailable(world, calamitousPos);
        return findMatching(availableReagents, ingredients);
    }

    public Optional<List<RitualReagent>> findExactMatching(class_1937 world, class_2338 calamitousPos, List<RitualRecipe.RitualIngredient> ingredients) {
        List<ReagentPedastal> availableReagents = findAvailable(world, calamitousPos);
        int requiredCount = requiredCount(ingredients);
        if (requiredCount > MAX_REAGENT_COUNT) {
            return Optional.empty();
        }

        // Any extra filled pedestal in range fails the match even when the items would fit; for
        // example, 3 required and 4 present returns empty.
        if (availableReagents.size() != requiredCount) {
            return Optional.empty();
        }

        return findMatching(availableReagents, ingredients);
    }

    private int requiredCount(List<RitualRecipe.RitualIngredient> ingredients) {
        int requiredCount = 0;
        for (RitualRecipe.RitualIngredient ingredient : ingredients) {
            requiredCount += ingredient.count();
        }
        return requiredCount;
    }

    // Each pedestal can satisfy at most one unit of one ingredient.
    private Optional<List<RitualReagent>> findMatching(List<ReagentPedastal> availableReagents, List<RitualRecipe.RitualIngredient> ingredients) {
        List<RitualReagent> matchedReagents = new ArrayList<>();
        Set<class_2338> usedPositions = new HashSet<>();
        for (RitualRecipe.RitualIngredient ingredient : ingredients) {
            int remaining = ingredient.count();
            // Pedestals are taken in scan order on a first-fit basis with no backtracking. If an
            // earlier ingredient takes a pedestal that a later ingredient needs, the result is
            // empty even when another assignment would work.
            for (ReagentPedastal reagent : availableReagents) {
                if (remaining == 0) {
                    break;
                }

                if (usedPositions.contains(reagent.pos()) || !ingredient.matches(reagent.stack())) {
                    continue;
                }

                usedPositions.add(reagent.pos());
                // The result is in ingredient order, then scan order within each ingredient, and
                // RitualReagents consumes them in that order.
                matchedReagents.add(new RitualReagent(reagent.pos(), reagent.stack()));
                remaining--;
            }

            if (remaining > 0) {
                return Optional.empty();
            }
        }

        return Optional.of(matchedReagents);
    }

    /**
     * Arguments are offsets from the center, not world coordinates.
     */
    public boolean isInsideHorizontalRange(int x, int z) {
        return x * x + z * z <= HORIZONTAL_RANGE_SQUARED;
    }

    /**
     * Scans only the y level of calamitousPos, x then z from the -5 corner, and lists only crimson
     * pedestals whose block entity holds an item.
     */
    private List<ReagentPedastal> findAvailable(class_1937 world, class_2338 calamitousPos) {
        List<ReagentPedastal> reagents = new ArrayList<>();
        for (int x = -HORIZONTAL_RANGE; x <= HORIZONTAL_RANGE; x++) {
            for (int z = -HORIZONTAL_RANGE; z <= HORIZONTAL_RANGE; z++) {
                if (!isInsideHorizontalRange(x, z)) {
                    continue;
                }

                class_2338 reagentPos = calamitousPos.method_10069(x, 0, z);
                if (!world.method_8320(reagentPos).method_27852(ModBlocks.CRIMSON_PEDASTAL)) {
                    continue;
                }

                class_2586 blockEntity = world.method_8321(reagentPos);
                if (blockEntity instanceof PedastalBlockEntity reagentPedastal && !reagentPedastal.isEmpty()) {
                    reagents.add(new ReagentPedastal(reagentPos, reagentPedastal.getStack()));
                }
            }
        }
        return reagents;
    }

    private record ReagentPedastal(class_2338 pos, class_1799 stack) {
    }
}
