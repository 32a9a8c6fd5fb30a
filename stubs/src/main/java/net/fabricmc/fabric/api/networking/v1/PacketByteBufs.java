// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.PacketByteBufs (not the real library).
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.class_2540;

public final class PacketByteBufs {
    private PacketByteBufs() {
    }

    public static class_2540 create() {
        return new class_2540(Unpooled.buffer());
    }

    // The readable bytes of buf (reader to writer index) in a new buffer; buf's indices are unchanged.
    public static class_2540 copy(ByteBuf buf) {
        return new class_2540(buf.copy());
    }
}
