// Stand-in for Minecraft 1.20.1's nbt.AbstractNbtNumber (not the real game).
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    public abstract long longValue();

    public abstract double doubleValue();

    public int intValue() {
        return (int) longValue();
    }

    public short shortValue() {
        return (short) longValue();
    }

    public byte byteValue() {
        return (byte) longValue();
    }

    public float floatValue() {
        return (float) doubleValue();
    }

    public abstract Number numberValue();

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && numberValue().equals(((class_2514) o).numberValue());
    }

    @Override
    public int hashCode() {
        return numberValue().hashCode();
    }

    @Override
    public String toString() {
        // Bare number, unlike the game's SNBT text with suffixes such as 3b or 5L.
        return numberValue().toString();
    }
}
