// Stand-in for Fabric API's net.fabricmc.fabric.impl.client.rendering.WorldRenderContextImpl (not the real library).
package net.fabricmc.fabric.impl.client.rendering;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import org.joml.Matrix4f;

public record WorldRenderContextImpl(class_4587 matrixStack, float tickDelta, class_4184 camera,
                                     Matrix4f projectionMatrix, class_638 world, class_4597 consumers)
        implements WorldRenderContext {
}
