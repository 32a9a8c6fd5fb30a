// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.block.entity.BlockEntityRendererFactories (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();

    static {
        register(class_2591.SKULL, class_836::new);
    }

    public static <T extends class_2586> void register(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Creates one renderer per registered block entity type, as the game does on resource reload. */
    public static Map<class_2591<?>, class_827<?>> reload(class_5614.class_5615 context) {
        Map<class_2591<?>, class_827<?>> renderers = new LinkedHashMap<>();
        FACTORIES.forEach((type, factory) -> renderers.put(type, factory.create(context)));
        return renderers;
    }
}
