/*
 * Hooks class_1309 damage twice. On entry, the first float argument is replaced by the result of
 * CrimsonWeaponCombat.modifyIncomingMeleeDamage. On return,
 * CrimsonWeaponCombat.afterSuccessfulDirectPlayerDamage receives the entity, the source and
 * damage's boolean result.
 */
package moth.crimson.mixin;

import moth.crimson.item.weapon.CrimsonWeaponCombat;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
abstract class LivingEntityWeaponWeakeningMixin {
    @ModifyVariable(
            method = "damage",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private float crimson$weakenNextMeleeAttack(float amount, class_1282 source) {
        // Whatever this returns is the amount the rest of damage works with.
        return CrimsonWeaponCombat.modifyIncomingMeleeDamage(source, amount);
    }

    @Inject(method = "damage", at = @At("RETURN"))
    private void crimson$applyBloodrendTrueDamage(
            class_1282 source,
            float amount,
            CallbackInfoReturnable<Boolean> cir) {
        // Runs at every return of damage, early ones included, and hands the callee the boolean
        // result to act on.
        CrimsonWeaponCombat.afterSuccessfulDirectPlayerDamage(
                (class_1309) (Object) this,
                source,
                cir.getReturnValue()
        );
    }
}
