/*
 * Inside class_761's render, right after the third call to Framebuffer.clear(Z), calls
 * field_4101.method_29329 with the framebuffer from field_4088.method_1522. The hook depends on
 * the order of clear calls in render. If that order changes, the injection lands after a different
 * clear, or finds no match and fails to apply.
 */
package moth.crimson.mixin;

import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
abstract class WorldRendererEntityOutlineMixin {
    @Shadow
    @Final
    private class_310 field_4088;

    @Shadow
    private class_276 field_4101;

    /**
     * ordinal 2 counts from zero, so it selects the third clear call. shift AFTER places the hook
     * just past that call rather than before it.
     */
    @Inject(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gl/Framebuffer;clear(Z)V",
                    ordinal = 2,
                    shift = At.Shift.AFTER
            )
    )
    private void crimson$copyDepthToEntityOutlineFramebuffer(
            class_4587 matrices,
            float tickDelta,
            long limitTime,
            boolean renderBlockOutline,
            class_4184 camera,
            class_757 gameRenderer,
            class_765 lightmapTextureManager,
            Matrix4f positionMatrix,
            CallbackInfo ci
    ) {
        // The null check makes the hook do nothing whenever field_4101 has not been set, instead
        // of failing inside render.
        if (field_4101 != null) {
            field_4101.method_29329(field_4088.method_1522());
        }
    }
}
