// Stand-in for Minecraft 1.20.1's net.minecraft.enchantment.Enchantment (not the real game).
package net.minecraft;

public class class_1887 {
    private final class_1888 rarity;
    public final class_1886 field_9083;
    private final class_1304[] slotTypes;

    protected class_1887(class_1888 rarity, class_1886 target, class_1304[] slotTypes) {
        this.rarity = rarity;
        this.field_9083 = target;
        this.slotTypes = slotTypes;
    }

    public class_1888 method_8186() {
        return rarity;
    }

    public class_1304[] slotTypes() {
        return slotTypes.clone();
    }

    public int method_8187() {
        return 1;
    }

    public int method_8183() {
        return 1;
    }

    public boolean method_8192(class_1799 stack) {
        return field_9083.method_8177(stack.method_7909());
    }

    public boolean method_8193() {
        return false;
    }

    public boolean method_8195() {
        return false;
    }

    public boolean method_8180(class_1887 other) {
        return this != other;
    }

    public String method_8184() {
        class_2960 id = class_7923.ENCHANTMENT.getId(this);
        return id == null ? "enchantment.unknown" : "enchantment." + id.getNamespace() + "." + id.getPath();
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

        public int method_8197() {
            return weight;
        }
    }
}
