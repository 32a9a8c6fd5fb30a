// Stand-in for Minecraft 1.20.1's net.minecraft.enchantment.EnchantmentTarget (not the real game).
package net.minecraft;

/**
 * Only three targets exist here; Minecraft also has armor, bow, trident and more.
 */
public enum class_1886 {
    field_9074 { // WEAPON
        @Override
        public boolean method_8177(class_1792 item) {
            return item instanceof class_1829;
        }
    },
    field_9069 { // DIGGER
        @Override
        public boolean method_8177(class_1792 item) {
            return item instanceof class_1831 && !(item instanceof class_1829);
        }
    },
    field_9082 { // BREAKABLE
        @Override
        public boolean method_8177(class_1792 item) {
            return item.method_7846();
        }
    };

    public abstract boolean method_8177(class_1792 item);
}
