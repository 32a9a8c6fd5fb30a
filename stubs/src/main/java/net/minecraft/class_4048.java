// Stand-in for Minecraft 1.20.1's net.minecraft.entity.EntityDimensions (not the real game).
package net.minecraft;

public class class_4048 {
    public final float field_18067;
    public final float field_18068;
    public final boolean field_18069;

    public class_4048(float width, float height, boolean fixed) {
        this.field_18067 = width;
        this.field_18068 = height;
        this.field_18069 = fixed;
    }

    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height, false);
    }

    public class_238 method_30231(double x, double y, double z) {
        float half = field_18067 / 2.0F;
        return new class_238(x - half, y, z - half, x + half, y + field_18068, z + half);
    }
}
