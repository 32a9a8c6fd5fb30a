// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.ClientStatusC2SPacket (not the real game).
package net.minecraft;

public class class_2799 implements class_2596<class_3244> {
    private final class_2800 mode;

    public class_2799(class_2800 mode) {
        this.mode = mode;
    }

    public class_2800 method_12119() {
        return mode;
    }

    public enum class_2800 {
        field_12774, // PERFORM_RESPAWN
        field_12775 // REQUEST_STATS
    }
}
