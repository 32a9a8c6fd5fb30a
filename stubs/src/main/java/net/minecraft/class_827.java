// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.block.entity.BlockEntityRenderer (not the real game).
package net.minecraft;

public interface class_827<T extends class_2586> {
    void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);

    default boolean method_3563(T blockEntity) {
        return false;
    }

    default int getRenderDistance() {
        return 64;
    }

    default boolean isInRenderDistance(T blockEntity, class_243 cameraPos) {
        class_2338 pos = blockEntity.method_11016();
        double dx = pos.method_10263() + 0.5 - cameraPos.field_1352;
        double dy = pos.method_10264() + 0.5 - cameraPos.field_1351;
        double dz = pos.method_10260() + 0.5 - cameraPos.field_1350;
        double range = getRenderDistance();
        return dx * dx + dy * dy + dz * dz < range * range;
    }
}
