// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.PlayerActionC2SPacket (not the real game).
package net.minecraft;

public class class_2846 implements class_2596<class_3244> {
    private final class_2847 action;
    private final class_2338 pos;
    private final class_2350 direction;
    private final int sequence;

    public class_2846(class_2847 action, class_2338 pos, class_2350 direction, int sequence) {
        this.action = action;
        this.pos = pos.method_10062();
        this.direction = direction;
        this.sequence = sequence;
    }

    public class_2846(class_2847 action, class_2338 pos, class_2350 direction) {
        this(action, pos, direction, 0);
    }

    public class_2847 method_12363() {
        return action;
    }

    public class_2338 method_12362() {
        return pos;
    }

    public class_2350 method_12360() {
        return direction;
    }

    public int method_42081() {
        return sequence;
    }

    public enum class_2847 {
        START_DESTROY_BLOCK,
        ABORT_DESTROY_BLOCK,
        STOP_DESTROY_BLOCK,
        DROP_ALL_ITEMS,
        DROP_ITEM,
        RELEASE_USE_ITEM,
        SWAP_ITEM_WITH_OFFHAND
    }
}
