/*
 * Tests the group permakill ritual around CENTER (0, 64, 0): fillStone lays stone under the area,
 * cast runs the ritual with the crimson idol and eight reagents, and the main test steps the
 * server through the stages of the mark. It checks that the mark packet reaches a nearby player,
 * that villagers inside and outside the stone area die, that the caught player is held in place
 * and every packet handler is refused, that ash appears only after the beam tick, and that the
 * carved hole, spectator mode and erased flag last through a restart. A second test checks that a
 * caster left in the default join mode starts nothing.
 */
package moth.crimson.ritual.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import moth.crimson.CrimsonMarkEffect;
import moth.crimson.CrimsonNetworking;
import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;

import net.minecraft.class_1646;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2680;
import net.minecraft.class_2799;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class GroupPermakillRitualTest {
    private static final class_2338 CENTER = new class_2338(0, 64, 0);

    @Test
    void theMarkCarvesTheCraterKillsWhatStandsInItAndErasesThePlayers() throws ReflectiveOperationException {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 world = server.method_30002();
        // A radius of 12 fills x and z from -12 to 12, a 25 by 25 column of stone from y 20 to 63.
        fillStone(world, 12);
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 65, -6.5);
        // The caster is put in mode field_9220 before casting; the second test leaves this out and
        // expects nothing to happen.
        caster.method_7336(class_1934.field_9220);
        class_3222 victim = CrimsonTestServer.join(server, "Victim", 2.5, 65, 0.5);
        class_1646 near = villager(world, -3.5, 0.5);
        // This villager stands at x 22.5, outside the 12-block stone square, yet is still expected
        // to die.
        class_1646 far = villager(world, 22.5, 0.5);

        cast(caster);
        // Ticks until the victim receives the mark packet, at most 300 times: ticks++ < 300 passes
        // for 0 to 299, and the assert after the loop fails if the packet never came.
        int ticks = 0;
        while (!received(victim, CrimsonNetworking.CRIMSON_MARK_ID) && ticks++ < 300) {
            server.tick();
        }
        assertTrue(received(victim, CrimsonNetworking.CRIMSON_MARK_ID));

        server.runTicks(600); // mark age 601: the pull ends, the circle is judged
        assertFalse(near.method_5805());
        assertFalse(far.method_5805());
        assertTrue(victim.method_5805());
        // While marked, looking Victim up on method_14170 gives a value whose method_1197 is
        // "crimson_marked"; after the erase the same lookup returns null.
        assertEquals("crimson_marked", world.method_14170().method_1164("Victim").method_1197());
        server.runTicks(20);
        // Twenty more ticks must lower the victim's base field_23716 below 20.0.
        assertTrue(victim.method_5996(class_5134.field_23716).method_6201() < 20.0);
        // A move to x 8.5 is undone within one tick, back to the 2.5 the victim joined at.
        victim.method_5859(8.5, 65, 0.5);
        server.tick();
        assertEquals(2.5, victim.method_23317()); // held where the circle caught it
        assertEveryHandlerRefuses(victim.field_13987);

        // Mark age is 601 + 20 + 1 = 622 here, so running CIRCLE_BEAM_IMPACT_TICKS − 623 more
        // leaves it at one tick before the impact, when no ash may exist yet.
        server.runTicks(CrimsonMarkEffect.CIRCLE_BEAM_IMPACT_TICKS - 623); // mark age 646: the beam has not struck
        assertEquals(0, countAsh(world));
        // Brings mark age from 646 to 1240, by which point ash must have appeared in the stone
        // volume.
        server.runTicks(1240 - 646);
        assertTrue(countAsh(world) > 0);

        // Air at y 40 on the centre and at (10, 63, 0) shows the crater was carved, while stone
        // left at y 20 shows it stops above the bottom of the fill.
        assertTrue(world.method_8320(new class_2338(0, 40, 0)).method_26215());
        assertTrue(world.method_8320(new class_2338(10, 63, 0)).method_26215());
        assertTrue(world.method_8320(new class_2338(0, 20, 0)).method_27852(class_2246.STONE));
        assertNull(world.method_8402(-2, 0, class_2806.field_12803, false)); // no chunk is loaded to plan the mark
        assertTrue(victim.method_7325());
        assertTrue(caster.method_7337());
        assertTrue(lastErasedState(victim));
        assertNull(world.method_14170().method_1164("Victim"));

        // After a restart the victim rejoins as a new player and must still be in spectator mode
        // and receive an erased state of true.
        MinecraftServer restarted = CrimsonTestServer.restart(server);
        class_3222 back = CrimsonTestServer.join(restarted, "Victim", 0.5, 65, 0.5);
        assertTrue(back.method_7325());
        assertTrue(lastErasedState(back));
    }

    @Test
    void aCasterOutsideCreativeStartsNothing() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 world = server.method_30002();
        fillStone(world, 2);
        class_3222 caster = CrimsonTestServer.join(server, "Survivor", 0.5, 65, -6.5);
        PedastalBlockEntity center = cast(caster);
        // After 260 ticks the centre has no ritual, no mark packet was sent and the stone under
        // CENTER is untouched.
        server.runTicks(260);

        assertFalse(center.hasActiveRitual());
        assertFalse(received(caster, CrimsonNetworking.CRIMSON_MARK_ID));
        assertTrue(world.method_8320(CENTER.method_10074()).method_27852(class_2246.STONE));
    }

    private static PedastalBlockEntity cast(class_3222 caster) {
        return CrimsonTestServer.cast(caster, CENTER, ModItems.CRIMSON_IDOL,
                ModBlocks.CALAMITOUS_ASH_BLOCK, ModBlocks.CALAMITOUS_ASH_BLOCK, ModBlocks.DISGRACED_SKULL,
                ModBlocks.DISGRACED_SKULL, ModItems.BINDING_CHAIN, ModItems.BINDING_CHAIN, ModItems.WRAITHING_HEART,
                ModItems.HUMAN_FLESH);
    }

    private static void fillStone(class_3218 world, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                for (int y = 20; y < 64; y++) {
                    world.method_8501(new class_2338(x, y, z), class_2246.STONE.method_9564());
                }
            }
        }
    }

    /**
     * The villager is placed at y 64, on top of the stone that fillStone ends at y 63.
     */
    private static class_1646 villager(class_3218 world, double x, double z) {
        class_1646 villager = new class_1646(world);
        villager.method_5814(x, 64, z);
        world.method_8649(villager);
        return villager;
    }

    // Every packet handler is cancelled at its head while the player is held, before it reads its packet.
    private static void assertEveryHandlerRefuses(class_3244 handler) throws ReflectiveOperationException {
        // The handled count is taken first; the handlers below may not add to it.
        int handled = handler.handledPackets.size();
        for (Method method : class_3244.class.getMethods()) {
            // Methods with any parameter count other than one get Object as their type here, which
            // the next check then skips.
            Class<?> packet = method.getParameterCount() == 1 ? method.getParameterTypes()[0] : Object.class;
            // Only single-argument methods taking a packet subtype are called; a parameter typed
            // as class_2596 itself is skipped.
            if (class_2596.class.isAssignableFrom(packet) && packet != class_2596.class) {
                // Every handler gets null except those taking class_2799, which are given a built
                // instance with field_12775; a null argument only passes because the handler must
                // stop before reading its packet.
                method.invoke(handler, packet == class_2799.class ? new class_2799(class_2799.class_2800.field_12775) : null);
            }
        }
        // An unchanged count means none of the handlers called above was recorded as handling its
        // packet.
        assertEquals(handled, handler.handledPackets.size());
    }

    /**
     * Walks every sent packet and keeps the last one on CRIMSON_ERASED_STATE_ID, then reads its
     * first boolean without moving the reader index; with no such packet it returns false.
     */
    private static boolean lastErasedState(class_3222 player) {
        class_2540 buf = null;
        for (class_3244.SentPacket packet : player.field_13987.sentPackets) {
            if (packet.channel().equals(CrimsonNetworking.CRIMSON_ERASED_STATE_ID)) {
                buf = packet.buf();
            }
        }
        return buf != null && buf.getBoolean(buf.readerIndex());
    }

    /**
     * True if any packet ever sent to the player used the given channel, however long ago.
     */
    private static boolean received(class_3222 player, class_2960 channel) {
        return player.field_13987.sentPackets.stream().anyMatch(packet -> packet.channel().equals(channel));
    }

    /**
     * Counts forsaken, crimson and calamitous ash blocks over the same 25 by 25 volume, y 20 to
     * 63, that the main test fills with stone.
     */
    private static int countAsh(class_3218 world) {
        int count = 0;
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                for (int y = 20; y < 64; y++) {
                    class_2680 state = world.method_8320(new class_2338(x, y, z));
                    if (state.method_27852(ModBlocks.FORSAKEN_ASH_BLOCK) || state.method_27852(ModBlocks.CRIMSON_ASH_BLOCK)
                            || state.method_27852(ModBlocks.CALAMITOUS_ASH_BLOCK)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }
}
