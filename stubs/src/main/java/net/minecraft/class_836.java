// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.block.entity.SkullBlockEntityRenderer (not the real game).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_836 implements class_827<class_2631> {
    private final Map<class_2484.class_2485, class_5598> models;
    private static final Map<class_2484.class_2485, class_2960> field_4390 = new HashMap<>();

    static {
        field_4390.put(class_2484.class_2486.SKELETON, new class_2960("minecraft", "textures/entity/skeleton/skeleton.png"));
        field_4390.put(class_2484.class_2486.WITHER_SKELETON, new class_2960("minecraft", "textures/entity/skeleton/wither_skeleton.png"));
        field_4390.put(class_2484.class_2486.ZOMBIE, new class_2960("minecraft", "textures/entity/zombie/zombie.png"));
        field_4390.put(class_2484.class_2486.CREEPER, new class_2960("minecraft", "textures/entity/creeper/creeper.png"));
        field_4390.put(class_2484.class_2486.DRAGON, new class_2960("minecraft", "textures/entity/enderdragon/dragon.png"));
        field_4390.put(class_2484.class_2486.PIGLIN, new class_2960("minecraft", "textures/entity/piglin/piglin.png"));
        field_4390.put(class_2484.class_2486.PLAYER, new class_2960("minecraft", "textures/entity/player/wide/steve.png"));
    }

    public class_836(class_5614.class_5615 context) {
        this.models = method_32160(context.getLayerRenderDispatcher());
    }

    public static Map<class_2484.class_2485, class_5598> method_32160(class_5599 modelLoader) {
        Map<class_2484.class_2485, class_5598> models = new HashMap<>();
        models.put(class_2484.class_2486.SKELETON, new class_607(modelLoader.method_32072(class_5599.SKELETON_SKULL)));
        models.put(class_2484.class_2486.WITHER_SKELETON, new class_607(modelLoader.method_32072(class_5599.WITHER_SKELETON_SKULL)));
        models.put(class_2484.class_2486.PLAYER, new class_607(modelLoader.method_32072(class_5599.PLAYER_HEAD)));
        models.put(class_2484.class_2486.ZOMBIE, new class_607(modelLoader.method_32072(class_5599.ZOMBIE_HEAD)));
        models.put(class_2484.class_2486.CREEPER, new class_607(modelLoader.method_32072(class_5599.CREEPER_HEAD)));
        models.put(class_2484.class_2486.DRAGON, new class_607(modelLoader.method_32072(class_5599.DRAGON_SKULL)));
        models.put(class_2484.class_2486.PIGLIN, new class_607(modelLoader.method_32072(class_5599.PIGLIN_HEAD)));
        return Map.copyOf(models);
    }

    public Map<class_2484.class_2485, class_5598> models() {
        return models;
    }

    public static class_2960 texture(class_2484.class_2485 type) {
        return field_4390.get(type);
    }

    @Override
    public void method_3569(class_2631 skull, float tickDelta, class_4587 matrices, class_4597 vertexConsumers,
                            int light, int overlay) {
        class_2680 state = skull.method_11010();
        if (!(state.method_26204() instanceof class_2190 skullBlock)) {
            return;
        }
        boolean wall = skullBlock instanceof class_2549;
        class_2350 direction = wall ? state.method_11654(class_2549.FACING) : null;
        float yaw = wall ? horizontalIndex(direction.getOpposite()) * 4 * 22.5F : state.method_11654(class_2484.ROTATION) * 22.5F;
        class_2484.class_2485 type = skullBlock.getSkullType();
        class_5598 model = models.get(type);
        // Player heads always get this fixed texture here, while the game uses the skull owner's
        // skin when a profile is set.
        class_2960 texture = field_4390.get(type);
        if (model == null || texture == null) {
            return;
        }
        // Animation progress is fixed at zero, so dragon and piglin heads never animate, while the
        // game passes the skull's powered ticks for the tick delta.
        method_32161(direction, yaw, 0.0F, matrices, vertexConsumers, light, model, class_1921.getEntityCutoutNoCull(texture));
    }

    private static int horizontalIndex(class_2350 direction) {
        if (direction.getOffsetZ() > 0) {
            return 0;
        }
        if (direction.getOffsetX() < 0) {
            return 1;
        }
        return direction.getOffsetZ() < 0 ? 2 : 3;
    }

    public static void method_32161(class_2350 direction, float yaw, float animationProgress, class_4587 matrices,
                                    class_4597 vertexConsumers, int light, class_5598 model, class_1921 layer) {
        matrices.method_22903();
        if (direction == null) {
            matrices.method_46416(0.5F, 0.0F, 0.5F);
        } else {
            matrices.method_46416(0.5F - direction.getOffsetX() * 0.25F, 0.25F, 0.5F - direction.getOffsetZ() * 0.25F);
        }
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        class_4588 vertices = vertexConsumers.getBuffer(layer);
        model.method_2821(animationProgress, yaw, 0.0F);
        model.method_2828(matrices, vertices, light, 655360, 1.0F, 1.0F, 1.0F, 1.0F);
        matrices.method_22909();
    }
}
