/*
 * Fades clouds near crimson marks by setting the shader alpha just before the cloud buffer draws,
 * then resets the shader color to opaque white at the end of renderClouds.
 */
package moth.crimson.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import moth.crimson.client.render.CrimsonMarkRenderer;

import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
abstract class WorldRendererCloudFadeMixin {
    @Inject(
            method = "renderClouds",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gl/VertexBuffer;draw(Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;Lnet/minecraft/client/gl/ShaderProgram;)V"
            )
    )
    private void crimson$fadeCloudsAroundMarks(class_4587 matrices, Matrix4f projectionMatrix, float tickDelta,
                                               double cameraX, double cameraY, double cameraZ, CallbackInfo ci) {
        if (CrimsonMarkRenderer.isCloudFadeActive()) {
            // Only alpha changes while red, green and blue stay 1, so clouds keep their color; a
            // multiplier of 0.5 draws them at half opacity.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, (float) CrimsonMarkRenderer.getCloudAlphaMultiplier(cameraX, cameraZ));
        }
    }

    @Inject(method = "renderClouds", at = @At("TAIL"))
    private void crimson$restoreCloudColor(class_4587 matrices, Matrix4f projectionMatrix, float tickDelta,
                                           double cameraX, double cameraY, double cameraZ, CallbackInfo ci) {
        // Shader color is shared render state, so this reset runs every time, even when no fade
        // was applied, and later draws do not inherit a faded alpha.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
