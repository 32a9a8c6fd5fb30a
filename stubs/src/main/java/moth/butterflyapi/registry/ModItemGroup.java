// Stand-in for the mod author's Butterfly API (moth.butterflyapi), worked out from its callers.
package moth.butterflyapi.registry;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

// A creative tab made of categories; its entries are the categories' entries in order.
// The style values are kept for a screen to read; nothing here draws them.
public class ModItemGroup extends class_1761 {
    private final Style style;
    private final List<Category> categories;

    ModItemGroup(class_2561 displayName, Supplier<class_1799> icon, Style style, List<Category> categories) {
        super(displayName, icon);
        this.style = style;
        this.categories = List.copyOf(categories);
    }

    @Override
    protected void addEntries(class_7704 entries) {
        for (Category category : categories) {
            for (Consumer<class_7704> part : category.parts()) {
                part.accept(entries);
            }
        }
    }

    public record Style(boolean searchBar, class_2960 slotBackgroundTexture, int betweenSlotsColor, int tabNameColor) {
    }

    public record Category(String id, class_2561 title, boolean alignLeft, class_2960 backgroundTexture, int borderColor,
                           int textColor, int emptyRows, List<Consumer<class_7704>> parts) {
    }
}
