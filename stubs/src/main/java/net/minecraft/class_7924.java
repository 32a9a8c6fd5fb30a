// Stand-in for Minecraft 1.20.1's registry.RegistryKeys (not the real game).
package net.minecraft;

/**
 * Only these registry keys exist here, while the game's class declares keys for many more
 * registries, such as villager professions and point of interest types.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_2248>> BLOCK = class_5321.ofRegistry(new class_2960("block"));
    public static final class_5321<class_2378<class_1792>> ITEM = class_5321.ofRegistry(new class_2960("item"));
    public static final class_5321<class_2378<class_3611>> field_41270 = class_5321.ofRegistry(new class_2960("fluid"));
    public static final class_5321<class_2378<class_2591<?>>> BLOCK_ENTITY_TYPE = class_5321.ofRegistry(new class_2960("block_entity_type"));
    public static final class_5321<class_2378<class_1887>> ENCHANTMENT = class_5321.ofRegistry(new class_2960("enchantment"));
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = class_5321.ofRegistry(new class_2960("sound_event"));
    public static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.ofRegistry(new class_2960("item_group"));
    public static final class_5321<class_2378<class_1865<?>>> RECIPE_SERIALIZER = class_5321.ofRegistry(new class_2960("recipe_serializer"));
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = class_5321.ofRegistry(new class_2960("mob_effect"));
    public static final class_5321<class_2378<class_1299<?>>> ENTITY_TYPE = class_5321.ofRegistry(new class_2960("entity_type"));
    public static final class_5321<class_2378<class_1320>> ATTRIBUTE = class_5321.ofRegistry(new class_2960("attribute"));
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry(new class_2960("dimension"));
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.ofRegistry(new class_2960("worldgen/biome"));
    public static final class_5321<class_2378<class_8110>> field_42534 = class_5321.ofRegistry(new class_2960("damage_type"));

    private class_7924() {
    }
}
