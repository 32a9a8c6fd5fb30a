// Stand-in for Fabric API's net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler (not the real library).
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_2960;

public class SimpleFluidRenderHandler implements FluidRenderHandler {
    protected final class_2960 stillTexture;
    protected final class_2960 flowingTexture;
    protected final class_2960 overlayTexture;
    protected final int tint;

    public SimpleFluidRenderHandler(class_2960 stillTexture, class_2960 flowingTexture, class_2960 overlayTexture, int tint) {
        this.stillTexture = stillTexture;
        this.flowingTexture = flowingTexture;
        this.overlayTexture = overlayTexture;
        this.tint = tint;
    }

    // No tint: white (-1), as in Fabric.
    public SimpleFluidRenderHandler(class_2960 stillTexture, class_2960 flowingTexture, class_2960 overlayTexture) {
        this(stillTexture, flowingTexture, overlayTexture, -1);
    }

    /**
     * Gives texture ids rather than the sprites Fabric API loads from them; tint, which Fabric
     * returns from getFluidColor, is never read here.
     */
    @Override
    public class_2960[] getFluidTextures() {
        return overlayTexture == null
                ? new class_2960[] {stillTexture, flowingTexture}
                : new class_2960[] {stillTexture, flowingTexture, overlayTexture};
    }
}
