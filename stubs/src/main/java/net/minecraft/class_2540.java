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

    public class_2540 writeString(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        writeBytes(bytes);
        return this;
    }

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

    public class_2540 method_10793(class_1799 stack) {
        if (stack.method_7960()) {
            writeBoolean(false);
        } else {
            writeBoolean(true);
            writeNbt(stack.method_7953(new class_2487()));
        }
        return this;
    }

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
    public int bytesBefore(byte arg0) {
        return parent.bytesBefore(arg0);
    }

    @Override
    public int bytesBefore(int arg0, byte arg1) {
        return parent.bytesBefore(arg0, arg1);
    }

    @Override
    public int bytesBefore(int arg0, int arg1, byte arg2) {
        return parent.bytesBefore(arg0, arg1, arg2);
    }

    @Override
    public int capacity() {
        return parent.capacity();
    }

    @Override
    public ByteBuf capacity(int arg0) {
        return parent.capacity(arg0);
    }

    @Override
    public ByteBuf clear() {
        return parent.clear();
    }

    @Override
    public int compareTo(ByteBuf arg0) {
        return parent.compareTo(arg0);
    }

    @Override
    public ByteBuf copy() {
        return parent.copy();
    }

    @Override
    public ByteBuf copy(int arg0, int arg1) {
        return parent.copy(arg0, arg1);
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
    public int ensureWritable(int arg0, boolean arg1) {
        return parent.ensureWritable(arg0, arg1);
    }

    @Override
    public ByteBuf ensureWritable(int arg0) {
        return parent.ensureWritable(arg0);
    }

    @Override
    public boolean equals(Object arg0) {
        return parent.equals(arg0);
    }

    @Override
    public int forEachByte(int arg0, int arg1, ByteProcessor arg2) {
        return parent.forEachByte(arg0, arg1, arg2);
    }

    @Override
    public int forEachByte(ByteProcessor arg0) {
        return parent.forEachByte(arg0);
    }

    @Override
    public int forEachByteDesc(int arg0, int arg1, ByteProcessor arg2) {
        return parent.forEachByteDesc(arg0, arg1, arg2);
    }

    @Override
    public int forEachByteDesc(ByteProcessor arg0) {
        return parent.forEachByteDesc(arg0);
    }

    @Override
    public boolean getBoolean(int arg0) {
        return parent.getBoolean(arg0);
    }

    @Override
    public byte getByte(int arg0) {
        return parent.getByte(arg0);
    }

    @Override
    public ByteBuf getBytes(int arg0, byte[] arg1, int arg2, int arg3) {
        return parent.getBytes(arg0, arg1, arg2, arg3);
    }

    @Override
    public ByteBuf getBytes(int arg0, byte[] arg1) {
        return parent.getBytes(arg0, arg1);
    }

    @Override
    public ByteBuf getBytes(int arg0, ByteBuf arg1, int arg2, int arg3) {
        return parent.getBytes(arg0, arg1, arg2, arg3);
    }

    @Override
    public ByteBuf getBytes(int arg0, ByteBuf arg1, int arg2) {
        return parent.getBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf getBytes(int arg0, ByteBuf arg1) {
        return parent.getBytes(arg0, arg1);
    }

    @Override
    public ByteBuf getBytes(int arg0, OutputStream arg1, int arg2) throws IOException {
        return parent.getBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf getBytes(int arg0, ByteBuffer arg1) {
        return parent.getBytes(arg0, arg1);
    }

    @Override
    public int getBytes(int arg0, FileChannel arg1, long arg2, int arg3) throws IOException {
        return parent.getBytes(arg0, arg1, arg2, arg3);
    }

    @Override
    public int getBytes(int arg0, GatheringByteChannel arg1, int arg2) throws IOException {
        return parent.getBytes(arg0, arg1, arg2);
    }

    @Override
    public char getChar(int arg0) {
        return parent.getChar(arg0);
    }

    @Override
    public CharSequence getCharSequence(int arg0, int arg1, Charset arg2) {
        return parent.getCharSequence(arg0, arg1, arg2);
    }

    @Override
    public double getDouble(int arg0) {
        return parent.getDouble(arg0);
    }

    @Override
    public float getFloat(int arg0) {
        return parent.getFloat(arg0);
    }

    @Override
    public int getInt(int arg0) {
        return parent.getInt(arg0);
    }

    @Override
    public int getIntLE(int arg0) {
        return parent.getIntLE(arg0);
    }

    @Override
    public long getLong(int arg0) {
        return parent.getLong(arg0);
    }

    @Override
    public long getLongLE(int arg0) {
        return parent.getLongLE(arg0);
    }

    @Override
    public int getMedium(int arg0) {
        return parent.getMedium(arg0);
    }

    @Override
    public int getMediumLE(int arg0) {
        return parent.getMediumLE(arg0);
    }

    @Override
    public short getShort(int arg0) {
        return parent.getShort(arg0);
    }

    @Override
    public short getShortLE(int arg0) {
        return parent.getShortLE(arg0);
    }

    @Override
    public short getUnsignedByte(int arg0) {
        return parent.getUnsignedByte(arg0);
    }

    @Override
    public long getUnsignedInt(int arg0) {
        return parent.getUnsignedInt(arg0);
    }

    @Override
    public long getUnsignedIntLE(int arg0) {
        return parent.getUnsignedIntLE(arg0);
    }

    @Override
    public int getUnsignedMedium(int arg0) {
        return parent.getUnsignedMedium(arg0);
    }

    @Override
    public int getUnsignedMediumLE(int arg0) {
        return parent.getUnsignedMediumLE(arg0);
    }

    @Override
    public int getUnsignedShort(int arg0) {
        return parent.getUnsignedShort(arg0);
    }

    @Override
    public int getUnsignedShortLE(int arg0) {
        return parent.getUnsignedShortLE(arg0);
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
    public int indexOf(int arg0, int arg1, byte arg2) {
        return parent.indexOf(arg0, arg1, arg2);
    }

    @Override
    public ByteBuffer internalNioBuffer(int arg0, int arg1) {
        return parent.internalNioBuffer(arg0, arg1);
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
    public boolean isReadable(int arg0) {
        return parent.isReadable(arg0);
    }

    @Override
    public boolean isWritable() {
        return parent.isWritable();
    }

    @Override
    public boolean isWritable(int arg0) {
        return parent.isWritable(arg0);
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
    public ByteBuffer nioBuffer(int arg0, int arg1) {
        return parent.nioBuffer(arg0, arg1);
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
    public ByteBuffer[] nioBuffers(int arg0, int arg1) {
        return parent.nioBuffers(arg0, arg1);
    }

    @Override
    public ByteOrder order() {
        return parent.order();
    }

    @Override
    public ByteBuf order(ByteOrder arg0) {
        return parent.order(arg0);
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
    public ByteBuf readBytes(byte[] arg0, int arg1, int arg2) {
        return parent.readBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf readBytes(byte[] arg0) {
        return parent.readBytes(arg0);
    }

    @Override
    public ByteBuf readBytes(ByteBuf arg0, int arg1, int arg2) {
        return parent.readBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf readBytes(ByteBuf arg0, int arg1) {
        return parent.readBytes(arg0, arg1);
    }

    @Override
    public ByteBuf readBytes(ByteBuf arg0) {
        return parent.readBytes(arg0);
    }

    @Override
    public ByteBuf readBytes(OutputStream arg0, int arg1) throws IOException {
        return parent.readBytes(arg0, arg1);
    }

    @Override
    public ByteBuf readBytes(ByteBuffer arg0) {
        return parent.readBytes(arg0);
    }

    @Override
    public int readBytes(FileChannel arg0, long arg1, int arg2) throws IOException {
        return parent.readBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf readBytes(int arg0) {
        return parent.readBytes(arg0);
    }

    @Override
    public int readBytes(GatheringByteChannel arg0, int arg1) throws IOException {
        return parent.readBytes(arg0, arg1);
    }

    @Override
    public char readChar() {
        return parent.readChar();
    }

    @Override
    public CharSequence readCharSequence(int arg0, Charset arg1) {
        return parent.readCharSequence(arg0, arg1);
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
    public ByteBuf readRetainedSlice(int arg0) {
        return parent.readRetainedSlice(arg0);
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
    public ByteBuf readSlice(int arg0) {
        return parent.readSlice(arg0);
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
    public ByteBuf readerIndex(int arg0) {
        return parent.readerIndex(arg0);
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
    public boolean release(int arg0) {
        return parent.release(arg0);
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
    public ByteBuf retain(int arg0) {
        return parent.retain(arg0);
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
    public ByteBuf retainedSlice(int arg0, int arg1) {
        return parent.retainedSlice(arg0, arg1);
    }

    @Override
    public ByteBuf setBoolean(int arg0, boolean arg1) {
        return parent.setBoolean(arg0, arg1);
    }

    @Override
    public ByteBuf setByte(int arg0, int arg1) {
        return parent.setByte(arg0, arg1);
    }

    @Override
    public ByteBuf setBytes(int arg0, byte[] arg1, int arg2, int arg3) {
        return parent.setBytes(arg0, arg1, arg2, arg3);
    }

    @Override
    public ByteBuf setBytes(int arg0, byte[] arg1) {
        return parent.setBytes(arg0, arg1);
    }

    @Override
    public ByteBuf setBytes(int arg0, ByteBuf arg1, int arg2, int arg3) {
        return parent.setBytes(arg0, arg1, arg2, arg3);
    }

    @Override
    public ByteBuf setBytes(int arg0, ByteBuf arg1, int arg2) {
        return parent.setBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf setBytes(int arg0, ByteBuf arg1) {
        return parent.setBytes(arg0, arg1);
    }

    @Override
    public int setBytes(int arg0, InputStream arg1, int arg2) throws IOException {
        return parent.setBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf setBytes(int arg0, ByteBuffer arg1) {
        return parent.setBytes(arg0, arg1);
    }

    @Override
    public int setBytes(int arg0, FileChannel arg1, long arg2, int arg3) throws IOException {
        return parent.setBytes(arg0, arg1, arg2, arg3);
    }

    @Override
    public int setBytes(int arg0, ScatteringByteChannel arg1, int arg2) throws IOException {
        return parent.setBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf setChar(int arg0, int arg1) {
        return parent.setChar(arg0, arg1);
    }

    @Override
    public int setCharSequence(int arg0, CharSequence arg1, Charset arg2) {
        return parent.setCharSequence(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf setDouble(int arg0, double arg1) {
        return parent.setDouble(arg0, arg1);
    }

    @Override
    public ByteBuf setFloat(int arg0, float arg1) {
        return parent.setFloat(arg0, arg1);
    }

    @Override
    public ByteBuf setIndex(int arg0, int arg1) {
        return parent.setIndex(arg0, arg1);
    }

    @Override
    public ByteBuf setInt(int arg0, int arg1) {
        return parent.setInt(arg0, arg1);
    }

    @Override
    public ByteBuf setIntLE(int arg0, int arg1) {
        return parent.setIntLE(arg0, arg1);
    }

    @Override
    public ByteBuf setLong(int arg0, long arg1) {
        return parent.setLong(arg0, arg1);
    }

    @Override
    public ByteBuf setLongLE(int arg0, long arg1) {
        return parent.setLongLE(arg0, arg1);
    }

    @Override
    public ByteBuf setMedium(int arg0, int arg1) {
        return parent.setMedium(arg0, arg1);
    }

    @Override
    public ByteBuf setMediumLE(int arg0, int arg1) {
        return parent.setMediumLE(arg0, arg1);
    }

    @Override
    public ByteBuf setShort(int arg0, int arg1) {
        return parent.setShort(arg0, arg1);
    }

    @Override
    public ByteBuf setShortLE(int arg0, int arg1) {
        return parent.setShortLE(arg0, arg1);
    }

    @Override
    public ByteBuf setZero(int arg0, int arg1) {
        return parent.setZero(arg0, arg1);
    }

    @Override
    public ByteBuf skipBytes(int arg0) {
        return parent.skipBytes(arg0);
    }

    @Override
    public ByteBuf slice() {
        return parent.slice();
    }

    @Override
    public ByteBuf slice(int arg0, int arg1) {
        return parent.slice(arg0, arg1);
    }

    @Override
    public String toString() {
        return parent.toString();
    }

    @Override
    public String toString(Charset arg0) {
        return parent.toString(arg0);
    }

    @Override
    public String toString(int arg0, int arg1, Charset arg2) {
        return parent.toString(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf touch() {
        return parent.touch();
    }

    @Override
    public ByteBuf touch(Object arg0) {
        return parent.touch(arg0);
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
    public ByteBuf writeBoolean(boolean arg0) {
        return parent.writeBoolean(arg0);
    }

    @Override
    public ByteBuf writeByte(int arg0) {
        return parent.writeByte(arg0);
    }

    @Override
    public ByteBuf writeBytes(byte[] arg0, int arg1, int arg2) {
        return parent.writeBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf writeBytes(byte[] arg0) {
        return parent.writeBytes(arg0);
    }

    @Override
    public ByteBuf writeBytes(ByteBuf arg0, int arg1, int arg2) {
        return parent.writeBytes(arg0, arg1, arg2);
    }

    @Override
    public ByteBuf writeBytes(ByteBuf arg0, int arg1) {
        return parent.writeBytes(arg0, arg1);
    }

    @Override
    public ByteBuf writeBytes(ByteBuf arg0) {
        return parent.writeBytes(arg0);
    }

    @Override
    public int writeBytes(InputStream arg0, int arg1) throws IOException {
        return parent.writeBytes(arg0, arg1);
    }

    @Override
    public ByteBuf writeBytes(ByteBuffer arg0) {
        return parent.writeBytes(arg0);
    }

    @Override
    public int writeBytes(FileChannel arg0, long arg1, int arg2) throws IOException {
        return parent.writeBytes(arg0, arg1, arg2);
    }

    @Override
    public int writeBytes(ScatteringByteChannel arg0, int arg1) throws IOException {
        return parent.writeBytes(arg0, arg1);
    }

    @Override
    public ByteBuf writeChar(int arg0) {
        return parent.writeChar(arg0);
    }

    @Override
    public int writeCharSequence(CharSequence arg0, Charset arg1) {
        return parent.writeCharSequence(arg0, arg1);
    }

    @Override
    public ByteBuf writeDouble(double arg0) {
        return parent.writeDouble(arg0);
    }

    @Override
    public ByteBuf writeFloat(float arg0) {
        return parent.writeFloat(arg0);
    }

    @Override
    public ByteBuf writeInt(int arg0) {
        return parent.writeInt(arg0);
    }

    @Override
    public ByteBuf writeIntLE(int arg0) {
        return parent.writeIntLE(arg0);
    }

    @Override
    public ByteBuf writeLong(long arg0) {
        return parent.writeLong(arg0);
    }

    @Override
    public ByteBuf writeLongLE(long arg0) {
        return parent.writeLongLE(arg0);
    }

    @Override
    public ByteBuf writeMedium(int arg0) {
        return parent.writeMedium(arg0);
    }

    @Override
    public ByteBuf writeMediumLE(int arg0) {
        return parent.writeMediumLE(arg0);
    }

    @Override
    public ByteBuf writeShort(int arg0) {
        return parent.writeShort(arg0);
    }

    @Override
    public ByteBuf writeShortLE(int arg0) {
        return parent.writeShortLE(arg0);
    }

    @Override
    public ByteBuf writeZero(int arg0) {
        return parent.writeZero(arg0);
    }

    @Override
    public int writerIndex() {
        return parent.writerIndex();
    }

    @Override
    public ByteBuf writerIndex(int arg0) {
        return parent.writerIndex(arg0);
    }
}
