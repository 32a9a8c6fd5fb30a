// Stand-in for Minecraft 1.20.1's net.minecraft.client.render.block.entity.BlockEntityRendererFactory (not the real game).
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    class class_5615 {
        private final class_824 renderDispatcher;
        private final class_918 itemRenderer;
        private final class_5599 layerRenderDispatcher;

        public class_5615(class_824 renderDispatcher, class_918 itemRenderer, class_5599 layerRenderDispatcher) {
            this.renderDispatcher = renderDispatcher;
            this.itemRenderer = itemRenderer;
            this.layerRenderDispatcher = layerRenderDispatcher;
        }

        /**
         * The only getter here; the game's Context also exposes its render dispatcher, item
         * renderer and more.
         */
        public class_5599 getLayerRenderDispatcher() {
            return layerRenderDispatcher;
        }
    }
}
