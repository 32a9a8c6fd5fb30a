// Stand-in for Minecraft 1.20.1's network.PacketByteBuf (not the real game).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.util.ByteProcessor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 extends ByteBuf {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public class_2540 method_10804(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        int shift = 0;
        byte current;
        do {
            current = readByte();
            value |= (current & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((current & 128) != 0);
        return value;
    }

    /**
     * Strings of any length are accepted here, while the game throws an EncoderException for
     * strings over 32767 characters or whose UTF-8 form is longer than three bytes per allowed
     * character.
     */
    public class_2540 writeString(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /**
     * Only a negative length or one past the readable bytes fails here, with
     * IllegalStateException, while the game throws DecoderException and also rejects a byte count
     * above three times 32767 or a decoded string over 32767 characters.
     */
    public String readString() {
        int length = method_10816();
        if (length < 0 || length > readableBytes()) {
            throw new IllegalStateException("The received string length is invalid: " + length);
        }
        String string = toString(readerIndex(), length, StandardCharsets.UTF_8);
        readerIndex(readerIndex() + length);
        return string;
    }

    public class_2540 method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    public class_2540 method_10807(class_2338 pos) {
        writeLong(pos.asLong());
        return this;
    }

    public class_2338 method_10811() {
        return class_2338.fromLong(readLong());
    }

    public class_2540 method_10812(class_2960 id) {
        return writeString(id.toString());
    }

    public class_2960 method_10810() {
        return new class_2960(readString());
    }

    /**
     * The layout matches the game, with a lone end-type byte for null, but an IOException surfaces
     * here as UncheckedIOException instead of the game's EncoderException.
     */
    public class_2540 writeNbt(class_2487 compound) {
        if (compound == null) {
            writeByte(class_2520.END_TYPE);
            return this;
        }
        try {
            class_2507.write(compound, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /**
     * No size limit applies here, while the game's parameterless read caps the tag at 2097152
     * bytes through a size tracker and wraps an IOException in an EncoderException, not an
     * UncheckedIOException.
     */
    public class_2487 readNbt() {
        int start = readerIndex();
        if (readByte() == class_2520.END_TYPE) {
            return null;
        }
        readerIndex(start);
        try {
            return class_2507.read(new ByteBufInputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The wire format differs from the game's: after the presence flag this writes the whole stack
     * as one NBT compound, while the game writes the item's registry id, a count byte and only the
     * stack's tag NBT (null unless the item is damageable or syncs its NBT), so these bytes cannot
     * be exchanged with the game's buffers.
     */
    public class_2540 method_10793(class_1799 stack) {
        if (stack.method_7960()) {
            writeBoolean(false);
        } else {
            writeBoolean(true);
            writeNbt(stack.method_7953(new class_2487()));
        }
        return this;
    }

    /**
     * Reads back the whole-stack compound written above, while the game reads a registry id, a
     * count byte and optional tag NBT as separate fields.
     */
    public class_1799 method_10819() {
        if (!readBoolean()) {
            return class_1799.field_8037;
        }
        return class_1799.method_7915(readNbt());
    }

    public void method_43616(GameProfile profile) {
        method_10797(profile.getId());
        writeString(profile.getName());
        method_10804(profile.getProperties().size());
        for (Property property : profile.getProperties().values()) {
            writeString(property.getName());
            writeString(property.getValue());
            writeBoolean(property.hasSignature());
            if (property.hasSignature()) {
                writeString(property.getSignature());
            }
        }
    }

    /**
     * The profile name is read here with no length cap, while the game limits it to 16 characters.
     */
    public GameProfile method_43623() {
        GameProfile profile = new GameProfile(method_10790(), readString());
        int count = method_10816();
        for (int i = 0; i < count; i++) {
            String name = readString();
            String value = readString();
            String signature = readBoolean() ? readString() : null;
            profile.getProperties().put(name, new Property(name, value, signature));
        }
        return profile;
    }

    @Override
    public ByteBufAllocator alloc() {
        return parent.alloc();
    }

    @Override
    public byte[] array() {
        return parent.array();
    }

    @Override
    public int arrayOffset() {
        return parent.arrayOffset();
    }

    @Override
    public ByteBuf asReadOnly() {
        return parent.asReadOnly();
    }

    @Override
    public int bytesBefore(byte value) {
        return parent.bytesBefore(value);
    }

    @Override
    public int bytesBefore(int length, byte value) {
        return parent.bytesBefore(length, value);
    }

    @Override
    public int bytesBefore(int index, int length, byte value) {
        return parent.bytesBefore(index, length, value);
    }

    @Override
    public int capacity() {
        return parent.capacity();
    }

    @Override
    public ByteBuf capacity(int newCapacity) {
        return parent.capacity(newCapacity);
    }

    @Override
    public ByteBuf clear() {
        return parent.clear();
    }

    @Override
    public int compareTo(ByteBuf buffer) {
        return parent.compareTo(buffer);
    }

    @Override
    public ByteBuf copy() {
        return parent.copy();
    }

    @Override
    public ByteBuf copy(int index, int length) {
        return parent.copy(index, length);
    }

    @Override
    public ByteBuf discardReadBytes() {
        return parent.discardReadBytes();
    }

    @Override
    public ByteBuf discardSomeReadBytes() {
        return parent.discardSomeReadBytes();
    }

    @Override
    public ByteBuf duplicate() {
        return parent.duplicate();
    }

    @Override
    public int ensureWritable(int minWritableBytes, boolean force) {
        return parent.ensureWritable(minWritableBytes, force);
    }

    @Override
    public ByteBuf ensureWritable(int minWritableBytes) {
        return parent.ensureWritable(minWritableBytes);
    }

    @Override
    public boolean equals(Object obj) {
        return parent.equals(obj);
    }

    @Override
    public int forEachByte(int index, int length, ByteProcessor processor) {
        return parent.forEachByte(index, length, processor);
    }

    @Override
    public int forEachByte(ByteProcessor processor) {
        return parent.forEachByte(processor);
    }

    @Override
    public int forEachByteDesc(int index, int length, ByteProcessor processor) {
        return parent.forEachByteDesc(index, length, processor);
    }

    @Override
    public int forEachByteDesc(ByteProcessor processor) {
        return parent.forEachByteDesc(processor);
    }

    @Override
    public boolean getBoolean(int index) {
        return parent.getBoolean(index);
    }

    @Override
    public byte getByte(int index) {
        return parent.getByte(index);
    }

    @Override
    public ByteBuf getBytes(int index, byte[] dst, int dstIndex, int length) {
        return parent.getBytes(index, dst, dstIndex, length);
    }

    @Override
    public ByteBuf getBytes(int index, byte[] dst) {
        return parent.getBytes(index, dst);
    }

    @Override
    public ByteBuf getBytes(int index, ByteBuf dst, int dstIndex, int length) {
        return parent.getBytes(index, dst, dstIndex, length);
    }

    @Override
    public ByteBuf getBytes(int index, ByteBuf dst, int length) {
        return parent.getBytes(index, dst, length);
    }

    @Override
    public ByteBuf getBytes(int index, ByteBuf dst) {
        return parent.getBytes(index, dst);
    }

    @Override
    public ByteBuf getBytes(int index, OutputStream out, int length) throws IOException {
        return parent.getBytes(index, out, length);
    }

    @Override
    public ByteBuf getBytes(int index, ByteBuffer dst) {
        return parent.getBytes(index, dst);
    }

    @Override
    public int getBytes(int index, FileChannel out, long position, int length) throws IOException {
        return parent.getBytes(index, out, position, length);
    }

    @Override
    public int getBytes(int index, GatheringByteChannel out, int length) throws IOException {
        return parent.getBytes(index, out, length);
    }

    @Override
    public char getChar(int index) {
        return parent.getChar(index);
    }

    @Override
    public CharSequence getCharSequence(int index, int length, Charset charset) {
        return parent.getCharSequence(index, length, charset);
    }

    @Override
    public double getDouble(int index) {
        return parent.getDouble(index);
    }

    @Override
    public float getFloat(int index) {
        return parent.getFloat(index);
    }

    @Override
    public int getInt(int index) {
        return parent.getInt(index);
    }

    @Override
    public int getIntLE(int index) {
        return parent.getIntLE(index);
    }

    @Override
    public long getLong(int index) {
        return parent.getLong(index);
    }

    @Override
    public long getLongLE(int index) {
        return parent.getLongLE(index);
    }

    @Override
    public int getMedium(int index) {
        return parent.getMedium(index);
    }

    @Override
    public int getMediumLE(int index) {
        return parent.getMediumLE(index);
    }

    @Override
    public short getShort(int index) {
        return parent.getShort(index);
    }

    @Override
    public short getShortLE(int index) {
        return parent.getShortLE(index);
    }

    @Override
    public short getUnsignedByte(int index) {
        return parent.getUnsignedByte(index);
    }

    @Override
    public long getUnsignedInt(int index) {
        return parent.getUnsignedInt(index);
    }

    @Override
    public long getUnsignedIntLE(int index) {
        return parent.getUnsignedIntLE(index);
    }

    @Override
    public int getUnsignedMedium(int index) {
        return parent.getUnsignedMedium(index);
    }

    @Override
    public int getUnsignedMediumLE(int index) {
        return parent.getUnsignedMediumLE(index);
    }

    @Override
    public int getUnsignedShort(int index) {
        return parent.getUnsignedShort(index);
    }

    @Override
    public int getUnsignedShortLE(int index) {
        return parent.getUnsignedShortLE(index);
    }

    @Override
    public boolean hasArray() {
        return parent.hasArray();
    }

    @Override
    public boolean hasMemoryAddress() {
        return parent.hasMemoryAddress();
    }

    @Override
    public int hashCode() {
        return parent.hashCode();
    }

    @Override
    public int indexOf(int fromIndex, int toIndex, byte value) {
        return parent.indexOf(fromIndex, toIndex, value);
    }

    @Override
    public ByteBuffer internalNioBuffer(int index, int length) {
        return parent.internalNioBuffer(index, length);
    }

    @Override
    public boolean isDirect() {
        return parent.isDirect();
    }

    @Override
    public boolean isReadOnly() {
        return parent.isReadOnly();
    }

    @Override
    public boolean isReadable() {
        return parent.isReadable();
    }

    @Override
    public boolean isReadable(int size) {
        return parent.isReadable(size);
    }

    @Override
    public boolean isWritable() {
        return parent.isWritable();
    }

    @Override
    public boolean isWritable(int size) {
        return parent.isWritable(size);
    }

    @Override
    public ByteBuf markReaderIndex() {
        return parent.markReaderIndex();
    }

    @Override
    public ByteBuf markWriterIndex() {
        return parent.markWriterIndex();
    }

    @Override
    public int maxCapacity() {
        return parent.maxCapacity();
    }

    @Override
    public int maxWritableBytes() {
        return parent.maxWritableBytes();
    }

    @Override
    public long memoryAddress() {
        return parent.memoryAddress();
    }

    @Override
    public ByteBuffer nioBuffer() {
        return parent.nioBuffer();
    }

    @Override
    public ByteBuffer nioBuffer(int index, int length) {
        return parent.nioBuffer(index, length);
    }

    @Override
    public int nioBufferCount() {
        return parent.nioBufferCount();
    }

    @Override
    public ByteBuffer[] nioBuffers() {
        return parent.nioBuffers();
    }

    @Override
    public ByteBuffer[] nioBuffers(int index, int length) {
        return parent.nioBuffers(index, length);
    }

    @Override
    public ByteOrder order() {
        return parent.order();
    }

    @Override
    public ByteBuf order(ByteOrder endianness) {
        return parent.order(endianness);
    }

    @Override
    public boolean readBoolean() {
        return parent.readBoolean();
    }

    @Override
    public byte readByte() {
        return parent.readByte();
    }

    @Override
    public ByteBuf readBytes(byte[] dst, int dstIndex, int length) {
        return parent.readBytes(dst, dstIndex, length);
    }

    @Override
    public ByteBuf readBytes(byte[] dst) {
        return parent.readBytes(dst);
    }

    @Override
    public ByteBuf readBytes(ByteBuf dst, int dstIndex, int length) {
        return parent.readBytes(dst, dstIndex, length);
    }

    @Override
    public ByteBuf readBytes(ByteBuf dst, int length) {
        return parent.readBytes(dst, length);
    }

    @Override
    public ByteBuf readBytes(ByteBuf dst) {
        return parent.readBytes(dst);
    }

    @Override
    public ByteBuf readBytes(OutputStream out, int length) throws IOException {
        return parent.readBytes(out, length);
    }

    @Override
    public ByteBuf readBytes(ByteBuffer dst) {
        return parent.readBytes(dst);
    }

    @Override
    public int readBytes(FileChannel out, long position, int length) throws IOException {
        return parent.readBytes(out, position, length);
    }

    @Override
    public ByteBuf readBytes(int length) {
        return parent.readBytes(length);
    }

    @Override
    public int readBytes(GatheringByteChannel out, int length) throws IOException {
        return parent.readBytes(out, length);
    }

    @Override
    public char readChar() {
        return parent.readChar();
    }

    @Override
    public CharSequence readCharSequence(int length, Charset charset) {
        return parent.readCharSequence(length, charset);
    }

    @Override
    public double readDouble() {
        return parent.readDouble();
    }

    @Override
    public float readFloat() {
        return parent.readFloat();
    }

    @Override
    public int readInt() {
        return parent.readInt();
    }

    @Override
    public int readIntLE() {
        return parent.readIntLE();
    }

    @Override
    public long readLong() {
        return parent.readLong();
    }

    @Override
    public long readLongLE() {
        return parent.readLongLE();
    }

    @Override
    public int readMedium() {
        return parent.readMedium();
    }

    @Override
    public int readMediumLE() {
        return parent.readMediumLE();
    }

    @Override
    public ByteBuf readRetainedSlice(int length) {
        return parent.readRetainedSlice(length);
    }

    @Override
    public short readShort() {
        return parent.readShort();
    }

    @Override
    public short readShortLE() {
        return parent.readShortLE();
    }

    @Override
    public ByteBuf readSlice(int length) {
        return parent.readSlice(length);
    }

    @Override
    public short readUnsignedByte() {
        return parent.readUnsignedByte();
    }

    @Override
    public long readUnsignedInt() {
        return parent.readUnsignedInt();
    }

    @Override
    public long readUnsignedIntLE() {
        return parent.readUnsignedIntLE();
    }

    @Override
    public int readUnsignedMedium() {
        return parent.readUnsignedMedium();
    }

    @Override
    public int readUnsignedMediumLE() {
        return parent.readUnsignedMediumLE();
    }

    @Override
    public int readUnsignedShort() {
        return parent.readUnsignedShort();
    }

    @Override
    public int readUnsignedShortLE() {
        return parent.readUnsignedShortLE();
    }

    @Override
    public int readableBytes() {
        return parent.readableBytes();
    }

    @Override
    public int readerIndex() {
        return parent.readerIndex();
    }

    @Override
    public ByteBuf readerIndex(int readerIndex) {
        return parent.readerIndex(readerIndex);
    }

    @Override
    public int refCnt() {
        return parent.refCnt();
    }

    @Override
    public boolean release() {
        return parent.release();
    }

    @Override
    public boolean release(int decrement) {
        return parent.release(decrement);
    }

    @Override
    public ByteBuf resetReaderIndex() {
        return parent.resetReaderIndex();
    }

    @Override
    public ByteBuf resetWriterIndex() {
        return parent.resetWriterIndex();
    }

    @Override
    public ByteBuf retain() {
        return parent.retain();
    }

    @Override
    public ByteBuf retain(int increment) {
        return parent.retain(increment);
    }

    @Override
    public ByteBuf retainedDuplicate() {
        return parent.retainedDuplicate();
    }

    @Override
    public ByteBuf retainedSlice() {
        return parent.retainedSlice();
    }

    @Override
    public ByteBuf retainedSlice(int index, int length) {
        return parent.retainedSlice(index, length);
    }

    @Override
    public ByteBuf setBoolean(int index, boolean value) {
        return parent.setBoolean(index, value);
    }

    @Override
    public ByteBuf setByte(int index, int value) {
        return parent.setByte(index, value);
    }

    @Override
    public ByteBuf setBytes(int index, byte[] src, int srcIndex, int length) {
        return parent.setBytes(index, src, srcIndex, length);
    }

    @Override
    public ByteBuf setBytes(int index, byte[] src) {
        return parent.setBytes(index, src);
    }

    @Override
    public ByteBuf setBytes(int index, ByteBuf src, int srcIndex, int length) {
        return parent.setBytes(index, src, srcIndex, length);
    }

    @Override
    public ByteBuf setBytes(int index, ByteBuf src, int length) {
        return parent.setBytes(index, src, length);
    }

    @Override
    public ByteBuf setBytes(int index, ByteBuf src) {
        return parent.setBytes(index, src);
    }

    @Override
    public int setBytes(int index, InputStream in, int length) throws IOException {
        return parent.setBytes(index, in, length);
    }

    @Override
    public ByteBuf setBytes(int index, ByteBuffer src) {
        return parent.setBytes(index, src);
    }

    @Override
    public int setBytes(int index, FileChannel in, long position, int length) throws IOException {
        return parent.setBytes(index, in, position, length);
    }

    @Override
    public int setBytes(int index, ScatteringByteChannel in, int length) throws IOException {
        return parent.setBytes(index, in, length);
    }

    @Override
    public ByteBuf setChar(int index, int value) {
        return parent.setChar(index, value);
    }

    @Override
    public int setCharSequence(int index, CharSequence sequence, Charset charset) {
        return parent.setCharSequence(index, sequence, charset);
    }

    @Override
    public ByteBuf setDouble(int index, double value) {
        return parent.setDouble(index, value);
    }

    @Override
    public ByteBuf setFloat(int index, float value) {
        return parent.setFloat(index, value);
    }

    @Override
    public ByteBuf setIndex(int readerIndex, int writerIndex) {
        return parent.setIndex(readerIndex, writerIndex);
    }

    @Override
    public ByteBuf setInt(int index, int value) {
        return parent.setInt(index, value);
    }

    @Override
    public ByteBuf setIntLE(int index, int value) {
        return parent.setIntLE(index, value);
    }

    @Override
    public ByteBuf setLong(int index, long value) {
        return parent.setLong(index, value);
    }

    @Override
    public ByteBuf setLongLE(int index, long value) {
        return parent.setLongLE(index, value);
    }

    @Override
    public ByteBuf setMedium(int index, int value) {
        return parent.setMedium(index, value);
    }

    @Override
    public ByteBuf setMediumLE(int index, int value) {
        return parent.setMediumLE(index, value);
    }

    @Override
    public ByteBuf setShort(int index, int value) {
        return parent.setShort(index, value);
    }

    @Override
    public ByteBuf setShortLE(int index, int value) {
        return parent.setShortLE(index, value);
    }

    @Override
    public ByteBuf setZero(int index, int length) {
        return parent.setZero(index, length);
    }

    @Override
    public ByteBuf skipBytes(int length) {
        return parent.skipBytes(length);
    }

    @Override
    public ByteBuf slice() {
        return parent.slice();
    }

    @Override
    public ByteBuf slice(int index, int length) {
        return parent.slice(index, length);
    }

    @Override
    public String toString() {
        return parent.toString();
    }

    @Override
    public String toString(Charset charset) {
        return parent.toString(charset);
    }

    @Override
    public String toString(int index, int length, Charset charset) {
        return parent.toString(index, length, charset);
    }

    @Override
    public ByteBuf touch() {
        return parent.touch();
    }

    @Override
    public ByteBuf touch(Object hint) {
        return parent.touch(hint);
    }

    @Override
    public ByteBuf unwrap() {
        return parent.unwrap();
    }

    @Override
    public int writableBytes() {
        return parent.writableBytes();
    }

    @Override
    public ByteBuf writeBoolean(boolean value) {
        return parent.writeBoolean(value);
    }

    @Override
    public ByteBuf writeByte(int value) {
        return parent.writeByte(value);
    }

    @Override
    public ByteBuf writeBytes(byte[] src, int srcIndex, int length) {
        return parent.writeBytes(src, srcIndex, length);
    }

    @Override
    public ByteBuf writeBytes(byte[] src) {
        return parent.writeBytes(src);
    }

    @Override
    public ByteBuf writeBytes(ByteBuf src, int srcIndex, int length) {
        return parent.writeBytes(src, srcIndex, length);
    }

    @Override
    public ByteBuf writeBytes(ByteBuf src, int length) {
        return parent.writeBytes(src, length);
    }

    @Override
    public ByteBuf writeBytes(ByteBuf src) {
        return parent.writeBytes(src);
    }

    @Override
    public int writeBytes(InputStream in, int length) throws IOException {
        return parent.writeBytes(in, length);
    }

    @Override
    public ByteBuf writeBytes(ByteBuffer src) {
        return parent.writeBytes(src);
    }

    @Override
    public int writeBytes(FileChannel in, long position, int length) throws IOException {
        return parent.writeBytes(in, position, length);
    }

    @Override
    public int writeBytes(ScatteringByteChannel in, int length) throws IOException {
        return parent.writeBytes(in, length);
    }

    @Override
    public ByteBuf writeChar(int value) {
        return parent.writeChar(value);
    }

    @Override
    public int writeCharSequence(CharSequence sequence, Charset charset) {
        return parent.writeCharSequence(sequence, charset);
    }

    @Override
    public ByteBuf writeDouble(double value) {
        return parent.writeDouble(value);
    }

    @Override
    public ByteBuf writeFloat(float value) {
        return parent.writeFloat(value);
    }

    @Override
    public ByteBuf writeInt(int value) {
        return parent.writeInt(value);
    }

    @Override
    public ByteBuf writeIntLE(int value) {
        return parent.writeIntLE(value);
    }

    @Override
    public ByteBuf writeLong(long value) {
        return parent.writeLong(value);
    }

    @Override
    public ByteBuf writeLongLE(long value) {
        return parent.writeLongLE(value);
    }

    @Override
    public ByteBuf writeMedium(int value) {
        return parent.writeMedium(value);
    }

    @Override
    public ByteBuf writeMediumLE(int value) {
        return parent.writeMediumLE(value);
    }

    @Override
    public ByteBuf writeShort(int value) {
        return parent.writeShort(value);
    }

    @Override
    public ByteBuf writeShortLE(int value) {
        return parent.writeShortLE(value);
    }

    @Override
    public ByteBuf writeZero(int length) {
        return parent.writeZero(length);
    }

    @Override
    public int writerIndex() {
        return parent.writerIndex();
    }

    @Override
    public ByteBuf writerIndex(int writerIndex) {
        return parent.writerIndex(writerIndex);
    }
}
