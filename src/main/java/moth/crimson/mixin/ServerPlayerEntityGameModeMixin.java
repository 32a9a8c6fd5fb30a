/*
 * Gates and follows up changes made through class_3222's changeGameMode. At HEAD, a change is
 * refused with false if either CrimsonPlayerTrap or GhostManager forbids the requested mode. At
 * RETURN, both are told of the mode, but only when the method reports success.
 */
package moth.crimson.mixin;

import moth.crimson.ritual.manager.GhostManager;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.minecraft.class_1934;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
abstract class ServerPlayerEntityGameModeMixin {
    @Inject(method = "changeGameMode", at = @At("HEAD"), cancellable = true)
    private void crimson$keepErasedPlayersSpectating(class_1934 gameMode, CallbackInfoReturnable<Boolean> cir) {
        class_3222 player = (class_3222) (Object) this;

        if (!CrimsonPlayerTrap.canChangeGameMode(player, gameMode)
                || !GhostManager.canChangeGameMode(player, gameMode)) {
            // setReturnValue also cancels, so for a refused mode neither the vanilla body nor the
            // RETURN hook below runs.
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "changeGameMode", at = @At("RETURN"))
    private void crimson$restoreMaxHealthWhenReturned(class_1934 gameMode, CallbackInfoReturnable<Boolean> cir) {
        // getReturnValueZ reads the boolean result. A false result skips both follow-up calls, so
        // max health is restored only after a change that went through.
        if (cir.getReturnValueZ()) {
            class_3222 player = (class_3222) (Object) this;
            CrimsonPlayerTrap.restoreMaxHealthOnGameModeRestore(player, gameMode);
            GhostManager.onGameModeChanged(player, gameMode);
        }
    }
}
