// Stand-in for Minecraft 1.20.1's net.minecraft.enchantment.Enchantments (not the real game).
package net.minecraft;

/**
 * Only three enchantments exist here, and none of them has a subclass with its own behaviour.
 */
public final class class_1893 {
    public static final class_1887 SHARPNESS = register("sharpness", class_1887.class_1888.field_9087, class_1886.field_9074);
    public static final class_1887 SWEEPING = register("sweeping", class_1887.class_1888.field_9088, class_1886.field_9074);
    public static final class_1887 EFFICIENCY = register("efficiency", class_1887.class_1888.field_9087, class_1886.field_9069);

    private class_1893() {
    }

    private static class_1887 register(String path, class_1887.class_1888 rarity, class_1886 target) {
        return class_2378.method_10230(class_7923.ENCHANTMENT, new class_2960("minecraft", path),
                new class_1887(rarity, target, new class_1304[] {class_1304.field_6173}));
    }
}
