// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.entity.model.SkullEntityModel (not the real game).
package net.minecraft;

public class class_607 extends class_5598 {
    private final class_630 root;
    protected final class_630 head;

    public class_607(class_630 root) {
        this.root = root;
        this.head = root.method_32086("head");
    }

    public static class_5609 getModelData() {
        class_5609 modelData = new class_5609();
        modelData.method_32111().method_32117("head",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                class_5603.field_27701);
        return modelData;
    }

    public static class_5607 getHeadTexturedModelData() {
        class_5609 modelData = getModelData();
        modelData.method_32111().method_32116("head").method_32117("hat",
                class_5606.method_32108().method_32101(32, 0).method_32098(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F,
                        new class_5605(0.25F)), class_5603.field_27701);
        return class_5607.method_32110(modelData, 64, 64);
    }

    public static class_5607 getSkullTexturedModelData() {
        return class_5607.method_32110(getModelData(), 64, 32);
    }

    @Override
    public void method_2821(float animationProgress, float yaw, float pitch) {
        head.field_3675 = yaw * ((float) Math.PI / 180F);
        head.field_3654 = pitch * ((float) Math.PI / 180F);
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay,
                            float red, float green, float blue, float alpha) {
        root.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
