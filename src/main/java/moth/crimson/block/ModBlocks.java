/*
 * Creates and registers the mod's blocks and the disgraced skull item as static fields through
 * CrimsonMod.MOD, so they are registered when the class first loads. Ash, brick and pedestal
 * blocks take their settings from small factory methods, and each brick shape gets a fresh
 * settings object. The two skull blocks are registered without items and are joined by one item
 * that covers both. init then places the blocks into two item groups.
 */
package moth.crimson.block;

import moth.crimson.CrimsonMod;
import moth.crimson.block.pedastal.CalamitousPedastalBlock;
import moth.crimson.block.pedastal.CrimsonPedastalBlock;
import moth.crimson.block.skull.DisgracedSkullBlock;
import moth.crimson.block.skull.DisgracedWallSkullBlock;

import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_1827;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2389;
import net.minecraft.class_2482;
import net.minecraft.class_2498;
import net.minecraft.class_2510;
import net.minecraft.class_2544;
import net.minecraft.class_7706;

public final class ModBlocks {
    public static final class_2248 CALAMITOUS_ASH_BLOCK = CrimsonMod.MOD.block("calamitous_ash_block", createAshBlock());
    public static final class_2248 FORSAKEN_ASH_BLOCK = CrimsonMod.MOD.block("forsaken_ash_block", createAshBlock());
    public static final class_2248 CRIMSON_ASH_BLOCK = CrimsonMod.MOD.block("crimson_ash_block", createAshBlock());

    public static final class_2248 FORSAKEN_BRICKS = CrimsonMod.MOD.block("forsaken_bricks", createBrickBlock());
    /**
     * Must stay below FORSAKEN_BRICKS: static fields are set in textual order, and the stairs are
     * built from the base block's state.
     */
    public static final class_2248 FORSAKEN_BRICK_STAIRS = CrimsonMod.MOD.block("forsaken_brick_stairs", createBrickStairs(FORSAKEN_BRICKS));
    public static final class_2248 FORSAKEN_BRICK_SLAB = CrimsonMod.MOD.block("forsaken_brick_slab", createBrickSlab());
    public static final class_2248 FORSAKEN_BRICK_WALL = CrimsonMod.MOD.block("forsaken_brick_wall", createBrickWall());

    public static final class_2248 CRIMSON_BRICKS = CrimsonMod.MOD.block("crimson_bricks", createBrickBlock());
    /**
     * Same ordering rule as the forsaken stairs, with CRIMSON_BRICKS as the base.
     */
    public static final class_2248 CRIMSON_BRICK_STAIRS = CrimsonMod.MOD.block("crimson_brick_stairs", createBrickStairs(CRIMSON_BRICKS));
    public static final class_2248 CRIMSON_BRICK_SLAB = CrimsonMod.MOD.block("crimson_brick_slab", createBrickSlab());
    public static final class_2248 CRIMSON_BRICK_WALL = CrimsonMod.MOD.block("crimson_brick_wall", createBrickWall());

    /**
     * Copies every setting of class_2246.field_10576 instead of using createBrickSettings.
     */
    public static final class_2248 FORSAKEN_BARS = CrimsonMod.MOD.block(
            "forsaken_bars",
            new class_2389(FabricBlockSettings.copyOf(class_2246.field_10576))
    );

    /**
     * This block and CALAMITOUS_PEDASTAL are the two blocks ModBlockEntities.PEDESTAL is bound to,
     * and both use createPedastalSettings.
     */
    public static final class_2248 CRIMSON_PEDASTAL = CrimsonMod.MOD.block(
            "crimson_pedastal",
            new CrimsonPedastalBlock(createPedastalSettings())
    );

    public static final class_2248 CALAMITOUS_PEDASTAL = CrimsonMod.MOD.block(
            "calamitous_pedastal",
            new CalamitousPedastalBlock(createPedastalSettings())
    );

