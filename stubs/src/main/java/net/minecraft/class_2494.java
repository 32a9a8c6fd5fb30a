// Stand-in for Minecraft 1.20.1's nbt.NbtFloat (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2494 extends class_2514 {
    private final float value;

    private class_2494(float value) {
        this.value = value;
    }

    public static class_2494 of(float value) {
        // Always allocates; the game returns a shared instance for 0.0F.
        return new class_2494(value);
    }

    @Override
    public byte getType() {
        return FLOAT_TYPE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeFloat(value);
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
