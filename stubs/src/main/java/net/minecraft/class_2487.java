// Stand-in for Minecraft 1.20.1's nbt.NbtCompound (not the real game).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    /**
     * Keeps insertion order, so keys, writes and toString follow put order; the game's compound is
     * hash-based and gives no such order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte getType() {
        return COMPOUND_TYPE;
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) {
            throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        }
        return entries.put(key, element);
    }

    public byte getType(String key) {
        class_2520 element = entries.get(key);
        return element == null ? END_TYPE : element.getType();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public boolean method_10573(String key, int type) {
        int actual = getType(key);
        if (actual == type) {
            return true;
        }
        return type == NUMBER_TYPE && actual >= BYTE_TYPE && actual <= DOUBLE_TYPE;
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    public void putByte(String key, byte value) {
        entries.put(key, class_2481.of(value));
    }

    public void putShort(String key, short value) {
        entries.put(key, class_2516.of(value));
    }

    public void method_10569(String key, int value) {
        entries.put(key, class_2497.of(value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, class_2503.of(value));
    }

    public void putFloat(String key, float value) {
        entries.put(key, class_2494.of(value));
    }

    public void method_10549(String key, double value) {
        entries.put(key, class_2489.of(value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, class_2481.of(value));
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public void putIntArray(String key, int[] value) {
        entries.put(key, new class_2495(value));
    }

    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        putIntArray(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2495 array && array.getIntArray().length == 4;
    }

    public UUID method_25926(String key) {
        int[] ints = getIntArray(key);
        if (ints.length != 4) {
            throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + ints.length + ".");
        }
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    private class_2514 number(String key) {
        return entries.get(key) instanceof class_2514 number ? number : null;
    }

    public byte getByte(String key) {
        class_2514 number = number(key);
        return number == null ? 0 : number.byteValue();
    }

    public short getShort(String key) {
        class_2514 number = number(key);
        return number == null ? 0 : number.shortValue();
    }

    public int method_10550(String key) {
        class_2514 number = number(key);
        return number == null ? 0 : number.intValue();
    }

    public long method_10537(String key) {
        class_2514 number = number(key);
        return number == null ? 0L : number.longValue();
    }

    public float getFloat(String key) {
        class_2514 number = number(key);
        return number == null ? 0.0F : number.floatValue();
    }

    public double method_10574(String key) {
        class_2514 number = number(key);
        return number == null ? 0.0 : number.doubleValue();
    }

    public boolean method_10577(String key) {
        return getByte(key) != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? string.asString() : "";
    }

    public int[] getIntArray(String key) {
        return entries.get(key) instanceof class_2495 array ? array.getIntArray() : new int[0];
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list) {
            return list.isEmpty() || list.getHeldType() == type ? list : new class_2499();
        }
        return new class_2499();
    }

    public class_2487 copyFrom(class_2487 source) {
        for (Map.Entry<String, class_2520> entry : source.entries.entrySet()) {
            class_2520 value = entry.getValue();
            if (value instanceof class_2487 compound && entries.get(entry.getKey()) instanceof class_2487 target) {
                target.copyFrom(compound);
            } else {
                entries.put(entry.getKey(), value.copy());
            }
        }
        return this;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            copy.entries.put(entry.getKey(), entry.getValue().copy());
        }
        return copy;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            output.writeByte(entry.getValue().getType());
            output.writeUTF(entry.getKey());
            entry.getValue().write(output);
        }
        output.writeByte(END_TYPE);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
            if (builder.length() > 1) {
                builder.append(',');
            }
            // Keys are printed bare even when they hold spaces or quotes, whereas the game quotes
            // such keys in its text form.
            builder.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return builder.append('}').toString();
    }
}
