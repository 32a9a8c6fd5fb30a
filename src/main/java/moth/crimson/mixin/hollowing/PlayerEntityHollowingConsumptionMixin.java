/*
 * When a hollowed player calls eatFood with a stack that HollowingManager.isDeniedFood rejects,
 * this hands the same stack back as the result before the original body runs. Any other player or
 * stack falls through to the normal eatFood.
 */
package moth.crimson.mixin.hollowing;

import moth.crimson.ritual.manager.HollowingManager;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
abstract class PlayerEntityHollowingConsumptionMixin {
    @Inject(method = "eatFood", at = @At("HEAD"), cancellable = true)
    private void crimson$preventHollowedFoodFinish(class_1937 world, class_1799 stack,
            CallbackInfoReturnable<class_1799> cir) {
        if (HollowingManager.isHollowed((class_1657) (Object) this) && HollowingManager.isDeniedFood(stack)) {
            // On a cancellable injection, setReturnValue also cancels, so the original method
            // never runs.
            cir.setReturnValue(stack);
        }
    }
}