    // Skull blocks are registered without items; the shared item is registered below
    public static final class_2248 DISGRACED_SKULL = CrimsonMod.MOD.blockOnly(
            "disgraced_skull",
            new DisgracedSkullBlock(FabricBlockSettings.copyOf(class_2246.field_10177))
    );

    /**
     * dropsLike gives the wall variant the floor skull's drops. It relies on DISGRACED_SKULL being
     * declared above, because static fields are set in textual order and a field not yet set would
     * be null here.
     */
    public static final class_2248 DISGRACED_WALL_SKULL = CrimsonMod.MOD.blockOnly(
            "disgraced_wall_skull",
            new DisgracedWallSkullBlock(FabricBlockSettings.copyOf(class_2246.field_10101)
                    .dropsLike(ModBlocks.DISGRACED_SKULL))
    );

    /**
     * Registered under the same name as the floor block. One class_1827 takes both skull blocks
     * plus class_2350.field_11033, so a single item covers both blocks.
     */
    public static final class_1792 DISGRACED_SKULL_ITEM = CrimsonMod.MOD.item(
            "disgraced_skull",
            new class_1827(
                    ModBlocks.DISGRACED_SKULL,
                    ModBlocks.DISGRACED_WALL_SKULL,
                    new class_1792.class_1793().method_7894(class_1814.field_8907),
                    class_2350.field_11033
            )
    );

    private ModBlocks() {
    }

    /**
     * Adds 15 entries to class_7706.field_40195 and the floor skull again to
     * class_7706.field_40197. The skull is passed as its block, and the wall skull is never
     * listed.
     */
    public static void init() {
        CrimsonMod.MOD.addTo(
                class_7706.field_40195,
                CALAMITOUS_ASH_BLOCK,
                FORSAKEN_ASH_BLOCK,
                CRIMSON_ASH_BLOCK,
                FORSAKEN_BRICKS,
                FORSAKEN_BRICK_STAIRS,
                FORSAKEN_BRICK_SLAB,
                FORSAKEN_BRICK_WALL,
                CRIMSON_BRICKS,
                CRIMSON_BRICK_STAIRS,
                CRIMSON_BRICK_SLAB,
                CRIMSON_BRICK_WALL,
                FORSAKEN_BARS,
                CRIMSON_PEDASTAL,
                CALAMITOUS_PEDASTAL,
                DISGRACED_SKULL
        );

        CrimsonMod.MOD.addTo(class_7706.field_40197, DISGRACED_SKULL);
    }

    private static class_2248 createAshBlock() {
        // Single-argument strength sets hardness and blast resistance both to 0.5, and unlike
        // bricks no tool is required.
        return new class_2248(FabricBlockSettings.create().strength(0.5f).sounds(class_2498.field_11526));
    }

    private static class_2248 createBrickBlock() {
        return new class_2248(createBrickSettings());
    }

    /**
     * Stairs take the base block's method_9564() state plus their own copy of the brick settings.
     */
    private static class_2510 createBrickStairs(class_2248 baseBlock) {
        return new class_2510(baseBlock.method_9564(), createBrickSettings());
    }

    private static class_2482 createBrickSlab() {
        return new class_2482(createBrickSettings());
    }

    private static class_2544 createBrickWall() {
        return new class_2544(createBrickSettings());
    }

    /**
     * Hardness 1.5 and blast resistance 6.0, with requiresTool, so these drop only when broken
     * with the right tool. Each call builds a new settings object, so the four brick shapes never
     * share one.
     */
    private static FabricBlockSettings createBrickSettings() {
        return FabricBlockSettings.create()
                .strength(1.5f, 6.0f)
                .sounds(class_2498.field_11544)
                .requiresTool();
    }

    /**
     * Strength 1.8 for both hardness and resistance. nonOpaque keeps the block from being treated
     * as a full opaque cube, and unlike bricks there is no tool requirement.
     */
    private static FabricBlockSettings createPedastalSettings() {
        return FabricBlockSettings.create()
                .strength(1.8f)
                .nonOpaque()
                .sounds(class_2498.field_11544);
    }
}
