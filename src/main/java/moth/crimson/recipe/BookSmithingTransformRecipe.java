/*
 * Defines a recipe that checks three slots against template, base and addition ingredients and
 * whose output is a Patchouli book stack. It also holds the serializer that builds the recipe from
 * JSON or from a network buffer and writes it back. The JSON path looks the book up through
 * PatchouliAPI. The network path sends the finished stack, so the receiving side does no lookup.
 * CrimsonRecipes registers that serializer under the mod's id.
 */
package moth.crimson.recipe;

import com.google.gson.JsonObject;

import moth.crimson.CrimsonMod;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3518;
import net.minecraft.class_5455;
import net.minecraft.class_7923;
import net.minecraft.class_8059;

import vazkii.patchouli.api.PatchouliAPI;

public final class BookSmithingTransformRecipe implements class_8059 {
    private final class_2960 id;
    private final class_2960 bookId;
    private final class_1856 template;
    private final class_1856 base;
    private final class_1856 addition;
    private final class_1799 result;

    private BookSmithingTransformRecipe(class_2960 id, class_2960 bookId, class_1856 template, class_1856 base,
            class_1856 addition, class_1799 result) {
        this.id = id;
        this.bookId = bookId;
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    /**
     * Slot 0 must satisfy template, slot 1 base and slot 2 addition. Order matters, so a correct
     * item in the wrong slot fails.
     */
    public boolean method_8115(class_1263 inventory, class_1937 world) {
        return this.template.method_8093(inventory.method_5438(0)) && this.base.method_8093(inventory.method_5438(1))
                && this.addition.method_8093(inventory.method_5438(2));
    }

    /**
     * method_8110 hands back the stored result itself, whereas this returns method_7972 applied to
     * it.
     */
    public class_1799 method_8116(class_1263 inventory, class_5455 registryManager) {
        return this.result.method_7972();
    }

    public class_1799 method_8110(class_5455 registryManager) {
        return this.result;
    }

    /**
     * Each of these three tests checks one stack against a single ingredient, with no regard to
     * the other two slots.
     */
    public boolean method_48453(class_1799 stack) {
        return this.template.method_8093(stack);
    }

    public boolean method_48454(class_1799 stack) {
        return this.base.method_8093(stack);
    }

    public boolean method_30029(class_1799 stack) {
        return this.addition.method_8093(stack);
    }

    public class_2960 method_8114() {
        return this.id;
    }

    /**
     * This is the same instance CrimsonRecipes registers, tying each recipe back to Serializer.
     */
    public class_1865<?> method_8119() {
        return CrimsonRecipes.BOOK_SMITHING_TRANSFORM;
    }

    /**
     * This is true as soon as any one of the three ingredients reports method_8103. It is false
     * only when all three report false.
     */
    public boolean method_31584() {
        return this.template.method_8103() || this.base.method_8103() || this.addition.method_8103();
    }

    public class_2960 bookId() {
        return this.bookId;
    }

    public class_1856 template() {
        return this.template;
    }

    public class_1856 base() {
        return this.base;
    }

    public class_1856 addition() {
        return this.addition;
    }

    public class_1799 result() {
        return this.result;
    }

    /**
     * Turns JSON or a buffer into a recipe and writes a recipe back out. The buffer field order
     * must match in method_8122 and method_8124.
     */
    public static final class Serializer implements class_1865<BookSmithingTransformRecipe> {
        @Override
        public BookSmithingTransformRecipe method_8121(class_2960 id, JsonObject json) {
            // The "book" string becomes the id used both for the Patchouli lookup and for later
            // network writes.
            class_2960 bookId = new class_2960(class_3518.method_15265(json, "book"));
            class_1856 template = class_1856.method_52177(class_3518.method_52226(json, "template"));
            class_1856 base = class_1856.method_52177(class_3518.method_52226(json, "base"));
            class_1856 addition = class_1856.method_52177(class_3518.method_52226(json, "addition"));
            // The result is the Patchouli book named by "book"
            class_1799 result = PatchouliAPI.get().getBookStack(bookId);

            return new BookSmithingTransformRecipe(id, bookId, template, base, addition, result);
        }

        @Override
        public BookSmithingTransformRecipe method_8122(class_2960 id, class_2540 buf) {
            // The fields are read in exactly the order method_8124 writes them: book id, template,
            // base, addition, then result. Reordering one side alone would misread the buffer.
            class_2960 bookId = buf.method_10810();
            class_1856 template = class_1856.method_8086(buf);
            class_1856 base = class_1856.method_8086(buf);
            class_1856 addition = class_1856.method_8086(buf);
            // The result is taken from the buffer rather than from PatchouliAPI, so the receiver
            // trusts the sender's stack.
            class_1799 result = buf.method_10819();

            return new BookSmithingTransformRecipe(id, bookId, template, base, addition, result);
        }

        @Override
        public void method_8124(class_2540 buf, BookSmithingTransformRecipe recipe) {
            buf.method_10812(recipe.bookId());
            recipe.template().method_8088(buf);
            recipe.base().method_8088(buf);
            recipe.addition().method_8088(buf);
            buf.method_10793(recipe.result());
        }
    }

    public static final class CrimsonRecipes {
        /**
         * A single shared instance is returned by method_8119 and registered by init.
         */
        public static final class_1865<BookSmithingTransformRecipe> BOOK_SMITHING_TRANSFORM = new BookSmithingTransformRecipe.Serializer();

        private CrimsonRecipes() {
        }

        /**
         * Registers BOOK_SMITHING_TRANSFORM in class_7923.field_41189 under
         * CrimsonMod.id("book_smithing_transform").
         */
        public static void init() {
            class_2378.method_10230(class_7923.field_41189, CrimsonMod.id("book_smithing_transform"),
                    BOOK_SMITHING_TRANSFORM);
        }
    }
}
