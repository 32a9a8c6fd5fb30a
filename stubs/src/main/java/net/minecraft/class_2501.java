// Stand-in for Minecraft 1.20.1's nbt.NbtLongArray (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class class_2501 implements class_2520 {
    private final long[] value;

    public class_2501(long[] value) {
        this.value = value;
    }

    @Override
    public byte getType() {
        return LONG_ARRAY_TYPE;
    }

    @Override
    public class_2520 copy() {
        return new class_2501(value.clone());
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(value.length);
        for (long element : value) {
            output.writeLong(element);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2501 other && Arrays.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        // Prints [L;1, 2] for longs 1 and 2, where the game writes [L;1L,2L].
        return "[L;" + Arrays.toString(value).replace("[", "").replace("]", "") + "]";
    }
}
