// Stand-in for Patchouli's vazkii.patchouli.api.PatchouliAPI (not the real library).
package vazkii.patchouli.api;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class PatchouliAPI {
    private static final IPatchouliAPI INSTANCE = new IPatchouliAPI() {
    };

    private PatchouliAPI() {
    }

    public static IPatchouliAPI get() {
        return INSTANCE;
    }

    public interface IPatchouliAPI {
        class_2960 GUIDE_BOOK_ID = new class_2960("patchouli", "guide_book");

        // A guide book stack whose "patchouli:book" NBT names the book.
        default class_1799 getBookStack(class_2960 bookId) {
            class_1799 stack = new class_1799(guideBook());
            stack.method_7948().method_10582("patchouli:book", bookId.toString());
            return stack;
        }

        private static class_1792 guideBook() {
            synchronized (IPatchouliAPI.class) {
                // The book item is registered on first request here, while Patchouli registers it
                // when the mod loads.
                if (!class_7923.ITEM.containsId(GUIDE_BOOK_ID)) {
                    class_2378.method_10230(class_7923.ITEM, GUIDE_BOOK_ID, new class_1792(new class_1792.class_1793().method_7889(1)));
                }
                return class_7923.ITEM.get(GUIDE_BOOK_ID);
            }
        }
    }
}
