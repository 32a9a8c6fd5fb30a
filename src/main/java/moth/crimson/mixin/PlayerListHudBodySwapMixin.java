/*
 * Rewrites the tab-list name that class_355 applyGameModeFormatting produces, keyed by the entry's
 * profile id.
 */
package moth.crimson.mixin;

import moth.crimson.client.CrimsonBodySwapClientState;

import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_355.class, priority = 1)
abstract class PlayerListHudBodySwapMixin {
    @Inject(method = "applyGameModeFormatting", at = @At("RETURN"), cancellable = true)
    private void crimson$useBodySwapTabDisplayName(
            class_640 entry,
            class_5250 name,
            CallbackInfoReturnable<class_2561> cir) {
        // Hooked at return, so the already formatted name is passed in. styledTabDisplayName can
        // build on it, and a null answer leaves the formatted name unchanged.
        class_2561 styledName = CrimsonBodySwapClientState.styledTabDisplayName(entry.method_2966().getId(), cir.getReturnValue());
        if (styledName != null) {
            cir.setReturnValue(styledName);
        }
    }
}
