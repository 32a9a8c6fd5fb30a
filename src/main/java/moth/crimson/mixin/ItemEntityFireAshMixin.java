/*
 * Gives a damaged item entity a chance to turn into ash. If the conversion succeeds, vanilla
 * damage handling is skipped and the call reports false, so that hit does not destroy the item.
 */
package moth.crimson.mixin;

import moth.crimson.item.FireAshConversion;

import net.minecraft.class_1282;
import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1542.class)
abstract class ItemEntityFireAshMixin {
    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void crimson$convertToAshInFire(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (FireAshConversion.tryConvert((class_1542) (Object) this)) {
            cir.setReturnValue(false);
        }
    }
}
