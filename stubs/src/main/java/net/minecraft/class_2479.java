// Stand-in for Minecraft 1.20.1's nbt.NbtByteArray (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class class_2479 implements class_2520 {
    private final byte[] value;

    public class_2479(byte[] value) {
        this.value = value;
    }

    @Override
    public byte getType() {
        return BYTE_ARRAY_TYPE;
    }

    @Override
    public class_2520 copy() {
        return new class_2479(value.clone());
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(value.length);
        output.write(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2479 other && Arrays.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        // Prints [B;1, 2] for bytes 1 and 2, where the game writes [B;1B,2B].
        return "[B;" + Arrays.toString(value).replace("[", "").replace("]", "") + "]";
    }
}
