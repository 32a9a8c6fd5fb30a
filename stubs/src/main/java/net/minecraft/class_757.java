// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.GameRenderer (not the real game).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.systems.VertexSorting;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_757 {
    private static final Map<String, class_5944> PROGRAMS = new HashMap<>();
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_765 lightmapTextureManager = new class_765();
    private float fov = 70.0F;
    private class_332 lastDrawContext;

    public class_757(class_310 client) {
        this.client = client;
    }

    /** The named shader program (one shared instance per name, as the game loads them). */
    public static class_5944 program(String name) {
        return PROGRAMS.computeIfAbsent(name, class_5944::new);
    }

    public static class_5944 method_34540() {
        return program("position_color");
    }

    public static class_5944 method_34541() {
        return program("position_color_tex");
    }

    public static class_5944 getPositionTexProgram() {
        return program("position_tex");
    }

    public class_4184 getCamera() {
        return camera;
    }

    public class_765 getLightmapTextureManager() {
        return lightmapTextureManager;
    }

    public void setFov(float fov) {
        this.fov = fov;
    }

    public float getFarPlaneDistance() {
        return client.field_1690.getViewDistance() * 16 * 4.0F;
    }

    public Matrix4f getBasicProjectionMatrix(double fov) {
        class_1041 window = client.method_22683();
        return new Matrix4f().setPerspective((float) Math.toRadians(fov),
                (float) window.getFramebufferWidth() / (float) window.getFramebufferHeight(), 0.05F, getFarPlaneDistance());
    }

    /** One frame: the world (if any), then the HUD. */
    public void render(float tickDelta, long startTime) {
        if (client.field_1687 != null && client.getCameraEntity() != null) {
            renderWorld(tickDelta, startTime, new class_4587());
        }
        class_332 context = new class_332(client);
        if (!client.field_1690.hudHidden) {
            class_355 playerListHud = client.getPlayerListHud();
            playerListHud.setVisible(client.field_1690.playerListKeyPressed);
            if (playerListHud.isVisible()) {
                playerListHud.render(context, context.getScaledWindowWidth());
            }
            HudRenderCallback.EVENT.invoker().onHudRender(context, tickDelta);
        }
        lastDrawContext = context;
    }

    public void renderWorld(float tickDelta, long limitTime, class_4587 matrices) {
        lightmapTextureManager.enable();
        camera.update(client.getCameraEntity(), tickDelta);
        Matrix4f projection = getBasicProjectionMatrix(fov);
        RenderSystem.setProjectionMatrix(projection, VertexSorting.byDistance(0.0F, 0.0F, 0.0F));
        matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(camera.getPitch())));
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(camera.getYaw() + 180.0F)));
        client.worldRenderer.method_22710(matrices, tickDelta, limitTime, true, camera, this, lightmapTextureManager, projection);
        lightmapTextureManager.disable();
    }

    /** Stand-in only: what the HUD drew in the last frame. */
    public class_332 lastDrawContext() {
        return lastDrawContext;
    }
}
