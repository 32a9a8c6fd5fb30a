// Stand-in for the mod author's Butterfly API (moth.butterflyapi), worked out from its callers.
package moth.butterflyapi.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

// One titled section of a ModItemGroup: its entries in order, plus how it is styled.
public class CategoryBuilder {
    private final String id;
    private final class_2561 title;
    private final List<Consumer<class_1761.class_7704>> parts = new ArrayList<>();
    private boolean alignLeft;
    private class_2960 backgroundTexture;
    private int borderColor = -1;
    private int textColor = -1;
    private int emptyRows;

    CategoryBuilder(String id, class_2561 title) {
        this.id = id;
        this.title = title;
    }

    public CategoryBuilder alignLeft() {
        this.alignLeft = true;
        return this;
    }

    public CategoryBuilder backgroundTexture(class_2960 texture) {
        this.backgroundTexture = texture;
        return this;
    }

    public CategoryBuilder borderColor(String hexColor) {
        this.borderColor = TabBuilder.parseColor(hexColor);
        return this;
    }

    public CategoryBuilder textColor(String hexColor) {
        this.textColor = TabBuilder.parseColor(hexColor);
        return this;
    }

    public CategoryBuilder add(class_1935... items) {
        for (class_1935 item : items) {
            parts.add(entries -> entries.method_45420(new class_1799(item)));
        }
        return this;
    }

    // Entries computed when the group's contents are collected (e.g. stacks with NBT).
    public CategoryBuilder entries(Consumer<class_1761.class_7704> consumer) {
        parts.add(consumer);
        return this;
    }

    // A blank row after the entries so far; layout only.
    public CategoryBuilder emptyRow() {
        emptyRows++;
        return this;
    }

    ModItemGroup.Category build() {
        return new ModItemGroup.Category(id, title, alignLeft, backgroundTexture, borderColor, textColor, emptyRows, List.copyOf(parts));
    }
}
