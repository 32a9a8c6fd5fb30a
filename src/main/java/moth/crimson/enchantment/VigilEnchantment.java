package moth.crimson.enchantment;

import moth.crimson.item.ModItems;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1886;
import net.minecraft.class_1887;

/**
 * Lets the bloodrend greatsword block and the bloodrend glaive prime; applies only to those two weapons.
 */
public final class VigilEnchantment extends class_1887 {
    public VigilEnchantment() {
        super(class_1887.class_1888.field_9088, class_1886.field_9074, new class_1304[]{class_1304.field_6173});
    }

    @Override
    public boolean method_8192(class_1799 stack) {
        return stack.method_31574(ModItems.BLOODREND_GREATSWORD) || stack.method_31574(ModItems.BLOODREND_GLAIVE);
    }
}
