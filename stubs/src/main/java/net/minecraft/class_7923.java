// Stand-in for Minecraft 1.20.1's registry.Registries (not the real game).
package net.minecraft;

/**
 * Only eleven registries exist in this stub, while the game's Registries holds many more, such as
 * particle types.
 */
public final class class_7923 {
    public static final class_7922<class_2248> BLOCK = new class_7922<>(class_7924.BLOCK, "air");
    public static final class_7922<class_1792> ITEM = new class_7922<>(class_7924.ITEM, "air");
    public static final class_7922<class_3611> field_41173 = new class_7922<>(class_7924.field_41270, "empty");
    public static final class_2378<class_2591<?>> BLOCK_ENTITY_TYPE = new class_2378<>(class_7924.BLOCK_ENTITY_TYPE);
    public static final class_2378<class_1887> ENCHANTMENT = new class_2378<>(class_7924.ENCHANTMENT);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.SOUND_EVENT);
    public static final class_2378<class_1761> ITEM_GROUP = new class_2378<>(class_7924.ITEM_GROUP);
    public static final class_2378<class_1865<?>> field_41189 = new class_2378<>(class_7924.RECIPE_SERIALIZER);
    public static final class_2378<class_1291> STATUS_EFFECT = new class_2378<>(class_7924.STATUS_EFFECT);
    public static final class_7922<class_1299<?>> ENTITY_TYPE = new class_7922<>(class_7924.ENTITY_TYPE, "pig");
    public static final class_2378<class_1320> ATTRIBUTE = new class_2378<>(class_7924.ATTRIBUTE);

    private class_7923() {
    }
}
