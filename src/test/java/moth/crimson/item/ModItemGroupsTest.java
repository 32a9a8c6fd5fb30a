/*
 * Checks, after server start, that the mod's entries reach two class_7706 groups and the mod's own
 * CRIMSON group, which must also hold the Patchouli book stack for crimson:blood_encyclopedia.
 */
package moth.crimson.item;

import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.fluid.ModFluids;

import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;

import org.junit.jupiter.api.Test;

import vazkii.patchouli.api.PatchouliAPI;

class ModItemGroupsTest {
    /**
     * True when the entries that class_7706.get holds for group contain a new one-count stack of
     * item.
     */
    private static boolean lists(class_5321<net.minecraft.class_1761> group, class_1935 item) {
        return class_7706.get(group).contains(new class_1799(item));
    }

    @Test
    void vanillaAndCrimsonGroupsListTheModsEntries() {
        // Called only for its startup side effects; the returned server is unused.
        CrimsonTestServer.create();
        // One entry from ModItems.init and one from ModBlocks.init: each group is added through the same path
        assertTrue(lists(class_7706.field_41060, ModFluids.ICHOR_BUCKET));
        assertTrue(lists(class_7706.field_40197, ModBlocks.DISGRACED_SKULL));

        assertTrue(ModItemGroups.CRIMSON.contains(new class_1799(ModBlocks.CALAMITOUS_PEDASTAL)));
        assertTrue(ModItemGroups.CRIMSON.contains(PatchouliAPI.get().getBookStack(new class_2960("crimson", "blood_encyclopedia"))));
    }
}
