// Stand-in for Minecraft 1.20.1's nbt.NbtLong (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2503 extends class_2514 {
    private final long value;

    private class_2503(long value) {
        this.value = value;
    }

    /**
     * A new instance is allocated on every call here, while the game reuses cached instances for
     * values from -128 to 1024.
     */
    public static class_2503 of(long value) {
        return new class_2503(value);
    }

    @Override
    public byte getType() {
        return LONG_TYPE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeLong(value);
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
