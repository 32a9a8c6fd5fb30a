/*
 * Registers the vigil enchantment during static initialization, and the empty init only serves to
 * load the class. hasVigil is true when class_1890.method_8225 returns a positive value for VIGIL
 * on the stack.
 */
package moth.crimson.enchantment;

import moth.crimson.CrimsonMod;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;

public final class CrimsonEnchantments {
    public static final class_1887 VIGIL = CrimsonMod.MOD.enchantment("vigil", new VigilEnchantment());

    private CrimsonEnchantments() {
    }

    public static void init() {
    }

    public static boolean hasVigil(class_1799 stack) {
        return class_1890.method_8225(VIGIL, stack) > 0;
    }
}
