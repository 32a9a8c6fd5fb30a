// Stand-in for Minecraft 1.20.1's nbt.NbtString (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) {
        this.value = value;
    }

    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    @Override
    public byte getType() {
        return STRING_TYPE;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeUTF(value);
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2519 other && other.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Always double quotes here; the game uses single quotes when the first quote in the text
        // is a double quote.
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
