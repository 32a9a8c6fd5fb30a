// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.WorldRenderer (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.impl.client.rendering.WorldRenderContextImpl;

import org.joml.Matrix4f;

/** Runs the world pass in the game's order; no terrain is meshed, block entities and hooks record what they draw. */
public class class_761 {
    private static final class_2960 CLOUDS = new class_2960("minecraft", "textures/environment/clouds.png");
    private static final int CLOUD_CELL_SIZE = 12;
    private static final int CLOUD_CELLS = 8;
    private static final float CLOUD_ALPHA = 0.8F;
    private final class_310 field_4088;
    private final class_4597.class_4598 entityVertexConsumers = class_4597.method_22991(new class_287(256));
    private class_638 world;
    private class_276 field_4101;
    private class_276 itemEntityFramebuffer;
    private class_276 weatherFramebuffer;
    private class_291 cloudsBuffer;
    private final List<class_1297> outlinedEntities = new ArrayList<>();

    public class_761(class_310 client) {
        this.field_4088 = client;
    }

    public void setWorld(class_638 world) {
        this.world = world;
        if (world == null) {
            field_4101 = itemEntityFramebuffer = weatherFramebuffer = null;
            return;
        }
        class_276 main = field_4088.method_1522();
        field_4101 = new class_276("entity_outline", main.textureWidth, main.textureHeight, true);
        // The item entity and weather framebuffers are made for every world here, while the game
        // makes them only with Fabulous graphics.
        itemEntityFramebuffer = new class_276("item_entity", main.textureWidth, main.textureHeight, true);
        weatherFramebuffer = new class_276("weather", main.textureWidth, main.textureHeight, true);
    }

    public boolean canDrawEntityOutlines() {
        return field_4101 != null;
    }

    public void method_22710(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline,
                             class_4184 camera, class_757 gameRenderer, class_765 lightmapTextureManager,
                             Matrix4f projectionMatrix) {
        outlinedEntities.clear();
        class_824 dispatcher = field_4088.getBlockEntityRenderDispatcher();
        dispatcher.configure(world, camera);
        WorldRenderContextImpl context = new WorldRenderContextImpl(matrices, tickDelta, camera, projectionMatrix, world,
                entityVertexConsumers);

        if (itemEntityFramebuffer != null) {
            itemEntityFramebuffer.method_1230(false);
            itemEntityFramebuffer.method_29329(field_4088.method_1522());
            field_4088.method_1522().method_1235(false);
        }
        if (weatherFramebuffer != null) {
            weatherFramebuffer.method_1230(false);
        }
        if (canDrawEntityOutlines()) {
            field_4101.method_1230(false);
            field_4088.method_1522().method_1235(false);
        }

        for (class_1297 entity : world.getEntities()) {
            if (entity == camera.getFocusedEntity() || entity.method_31481()) {
                continue;
            }
            if (canDrawEntityOutlines() && field_4088.method_27022(entity)) {
                outlinedEntities.add(entity);
            }
        }

        for (class_2586 blockEntity : world.blockEntities()) {
            // Every block entity is lit at full brightness here, while the game works out the
            // light at the block's position.
            dispatcher.render(blockEntity, tickDelta, matrices, entityVertexConsumers, class_765.MAX_LIGHT_COORDINATE);
        }
        entityVertexConsumers.method_22993();

        // Of Fabric's world render events, only AFTER_TRANSLUCENT and LAST fire in this stub;
        // START, BEFORE_ENTITIES, END and the others do not.
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(context);
        entityVertexConsumers.method_22993();

        if (field_4088.field_1690.method_1632() != class_4063.field_18162) {
            class_243 cameraPos = camera.method_19326();
            method_3259(matrices, projectionMatrix, tickDelta, cameraPos.field_1352, cameraPos.field_1351, cameraPos.field_1350);
        }

        WorldRenderEvents.LAST.invoker().onLast(context);
        entityVertexConsumers.method_22993();
    }

    /** The cloud layer: one quad per cloud cell around the camera, drawn from a vertex buffer. */
    public void method_3259(class_4587 matrices, Matrix4f projectionMatrix, float tickDelta, double cameraX,
                            double cameraY, double cameraZ) {
        float cloudHeight = world.method_28103().method_28108();
        if (Float.isNaN(cloudHeight)) {
            return;
        }
        class_287 builder = class_289.method_1348().method_1349();
        builder.method_1328(class_293.class_5596.field_27382, class_290.field_20887);
        float y = (float) (cloudHeight - cameraY);
        for (int x = -CLOUD_CELLS; x < CLOUD_CELLS; x++) {
            for (int z = -CLOUD_CELLS; z < CLOUD_CELLS; z++) {
                for (int corner = 0; corner < 4; corner++) {
                    int dx = corner == 1 || corner == 2 ? 1 : 0;
                    int dz = corner >= 2 ? 1 : 0;
                    builder.method_22912((x + dx) * CLOUD_CELL_SIZE, y, (z + dz) * CLOUD_CELL_SIZE)
                            .method_22915(1.0F, 1.0F, 1.0F, CLOUD_ALPHA).method_22913(dx, dz).method_1344();
                }
            }
        }
        if (cloudsBuffer != null) {
            cloudsBuffer.close();
        }
        // A new vertex buffer for a flat 16 by 16 cell grid is built and uploaded every frame
        // here, while the game keeps its cloud mesh until it needs rebuilding.
        cloudsBuffer = new class_291(class_291.class_8555.field_44793);
        cloudsBuffer.method_1353();
        cloudsBuffer.method_1352(builder.method_1326());
        RenderSystem.setShader(class_757::method_34541);
        RenderSystem.setShaderTexture(0, CLOUDS);
        cloudsBuffer.method_34427(matrices.method_23760().method_23761(), projectionMatrix, RenderSystem.getShader());
        class_291.method_1354();
    }

    public class_276 getEntityOutlinesFramebuffer() {
        return field_4101;
    }

    public class_4597.class_4598 entityVertexConsumers() {
        return entityVertexConsumers;
    }

    /** Entities drawn with an outline in the last frame (MinecraftClient.hasOutline was true). */
    public List<class_1297> outlinedEntities() {
        return Collections.unmodifiableList(outlinedEntities);
    }
}
