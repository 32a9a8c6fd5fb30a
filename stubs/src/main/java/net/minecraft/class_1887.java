// Stand-in for Minecraft 1.20.1's net.minecraft.enchantment.Enchantment (not the real game).
package net.minecraft;

/**
 * There is no max level, power range or compatibility check here, unlike Minecraft's enchantments.
 */
public class class_1887 {
    private final class_1888 rarity;
    public final class_1886 field_9083;
    private final class_1304[] slotTypes;

    protected class_1887(class_1888 rarity, class_1886 target, class_1304[] slotTypes) {
        this.rarity = rarity;
        this.field_9083 = target;
        this.slotTypes = slotTypes;
    }

    public boolean method_8192(class_1799 stack) {
        return field_9083.method_8177(stack.method_7909());
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.ENCHANTMENT.getId(this));
    }

    public enum class_1888 {
        field_9087(10), // COMMON
        field_9090(5), // UNCOMMON
        field_9088(2), // RARE
        field_9091(1); // VERY_RARE

        private final int weight;

        class_1888(int weight) {
            this.weight = weight;
        }
    }
}
