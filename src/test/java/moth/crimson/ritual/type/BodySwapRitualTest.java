/*
 * Tests the body swap ritual. swap joins a caster and a target at fixed spots, puts a different
 * item in each one's inventory slot 3, casts the ritual at (0, 64, 0) and runs 245 ticks. The
 * tests then check that positions, slot-3 items and display names are exchanged and the
 * BODY_SWAP_STATE_ID packet carries the mapping, and that a disconnect or the target's death ends
 * the swap, restores the items as the test expects and clears BodySwapManager's record.
 */
package moth.crimson.ritual.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import moth.crimson.CrimsonNetworking;
import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.manager.BodySwapManager;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class BodySwapRitualTest {
    /**
     * The two join spots, compared whole after the swap to show each player stands exactly on the
     * other's.
     */
    private static final class_243 CASTER_POS = new class_243(0.5, 64, 6.5);
    private static final class_243 TARGET_POS = new class_243(9.5, 64, 0.5);

    @Test
    void casterAndNearestPlayerSwapBodiesUntilOneLeaves() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 caster = swap(server);
        // swap returns only the caster, so the target is looked up by name in the player list.
        class_3222 target = player(server, "Target");

        assertEquals(TARGET_POS, caster.method_19538());
        assertEquals(CASTER_POS, target.method_19538());
        // field_8477 was given to the caster and field_8511 to the target, so each slot 3 now
        // holds the other's item.
        assertTrue(caster.method_31548().method_5438(3).method_31574(class_1802.field_8511));
        assertTrue(target.method_31548().method_5438(3).method_31574(class_1802.field_8477));
        assertEquals("Target", caster.method_5797().getString());
        assertEquals("Caster", target.method_5797().getString());
        // The newest swap packet is read field by field in order: method_10816 must give 2,
        // method_10790 the caster's UUID, then method_43623 a value whose name is "Target".
        class_2540 mapping = lastSwapPacket(caster);
        assertEquals(2, mapping.method_10816());
        assertEquals(caster.method_5667(), mapping.method_10790());
        assertEquals("Target", mapping.method_43623().getName());

        // Disconnecting the target and running 5 ticks must end the swap, putting each item back
        // in its first owner's slot.
        server.method_3760().disconnect(target);
        server.runTicks(5);

        assertTrue(caster.method_31548().method_5438(3).method_31574(class_1802.field_8477));
        assertTrue(target.method_31548().method_5438(3).method_31574(class_1802.field_8511));
        assertNull(caster.method_5797());
        assertNull(BodySwapManager.find(server, caster.method_5667()));
        // The latest swap packet now starts with 0 where it started with 2 during the swap.
        assertEquals(0, lastSwapPacket(caster).method_10816());
    }

    @Test
    void swapIsUndoneExactlyOnceWhenTheTargetDies() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 caster = swap(server);
        class_3222 target = player(server, "Target");

        // An outOfWorld hit of 1000 points on the target, in place of a disconnect, must also end
        // the swap.
        target.method_5643(target.method_48923().outOfWorld(), 1000.0F);
        server.runTicks(5);

        // The dead body dropped the caster's items; each then got its own body's inventory back, once.
        assertTrue(caster.method_31548().method_5438(3).method_7960());
        assertTrue(target.method_31548().method_5438(3).method_31574(class_1802.field_8511));
        assertNull(caster.method_5797());
        assertNull(BodySwapManager.find(server, caster.method_5667()));
    }

    private static class_3222 swap(MinecraftServer server) {
        class_3222 caster = CrimsonTestServer.join(server, "Caster", CASTER_POS.field_1352, 64, CASTER_POS.field_1350);
        class_3222 target = CrimsonTestServer.join(server, "Target", TARGET_POS.field_1352, 64, TARGET_POS.field_1350);
        caster.method_31548().method_5447(3, new class_1799(class_1802.field_8477));
        target.method_31548().method_5447(3, new class_1799(class_1802.field_8511));
        CrimsonTestServer.cast(caster, new class_2338(0, 64, 0), ModItems.WRAITHING_HEART,
                ModItems.CALAMITOUS_ASH, ModItems.CALAMITOUS_ASH, ModItems.HUMAN_FLESH, ModItems.HUMAN_FLESH,
                ModItems.BLOOD_ORB, ModItems.BLOOD_ORB, ModBlocks.DISGRACED_SKULL, ModItems.CRIMSON_VESSEL);
        server.runTicks(245);
        return caster;
    }

    /**
     * orElseThrow fails the test outright if no joined player has that name.
     */
    private static class_3222 player(MinecraftServer server, String name) {
        return server.method_3760().method_14571().stream()
                .filter(player -> player.method_5820().equals(name)).findFirst().orElseThrow();
    }

    /**
     * Keeps only packets sent on BODY_SWAP_STATE_ID and returns the buffer of the last one; with
     * none sent, get(-1) throws and fails the test.
     */
    private static class_2540 lastSwapPacket(class_3222 player) {
        List<class_3244.SentPacket> packets = player.field_13987.sentPackets.stream()
                .filter(packet -> packet.channel().equals(CrimsonNetworking.BODY_SWAP_STATE_ID)).toList();
        return packets.get(packets.size() - 1).buf();
    }
}
