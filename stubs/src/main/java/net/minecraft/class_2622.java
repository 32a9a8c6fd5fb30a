// Stand-in for Minecraft 1.20.1's network.packet.s2c.play.BlockEntityUpdateS2CPacket (not the real game).
package net.minecraft;

public class class_2622 implements class_2596<Object> {
    private final class_2338 pos;
    private final class_2591<?> blockEntityType;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2591<?> blockEntityType, class_2487 nbt) {
        this.pos = pos;
        this.blockEntityType = blockEntityType;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        class_2487 nbt = blockEntity.method_16887();
        return new class_2622(blockEntity.method_11016(), blockEntity.getType(), nbt.isEmpty() ? null : nbt);
    }

    public class_2487 getNbt() {
        return this.nbt;
    }
}
