/*
 * For players HollowingManager marks as hollowed, this takes over the update method of class_1702
 * at its start: it pins three values at fixed numbers (20, then 0.0f twice) and skips the original
 * body. Other players run update unchanged.
 */
package moth.crimson.mixin.hollowing;

import moth.crimson.ritual.manager.HollowingManager;

import net.minecraft.class_1657;
import net.minecraft.class_1702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1702.class)
abstract class HungerManagerHollowingMixin {
    @Inject(method = "update", at = @At("HEAD"), cancellable = true)
    private void crimson$disableVanillaHungerForHollowed(class_1657 player, CallbackInfo ci) {
        if (!HollowingManager.isHollowed(player)) {
            return;
        }

        class_1702 hungerManager = (class_1702) (Object) this;
        hungerManager.method_7580(20);
        hungerManager.method_7581(0.0f);
        hungerManager.method_35218(0.0f);

        // Without this cancel, the original update would run after these values were set and could
        // change them again.
        ci.cancel();
    }
}
