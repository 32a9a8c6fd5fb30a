// Stand-in for Minecraft 1.20.1's world.chunk.ChunkSection (not the real game).
package net.minecraft;

public class class_2826 {
    public static final int VOLUME = 4096;

    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680[] ALL_AIR = new class_2680[VOLUME];

    static {
        java.util.Arrays.fill(ALL_AIR, AIR);
    }

    // Allocated on the first block other than air, so the many empty sections of a world cost little.
    private class_2680[] states;
    private short nonEmptyBlockCount;
    private short nonEmptyFluidCount;

    /**
     * The registry is ignored and no biomes are kept; the game stores biomes and sends them after
     * the blocks.
     */
    public class_2826(class_2378<class_1959> biomeRegistry) {
    }

    private class_2680[] states() {
        return this.states == null ? ALL_AIR : this.states;
    }

    private static int index(int x, int y, int z) {
        return (y << 8) | (z << 4) | x;
    }

    public class_2680 method_12254(int x, int y, int z) {
        return states()[index(x, y, z)];
    }

    /**
     * lock is ignored; the game locks the block container during the write.
     */
    public class_2680 method_12256(int x, int y, int z, class_2680 state, boolean lock) {
        int index = index(x, y, z);
        if (this.states == null) {
            if (state == AIR) {
                return AIR;
            }
            this.states = ALL_AIR.clone();
        }
        class_2680 old = this.states[index];
        this.states[index] = state;
        if (!old.method_26215()) {
            this.nonEmptyBlockCount--;
        }
        if (!old.method_26227().method_15769()) {
            this.nonEmptyFluidCount--;
        }
        if (!state.method_26215()) {
            this.nonEmptyBlockCount++;
        }
        if (!state.method_26227().method_15769()) {
            this.nonEmptyFluidCount++;
        }
        return old;
    }

    public boolean method_38292() {
        return this.nonEmptyBlockCount == 0;
    }

    public void method_12253() {
        short blocks = 0;
        short fluids = 0;
        for (class_2680 state : states()) {
            if (!state.method_26215()) {
                blocks++;
            }
            if (!state.method_26227().method_15769()) {
                fluids++;
            }
        }
        this.nonEmptyBlockCount = blocks;
        this.nonEmptyFluidCount = fluids;
    }

    // Wire format: non-empty block count, then one raw block state id per block as a var int.
    public void method_12257(class_2540 buf) {
        buf.writeShort(this.nonEmptyBlockCount);
        for (class_2680 state : states()) {
            // Each block goes out as a raw id, where the game sends a palette-compressed
            // container, so packet sizes differ.
            buf.method_10804(class_2248.getRawIdFromState(state));
        }
    }

    public void method_12258(class_2540 buf) {
        this.nonEmptyBlockCount = buf.readShort();
        this.states = new class_2680[VOLUME];
        for (int i = 0; i < VOLUME; i++) {
            this.states[i] = class_2248.getStateFromRawId(buf.method_10816());
        }
        method_12253();
    }

    public int method_12260() {
        int size = 2;
        for (class_2680 state : states()) {
            size += varIntSize(class_2248.getRawIdFromState(state));
        }
        return size;
    }

    private static int varIntSize(int value) {
        for (int bytes = 1; bytes < 5; bytes++) {
            if ((value & (-1 << (bytes * 7))) == 0) {
                return bytes;
            }
        }
        return 5;
    }
}
