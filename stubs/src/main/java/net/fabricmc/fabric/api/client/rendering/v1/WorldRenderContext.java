// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext (not the real library).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import org.joml.Matrix4f;

// What WorldRenderer.render hands to WorldRenderEvents listeners (see WorldRenderContextImpl).
public interface WorldRenderContext {
    class_4587 matrixStack();

    float tickDelta();

    class_4184 camera();

    Matrix4f projectionMatrix();

    class_638 world();

    // Null in phases where no consumers are available.
    class_4597 consumers();
}
