/*
 * Tests the hollowing ritual: hollow casts it on a pedestal at (0, 64, 4) with the wraithing heart
 * and eight reagents, then runs 245 ticks for it to finish. One test checks the client flag, the
 * food values the state holds, the slowed regeneration and that the state outlasts a restart; the
 * other checks that eating is refused both when use begins and when a bite already under way
 * completes.
 */
package moth.crimson.ritual.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.client.CrimsonHollowedClientState;
import moth.crimson.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2886;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class HollowingManagerTest {
    private static void hollow(MinecraftServer server, class_3222 player) {
        CrimsonTestServer.cast(player, new class_2338(0, 64, 4), ModItems.WRAITHING_HEART,
                ModItems.HUMAN_FLESH, ModItems.HUMAN_FLESH, ModItems.CLEAVED_FLESH, ModItems.CLEAVED_FLESH,
                ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH, ModItems.DISGRACED_BONE_FRAGMENT, ModItems.BLOOD_ORB);
        server.runTicks(245);
    }

    @Test
    void castHollowsTheCasterThroughARestart() {
        class_310 client = class_310.start();
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Hollow", 0.5, 64, 0.5);
        client.connect(server, player);
        // Food is dropped to 6 first, so the later assert of 20 shows the cast raised it.
        player.method_7344().method_7580(6);
        hollow(server, player);

        assertTrue(CrimsonHollowedClientState.isHollowed());
        assertEquals(20, player.method_7344().method_7586());
        assertEquals(0.0F, player.method_7344().method_7589());
        // One heart point every 50 ticks, and no vanilla healing beside it.
        player.method_6033(10.0F);
        server.runTicks(100);
        // Worked from 10.0: 100 ticks at one point per 50 add 2, giving exactly 12.0; any extra
        // healing would make it larger.
        assertEquals(12.0F, player.method_6032());

        // The client is stopped before the restart, so the checks after it rely on server state
        // alone.
        client.stop();
        server = CrimsonTestServer.restart(server);
        player = CrimsonTestServer.join(server, "Hollow", 0.5, 64, 0.5);
        // Setting method_7581 to 5.0F and running one tick must bring method_7589 back to 0.0F,
        // showing the hollowed rules are applied again after the reload.
        player.method_7344().method_7581(5.0F);
        server.tick();
        assertTrue(HollowingManager.isHollowed(player));
        assertEquals(0.0F, player.method_7344().method_7589());
    }

    @Test
    void hollowedPlayersCannotEat() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Starving", 0.5, 64, 0.5);
        hollow(server, player);

        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8176));
        player.field_13987.method_12065(new class_2886(class_1268.field_5808, 0));
        // The stack still holds one item right after the use packet, so eating did not begin with
        // a bite.
        assertEquals(1, player.method_5998(class_1268.field_5808).method_7947());

        // A bite already under way is refused when it finishes.
        player.method_6019(class_1268.field_5808);
        // Forty ticks let the use started by method_6019 run to its end before the count is
        // checked again.
        server.runTicks(40);
        assertEquals(1, player.method_5998(class_1268.field_5808).method_7947());
    }
}
