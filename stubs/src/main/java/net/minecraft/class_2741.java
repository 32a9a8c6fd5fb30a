// Stand-in for Minecraft 1.20.1's state.property.Properties (not the real game).
package net.minecraft;

public final class class_2741 {
    /**
     * Uses the enum's declared order; the game's FACING lists north, east, south, west, up, down.
     */
    public static final class_2753 FACING = class_2753.of("facing", class_2350.values());
    public static final class_2753 HORIZONTAL_FACING = class_2753.of("facing",
            class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    public static final class_2758 ROTATION = class_2758.of("rotation", 0, 15);
    public static final class_2758 LEVEL_15 = class_2758.of("level", 0, 15);
    public static final class_2758 LEVEL_1_8 = class_2758.of("level", 1, 8);
    public static final class_2746 FALLING = class_2746.of("falling");
    public static final class_2746 WATERLOGGED = class_2746.of("waterlogged");
    public static final class_2746 UP = class_2746.of("up");
    public static final class_2746 NORTH = class_2746.of("north");
    public static final class_2746 EAST = class_2746.of("east");
    public static final class_2746 SOUTH = class_2746.of("south");
    public static final class_2746 WEST = class_2746.of("west");
    public static final class_2754<class_2771> SLAB_TYPE = class_2754.of("type", class_2771.class);
    public static final class_2754<class_2756> BLOCK_HALF = class_2754.of("half", class_2756.class);
    public static final class_2754<class_2778> STAIR_SHAPE = class_2754.of("shape", class_2778.class);
    public static final class_2754<class_4778> NORTH_WALL_SHAPE = class_2754.of("north", class_4778.class);
    public static final class_2754<class_4778> EAST_WALL_SHAPE = class_2754.of("east", class_4778.class);
    public static final class_2754<class_4778> SOUTH_WALL_SHAPE = class_2754.of("south", class_4778.class);
    public static final class_2754<class_4778> WEST_WALL_SHAPE = class_2754.of("west", class_4778.class);

    private class_2741() {
    }
}
