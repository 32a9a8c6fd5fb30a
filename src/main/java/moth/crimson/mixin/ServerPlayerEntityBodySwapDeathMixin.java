/*
 * Calls BodySwapManager.onPlayerDeath at the end of class_3222's onDeath, so it runs after the
 * rest of that method, including the drops it produces.
 */
package moth.crimson.mixin;

import moth.crimson.ritual.manager.BodySwapManager;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
abstract class ServerPlayerEntityBodySwapDeathMixin {
    @Inject(method = "onDeath", at = @At("TAIL"))
    private void crimson$restoreBodySwapAfterDeathDrops(class_1282 damageSource, CallbackInfo ci) {
        BodySwapManager.onPlayerDeath((class_3222) (Object) this);
    }
}
