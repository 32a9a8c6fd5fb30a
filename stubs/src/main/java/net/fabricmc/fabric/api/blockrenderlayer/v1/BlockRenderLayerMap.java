// Stand-in for Fabric API's net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap (not the real library).
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_3611;

// Records the render layer chosen for each block and fluid; layerOf reads it back.
public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();

    private final Map<class_2248, class_1921> blockLayers = new ConcurrentHashMap<>();
    private final Map<class_3611, class_1921> fluidLayers = new ConcurrentHashMap<>();

    private BlockRenderLayerMap() {
    }

    /**
     * Only records the layer for layerOf; Fabric API's map also sets the layer the game draws the
     * block with, and has no layerOf.
     */
    public void putBlock(class_2248 block, class_1921 renderLayer) {
        blockLayers.put(block, renderLayer);
    }

    public void putFluid(class_3611 fluid, class_1921 renderLayer) {
        fluidLayers.put(fluid, renderLayer);
    }

    public void putFluids(class_1921 renderLayer, class_3611... fluids) {
        for (class_3611 fluid : fluids) {
            putFluid(fluid, renderLayer);
        }
    }

    public class_1921 layerOf(class_2248 block) {
        return blockLayers.get(block);
    }

    public class_1921 layerOf(class_3611 fluid) {
        return fluidLayers.get(fluid);
    }
}
