/*
 * Skull model built from one named head part. getTexturedModelData describes the part and its
 * texture size, and the constructor looks that part up by the same name in the baked root. The
 * renderer then sets the head's yaw and pitch before drawing the whole root.
 */
package moth.crimson.client.render.skull;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5598;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Model of the disgraced skull: a single 8x8x8 head, like the game's mob skulls.
 */
public final class DisgracedSkullEntityModel extends class_5598 {
    private static final String HEAD = "head";
    private static final int TEXTURE_WIDTH = 64;
    private static final int TEXTURE_HEIGHT = 32;
    private static final float DEGREES_TO_RADIANS = (float) Math.PI / 180.0F;

    private final class_630 root;
    private final class_630 head;

    public DisgracedSkullEntityModel(class_630 root) {
        this.root = root;
        // The child is looked up by this string, so it must match the name used in
        // getTexturedModelData.
        this.head = root.method_32086(HEAD);
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 rootData = modelData.method_32111();
        // The cube spans -4 to 4 on X and Z and -8 to 0 on Y, so one face lies on the part origin;
        // its texture is taken from UV 0,0.
        rootData.method_32117(
                HEAD,
                class_5606.method_32108().method_32101(0, 0).method_32097(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                class_5603.field_27701
        );
        return class_5607.method_32110(modelData, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    @Override
    public void method_2821(float animationProgress, float yaw, float pitch) {
        // The incoming angles are in degrees while model parts take radians, so 90 degrees becomes
        // about 1.571.
        this.head.field_3675 = yaw * DEGREES_TO_RADIANS;
        this.head.field_3654 = pitch * DEGREES_TO_RADIANS;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        this.root.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
