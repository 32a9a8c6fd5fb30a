// Stand-in for Minecraft 1.20.1's net.minecraft.item.ItemGroups (not the real game).
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40195 = register("building_blocks", "Building Blocks",
            class_1802.field_23983, class_1802.field_23983);
    public static final class_5321<class_1761> field_40197 = register("functional", "Functional Blocks",
            class_1802.field_8791, class_1802.field_8791);
    public static final class_5321<class_1761> field_41060 = register("tools", "Tools & Utilities",
            class_1802.field_8550, class_1802.field_8550, class_1802.field_8705, class_1802.field_8187);
    public static final class_5321<class_1761> field_40202 = register("combat", "Combat",
            class_1802.field_22022, class_1802.field_8371, class_1802.field_8802, class_1802.field_22022,
            class_1802.field_22025, class_1802.field_8255);
    public static final class_5321<class_1761> field_41061 = register("food_and_drinks", "Food & Drinks",
            class_1802.field_8279, class_1802.field_8279, class_1802.field_8229, class_1802.field_8046,
            class_1802.field_8176, class_1802.field_8389, class_1802.field_8726, class_1802.field_8748,
            class_1802.field_8504, class_1802.field_8429, class_1802.field_8209, class_1802.field_8846,
            class_1802.field_8323, class_1802.field_8511, class_1802.field_8574);
    public static final class_5321<class_1761> field_41062 = register("ingredients", "Ingredients",
            class_1802.field_8477, class_1802.field_8606, class_1802.field_8600, class_1802.field_8477,
            class_1802.field_8529, class_1802.field_8469);

    private class_7706() {
    }

    /**
     * Each group holds just the items passed in here, far fewer than the game's groups, and
     * special groups such as search or hotbar are not registered.
     */
    private static class_5321<class_1761> register(String path, String title, class_1792 icon, class_1792... items) {
        class_5321<class_1761> key = class_5321.method_29179(class_7924.ITEM_GROUP, new class_2960("minecraft", path));
        class_2378.method_39197(class_7923.ITEM_GROUP, key, new class_1761(class_2561.method_43470(title),
                () -> new class_1799(icon), entries -> {
                    for (class_1792 item : items) {
                        entries.method_45421(item);
                    }
                }));
        return key;
    }

    public static class_1761 get(class_5321<class_1761> key) {
        return class_7923.ITEM_GROUP.get(key);
    }
}
