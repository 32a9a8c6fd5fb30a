// Stand-in for Minecraft 1.20.1's registry.DynamicRegistryManager (not the real game).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    public class_5455() {
        for (class_2378<?> registry : new class_2378<?>[] {class_7923.BLOCK, class_7923.ITEM, class_7923.field_41173,
                class_7923.BLOCK_ENTITY_TYPE, class_7923.ENCHANTMENT, class_7923.field_41172, class_7923.ITEM_GROUP,
                class_7923.field_41189, class_7923.STATUS_EFFECT, class_7923.ENTITY_TYPE, class_7923.ATTRIBUTE}) {
            registries.put(registry.getKey(), registry);
        }
        // The biome registry holds only plains, unlike the game's full set of biomes.
        class_2378<class_1959> biomes = new class_2378<>(class_7924.field_41236);
        class_2378.method_10226(biomes, "plains", new class_1959());
        registries.put(class_7924.field_41236, biomes);
        registries.put(class_7924.field_42534, class_8109.damageTypes());
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (class_2378<E>) registry;
    }
}
