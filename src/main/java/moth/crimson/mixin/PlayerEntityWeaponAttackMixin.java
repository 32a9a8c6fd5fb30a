/*
 * Routes parts of a player's melee attack through the weapon combat code. The attack is bracketed
 * by begin and end calls, with the target given at the start. Inside the attack, the primary
 * damage call, the critical multiplier and the weapon's post-hit step are each handed to the
 * combat code.
 */
package moth.crimson.mixin;

import moth.crimson.item.weapon.CrimsonWeaponCombat;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
abstract class PlayerEntityWeaponAttackMixin {
    @Inject(method = "attack", at = @At("HEAD"))
    private void crimson$beginWeaponAttack(class_1297 target, CallbackInfo ci) {
        CrimsonWeaponCombat.beginPlayerAttack((class_1657) (Object) this, target);
    }

    @Inject(method = "attack", at = @At("RETURN"))
    private void crimson$endWeaponAttack(class_1297 target, CallbackInfo ci) {
        CrimsonWeaponCombat.endPlayerAttack((class_1657) (Object) this);
    }

    @Redirect(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/entity/Entity;damage(Lnet/minecraft/entity/damage/DamageSource;F)Z"
            )
    )
    private boolean crimson$damagePrimaryTarget(class_1297 target, class_1282 source, float amount) {
        // The combat code deals this damage, and its boolean replaces vanilla's result, so later
        // steps of attack that depend on a successful hit follow what it returns.
        return CrimsonWeaponCombat.damagePrimaryTarget((class_1657) (Object) this, target, source, amount);
    }

    @ModifyConstant(method = "attack", constant = @Constant(floatValue = 1.5F))
    private float crimson$weaponCriticalMultiplier(float multiplier) {
        // The vanilla value arrives as multiplier, so returning it unchanged keeps the usual 1.5
        // times critical damage.
        return CrimsonWeaponCombat.criticalMultiplier((class_1657) (Object) this, multiplier);
    }

    @Redirect(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/item/ItemStack;postHit(Lnet/minecraft/entity/LivingEntity;Lnet/minecraft/entity/player/PlayerEntity;)V"
            )
    )
    private void crimson$postHitInWeaponEffectContext(class_1799 weapon, class_1309 target, class_1657 attacker) {
        // The weapon's vanilla post-hit still runs with the same arguments, only inside the direct
        // weapon effect context, so code it triggers can check for that context.
        CrimsonWeaponCombat.runDirectWeaponEffectContext(target, attacker, () -> weapon.method_7979(target, attacker));
    }
}
