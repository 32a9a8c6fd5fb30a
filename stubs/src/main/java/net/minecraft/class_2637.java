// Stand-in for Minecraft 1.20.1's network.packet.s2c.play.ChunkDeltaUpdateS2CPacket (not the real game).
package net.minecraft;

import it.unimi.dsi.fastutil.shorts.ShortSet;

public class class_2637 implements class_2596<Object> {
    private final class_4076 sectionPos;
    private final short[] positions;
    private final class_2680[] blockStates;

    public class_2637(class_4076 sectionPos, ShortSet positions, class_2826 section) {
        this.sectionPos = sectionPos;
        this.positions = positions.toShortArray();
        this.blockStates = new class_2680[this.positions.length];
        for (int i = 0; i < this.positions.length; i++) {
            short packed = this.positions[i];
            this.blockStates[i] = section.method_12254(class_4076.unpackLocalX(packed), class_4076.unpackLocalY(packed), class_4076.unpackLocalZ(packed));
        }
    }
}
