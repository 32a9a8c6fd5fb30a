// Stand-in for Minecraft 1.20.1's nbt.NbtIntArray (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class class_2495 implements class_2520 {
    private final int[] value;

    public class_2495(int[] value) {
        this.value = value;
    }

    public int[] getIntArray() {
        return value;
    }

    @Override
    public byte getType() {
        return INT_ARRAY_TYPE;
    }

    @Override
    public class_2520 copy() {
        return new class_2495(value.clone());
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(value.length);
        for (int element : value) {
            output.writeInt(element);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2495 other && Arrays.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        // Prints [I;1, 2] for ints 1 and 2, where the game writes [I;1,2].
        return "[I;" + Arrays.toString(value).replace("[", "").replace("]", "") + "]";
    }
}
