/*
 * On a class_1657, replaces the name strings with the profile name that CrimsonBodySwapClientState
 * holds for the player's method_5667 id. Each of the three hooks does nothing when profileName
 * returns null, so the normal getter result stands.
 */
package moth.crimson.mixin;

import moth.crimson.client.CrimsonBodySwapClientState;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_268;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_1657.class, priority = 1)
abstract class PlayerEntityBodySwapClientMixin {
    @Inject(method = "getName", at = @At("HEAD"), cancellable = true)
    private void crimson$useBodySwapName(CallbackInfoReturnable<class_2561> cir) {
        String name = CrimsonBodySwapClientState.profileName(crimson$player().method_5667());
        if (name != null) {
            cir.setReturnValue(class_2561.method_43470(name));
        }
    }

    /**
     * Hooked at return, so the normal display name is built first and then replaced. The swapped
     * literal is decorated through class_268.method_1142 with the player's method_5781 value and
     * then passed to styledDisplayName. If that returns null, the decorated name is used.
     */
    @Inject(method = "getDisplayName", at = @At("RETURN"), cancellable = true)
    private void crimson$useBodySwapDisplayName(CallbackInfoReturnable<class_2561> cir) {
        String name = CrimsonBodySwapClientState.profileName(crimson$player().method_5667());
        if (name != null) {
            class_2561 baseName = class_268.method_1142(crimson$player().method_5781(), class_2561.method_43470(name));
            class_2561 styledName = CrimsonBodySwapClientState.styledDisplayName(crimson$player().method_5667(), baseName);
            cir.setReturnValue(styledName == null ? baseName : styledName);
        }
    }

    /**
     * Returns the raw profile string with no decoration.
     */
    @Inject(method = "getEntityName", at = @At("HEAD"), cancellable = true)
    private void crimson$useBodySwapEntityName(CallbackInfoReturnable<String> cir) {
        String name = CrimsonBodySwapClientState.profileName(crimson$player().method_5667());
        if (name != null) {
            cir.setReturnValue(name);
        }
    }

    /**
     * Cast helper that lets each hook reach the player through the mixin's this.
     */
    private class_1657 crimson$player() {
        return (class_1657) (Object) this;
    }
}
