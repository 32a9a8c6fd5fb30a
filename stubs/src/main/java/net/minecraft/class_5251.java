// Stand-in for Minecraft 1.20.1's text.TextColor (not the real game).
package net.minecraft;

public final class class_5251 {
    private final int rgb;
    private final String name;

    private class_5251(int rgb, String name) {
        this.rgb = rgb & 0xFFFFFF;
        this.name = name;
    }

    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb, null);
    }

    public static class_5251 fromFormatting(class_124 formatting) {
        // Builds a new instance on each call, where the game returns one shared color per
        // formatting.
        return formatting.isColor() ? new class_5251(formatting.getColorValue(), formatting.getName()) : null;
    }

    public String getName() {
        return name != null ? name : String.format("#%06X", rgb);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5251 other && other.rgb == rgb && java.util.Objects.equals(other.name, name);
    }

    @Override
    public int hashCode() {
        return 31 * rgb + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return getName();
    }
}
