// Stand-in for Minecraft 1.20.1's nbt.NbtShort (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2516 extends class_2514 {
    private final short value;

    private class_2516(short value) {
        this.value = value;
    }

    /**
     * A new instance is allocated on every call here, while the game reuses cached instances for
     * values from -128 to 1024.
     */
    public static class_2516 of(short value) {
        return new class_2516(value);
    }

    @Override
    public byte getType() {
        return SHORT_TYPE;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeShort(value);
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
