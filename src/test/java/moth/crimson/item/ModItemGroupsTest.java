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
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import vazkii.patchouli.api.PatchouliAPI;

class ModItemGroupsTest {
    private static boolean lists(class_5321<net.minecraft.class_1761> group, class_1935 item) {
        return class_7706.get(group).contains(new class_1799(item));
    }

    @Test
    void vanillaAndCrimsonGroupsListTheModsEntries() {
        CrimsonTestServer.create();
        assertTrue(lists(class_7706.field_41060, ModFluids.ICHOR_BUCKET));
        assertTrue(lists(class_7706.field_40202, ModItems.BLOODREND_GLAIVE));
        assertTrue(lists(class_7706.field_41061, ModItems.HUMAN_FLESH));
        assertTrue(lists(class_7706.field_41062, ModItems.VESSEL_SHARD));

        var crimson = class_7923.ITEM_GROUP.get(new class_2960("crimson", "crimson"));
        assertTrue(crimson == ModItemGroups.CRIMSON && crimson.contains(new class_1799(ModBlocks.CALAMITOUS_PEDASTAL)));
        assertTrue(crimson.contains(PatchouliAPI.get().getBookStack(new class_2960("crimson", "blood_encyclopedia"))));
    }
}
