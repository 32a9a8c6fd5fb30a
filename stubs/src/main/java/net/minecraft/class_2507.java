// Stand-in for Minecraft 1.20.1's nbt.NbtIo (not the real game).
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {
    }

    public static void write(class_2487 compound, DataOutput output) throws IOException {
        output.writeByte(class_2520.COMPOUND_TYPE);
        output.writeUTF("");
        compound.write(output);
    }

    public static class_2487 read(DataInput input) throws IOException {
        byte type = input.readByte();
        if (type != class_2520.COMPOUND_TYPE) {
            throw new IOException("Root tag must be a named compound tag");
        }
        input.readUTF();
        return (class_2487) readElement(type, input, 0);
    }

    public static void writeCompressed(class_2487 compound, File file) throws IOException {
        // Creates missing parent folders first; the game's writeCompressed opens the file directly
        // and fails when its folder is absent.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        try (OutputStream out = new GZIPOutputStream(new BufferedOutputStream(Files.newOutputStream(file.toPath())));
             DataOutputStream data = new DataOutputStream(out)) {
            write(compound, data);
        }
    }

    public static class_2487 readCompressed(File file) throws IOException {
        try (InputStream in = new GZIPInputStream(new BufferedInputStream(Files.newInputStream(file.toPath())));
             DataInputStream data = new DataInputStream(in)) {
            return read(data);
        }
    }

    private static class_2520 readElement(byte type, DataInput input, int depth) throws IOException {
        // Depth over 512 throws IOException here, whereas the game throws RuntimeException with
        // this message.
        if (depth > 512) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        }
        switch (type) {
            case class_2520.BYTE_TYPE:
                return class_2481.of(input.readByte());
            case class_2520.SHORT_TYPE:
                return class_2516.of(input.readShort());
            case class_2520.INT_TYPE:
                return class_2497.of(input.readInt());
            case class_2520.LONG_TYPE:
                return class_2503.of(input.readLong());
            case class_2520.FLOAT_TYPE:
                return class_2494.of(input.readFloat());
            case class_2520.DOUBLE_TYPE:
                return class_2489.of(input.readDouble());
            case class_2520.BYTE_ARRAY_TYPE: {
                byte[] bytes = new byte[input.readInt()];
                input.readFully(bytes);
                return new class_2479(bytes);
            }
            case class_2520.STRING_TYPE:
                return class_2519.method_23256(input.readUTF());
            case class_2520.LIST_TYPE: {
                byte held = input.readByte();
                int size = input.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) {
                    // A list that declares END as its type but has entries fails here as unknown
                    // type 0, whereas the game throws RuntimeException "Missing type on ListTag".
                    list.add(readElement(held, input, depth + 1));
                }
                return list;
            }
            case class_2520.COMPOUND_TYPE: {
                class_2487 compound = new class_2487();
                byte entryType;
                while ((entryType = input.readByte()) != class_2520.END_TYPE) {
                    String key = input.readUTF();
                    compound.method_10566(key, readElement(entryType, input, depth + 1));
                }
                return compound;
            }
            case class_2520.INT_ARRAY_TYPE: {
                int[] ints = new int[input.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = input.readInt();
                }
                return new class_2495(ints);
            }
            case class_2520.LONG_ARRAY_TYPE: {
                long[] longs = new long[input.readInt()];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = input.readLong();
                }
                return new class_2501(longs);
            }
            default:
                throw new IOException("Unknown NBT type " + type);
        }
    }
}
