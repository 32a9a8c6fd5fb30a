// Stand-in for Minecraft 1.20.1's nbt.NbtDouble (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2489 extends class_2514 {
    private final double value;

    private class_2489(double value) {
        this.value = value;
    }

    public static class_2489 of(double value) {
        // Always allocates; the game returns a shared instance for 0.0.
        return new class_2489(value);
    }

    @Override
    public byte getType() {
        return DOUBLE_TYPE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeDouble(value);
    }

    @Override
    public long longValue() {
        return (long) Math.floor(value);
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
