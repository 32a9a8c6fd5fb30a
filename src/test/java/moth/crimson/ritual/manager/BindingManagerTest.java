/*
 * Tests the binding prison ritual end to end on a CrimsonTestServer. imprison builds a fresh
 * server, joins the warden in the default world and the prisoner in the nether, has the prisoner
 * bind a calamity core, rings a calamitous pedestal with eight reagent pedestals and lets the
 * warden use the core on the centre. Each test then advances server ticks and checks where the
 * prisoner is held and whether the pedestal still has an active ritual. The server and prisoner
 * fields are only set inside imprison, so every test must call it first.
 */
package moth.crimson.ritual.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.type.BoundPlayerPrisonRitual;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2886;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class BindingManagerTest {
    private static final class_2338 CENTER = new class_2338(0, 64, 4);

    private MinecraftServer server;
    private class_3222 prisoner;

    // The prisoner binds a calamity core to themself by sneaking and using it; the warden casts the prison with it.
    private PedastalBlockEntity imprison() {
        server = CrimsonTestServer.create();
        class_3222 warden = CrimsonTestServer.join(server, "Warden", 0.5, 64, 0.5);
        // The prisoner starts in the nether at (40.5, 70, 40.5), far from the pedestal, so holding
        // them at it has to pull them across worlds.
        prisoner = CrimsonTestServer.join(server, server.method_3847(class_1937.NETHER), "Prisoner", 40.5, 70, 40.5);
        prisoner.method_6122(class_1268.field_5808, new class_1799(ModItems.CALAMITY_CORE));
        prisoner.method_5660(true);
        prisoner.field_13987.method_12065(new class_2886(class_1268.field_5808, 0));
        class_1799 core = prisoner.method_5998(class_1268.field_5808);

        class_3218 world = warden.method_51469();
        world.method_8501(CENTER, ModBlocks.CALAMITOUS_PEDASTAL.method_9564());
        List<class_1792> reagents = List.of(ModItems.CALAMITOUS_ASH, ModItems.CALAMITOUS_ASH, ModItems.BINDING_CHAIN,
                ModItems.BINDING_CHAIN, ModItems.HUMAN_FLESH, ModItems.HUMAN_FLESH, ModItems.DISGRACED_BONE, ModItems.BLOOD_ORB);
        // Places reagent i at angle i·45° on a radius-3 ring, rounded to whole blocks: i = 0 gives
        // (3, 64, 4), i = 1 gives cos and sin of π/4 times 3 ≈ 2.12, so (2, 64, 6), and i = 2
        // gives (0, 64, 7). The eight positions are all distinct.
        for (int index = 0; index < reagents.size(); index++) {
            double angle = index * 2.0 * Math.PI / reagents.size();
            class_2338 pos = CENTER.method_10069((int) Math.round(Math.cos(angle) * 3), 0, (int) Math.round(Math.sin(angle) * 3));
            world.method_8501(pos, ModBlocks.CRIMSON_PEDASTAL.method_9564());
            CrimsonTestServer.useOnBlock(warden, pos, new class_1799(reagents.get(index)));
        }
        // The core goes on the centre only after all eight reagent pedestals are filled.
        CrimsonTestServer.useOnBlock(warden, CENTER, core);
        return (PedastalBlockEntity) world.method_8321(CENTER);
    }

    @Test
    void boundPlayerIsHeldAtThePedestalFromAnotherWorld() {
        PedastalBlockEntity pedestal = imprison();
        server.runTicks(20);

        // Looks the prisoner up again by UUID in the player list, so the assertions read the
        // player the server currently holds rather than the reference taken at join.
        prisoner = server.method_3760().method_14602(prisoner.method_5667());
        assertSame(server.method_30002(), prisoner.method_51469());
        // The expected spot is the centre of CENTER's column, (0 + 0.5, 4 + 0.5), four blocks
        // above its y of 64.
        assertEquals(new class_243(0.5, 68.0, 4.5), prisoner.method_19538());
        assertTrue(prisoner.method_6059(class_1294.field_5909));
        assertTrue(pedestal.hasActiveRitual());
    }

    @Test
    void prisonEndsWhenItsTimeRunsOut() {
        PedastalBlockEntity pedestal = imprison();
        // Two ticks past TOTAL_TICKS give the ritual room to notice its time is up and clean
        // itself away.
        server.runTicks(BoundPlayerPrisonRitual.TOTAL_TICKS + 2);

        assertNull(BindingManager.find(server, prisoner.method_5667()));
        assertFalse(pedestal.hasActiveRitual());
        // Once the prison is over, a move to x 20.5 must still stand after five ticks, showing
        // nothing pulls the prisoner back.
        prisoner.method_5859(20.5, 64, 20.5);
        server.runTicks(5);
        assertEquals(20.5, prisoner.method_23317());
    }
}
