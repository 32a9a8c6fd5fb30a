/*
 * Lets the weapon combat code change the damage a player takes, just before damage checks whether
 * a shield blocked it. That check and every later step then use the new amount; non-player
 * entities keep the original amount.
 */
package moth.crimson.mixin;

import moth.crimson.item.weapon.CrimsonWeaponCombat;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
abstract class LivingEntityVigilBlockMixin {
    @ModifyVariable(
            method = "damage",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/entity/LivingEntity;blockedByShield(Lnet/minecraft/entity/damage/DamageSource;)Z"
            ),
            argsOnly = true,
            ordinal = 0
    )
    private float crimson$vigilBlockedDamage(float amount, class_1282 source) {
        return (Object) this instanceof class_1657 player
                ? CrimsonWeaponCombat.modifyVigilBlockedDamage(player, source, amount)
                : amount;
    }
}
