// Stand-in for Minecraft 1.20.1's nbt.NbtByte (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2481 extends class_2514 {
    private final byte value;

    private class_2481(byte value) {
        this.value = value;
    }

    /**
     * Both factories allocate a new instance here, while the game returns shared cached instances
     * for every byte value.
     */
    public static class_2481 of(boolean value) {
        return new class_2481((byte) (value ? 1 : 0));
    }

    public static class_2481 of(byte value) {
        return new class_2481(value);
    }

    @Override
    public byte getType() {
        return BYTE_TYPE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(value);
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public Number numberValue() {
        return value;
    }
}
