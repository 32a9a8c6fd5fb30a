package moth.crimson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.block.ModBlockEntities;
import moth.crimson.block.ModBlocks;
import moth.crimson.enchantment.CrimsonEnchantments;
import moth.crimson.fluid.ModFluids;
import moth.crimson.item.ModItemGroups;
import moth.crimson.item.ModItems;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1934;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CrimsonModStartTest {
    @Test
    void loaderRegistersTheModsContentUnderItsId() {
        CrimsonTestServer.create();
        assertTrue(FabricLoader.getInstance().isModLoaded("crimson"));
        assertEquals(ModBlocks.CALAMITOUS_PEDASTAL, class_7923.BLOCK.get(CrimsonMod.id("calamitous_pedastal")));
        assertEquals(ModItems.CRIMSON_IDOL, class_7923.ITEM.get(CrimsonMod.id("crimson_idol")));
        assertEquals(ModFluids.STILL_ICHOR, class_7923.field_41173.get(CrimsonMod.id("ichor")));
        assertEquals(ModBlockEntities.PEDESTAL, class_7923.BLOCK_ENTITY_TYPE.get(CrimsonMod.id("crimson_pedastal")));
        assertEquals(CrimsonEnchantments.VIGIL, class_7923.ENCHANTMENT.get(CrimsonMod.id("vigil")));
        assertEquals(ModItemGroups.CRIMSON, class_7923.ITEM_GROUP.get(CrimsonMod.id("crimson")));
        assertNotNull(class_7923.field_41189.get(CrimsonMod.id("book_smithing_transform")));
    }

    @Test
    void wovenGameModeMixinKeepsAnErasedPlayerSpectating() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Erased", 0.5, 64, 0.5);
        CrimsonPlayerTrap.eraseByCrimson(player);

        assertFalse(player.method_7336(class_1934.field_9215));
        assertEquals(class_1934.field_9219, player.field_13974.method_14257());
    }
}
