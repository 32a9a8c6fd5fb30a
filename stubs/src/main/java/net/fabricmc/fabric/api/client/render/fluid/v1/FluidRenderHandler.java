// Stand-in for Fabric API's net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandler (not the real library).
package net.fabricmc.fabric.api.client.render.fluid.v1;

import net.minecraft.class_2960;

// Nothing is drawn in the stand-in: a handler names its textures (still, flowing, overlay) and its tint.
public interface FluidRenderHandler {
    class_2960[] getFluidTextures();
}
