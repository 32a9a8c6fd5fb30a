// Stand-in for Fabric API's net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings (not the real library).
package net.fabricmc.fabric.api.object.builder.v1.block;

import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_4970;

// AbstractBlock.Settings whose builder methods return FabricBlockSettings, so calls chain.
public class FabricBlockSettings extends class_4970.class_2251 {
    protected FabricBlockSettings() {
    }

    protected FabricBlockSettings(class_4970.class_2251 settings) {
        super(settings);
    }

    public static FabricBlockSettings create() {
        return new FabricBlockSettings();
    }

    public static FabricBlockSettings copyOf(class_4970 block) {
        return new FabricBlockSettings(block.getSettings());
    }

    @Override
    public FabricBlockSettings strength(float hardness, float resistance) {
        super.strength(hardness, resistance);
        return this;
    }

    @Override
    public FabricBlockSettings strength(float strength) {
        super.strength(strength);
        return this;
    }

    @Override
    public FabricBlockSettings sounds(class_2498 soundGroup) {
        super.sounds(soundGroup);
        return this;
    }

    @Override
    public FabricBlockSettings requiresTool() {
        super.requiresTool();
        return this;
    }

    @Override
    public FabricBlockSettings nonOpaque() {
        super.nonOpaque();
        return this;
    }

    @Override
    public FabricBlockSettings dropsNothing() {
        super.dropsNothing();
        return this;
    }

    @Override
    public FabricBlockSettings dropsLike(class_2248 source) {
        super.dropsLike(source);
        return this;
    }
}
