/*
 * Tests the barrier ritual through BarrierManager and AreaRitualManager. A snowball from outside
 * stops at the shell, while one thrown inside keeps flying. A zombie inside cannot cross the
 * shell. Transport rituals cannot carry the caster across the shell until the barrier is broken.
 * The caster receives sync packets on the barrier channel every 20 ticks, and the barrier ends
 * after BarrierRitual.TOTAL_TICKS with an empty pedestal.
 */
package moth.crimson.ritual.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import moth.crimson.CrimsonNetworking;
import moth.crimson.CrimsonTestServer;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.state.RitualKind;
import moth.crimson.ritual.type.BarrierRitual;

import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1680;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2846;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class BarrierManagerTest {
    private static final class_2338 CENTER = new class_2338(0, 64, 0);
    /**
     * The x coordinate of the barrier's east face: the center block's middle plus HALF_SIZE. With
     * CENTER at x 0 this is 0.5 + HALF_SIZE.
     */
    private static final double EAST_SHELL = CENTER.method_10263() + 0.5 + BarrierManager.HALF_SIZE;

    @Test
    void barrierHoldsItsShellIsSyncedEveryTwentyTicksAndEndsAtItsTime() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 world = server.method_30002();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 8.5);
        PedastalBlockEntity pedastal = CrimsonTestServer.cast(caster, CENTER, ModItems.WRAITHING_HEART, ModItems.WRAITHING_HEART);
        // The end time is taken from world time right after the cast, so it lines up with the end
        // value carried in the sync packets.
        long endTime = world.method_8510() + BarrierRitual.TOTAL_TICKS;
        // Thrown 2 blocks outside the east face, moving west toward it at one block per tick.
        class_1680 snowball = throwSnowball(world, EAST_SHELL + 2.0);
        class_1642 zombie = new class_1642(world);
        // Placed one block inside the east face and pushed east, so crossing the face would take
        // only a tick or two if nothing stopped it.
        zombie.method_5814(EAST_SHELL - 1.0, 64, 10.5);
        zombie.method_18799(new class_243(1.0, 0.0, 0.0));
        world.method_8649(zombie);
        // Sent packets are cleared so that only syncs from the next 40 ticks are counted.
        caster.field_13987.sentPackets.clear();
        server.runTicks(40);

        assertTrue(snowball.method_31481());
        assertEquals(EAST_SHELL, snowball.method_23317(), 1.0E-6);
        assertTrue(zombie.method_5829().field_1320 <= EAST_SHELL);
        // 40 ticks at one sync every 20 ticks gives exactly 2 syncs.
        List<class_2540> syncs = barrierSyncs(caster);
        assertEquals(2, syncs.size());
        class_2540 sync = syncs.get(1);
        // Fields are read in the order the buffer holds them: a varint, a block position and then
        // two longs. Reading out of that order gives wrong values.
        assertEquals(1, sync.method_10816());
        assertEquals(CENTER, sync.method_10811());
        assertEquals(endTime - 400L, sync.readLong());
        assertEquals(endTime, sync.readLong());

        // A further full TOTAL_TICKS, on top of the 40 already run, carries the world past
        // endTime.
        server.runTicks(BarrierRitual.TOTAL_TICKS);
        assertFalse(AreaRitualManager.hasActive(world, CENTER, RitualKind.BARRIER));
        assertTrue(pedastal.isEmpty());
        syncs = barrierSyncs(caster);
        // The latest sync's leading value drops to 0 once the barrier has ended.
        assertEquals(0, syncs.get(syncs.size() - 1).method_10816());
    }

    @Test
    void projectileMovingInsideTheBarrierIsNotStopped() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 world = server.method_30002();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 8.5);
        CrimsonTestServer.cast(caster, CENTER, ModItems.WRAITHING_HEART, ModItems.WRAITHING_HEART);
        // Starting 1.5 blocks inside and moving west at close to one block per tick, the snowball
        // is more than five blocks inside after five ticks if nothing stops it.
        class_1680 snowball = throwSnowball(world, EAST_SHELL - 1.5);
        server.runTicks(5);

        assertFalse(snowball.method_31481());
        assertTrue(snowball.method_23317() < EAST_SHELL - 5.0);
    }

    @Test
    void transportationAcrossTheShellIsBlockedWhileTheBarrierStands() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 8.5);
        CrimsonTestServer.cast(caster, CENTER, ModItems.WRAITHING_HEART, ModItems.WRAITHING_HEART);
        // The endpoints are at x 20 and x 120, and each gets the same ritual cast with identical
        // reagents.
        class_2338 inside = new class_2338(20, 64, 0);
        class_2338 outside = new class_2338(120, 64, 0);
        for (class_2338 endpoint : List.of(inside, outside)) {
            CrimsonTestServer.cast(caster, endpoint, ModItems.BLOOD_ORB, ModItems.CRIMSON_ASH, ModItems.CRIMSON_ASH,
                    ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH, ModItems.BINDING_CHAIN, ModItems.CRIMSON_VESSEL);
        }
        // With the caster standing on the inside endpoint, an unchanged x after 20 ticks shows
        // that the transport was refused.
        caster.method_5814(20.5, 65, 1.5);
        server.runTicks(20);
        assertEquals(20.5, caster.method_23317(), 1.0E-6);

        caster.method_7336(class_1934.field_9220);
        caster.field_13987.method_12066(new class_2846(class_2846.class_2847.START_DESTROY_BLOCK, CENTER, class_2350.field_11036));
        server.runTicks(20);
        // Once the barrier's center is broken, the same transport moves the caster beyond x 100,
        // near the outside endpoint.
        assertTrue(caster.method_23317() > 100.0);
    }

    /**
     * Spawns a snowball at the given x with westward velocity at height 64.5 and z 0.5, so it
     * lines up with CENTER's row.
     */
    private static class_1680 throwSnowball(class_3218 world, double x) {
        class_1680 snowball = new class_1680(class_1299.SNOWBALL, world);
        snowball.method_5814(x, 64.5, 0.5);
        snowball.method_18799(new class_243(-1.0, 0.0, 0.0));
        world.method_8649(snowball);
        return snowball;
    }

    /**
     * Keeps only packets on the barrier channel, in send order, and returns their buffers as they
     * are. Reads in the test therefore advance those buffers.
     */
    private static List<class_2540> barrierSyncs(class_3222 player) {
        return player.field_13987.sentPackets.stream()
                .filter(packet -> packet.channel().equals(CrimsonNetworking.BARRIER_RITUALS_ID))
                .map(class_3244.SentPacket::buf)
                .toList();
    }
}
