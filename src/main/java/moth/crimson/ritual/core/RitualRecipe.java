/*
 * Defines a craft recipe as a main item, a result and a list of ingredients, each ingredient
 * pairing a stack predicate with a required count. Static helpers build ingredients from one item,
 * from any of several items, or from an arbitrary predicate. Item-based ingredients match on the
 * stack's item alone. The count is only stored for callers to read; matches never tests it.
 */
package moth.crimson.ritual.core;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

public final class RitualRecipe {
    private final class_1792 mainItem;
    private final class_1799 result;
    private final List<RitualIngredient> reagents;

    public RitualRecipe(
            class_1935 mainItem,
            class_1935 result,
            List<RitualIngredient> reagents
    ) {
        // The main item is reduced to its class_1792 once here, and matchesMain compares stacks
        // against that item.
        this.mainItem = Objects.requireNonNull(mainItem, "mainItem").method_8389();
        this.result = new class_1799(Objects.requireNonNull(result, "result"));
        this.reagents = List.copyOf(Objects.requireNonNull(reagents, "reagents"));
    }

    public boolean matchesMain(class_1799 stack) {
        return stack.method_31574(mainItem);
    }

    public class_1799 createResult() {
        return result.method_7972();
    }

    public List<RitualIngredient> reagents() {
        return reagents;
    }

    public static RitualIngredient reagent(class_1935 item, int count) {
        return new RitualIngredient(item, count);
    }

    public static RitualIngredient reagentAny(int count, class_1935... items) {
        return new RitualIngredient(count, items);
    }

    public static RitualIngredient reagentMatching(Predicate<class_1799> matcher, int count) {
        return new RitualIngredient(matcher, count);
    }

    public static final class RitualIngredient {
        private final Predicate<class_1799> matcher;
        private final int count;

        private RitualIngredient(class_1935 item, int count) {
            // Delegates to the Set-based constructor, so a single item gets the same count and
            // emptiness checks.
            this(count, Set.of(Objects.requireNonNull(item, "item").method_8389()));
        }

        private RitualIngredient(int count, class_1935... items) {
            // The count is checked before the items, so a call with count 0 and null items throws
            // IllegalArgumentException rather than NullPointerException.
            if (count <= 0) {
                throw new IllegalArgumentException("Ritual reagent count must be positive");
            }
            Objects.requireNonNull(items, "items");
            if (items.length == 0) {
                throw new IllegalArgumentException("Ritual reagent must have at least one item");
            }
            // Set.of rejects duplicate entries with IllegalArgumentException, so reagentAny(2, a,
            // a) fails here.
            this.matcher = createItemMatcher(Set.of(asItems(items)));
            this.count = count;
        }

        private RitualIngredient(int count, Set<class_1792> items) {
            if (count <= 0) {
                throw new IllegalArgumentException("Ritual reagent count must be positive");
            }
            if (items.isEmpty()) {
                throw new IllegalArgumentException("Ritual reagent must have at least one item");
            }
            this.matcher = createItemMatcher(items);
            this.count = count;
        }

        private RitualIngredient(Predicate<class_1799> matcher, int count) {
            if (count <= 0) {
                throw new IllegalArgumentException("Ritual reagent count must be positive");
            }
            this.matcher = Objects.requireNonNull(matcher, "matcher");
            this.count = count;
        }

        public boolean matches(class_1799 stack) {
            return matcher.test(stack);
        }

        public int count() {
            return count;
        }

        private static class_1792[] asItems(class_1935[] itemConvertibles) {
            class_1792[] items = new class_1792[itemConvertibles.length];
            for (int i = 0; i < itemConvertibles.length; i++) {
                // Each entry is null-checked and converted to its item before the set is built.
                items[i] = Objects.requireNonNull(itemConvertibles[i], "item").method_8389();
            }
            return items;
        }

        private static Predicate<class_1799> createItemMatcher(Set<class_1792> items) {
            // The matcher reads the stack's item through method_7909 and checks set membership;
            // the stack's count and other data are ignored.
            return stack -> items.contains(stack.method_7909());
        }
    }
}
