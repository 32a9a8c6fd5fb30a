// Stand-in for Minecraft 1.20.1's world.chunk.ChunkManager (not the real game).
package net.minecraft;

public abstract class class_2802 {
    public abstract class_2791 getChunk(int x, int z, class_2806 status, boolean create);

    public class_2818 method_21730(int chunkX, int chunkZ) {
        return (class_2818) getChunk(chunkX, chunkZ, class_2806.field_12803, false);
    }

    public abstract boolean method_12123(int x, int z);
}
