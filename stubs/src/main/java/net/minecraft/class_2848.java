// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.ClientCommandC2SPacket (not the real game).
package net.minecraft;

public class class_2848 implements class_2596<class_3244> {
    private final int entityId;
    private final class_2849 mode;
    private final int mountJumpHeight;

    public class_2848(class_1297 entity, class_2849 mode, int mountJumpHeight) {
        this.entityId = entity.getId();
        this.mode = mode;
        this.mountJumpHeight = mountJumpHeight;
    }

    public class_2848(class_1297 entity, class_2849 mode) {
        this(entity, mode, 0);
    }

    public class_2849 method_12365() {
        return mode;
    }

    public enum class_2849 {
        PRESS_SHIFT_KEY,
        RELEASE_SHIFT_KEY,
        STOP_SLEEPING,
        START_SPRINTING,
        STOP_SPRINTING,
        START_RIDING_JUMP,
        STOP_RIDING_JUMP,
        OPEN_INVENTORY,
        START_FALL_FLYING
    }
}
