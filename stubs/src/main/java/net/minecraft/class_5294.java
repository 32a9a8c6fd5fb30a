// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.DimensionEffects (not the real game).
package net.minecraft;

public class class_5294 {
    private final float cloudsHeight;
    private final boolean alternateSkyColor;
    private final boolean darkened;

    public class_5294(float cloudsHeight, boolean alternateSkyColor, boolean darkened) {
        this.cloudsHeight = cloudsHeight;
        this.alternateSkyColor = alternateSkyColor;
        this.darkened = darkened;
    }

    /** Effects by dimension id, as the game's dimension types name them. */
    public static class_5294 byDimension(class_2960 dimension) {
        return switch (dimension.toString()) {
            case "minecraft:the_nether" -> new class_5294(Float.NaN, true, false);
            case "minecraft:the_end" -> new class_5294(Float.NaN, false, true);
            default -> new class_5294(192.0F, true, false);
        };
    }

    public float method_28108() {
        return cloudsHeight;
    }
}
