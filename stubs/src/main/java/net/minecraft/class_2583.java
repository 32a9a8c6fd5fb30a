// Stand-in for Minecraft 1.20.1's text.Style (not the real game).
package net.minecraft;

import java.util.Objects;

public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null, null, null);

    private final class_5251 color;
    private final Boolean bold;
    private final Boolean italic;

    private class_2583(class_5251 color, Boolean bold, Boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    public boolean isEmpty() {
        return this.equals(EMPTY);
    }

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, bold, italic);
    }

    public class_2583 withColor(class_124 formatting) {
        return method_27703(class_5251.fromFormatting(formatting));
    }

    public class_2583 withBold(Boolean bold) {
        return new class_2583(color, bold, italic);
    }

    public class_2583 withItalic(Boolean italic) {
        return new class_2583(color, bold, italic);
    }

    public class_2583 withFormatting(class_124 formatting) {
        return switch (formatting) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case RESET -> EMPTY;
            default -> withColor(formatting);
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 other && Objects.equals(other.color, color) && Objects.equals(other.bold, bold)
                && Objects.equals(other.italic, italic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}";
    }
}
