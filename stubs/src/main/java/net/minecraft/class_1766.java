// Stand-in for Minecraft 1.20.1's net.minecraft.item.MiningToolItem (not the real game).
package net.minecraft;

// A tool that mines the blocks of its tag (mineable/pickaxe for a pickaxe) at its material's speed.
public class class_1766 extends class_1831 {
    private final class_6862<class_2248> effectiveBlocks;
    private final float miningSpeed;

    public class_1766(class_1832 material, class_6862<class_2248> effectiveBlocks, class_1792.class_1793 settings) {
        super(material, settings);
        this.effectiveBlocks = effectiveBlocks;
        this.miningSpeed = material.method_8027();
    }

    public float getMiningSpeedMultiplier(class_2680 state) {
        return isSuitableFor(state) ? this.miningSpeed : 1.0F;
    }

    public boolean isSuitableFor(class_2680 state) {
        return class_7923.BLOCK.isIn(state.method_26204(), this.effectiveBlocks);
    }
}
