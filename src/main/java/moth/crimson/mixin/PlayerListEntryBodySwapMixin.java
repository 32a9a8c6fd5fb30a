/*
 * Lets CrimsonBodySwapClientState override what a class_640 reports for its GameProfile. That
 * covers the display name, the skin, cape and elytra textures, the model string, and the skin and
 * cape presence flags. Each getter is cancelled at its head only when the state returns a non-null
 * value for the profile's id; on null the normal getter runs. The shadowed profile field is the
 * only key for every lookup.
 */
package moth.crimson.mixin;

import com.mojang.authlib.GameProfile;

import moth.crimson.client.CrimsonBodySwapClientState;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = class_640.class, priority = 1)
abstract class PlayerListEntryBodySwapMixin {
    /**
     * The entry's profile. Only its getId is read, as the lookup key.
     */
    @Shadow @Final private GameProfile field_3741;

    /**
     * Unlike the player getDisplayName hook, this one gives the literal name no team decoration.
     * If styledDisplayName returns null, the plain literal is used.
     */
    @Inject(method = "getDisplayName", at = @At("HEAD"), cancellable = true)
    private void crimson$useBodySwapDisplayName(CallbackInfoReturnable<class_2561> cir) {
        String name = CrimsonBodySwapClientState.profileName(field_3741.getId());
        if (name != null) {
            class_2561 baseName = class_2561.method_43470(name);
            class_2561 styledName = CrimsonBodySwapClientState.styledDisplayName(field_3741.getId(), baseName);
            cir.setReturnValue(styledName == null ? baseName : styledName);
        }
    }

    /**
     * Only a non-null texture replaces the normal skin. The cape and elytra hooks below follow the
     * same rule with their own lookups.
     */
    @Inject(method = "getSkinTexture", at = @At("HEAD"), cancellable = true)
    private void crimson$useBodySwapSkinTexture(CallbackInfoReturnable<class_2960> cir) {
        class_2960 texture = CrimsonBodySwapClientState.skinTexture(field_3741.getId());
        if (texture != null) {
            cir.setReturnValue(texture);
        }
    }

    @Inject(method = "getCapeTexture", at = @At("HEAD"), cancellable = true)
    private void crimson$useBodySwapCapeTexture(CallbackInfoReturnable<class_2960> cir) {
        class_2960 texture = CrimsonBodySwapClientState.capeTexture(field_3741.getId());
        if (texture != null) {
            cir.setReturnValue(texture);
        }
    }

    @Inject(method = "getElytraTexture", at = @At("HEAD"), cancellable = true)
    private void crimson$useBodySwapElytraTexture(CallbackInfoReturnable<class_2960> cir) {
        class_2960 texture = CrimsonBodySwapClientState.elytraTexture(field_3741.getId());
        if (texture != null) {
            cir.setReturnValue(texture);
        }
    }

    @Inject(method = "getModel", at = @At("HEAD"), cancellable = true)
    private void crimson$useBodySwapModel(CallbackInfoReturnable<String> cir) {
        String model = CrimsonBodySwapClientState.model(field_3741.getId());
        if (model != null) {
            cir.setReturnValue(model);
        }
    }

    /**
     * A boxed Boolean lets the state give three answers. Null keeps the normal result, while true
     * and false both override it.
     */
    @Inject(method = "hasSkinTexture", at = @At("HEAD"), cancellable = true)
    private void crimson$useBodySwapSkinPresence(CallbackInfoReturnable<Boolean> cir) {
        Boolean hasSkin = CrimsonBodySwapClientState.hasSkinTexture(field_3741.getId());
        if (hasSkin != null) {
            cir.setReturnValue(hasSkin);
        }
    }

    @Inject(method = "hasCape", at = @At("HEAD"), cancellable = true)
    private void crimson$useBodySwapCapePresence(CallbackInfoReturnable<Boolean> cir) {
        Boolean hasCape = CrimsonBodySwapClientState.hasCape(field_3741.getId());
        if (hasCape != null) {
            cir.setReturnValue(hasCape);
        }
    }
}
