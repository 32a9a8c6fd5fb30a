package moth.crimson.item.weapon;

import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_1834;

/**
 * Long-reaching polearm whose three-strike combo, wide sweep and Vigil priming are handled by
 * {@link CrimsonWeaponCombat}.
 */
public final class BloodrendGlaiveItem extends class_1829 {
    private static final int ATTACK_DAMAGE = 4;
    private static final float ATTACK_SPEED = -2.8F;

    public BloodrendGlaiveItem() {
        super(class_1834.field_8930, ATTACK_DAMAGE, ATTACK_SPEED, new class_1792.class_1793()
                .method_7889(1)
                .method_24359()
        );
    }
}
