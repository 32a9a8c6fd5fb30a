/*
 * Drives both pedestal blocks through the player's network handler: using one with a stack of
 * three leaves one item on it, using it again with the remaining stack takes it back, and each
 * change goes out on the pedestal item channel to the nearby player but not the far one. A
 * pedestal holding an item leaves that item as a dropped entity when broken.
 */
package moth.crimson.block.pedastal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import moth.crimson.CrimsonNetworking;
import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.item.ModItems;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2540;
import net.minecraft.class_2846;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class PedastalBlockTest {
    @Test
    void itemIsPlacedAndTakenOnBothPedestalsAndSyncedToTrackingPlayers() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Near", 0.5, 64, 0.5);
        // At x 5000.5 this player is thousands of blocks from the pedestal, and the test requires
        // that no pedestal packet reaches it.
        class_3222 far = CrimsonTestServer.join(server, "Far", 5000.5, 64, 0.5);
        class_3218 world = player.method_51469();
        for (class_2248 block : List.of(ModBlocks.CRIMSON_PEDASTAL, ModBlocks.CALAMITOUS_PEDASTAL)) {
            // Both block types reuse the same position; setting the second block replaces the
            // first, and each round ends with the pedestal empty.
            class_2338 pos = new class_2338(2, 64, 2);
            world.method_8501(pos, block.method_9564());
            PedastalBlockEntity pedastal = (PedastalBlockEntity) world.method_8321(pos);

            CrimsonTestServer.useOnBlock(player, pos, new class_1799(ModItems.BLOOD_ORB, 3));
            assertEquals(1, pedastal.getStack().method_7947());
            assertEquals(2, player.method_6047().method_7947());
            class_2540 buf = lastPedestalPacket(player.field_13987);
            // The packet buffer is read position first, then stack.
            assertEquals(pos, buf.method_10811());
            assertTrue(buf.method_10819().method_31574(ModItems.BLOOD_ORB));
            assertTrue(far.field_13987.sentPackets.stream()
                    .noneMatch(packet -> packet.channel().equals(CrimsonNetworking.CRIMSON_PEDASTAL_ITEM_ID)));

            // Using the pedestal with the two-orb stack still in hand puts the orb back into that
            // stack, 2 + 1 = 3, and the last packet then carries an empty stack.
            CrimsonTestServer.useOnBlock(player, pos, player.method_6047());
            assertTrue(pedastal.isEmpty());
            assertEquals(3, player.method_6047().method_7947());
            assertTrue(lastPedestalPacket(player.field_13987).method_10819().method_7960());
        }
    }

    @Test
    void breakingAPedestalDropsItsItem() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Breaker", 0.5, 64, 0.5);
        player.method_7336(class_1934.field_9220);
        class_3218 world = player.method_51469();
        class_2338 pos = new class_2338(2, 64, 2);
        world.method_8501(pos, ModBlocks.CRIMSON_PEDASTAL.method_9564());
        CrimsonTestServer.useOnBlock(player, pos, new class_1799(ModItems.BLOOD_ORB));

        // With the player switched to field_9220, this one START_DESTROY_BLOCK with no ticks run
        // must already leave air and a dropped blood orb.
        player.field_13987.method_12066(new class_2846(class_2846.class_2847.START_DESTROY_BLOCK, pos, class_2350.field_11036));

        assertTrue(world.method_8320(pos).method_26215());
        assertTrue(world.getEntities().stream().anyMatch(entity -> entity instanceof class_1542 item
                && item.method_6983().method_31574(ModItems.BLOOD_ORB)));
    }

    private static class_2540 lastPedestalPacket(class_3244 handler) {
        // Returns the buffer of the latest packet on the pedestal channel; with none sent, get(-1)
        // throws and the test fails.
        List<class_3244.SentPacket> packets = handler.sentPackets.stream()
                .filter(packet -> packet.channel().equals(CrimsonNetworking.CRIMSON_PEDASTAL_ITEM_ID)).toList();
        return packets.get(packets.size() - 1).buf();
    }
}
