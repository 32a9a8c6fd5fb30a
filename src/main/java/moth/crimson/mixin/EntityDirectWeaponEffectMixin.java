/*
 * Cancels a velocity push on an entity before vanilla applies it, whenever the weapon combat code
 * says a direct weapon effect on that entity should be blocked; the second argument passed here is
 * always null.
 */
package moth.crimson.mixin;

import moth.crimson.item.weapon.CrimsonWeaponCombat;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
abstract class EntityDirectWeaponEffectMixin {
    @Inject(method = "addVelocity", at = @At("HEAD"), cancellable = true)
    private void crimson$blockDirectWeaponPull(double x, double y, double z, CallbackInfo ci) {
        if (CrimsonWeaponCombat.shouldBlockDirectWeaponEffect((class_1297) (Object) this, null)) {
            ci.cancel();
        }
    }
}
