/*
 * After every client tick of the local player, reapplies the erased head collision box when the
 * client state says the player should collide as an erased spectator. Injecting at the tail lets
 * the vanilla tick's own updates happen first.
 */
package moth.crimson.mixin;

import moth.crimson.client.CrimsonErasedClientState;
import moth.crimson.world.erasure.CrimsonErasedCollision;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
abstract class ClientPlayerEntityErasedCollisionMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void crimson$keepErasedSpectatorCollision(CallbackInfo ci) {
        class_746 player = (class_746) (Object) this;
        if (CrimsonErasedClientState.shouldCollideAsErasedSpectator(player)) {
            CrimsonErasedCollision.applyHeadBox(player);
        }
    }
}
