/*
 * At the end of every class_1657 tick, CrimsonErasedCollision.applyHeadBox is applied to players
 * that CrimsonPlayerTrap.shouldCollideAsErasedSpectator accepts.
 */
package moth.crimson.mixin;

import moth.crimson.world.erasure.CrimsonErasedCollision;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
abstract class PlayerEntityErasedCollisionMixin {
    /**
     * The TAIL placement means applyHeadBox runs after the rest of tick on every tick, following
     * anything tick changed earlier in that call.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void crimson$keepErasedSpectatorCollision(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        if (CrimsonPlayerTrap.shouldCollideAsErasedSpectator(player)) {
            CrimsonErasedCollision.applyHeadBox(player);
        }
    }
}
