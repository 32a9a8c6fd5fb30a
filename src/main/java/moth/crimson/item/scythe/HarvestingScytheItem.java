/*
 * Extends class_1829 with class_1834.field_8930, 4 and -3.1f. method_7873 adds two effects to each
 * hit after the superclass runs, only where field_9236 is false. First it pushes the target
 * horizontally toward the attacker with a small upward tug. Then, if the target is a player
 * currently using a field_8255 item, it puts that item on cooldown and calls method_7284(true).
 * The superclass result is returned unchanged.
 */
package moth.crimson.item.scythe;

import moth.butterflyapi.math.Vecs;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_243;

/**
 * Melee weapon that pulls hit targets toward the attacker and disables
 * raised shields.
 */
public final class HarvestingScytheItem extends class_1829 {
    /**
     * Multiplies the x and z of the pull direction. The y component is the fixed VERTICAL_TUG.
     */
    private static final double PULL_STRENGTH = 1.0;
    private static final double VERTICAL_TUG = 0.05;
    /**
     * At 20 ticks per second this is 20 * 5 = 100 ticks.
     */
    private static final int SHIELD_DISABLE_TICKS = 20 * 5;

    public HarvestingScytheItem() {
        super(class_1834.field_8930, 4, -3.1f, new class_1792.class_1793()
                .method_7889(1)
        );
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        boolean result = super.method_7873(stack, target, attacker);

        if (!attacker.method_37908().field_9236) {
            reelTarget(attacker, target);
            disableShield(target);
        }

        return result;
    }

    private static void reelTarget(class_1309 attacker, class_1309 target) {
        // Subtracting the target's position from the attacker's gives a vector pointing at the
        // attacker, and only its horizontal part is passed on.
        class_243 pullDirection = Vecs.safeNormalize(Vecs.horizontal(attacker.method_19538().method_1020(target.method_19538())));
        target.method_5762(pullDirection.field_1352 * PULL_STRENGTH, VERTICAL_TUG, pullDirection.field_1350 * PULL_STRENGTH);
        target.field_6007 = true;
    }

    private static void disableShield(class_1309 target) {
        // Only players for whom method_6115 is true qualify. The next check then requires the item
        // from method_6030 to be field_8255.
        if (!(target instanceof class_1657 defender) || !defender.method_6115()) {
            return;
        }

        if (!defender.method_6030().method_31574(class_1802.field_8255)) {
            return;
        }

        defender.method_7357().method_7906(class_1802.field_8255, SHIELD_DISABLE_TICKS);
        defender.method_7284(true);
    }

}
