// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.ModelTransform (not the real game).
package net.minecraft;

public final class class_5603 {
    public static final class_5603 field_27701 = new class_5603(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    public final float field_27702;
    public final float field_27703;
    public final float field_27704;
    public final float field_27705;
    public final float field_27706;
    public final float field_27707;

    /**
     * Private with no factory methods, so field_27701 is the only obtainable transform, unlike the
     * game's pivot and of.
     */
    private class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
        this.field_27702 = pivotX;
        this.field_27703 = pivotY;
        this.field_27704 = pivotZ;
        this.field_27705 = pitch;
        this.field_27706 = yaw;
        this.field_27707 = roll;
    }
}
