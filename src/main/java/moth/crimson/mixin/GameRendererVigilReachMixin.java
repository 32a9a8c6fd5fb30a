/*
 * Widens the distance the client uses to pick a targeted entity by the primed glaive's reach
 * bonus.
 */
package moth.crimson.mixin;

import moth.crimson.client.CrimsonVigilGlaiveClientState;

import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_757.class)
abstract class GameRendererVigilReachMixin {
    @ModifyConstant(method = "updateTargetedEntity", constant = @Constant(doubleValue = 9.0D))
    private double crimson$extendPrimedGlaiveReach(double attackRangeSquared) {
        // The constant is a squared range, so it is square-rooted, extended and squared again: 9.0
        // gives 3 blocks, and a bonus of 1.5 makes 4.5, returned as 20.25.
        double range = Math.sqrt(attackRangeSquared)
                + CrimsonVigilGlaiveClientState.attackReachBonus(class_310.method_1551().field_1724);
        return range * range;
    }
}
