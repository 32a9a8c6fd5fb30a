/*
 * Sword that can block only when it has Vigil and is used from the main hand: it is then held in
 * use with the block animation. Any other right-click passes through to normal handling.
 */
package moth.crimson.item.weapon;

import moth.crimson.enchantment.CrimsonEnchantments;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1839;
import net.minecraft.class_1937;

/**
 * Heavy, slow sword. With Vigil it can be raised in the main hand to block like a shield;
 * its hit and block effects are handled by {@link CrimsonWeaponCombat}.
 */
public final class BloodrendGreatswordItem extends class_1829 {
    private static final int ATTACK_DAMAGE = 5;
    private static final float ATTACK_SPEED = -3.0F;
    private static final int MAX_BLOCK_TICKS = 72000;

    public BloodrendGreatswordItem() {
        // The attack speed is added to the player's base of 4.0, giving 1.0 attacks per second.
        // The stack size is 1 and the item is fireproof.
        super(class_1834.field_8930, ATTACK_DAMAGE, ATTACK_SPEED, new class_1792.class_1793()
                .method_7889(1)
                .method_24359()
        );
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Passing rather than failing lets the off hand or other handlers still act on this click.
        if (hand != class_1268.field_5808 || !CrimsonEnchantments.hasVigil(stack)) {
            return class_1271.method_22430(stack);
        }

        user.method_6019(hand);
        // Success with false starts the use without an arm swing and returns the stack unchanged.
        return class_1271.method_29237(stack, false);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8949;
    }

    @Override
    public int method_7881(class_1799 stack) {
        // 72000 ticks is one hour at 20 ticks per second, so the block lasts until the player lets
        // go.
        return MAX_BLOCK_TICKS;
    }
}
