// Stand-in for the mod author's Butterfly API (moth.butterflyapi), worked out from its callers.
package moth.butterflyapi.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1887;
import net.minecraft.class_1921;
import net.minecraft.class_1935;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_7923;

// Registers a mod's content under its namespace and remembers what it added to item groups.
public class ModRegistrar {
    private static final Map<class_5321<class_1761>, List<class_1935>> GROUP_ADDITIONS = new LinkedHashMap<>();

    private final String namespace;

    public ModRegistrar(String namespace) {
        this.namespace = namespace;
    }

    public String namespace() {
        return namespace;
    }

    public class_2960 id(String path) {
        return new class_2960(namespace, path);
    }

    public <V, T extends V> T register(class_2378<V> registry, String name, T value) {
        return class_2378.method_10230(registry, id(name), value);
    }

    // Registers the block and a plain BlockItem for it under the same id.
    public <T extends class_2248> T block(String name, T block) {
        blockOnly(name, block);
        item(name, new class_1747(block, new class_1792.class_1793()));
        return block;
    }

    public <T extends class_2248> T blockOnly(String name, T block) {
        return register(class_7923.BLOCK, name, block);
    }

    public <T extends class_1792> T item(String name, T item) {
        return register(class_7923.ITEM, name, item);
    }

    public <T extends class_1887> T enchantment(String name, T enchantment) {
        return register(class_7923.ENCHANTMENT, name, enchantment);
    }

    public <E extends class_2586> class_2591<E> blockEntityType(String name, class_2591<E> type) {
        return register(class_7923.BLOCK_ENTITY_TYPE, name, type);
    }

    // Appends items to an existing (vanilla) item group, after its own entries.
    public void addTo(class_5321<class_1761> group, class_1935... items) {
        Collections.addAll(GROUP_ADDITIONS.computeIfAbsent(group, unused -> new ArrayList<>()), items);
    }

    public static List<class_1935> additionsTo(class_5321<class_1761> group) {
        return Collections.unmodifiableList(GROUP_ADDITIONS.getOrDefault(group, List.of()));
    }

    public TabBuilder tabBuilder(String name) {
        return new TabBuilder(this, name);
    }

    // Client side: renderer factory for a block entity type.
    public <E extends class_2586> ModRegistrar blockEntityRenderer(class_2591<E> type, class_5614<E> factory) {
        class_5616.register(type, factory);
        return this;
    }

    // Client side: draws the blocks in the cutout render layer.
    public ModRegistrar cutout(class_2248... blocks) {
        for (class_2248 block : blocks) {
            BlockRenderLayerMap.INSTANCE.putBlock(block, class_1921.getCutout());
        }
        return this;
    }
}
