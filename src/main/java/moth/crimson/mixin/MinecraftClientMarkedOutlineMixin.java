/*
 * Makes class_310 hasOutline answer true for any entity that CrimsonMarkedOutline.isMarked
 * accepts.
 */
package moth.crimson.mixin;

import moth.crimson.client.render.CrimsonMarkedOutline;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
abstract class MinecraftClientMarkedOutlineMixin {
    @Inject(method = "hasOutline", at = @At("HEAD"), cancellable = true)
    private void crimson$showMarkedEntityOutline(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // Unmarked entities fall through to the normal hasOutline logic, because the return value
        // is set and the call cancelled only when the entity is marked.
        if (CrimsonMarkedOutline.isMarked(entity)) {
            cir.setReturnValue(true);
        }
    }
}
