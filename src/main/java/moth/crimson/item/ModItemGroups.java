/*
 * Builds the mod's creative tab with CrimsonMod.MOD.tabBuilder, giving it a search bar, custom
 * slot and category textures, hex colors and two categories. Entries appear in the order added:
 * the reagents category first, then extra items. In extra items, the Patchouli book for
 * blood_encyclopedia is spliced in between the pedestals and the idol. The tab is built in the
 * static initializer, which the empty init triggers.
 */
package moth.crimson.item;

import moth.crimson.CrimsonMod;
import moth.crimson.block.ModBlocks;

import net.minecraft.class_1761;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import vazkii.patchouli.api.PatchouliAPI;

public final class ModItemGroups {
    /**
     * SLOT_TEXTURE serves as the slot background for the whole tab, and CATEGORY_TEXTURE as the
     * background of both categories. All of these identifiers come from CrimsonMod.MOD.id.
     */
    private static final class_2960 SLOT_TEXTURE = CrimsonMod.MOD.id("textures/crimson_slot.png");
    private static final class_2960 CATEGORY_TEXTURE = CrimsonMod.MOD.id("textures/crimson_category.png");
    private static final class_2960 CRIMSON_IDOL_SLOT_TEXTURE =
            CrimsonMod.MOD.id("textures/crimson_idol_slot.png");
    /**
     * Book identifier passed to PatchouliAPI.get().getBookStack to obtain the stack added in the
     * extra items category.
     */
    private static final class_2960 BLOOD_ENCYCLOPEDIA = CrimsonMod.MOD.id("blood_encyclopedia");

    /**
     * The builder chain reads top to bottom: the tab icon comes from ModItems.CRIMSON_IDOL, then
     * the tab styling, then the categories in the order they are declared. Each category sets its
     * alignment, background, border and text color, lists its items with add, and ends with
     * emptyRow. The entries callback adds a raw stack that is not a registered mod item, so calls
     * after it keep their place in the order.
     */
    public static final class_1761 CRIMSON = CrimsonMod.MOD.tabBuilder("crimson")
            .icon(ModItems.CRIMSON_IDOL)
            .searchBar()
            .slotBackgroundTexture(SLOT_TEXTURE)
            .betweenSlotsColor("#150d0d")
            .tabNameColor("#e43f3f")

            .category("reagents", class_2561.method_43470("Reagents"), category -> category
                    .alignLeft()
                    .backgroundTexture(CATEGORY_TEXTURE)
                    .borderColor("#150d0d")
                    .textColor("#8b6161")

                    .add(
                            ModItems.CALAMITOUS_ASH,
                            ModItems.FORSAKEN_ASH,
                            ModItems.CRIMSON_ASH,
                            ModBlocks.CALAMITOUS_ASH_BLOCK,
                            ModBlocks.FORSAKEN_ASH_BLOCK,
                            ModBlocks.CRIMSON_ASH_BLOCK,
                            ModItems.CRIMSON_HEART,
                            ModItems.WRAITHING_HEART,
                            ModItems.CLEAVED_FLESH,
                            ModItems.HUMAN_FLESH,
                            ModItems.CRIMSON_VESSEL,
                            ModItems.BOUND_CRIMSON_VESSEL,
                            ModItems.VESSEL_SHARD,
                            ModItems.BINDING_CHAIN,
                            ModItems.BLOOD_ORB,
                            ModItems.DISGRACED_BONE_FRAGMENT,
                            ModItems.DISGRACED_BONE,
                            ModBlocks.DISGRACED_SKULL
                    )

                    .emptyRow()
            )

            .category("extra_items", class_2561.method_43470("Extra Items"), category -> category
                    .alignLeft()
                    .backgroundTexture(CATEGORY_TEXTURE)
                    .borderColor("#150d0d")
                    .textColor("#8b6161")

                    .add(
                            ModItems.HARVESTING_SCYTHE,
                            ModItems.BLOODREND_GREATSWORD,
                            ModItems.BLOODREND_GLAIVE,
                            ModItems.BONE_FRAGMENT,
                            ModItems.CALAMITY_CORE,
                            ModItems.COOKED_FLESH,
                            ModBlocks.CRIMSON_PEDASTAL,
                            ModBlocks.CALAMITOUS_PEDASTAL
                    )

                    .entries(entries ->
                            entries.method_45420(PatchouliAPI.get().getBookStack(BLOOD_ENCYCLOPEDIA))
                    )

                    .add(ModItems.CRIMSON_IDOL)

                    .emptyRow()
            )

            .build();

    private ModItemGroups() {
    }

    /**
     * Empty; calling it loads the class and so builds CRIMSON.
     */
    public static void init() {
    }
}
