// Stand-in for Minecraft 1.20.1's net.minecraft.network.packet.c2s.play.HandSwingC2SPacket (not the real game).
package net.minecraft;

public class class_2879 implements class_2596<class_3244> {
    private final class_1268 hand;

    public class_2879(class_1268 hand) {
        this.hand = hand;
    }

    public class_1268 method_12512() {
        return hand;
    }
}
