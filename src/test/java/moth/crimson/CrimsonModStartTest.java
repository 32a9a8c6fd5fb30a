/*
 * Starts the mod and checks that its content is registered under the crimson namespace, that an
 * erased player's game mode cannot be changed, and that the packaged resources cover every
 * registration: language keys for blocks, items, the vigil enchantment and both damage-type death
 * messages, plus an .ogg file for every sound listed in sounds.json.
 */
package moth.crimson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import moth.crimson.block.ModBlockEntities;
import moth.crimson.block.ModBlocks;
import moth.crimson.enchantment.CrimsonEnchantments;
import moth.crimson.fluid.ModFluids;
import moth.crimson.item.ModItemGroups;
import moth.crimson.item.ModItems;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1934;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CrimsonModStartTest {
    private static JsonObject shipped(String resource) throws IOException {
        // Reads a JSON object from the test classpath; a missing resource fails on the null check
        // with the resource path as its message, before any parsing.
        try (InputStream in = CrimsonModStartTest.class.getClassLoader().getResourceAsStream(resource)) {
            assertNotNull(in, resource);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    void loaderRegistersTheModsContentUnderItsId() {
        // Calling create() loads CrimsonTestServer, whose static initializer starts the mod, so
        // the registry lookups below see its entries; the returned server is not used.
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

        // After erasure, asking to switch to field_9215 must return false, and the player's
        // field_13974 must still report field_9219.
        assertFalse(player.method_7336(class_1934.field_9215));
        assertEquals(class_1934.field_9219, player.field_13974.method_14257());
    }

    @Test
    void jarNamesEveryRegistrationAndShipsItsSound() throws IOException {
        CrimsonTestServer.create();
        JsonObject lang = shipped("assets/crimson/lang/en_us.json");
        for (class_2248 block : class_7923.BLOCK) {
            class_2960 id = class_7923.BLOCK.getId(block);
            // Only ids in the crimson namespace are checked; each needs a block.crimson.<path>
            // key, and the id is the failure message.
            assertTrue(!id.getNamespace().equals("crimson") || lang.has("block.crimson." + id.getPath()), id.toString());
        }
        for (class_1792 item : class_7923.ITEM) {
            class_2960 id = class_7923.ITEM.getId(item);
            // Items that are class_1747 instances are exempt from needing their own item.crimson
            // key.
            assertTrue(!id.getNamespace().equals("crimson") || item instanceof class_1747 || lang.has("item.crimson." + id.getPath()), id.toString());
        }
        assertTrue(lang.has("enchantment.crimson.vigil"));
        for (String damageType : new String[] {"soul_bind", "true_damage"}) {
            // The key is built from each damage type's message_id in its data file, so for a
            // message_id m the language file must hold death.attack.m.
            String messageId = shipped("data/crimson/damage_type/" + damageType + ".json").get("message_id").getAsString();
            assertTrue(lang.has("death.attack." + messageId), messageId);
        }

        JsonObject sounds = shipped("assets/crimson/sounds.json");
        for (class_2960 id : class_7923.field_41172.getIds()) {
            if (id.getNamespace().equals("crimson")) {
                // Each crimson sound event needs an entry in sounds.json whose sounds array holds
                // plain strings; a missing entry or a non-string element throws and fails the
                // test.
                for (JsonElement sound : sounds.getAsJsonObject(id.getPath()).getAsJsonArray("sounds")) {
                    class_2960 file = new class_2960(sound.getAsString());
                    // A sound string ns:path must resolve to assets/ns/sounds/path.ogg on the
                    // classpath.
                    String resource = "assets/" + file.getNamespace() + "/sounds/" + file.getPath() + ".ogg";
                    assertNotNull(CrimsonModStartTest.class.getClassLoader().getResource(resource), resource);
                }
            }
        }
    }
}
