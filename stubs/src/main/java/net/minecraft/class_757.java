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
    // ClientPlayerInteractionManager.getReachDistance, and the range within which an entity can be attacked.
    private static final double SURVIVAL_REACH = 4.5;
    private static final double CREATIVE_REACH = 5.0;
    private static final double ATTACK_RANGE = 3.0;
    private static final double ATTACK_RANGE_SQUARED = 9.0;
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

    public class_4184 getCamera() {
        return camera;
    }

    public float getFarPlaneDistance() {
        return client.field_1690.getViewDistance() * 16 * 4.0F;
    }

    public Matrix4f getBasicProjectionMatrix(double fov) {
        class_1041 window = client.method_22683();
        return new Matrix4f().setPerspective((float) Math.toRadians(fov),
                (float) window.getFramebufferWidth() / window.getFramebufferHeight(), 0.05F, getFarPlaneDistance());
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
            // Only the player list and HudRenderCallback listeners draw here; the game's other HUD
            // parts are not drawn.
            HudRenderCallback.EVENT.invoker().onHudRender(context, tickDelta);
        }
        lastDrawContext = context;
    }

    public void renderWorld(float tickDelta, long limitTime, class_4587 matrices) {
        method_3190(tickDelta);
        lightmapTextureManager.enable();
        camera.update(client.getCameraEntity(), tickDelta);
        Matrix4f projection = getBasicProjectionMatrix(fov);
        RenderSystem.setProjectionMatrix(projection, VertexSorting.byDistance(0.0F, 0.0F, 0.0F));
        matrices.method_22907(new Quaternionf().rotationX((float) Math.toRadians(camera.getPitch())));
        matrices.method_22907(new Quaternionf().rotationY((float) Math.toRadians(camera.getYaw() + 180.0F)));
        client.worldRenderer.method_22710(matrices, tickDelta, limitTime, true, camera, this, lightmapTextureManager, projection);
        lightmapTextureManager.disable();
    }

    /** Picks the living entity under the crosshair (MinecraftClient.targetedEntity) within the attack range. */
    public void method_3190(float tickDelta) {
        class_1297 camera = client.getCameraEntity();
        if (camera == null || client.field_1687 == null) {
            return;
        }
        client.field_1692 = null;
        double reach = client.field_1724 != null && client.field_1724.method_7337() ? CREATIVE_REACH : SURVIVAL_REACH;
        class_243 eye = camera.method_33571();
        class_243 end = eye.method_1019(camera.method_5828(tickDelta).method_1021(reach));
        double nearest = reach * reach;
        class_1297 hit = null;
        // Blocks are never checked, so a wall does not hide an entity; the game raycasts blocks
        // first and limits the reach to that hit.
        for (class_1297 entity : client.field_1687.getEntities()) {
            // Only spectators are skipped, and boxes are not widened by a targeting margin, unlike
            // the game.
            class_243 at = entity == camera || entity.method_7325() ? null : raycast(entity.method_5829(), eye, end);
            if (at != null && eye.method_1025(at) < nearest) {
                nearest = eye.method_1025(at);
                hit = entity;
            }
        }
        if (hit instanceof class_1309 && !(reach > ATTACK_RANGE && nearest > ATTACK_RANGE_SQUARED)) {
            client.field_1692 = hit;
        }
    }

    // Box.raycast: where the segment enters the box (its start when inside), or null.
    private static class_243 raycast(class_238 box, class_243 start, class_243 end) {
        double[] from = {start.field_1352, start.field_1351, start.field_1350};
        double[] delta = {end.field_1352 - from[0], end.field_1351 - from[1], end.field_1350 - from[2]};
        double[] min = {box.field_1323, box.field_1322, box.field_1321};
        double[] max = {box.field_1320, box.field_1325, box.field_1324};
        double enter = 0.0;
        double exit = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0.0) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) {
                    return null;
                }
                continue;
            }
            double first = (min[axis] - from[axis]) / delta[axis];
            double second = (max[axis] - from[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(first, second));
            exit = Math.min(exit, Math.max(first, second));
        }
        return enter <= exit ? start.method_35590(end, enter) : null;
    }

    /** Stand-in only: what the HUD drew in the last frame. */
    public class_332 lastDrawContext() {
        return lastDrawContext;
    }
}
