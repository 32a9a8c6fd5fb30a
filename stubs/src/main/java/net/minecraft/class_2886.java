// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.PlayerInteractItemC2SPacket (not the real game).
package net.minecraft;

public class class_2886 implements class_2596<class_3244> {
    private final class_1268 hand;
    private final int sequence;

    public class_2886(class_1268 hand, int sequence) {
        this.hand = hand;
        this.sequence = sequence;
    }

    public class_1268 method_12551() {
        return hand;
    }
}
