/*
 * Drives the revival ritual on a CrimsonTestServer. Each test first creates a server, then calls
 * ghostAndCast, which joins a caster and a second player, marks the second as a ghost through
 * GhostManager, and has the caster cast at CENTER. The test then advances ticks, measured against
 * RevivalManager.REQUIRED_PROGRESS_TICKS, and checks ghost status and game mode.
 */
package moth.crimson.ritual.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.manager.GhostManager;
import moth.crimson.ritual.manager.RevivalManager;
import moth.crimson.util.CrimsonAdvancements;

import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class RevivalRitualTest {
    private static final class_2338 CENTER = new class_2338(0, 64, 0);

    @Test
    void ghostNearThePedestalForTheRitualsTimeIsRevived() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 ghost = ghostAndCast(server);
        // The five extra ticks give slack over REQUIRED_PROGRESS_TICKS, so the assertions don't
        // hinge on the exact tick the count starts on.
        server.runTicks(RevivalManager.REQUIRED_PROGRESS_TICKS + 5);

        assertFalse(GhostManager.isGhost(ghost));
        assertEquals(class_1934.field_9215, ghost.field_13974.method_14257());
        // The revived player lands at (0.5, 65, 0.5): one block above CENTER (0, 64, 0), on the
        // middle of that block.
        assertEquals(new class_243(0.5, 65, 0.5), ghost.method_19538());
        // Revival must also complete the CrimsonAdvancements.UNDO advancement for the revived
        // player.
        assertTrue(ghost.method_14236().getProgress(server.method_3851().method_12896(CrimsonAdvancements.UNDO)).isDone());
    }

    @Test
    void ghostLeavingTheRadiusStopsTheRevival() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 ghost = ghostAndCast(server);
        server.runTicks(RevivalManager.REQUIRED_PROGRESS_TICKS / 2);
        // The ghost starts at x 10.5, which is inside the radius, since the first test revives it
        // there. At x 40.5 it is about 40 blocks from CENTER, and it stays there for five ticks.
        ghost.method_5859(40.5, 64, 0.5);
        server.runTicks(5);
        ghost.method_5859(10.5, 64, 0.5);
        // Time inside adds up to REQUIRED/2 plus REQUIRED/2 + 5, which exceeds the full
        // requirement even when REQUIRED is odd. With 200, that is 100 + 105 = 205 ticks. The
        // ghost staying a ghost therefore shows that leaving ends the revival rather than pausing
        // it.
        server.runTicks(RevivalManager.REQUIRED_PROGRESS_TICKS / 2 + 5);

        assertTrue(GhostManager.isGhost(ghost));
        // The game mode stays field_9219, the value the permakill test expects of a fresh ghost.
        assertEquals(class_1934.field_9219, ghost.field_13974.method_14257());
    }

    /**
     * The caster stands six blocks from CENTER along z and the ghost ten blocks along x. cast
     * receives nine ingredients in a fixed order.
     */
    private static class_3222 ghostAndCast(MinecraftServer server) {
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 6.5);
        class_3222 ghost = CrimsonTestServer.join(server, "Ghost", 10.5, 64, 0.5);
        // Ghost state is set before casting, so the ritual has a ghost present when it starts.
        GhostManager.setGhost(server, ghost.method_5667());
        CrimsonTestServer.cast(caster, CENTER, ModItems.WRAITHING_HEART,
                ModBlocks.CALAMITOUS_ASH_BLOCK, ModBlocks.CALAMITOUS_ASH_BLOCK, ModItems.CRIMSON_VESSEL,
                ModItems.CRIMSON_VESSEL, ModItems.CRIMSON_HEART, ModItems.CRIMSON_HEART, ModBlocks.DISGRACED_SKULL,
                ModItems.BINDING_CHAIN);
        return ghost;
    }
}
