/*
 * Drives one test server through the ichor fluid. Using ModFluids.ICHOR_BUCKET must put ICHOR in
 * the player's own block and leave class_1802.field_8550 in hand. A second ICHOR block is then
 * set, two player values are lowered, and 20 ticks must bring both back.
 */
package moth.crimson.fluid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class IchorTest {
    @Test
    void bucketPlacesIchorThatKeepsAirAndFeedsSubmergedPlayer() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Swimmer", 0.5, 64, 0.5);
        class_3218 world = player.method_51469();
        // STONE at y 63 sits just under the player, who is placed at y 64.
        world.method_8501(new class_2338(0, 63, 0), class_2246.STONE.method_9564());
        player.method_5808(0.5, 64, 0.5, 0.0F, 90.0F);

        CrimsonTestServer.useItem(player, new class_1799(ModFluids.ICHOR_BUCKET));
        assertTrue(world.method_8320(new class_2338(0, 64, 0)).method_27852(ModFluids.ICHOR));
        assertTrue(player.method_6047().method_31574(class_1802.field_8550));

        world.method_8501(new class_2338(0, 65, 0), ModFluids.ICHOR.method_9564());
        // Lowered first so the assertions show that the 20 ticks restored them: method_5669 must
        // be back at method_5748, and method_7589 must reach 1.0 within 1.0E-4.
        player.method_5855(10);
        player.method_7344().method_7581(0.0F);
        server.runTicks(20);
        assertEquals(player.method_5748(), player.method_5669());
        assertEquals(1.0F, player.method_7344().method_7589(), 1.0E-4);
    }
}
