/*
 * Hooks class_3222's damage and onDeath for BloodPactManager and SoulBindManager. Before damage is
 * handled, a hit may be refused outright; otherwise it is recorded. After death, both managers are
 * told, in a fixed order.
 */
package moth.crimson.mixin;

import moth.crimson.ritual.manager.BloodPactManager;
import moth.crimson.ritual.manager.SoulBindManager;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
abstract class ServerPlayerEntityBloodPactMixin {
    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void crimson$recordBloodPactDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the mixin class is not a subtype of class_3222
        // at compile time. At run time, this is the target instance.
        class_3222 victim = (class_3222) (Object) this;

        // When cancelBoundDirectDamage returns true, damage returns false at once and the hit is
        // not recorded. recordDamage otherwise runs before any vanilla damage handling, so it also
        // sees hits the rest of damage may still reject.
        if (BloodPactManager.cancelBoundDirectDamage(victim, source)) {
            cir.setReturnValue(false);
            return;
        }

        BloodPactManager.recordDamage(victim, source, amount);
    }

    @Inject(method = "onDeath", at = @At("TAIL"))
    private void crimson$punishBloodPactKill(class_1282 damageSource, CallbackInfo ci) {
        class_3222 player = (class_3222) (Object) this;
        // BloodPactManager always runs before SoulBindManager for a death. Both run only after the
        // rest of onDeath has finished.
        BloodPactManager.onPlayerDeath(player, damageSource);
        SoulBindManager.onPlayerDeath(player);
    }
}
