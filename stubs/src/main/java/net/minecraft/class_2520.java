// Stand-in for Minecraft 1.20.1's nbt.NbtElement (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte END_TYPE = 0;
    byte BYTE_TYPE = 1;
    byte SHORT_TYPE = 2;
    byte INT_TYPE = 3;
    byte LONG_TYPE = 4;
    byte FLOAT_TYPE = 5;
    byte DOUBLE_TYPE = 6;
    byte BYTE_ARRAY_TYPE = 7;
    byte STRING_TYPE = 8;
    byte LIST_TYPE = 9;
    byte COMPOUND_TYPE = 10;
    byte INT_ARRAY_TYPE = 11;
    byte LONG_ARRAY_TYPE = 12;
    int NUMBER_TYPE = 99;

    byte getType();

    class_2520 copy();

    void write(DataOutput output) throws IOException;

    /**
     * Falls back to toString here, while the game formats the element through its string NBT
     * writer.
     */
    default String asString() {
        return toString();
    }
}
