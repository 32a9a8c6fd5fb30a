// Stand-in for Minecraft 1.20.1's world.GameMode (not the real game).
package net.minecraft;

public enum class_1934 {
    field_9215(0, "survival"),
    field_9220(1, "creative"),
    field_9216(2, "adventure"),
    field_9219(3, "spectator");

    private final int id;
    private final String name;

    class_1934(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public boolean isCreative() {
        return this == field_9220;
    }

    public boolean isBlockBreakingRestricted() {
        return this == field_9216 || this == field_9219;
    }

    public static class_1934 byId(int id) {
        for (class_1934 mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return field_9215;
    }
}
