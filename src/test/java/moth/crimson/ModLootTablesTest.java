/*
 * Opens 400 chests, each given the field_38438 loot table with a seed from 0 to 399, checks that
 * slot 0 holds nothing or vessel shards, and requires the shard total to fall between 8 and 32.
 */
package moth.crimson;

import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.item.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_39;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ModLootTablesTest {
    private static final int CHESTS = 400;

    @Test
    void ancientCityChestsGiveVesselShardsAtTheirWeight() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Looter", 0.5, 64, 0.5);
        class_3218 world = player.method_51469();
        class_2338 pos = new class_2338(0, 64, 2);
        int shards = 0;
        for (int seed = 0; seed < CHESTS; seed++) {
            // Setting field_10124 before the chest state means every seed starts from a newly
            // placed chest at the same position.
            world.method_8501(pos, class_2246.field_10124.method_9564());
            world.method_8501(pos, class_2246.field_10034.method_9564());
            class_2595 chest = (class_2595) world.method_8321(pos);
            chest.method_11285(class_39.field_38438, seed);
            CrimsonTestServer.useOnBlock(player, pos, class_1799.field_8037);
            class_1799 loot = chest.inventory().method_5438(0);
            // Only slot 0 is inspected; any other item there fails the test, and the stack size
            // adds to the shard total.
            assertTrue(loot.method_7960() || loot.method_31574(ModItems.VESSEL_SHARD));
            shards += loot.method_7947();
        }
        // Weight 4 of 80: about 20 in 400
        assertTrue(shards >= 8 && shards <= 32, "shards: " + shards);
    }
}
