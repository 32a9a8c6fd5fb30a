/*
 * Passes the dying class_3222 to RedemptionManager.onPlayerDeath at the end of onDeath, after the
 * rest of that method has run.
 */
package moth.crimson.mixin;

import moth.crimson.ritual.manager.RedemptionManager;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
abstract class ServerPlayerEntityRedemptionDeathMixin {
    @Inject(method = "onDeath", at = @At("TAIL"))
    private void crimson$consumeRedemptionDeath(class_1282 damageSource, CallbackInfo ci) {
        RedemptionManager.onPlayerDeath((class_3222) (Object) this);
    }
}
