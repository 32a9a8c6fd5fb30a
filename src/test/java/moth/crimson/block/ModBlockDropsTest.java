/*
 * Mines mod blocks at a fixed position through the player's network handler and compares the item
 * entities that appear with the expected drops, written as "id xcount". Hand-mined ash blocks,
 * pedestals and skulls drop one of themselves and the wall skull drops the floor skull item;
 * brick-family blocks and bars are mined with an iron pickaxe, a double slab yields two slabs, and
 * bricks mined by hand still break but drop nothing.
 */
package moth.crimson.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import moth.crimson.CrimsonTestServer;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2771;
import net.minecraft.class_2846;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ModBlockDropsTest {
    private static final class_2338 POS = new class_2338(2, 64, 2);

    // A survival player mines the placed state with the tool in hand through the network handler; returns the drops.
    private static List<String> mine(MinecraftServer server, class_3222 player, class_2680 state, class_1799 tool) {
        class_3218 world = player.method_51469();
        world.method_8501(POS, state);
        player.method_6122(class_1268.field_5808, tool);
        player.field_13987.method_12066(new class_2846(class_2846.class_2847.START_DESTROY_BLOCK, POS, class_2350.field_11036));
        // The 120 server ticks between start and stop give hand mining time to finish; the air
        // check after STOP_DESTROY_BLOCK fails if the block is still there.
        server.runTicks(120);
        player.field_13987.method_12066(new class_2846(class_2846.class_2847.STOP_DESTROY_BLOCK, POS, class_2350.field_11036));
        assertTrue(world.method_8320(POS).method_26215());

        List<String> drops = new ArrayList<>();
        for (class_1542 item : world.method_8390(class_1542.class, class_238.method_30048(class_243.method_24953(POS), 2, 2, 2), item -> true)) {
            drops.add(class_7923.ITEM.getId(item.method_6983().method_7909()) + " x" + item.method_6983().method_7947());
            // Every call reuses POS and expects only its own drops, so each collected entity gets
            // method_31472 before the list is returned.
            item.method_31472();
        }
        return drops;
    }

    @Test
    void survivalMiningDropsEachBlockThroughItsLootTable() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Miner", 0.5, 64, 0.5);

        for (class_2248 block : List.of(ModBlocks.CALAMITOUS_ASH_BLOCK, ModBlocks.FORSAKEN_ASH_BLOCK, ModBlocks.CRIMSON_ASH_BLOCK,
                ModBlocks.CRIMSON_PEDASTAL, ModBlocks.CALAMITOUS_PEDASTAL, ModBlocks.DISGRACED_SKULL)) {
            // Mined with an empty hand, each of these must drop exactly one of itself.
            assertEquals(List.of(class_7923.BLOCK.getId(block) + " x1"), mine(server, player, block.method_9564(), class_1799.field_8037));
        }
        // The wall variant has its own block id but must drop the floor skull item.
        assertEquals(List.of("crimson:disgraced_skull x1"),
                mine(server, player, ModBlocks.DISGRACED_WALL_SKULL.method_9564(), class_1799.field_8037));

        for (class_2248 block : List.of(ModBlocks.FORSAKEN_BRICKS, ModBlocks.FORSAKEN_BRICK_STAIRS, ModBlocks.FORSAKEN_BRICK_SLAB,
                ModBlocks.FORSAKEN_BRICK_WALL, ModBlocks.CRIMSON_BRICKS, ModBlocks.CRIMSON_BRICK_STAIRS, ModBlocks.CRIMSON_BRICK_SLAB,
                ModBlocks.CRIMSON_BRICK_WALL, ModBlocks.FORSAKEN_BARS)) {
            assertEquals(List.of(class_7923.BLOCK.getId(block) + " x1"),
                    mine(server, player, block.method_9564(), new class_1799(class_1802.IRON_PICKAXE)));
        }
        // The double slab is the default slab state with SLAB_TYPE set to DOUBLE, and mining it
        // must give one stack of two.
        class_2680 doubleSlab = ModBlocks.CRIMSON_BRICK_SLAB.method_9564().method_11657(class_2741.SLAB_TYPE, class_2771.DOUBLE);
        assertEquals(List.of("crimson:crimson_brick_slab x2"), mine(server, player, doubleSlab, new class_1799(class_1802.IRON_PICKAXE)));
    }

    @Test
    void bricksMinedByHandBreakAndDropNothing() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Miner", 0.5, 64, 0.5);

        // The empty list still requires the block to be gone, since mine asserts that the position
        // is air.
        assertEquals(List.of(), mine(server, player, ModBlocks.CRIMSON_BRICKS.method_9564(), class_1799.field_8037));
    }
}
