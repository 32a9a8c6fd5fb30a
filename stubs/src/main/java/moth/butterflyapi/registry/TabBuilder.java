// Stand-in for the mod author's Butterfly API (moth.butterflyapi), worked out from its callers.
package moth.butterflyapi.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

// Builds a mod's own creative tab out of titled categories; build() registers it as <namespace>:<name>.
public class TabBuilder {
    private final ModRegistrar registrar;
    private final String name;
    private final List<CategoryBuilder> categories = new ArrayList<>();
    private class_1935 icon;
    private boolean searchBar;
    private class_2960 slotBackgroundTexture;
    private int betweenSlotsColor = -1;
    private int tabNameColor = -1;

    TabBuilder(ModRegistrar registrar, String name) {
        this.registrar = registrar;
        this.name = name;
    }

    public TabBuilder icon(class_1935 icon) {
        this.icon = icon;
        return this;
    }

    public TabBuilder searchBar() {
        this.searchBar = true;
        return this;
    }

    public TabBuilder slotBackgroundTexture(class_2960 texture) {
        this.slotBackgroundTexture = texture;
        return this;
    }

    public TabBuilder betweenSlotsColor(String hexColor) {
        this.betweenSlotsColor = parseColor(hexColor);
        return this;
    }

    public TabBuilder tabNameColor(String hexColor) {
        this.tabNameColor = parseColor(hexColor);
        return this;
    }

    public TabBuilder category(String id, class_2561 title, UnaryOperator<CategoryBuilder> builder) {
        categories.add(builder.apply(new CategoryBuilder(id, title)));
        return this;
    }

    public class_1761 build() {
        ModItemGroup.Style style = new ModItemGroup.Style(searchBar, slotBackgroundTexture, betweenSlotsColor, tabNameColor);
        List<ModItemGroup.Category> built = new ArrayList<>();
        for (CategoryBuilder category : categories) {
            built.add(category.build());
        }
        class_1935 iconItem = icon;
        ModItemGroup group = new ModItemGroup(
                class_2561.method_43470("itemGroup." + registrar.namespace() + "." + name),
                () -> iconItem == null ? class_1799.field_8037 : new class_1799(iconItem),
                style, built);
        return class_2378.method_10230(class_7923.ITEM_GROUP, registrar.id(name), group);
    }

    static int parseColor(String hexColor) {
        String digits = hexColor.startsWith("#") ? hexColor.substring(1) : hexColor;
        return Integer.parseInt(digits, 16);
    }
}
