/*
 * Changes the depth test that each RenderLayer$MultiPhase built through method_34844 passes to its
 * parameters builder.
 */
package moth.crimson.mixin;

import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "net.minecraft.client.render.RenderLayer$MultiPhase")
abstract class RenderLayerOutlineDepthMixin {
    /**
     * The incoming depthTest argument is ignored, and the builder always receives
     * class_4668.field_21348, whatever method_34844 would have passed.
     */
    @ModifyArg(
            method = "method_34844",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/render/RenderLayer$MultiPhaseParameters$Builder;depthTest(Lnet/minecraft/client/render/RenderPhase$DepthTest;)Lnet/minecraft/client/render/RenderLayer$MultiPhaseParameters$Builder;"
            )
    )
    private static class_4668.class_4672 crimson$depthTestEntityOutlines(class_4668.class_4672 depthTest) {
        return class_4668.field_21348;
    }
}
