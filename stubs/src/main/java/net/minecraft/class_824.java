// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.block.entity.BlockEntityRenderDispatcher (not the real game).
package net.minecraft;

import java.util.Map;

public class class_824 {
    private final class_918 itemRenderer;
    private final class_5599 modelLoader;
    private Map<class_2591<?>, class_827<?>> renderers = Map.of();
    public class_1937 world;
    public class_4184 camera;

    public class_824(class_918 itemRenderer, class_5599 modelLoader) {
        this.itemRenderer = itemRenderer;
        this.modelLoader = modelLoader;
    }

    public void reload() {
        renderers = class_5616.reload(new class_5614.class_5615(this, itemRenderer, modelLoader));
    }

    public void configure(class_1937 world, class_4184 camera) {
        this.world = world;
        this.camera = camera;
    }

    @SuppressWarnings("unchecked")
    public <E extends class_2586> class_827<E> get(E blockEntity) {
        return (class_827<E>) renderers.get(blockEntity.getType());
    }

    /** Renders one block entity relative to the camera; returns whether a renderer drew it. */
    public <E extends class_2586> boolean render(E blockEntity, float tickDelta, class_4587 matrices,
                                                 class_4597 vertexConsumers, int light) {
        class_827<E> renderer = get(blockEntity);
        // Unlike the game, this does not check that the type supports the cached block state, and
        // it takes light from the caller rather than the world.
        if (renderer == null || blockEntity.method_10997() == null || camera == null
                || !renderer.isInRenderDistance(blockEntity, camera.method_19326())) {
            return false;
        }
        class_2338 pos = blockEntity.method_11016();
        class_243 cameraPos = camera.method_19326();
        matrices.method_22903();
        matrices.method_22904(pos.method_10263() - cameraPos.field_1352, pos.method_10264() - cameraPos.field_1351,
                pos.method_10260() - cameraPos.field_1350);
        renderer.method_3569(blockEntity, tickDelta, matrices, vertexConsumers, light, 655360);
        matrices.method_22909();
        return true;
    }
}
