// Stand-in for Fabric API's net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry (not the real library).
package net.fabricmc.fabric.api.client.render.fluid.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3611;

public final class FluidRenderHandlerRegistry {
    public static final FluidRenderHandlerRegistry INSTANCE = new FluidRenderHandlerRegistry();

    private final Map<class_3611, FluidRenderHandler> handlers = new ConcurrentHashMap<>();

    private FluidRenderHandlerRegistry() {
    }

    public FluidRenderHandler get(class_3611 fluid) {
        return handlers.get(fluid);
    }

    public void register(class_3611 fluid, FluidRenderHandler renderer) {
        handlers.put(fluid, renderer);
    }

    public void register(class_3611 still, class_3611 flow, FluidRenderHandler renderer) {
        register(still, renderer);
        register(flow, renderer);
    }
}
