/*
 * Tests the transportation anchors: anchor casts the seven-item anchor ritual at a centre, and a
 * player near the first anchor is moved only once a second anchor exists, here in the nether at
 * OTHER_END. The first test also checks that a barrier cast 300 blocks away does not hold the move
 * back; the second that a barrier cast 30 blocks from the first anchor does, even though the
 * nether endpoint reports itself paired.
 */
package moth.crimson.ritual.manager;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.CrimsonPersistentState;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class TransportationManagerTest {
    /**
     * ANCHOR is cast in the world the caster joins in; OTHER_END is cast only after the caster is
     * moved into the nether.
     */
    private static final class_2338 ANCHOR = new class_2338(0, 64, 4);
    private static final class_2338 OTHER_END = new class_2338(50, 64, 50);

    private static void anchor(class_3222 caster, class_2338 center) {
        CrimsonTestServer.cast(caster, center, ModItems.BLOOD_ORB, ModItems.CRIMSON_ASH, ModItems.CRIMSON_ASH,
                ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH, ModItems.BINDING_CHAIN, ModItems.CRIMSON_VESSEL);
    }

    @Test
    void anchorMovesNobodyUntilPairedThenMovesPlayersAcrossWorlds() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 nether = server.method_3847(class_1937.NETHER);
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 20.5, 64, 20.5);
        anchor(caster, ANCHOR);
        // The traveller joins one block east of ANCHOR's block centre (0.5, 64, 4.5).
        class_3222 traveller = CrimsonTestServer.join(server, "Traveller", 1.5, 64, 4.5);
        // With one anchor only, 20 ticks must leave the traveller exactly where they joined.
        server.runTicks(20);
        assertSame(server.method_30002(), traveller.method_51469());
        assertTrue(traveller.method_19538().equals(new class_243(1.5, 64, 4.5)));
        // A barrier that the traveller is neither in nor going into does not hold the transport back
        assertTrue(CrimsonTestServer.cast(caster, new class_2338(300, 64, 4), ModItems.WRAITHING_HEART,
                ModItems.WRAITHING_HEART).hasActiveRitual());

        // Moving the caster into the nether first puts the second anchor in that world, so the
        // pair spans two worlds.
        caster.method_14251(nether, 50.5, 64, 70.5, 0.0F, 0.0F);
        anchor(caster, OTHER_END);
        server.runTicks(10);

        assertSame(nether, traveller.method_51469());
        // A squared distance under 16 means the traveller landed within 4 blocks of OTHER_END's
        // block centre.
        assertTrue(traveller.method_19538().method_1025(class_243.method_24953(OTHER_END)) < 16.0);
    }

    @Test
    void barrierBlocksTransport() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 nether = server.method_3847(class_1937.NETHER);
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 20.5, 64, 20.5);
        anchor(caster, ANCHOR);
        // This barrier sits 30 blocks east of ANCHOR, and is cast before the anchors are paired.
        assertTrue(CrimsonTestServer.cast(caster, new class_2338(30, 64, 4), ModItems.WRAITHING_HEART,
                ModItems.WRAITHING_HEART).hasActiveRitual());
        caster.method_14251(nether, 50.5, 64, 70.5, 0.0F, 0.0F);
        anchor(caster, OTHER_END);
        // The endpoint is looked up under "minecraft:the_nether" and must report paired, so a
        // traveller left behind is due to the barrier and not to a missing pair.
        assertTrue(CrimsonPersistentState.get(server).findTransportationEndpoint("minecraft:the_nether", OTHER_END).isPaired());
        // The traveller joins only after pairing, near ANCHOR as in the first test.
        class_3222 traveller = CrimsonTestServer.join(server, "Traveller", 1.5, 64, 4.5);
        server.runTicks(20);

        assertSame(server.method_30002(), traveller.method_51469());
    }
}
