// Stand-in for Minecraft 1.20.1's world.chunk.ChunkStatus (not the real game).
package net.minecraft;

public class class_2806 {
    public static final class_2806 EMPTY = new class_2806("empty", 0);
    /**
     * Index 1 here; the game's is higher.
     */
    public static final class_2806 field_12803 = new class_2806("full", 1);

    private final String id;
    private final int index;

    private class_2806(String id, int index) {
        this.id = id;
        this.index = index;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
