// Stand-in for Minecraft 1.20.1's util.Formatting (not the real game).
package net.minecraft;

public enum class_124 {
    BLACK("black", '0', 0x000000),
    DARK_BLUE("dark_blue", '1', 0x0000AA),
    DARK_GREEN("dark_green", '2', 0x00AA00),
    DARK_AQUA("dark_aqua", '3', 0x00AAAA),
    field_1079("dark_red", '4', 0xAA0000),
    DARK_PURPLE("dark_purple", '5', 0xAA00AA),
    GOLD("gold", '6', 0xFFAA00),
    field_1080("gray", '7', 0xAAAAAA),
    DARK_GRAY("dark_gray", '8', 0x555555),
    BLUE("blue", '9', 0x5555FF),
    GREEN("green", 'a', 0x55FF55),
    AQUA("aqua", 'b', 0x55FFFF),
    field_1061("red", 'c', 0xFF5555),
    LIGHT_PURPLE("light_purple", 'd', 0xFF55FF),
    YELLOW("yellow", 'e', 0xFFFF55),
    WHITE("white", 'f', 0xFFFFFF),
    BOLD("bold", 'l', null),
    ITALIC("italic", 'o', null),
    RESET("reset", 'r', null);

    private final String name;
    private final char code;
    private final Integer colorValue;

    class_124(String name, char code, Integer colorValue) {
        this.name = name;
        this.code = code;
        this.colorValue = colorValue;
    }

    public String getName() {
        return name;
    }

    public Integer getColorValue() {
        return colorValue;
    }

    public boolean isColor() {
        return colorValue != null;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
