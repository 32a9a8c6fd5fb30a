// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents (not the real library).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class WorldRenderEvents {
    // After translucent terrain and entities were drawn.
    public static final Event<AfterTranslucent> AFTER_TRANSLUCENT = EventFactory.createArrayBacked(AfterTranslucent.class,
            callbacks -> context -> {
                for (AfterTranslucent callback : callbacks) {
                    callback.afterTranslucent(context);
                }
            });

    // Last in the world render, after clouds and weather.
    public static final Event<Last> LAST = EventFactory.createArrayBacked(Last.class,
            callbacks -> context -> {
                for (Last callback : callbacks) {
                    callback.onLast(context);
                }
            });

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface AfterTranslucent {
        void afterTranslucent(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
