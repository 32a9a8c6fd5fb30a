// Stand-in for Minecraft 1.20.1's block.Blocks (not the real game).
package net.minecraft;

/**
 * Grass, sand, glass, fire, cactus, magma, wither rose, berry bush, campfires, powder snow and
 * dripstone are plain blocks here. They lack the special block classes and behaviour they have in
 * the game.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(settings().air().replaceable().noCollision().dropsNothing()));
    public static final class_2248 STONE = register("stone", new class_2248(settings().strength(1.5F, 6.0F).requiresTool()));
    public static final class_2248 GRASS_BLOCK = register("grass_block", new class_2248(settings().strength(0.6F).sounds(class_2498.GRASS)));
    public static final class_2248 DIRT = register("dirt", new class_2248(settings().strength(0.5F).sounds(class_2498.GRAVEL)));
    public static final class_2248 OAK_PLANKS = register("oak_planks", new class_2248(settings().strength(2.0F, 3.0F).sounds(class_2498.WOOD)));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(settings().strength(-1.0F, 3600000.0F).dropsNothing()));
    public static final class_2248 field_10382 = register("water", new class_2404(class_3612.field_15910,
            settings().noCollision().strength(100.0F).replaceable().dropsNothing()));
    public static final class_2248 field_10164 = register("lava", new class_2404(class_3612.field_15908,
            settings().noCollision().strength(100.0F).replaceable().dropsNothing().luminance(state -> 15)));
    public static final class_2248 SAND = register("sand", new class_2248(settings().strength(0.5F).sounds(class_2498.field_11526)));
    public static final class_2248 GLASS = register("glass", new class_2248(settings().strength(0.3F).nonOpaque().dropsNothing()));
    public static final class_2248 OBSIDIAN = register("obsidian", new class_2248(settings().strength(50.0F, 1200.0F).requiresTool()));
    public static final class_2248 field_10036 = register("fire", new class_2248(
            settings().replaceable().noCollision().breakInstantly().luminance(state -> 15).dropsNothing()));
    public static final class_2248 field_22089 = register("soul_fire", new class_2248(
            settings().replaceable().noCollision().breakInstantly().luminance(state -> 10).dropsNothing()));
    public static final class_2248 field_10029 = register("cactus", new class_2248(settings().strength(0.4F).nonOpaque()));
    public static final class_2248 field_10576 = register("iron_bars", new class_2389(
            settings().requiresTool().strength(5.0F, 6.0F).sounds(class_2498.METAL).nonOpaque()));
    public static final class_2248 field_10092 = register("magma_block", new class_2248(
            settings().requiresTool().luminance(state -> 3).strength(0.5F)));
    public static final class_2248 field_10606 = register("wither_rose", new class_2248(
            settings().noCollision().breakInstantly().sounds(class_2498.GRASS)));
    public static final class_2248 field_10177 = register("skeleton_skull", new class_2484(class_2484.class_2486.SKELETON,
            settings().strength(1.0F)));
    public static final class_2248 field_10101 = register("skeleton_wall_skull", new class_2549(class_2484.class_2486.SKELETON,
            settings().strength(1.0F).dropsLike(field_10177)));
    public static final class_2248 field_16999 = register("sweet_berry_bush", new class_2248(
            settings().noCollision().breakInstantly().sounds(class_2498.GRASS)));
    /**
     * Light is a fixed 15 here (10 for the soul campfire), while the game lights a campfire only
     * when it is lit.
     */
    public static final class_2248 field_17350 = register("campfire", new class_2248(
            settings().strength(2.0F).sounds(class_2498.WOOD).luminance(state -> 15).nonOpaque()));
    public static final class_2248 field_23860 = register("soul_campfire", new class_2248(
            settings().strength(2.0F).sounds(class_2498.WOOD).luminance(state -> 10).nonOpaque()));
    public static final class_2248 field_27879 = register("powder_snow", new class_2248(
            settings().strength(0.25F).noCollision().dropsNothing()));
    public static final class_2248 field_28048 = register("pointed_dripstone", new class_2248(
            settings().nonOpaque().strength(1.5F, 3.0F)));

    private class_2246() {
    }

    public static final class_2248 field_10034 = register("chest", new class_2281(settings().strength(2.5F).sounds(class_2498.WOOD)));
    public static final class_2248 field_16329 = register("smithing_table", new class_3718(settings().strength(2.5F).sounds(class_2498.WOOD)));

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.create();
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.BLOCK, new class_2960(id), block);
    }
}
