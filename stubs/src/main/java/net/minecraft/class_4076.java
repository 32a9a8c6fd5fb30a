// Stand-in for Minecraft 1.20.1's util.math.ChunkSectionPos (not the real game).
package net.minecraft;

public class class_4076 extends class_2382 {
    private class_4076(int x, int y, int z) {
        super(x, y, z);
    }

    public static class_4076 method_18681(class_1923 chunkPos, int y) {
        return new class_4076(chunkPos.field_9181, y, chunkPos.field_9180);
    }

    public static int method_18675(int coord) {
        return coord >> 4;
    }

    public static short method_19454(class_2338 pos) {
        int x = pos.method_10263() & 15;
        int y = pos.method_10264() & 15;
        int z = pos.method_10260() & 15;
        return (short) (x << 8 | z << 4 | y);
    }

    public static int unpackLocalX(short packed) {
        return packed >>> 8 & 15;
    }

    public static int unpackLocalY(short packed) {
        return packed & 15;
    }

    public static int unpackLocalZ(short packed) {
        return packed >>> 4 & 15;
    }

    public int getSectionX() {
        return method_10263();
    }

    public int getSectionY() {
        return method_10264();
    }

    public int getSectionZ() {
        return method_10260();
    }
}
