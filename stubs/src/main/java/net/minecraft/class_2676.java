// Stand-in for Minecraft 1.20.1's network.packet.s2c.play.LightUpdateS2CPacket (not the real game).
package net.minecraft;

import java.util.BitSet;

public class class_2676 implements class_2596<Object> {
    private final class_1923 chunkPos;
    private final BitSet skyLightMask;
    private final BitSet blockLightMask;

    public class_2676(class_1923 chunkPos, class_3568 lightingProvider, BitSet skyBits, BitSet blockBits) {
        // Takes no light data from the provider, unlike the game.
        this.chunkPos = chunkPos;
        this.skyLightMask = (BitSet) skyBits.clone();
        this.blockLightMask = (BitSet) blockBits.clone();
    }
}
