/*
 * Checks that a player marked through GhostManager.setGhost keeps game mode field_9219 through a
 * refused mode change, a respawn, a disconnect and rejoin, and a full server restart, and that
 * method_5655 stays true after the respawn and after the restart.
 */
package moth.crimson.ritual.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;

import net.minecraft.class_1934;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class GhostManagerTest {
    @Test
    void ghostStaysAGhostAcrossGameModeChangeRespawnRejoinAndRestart() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 ghost = CrimsonTestServer.join(server, "Ghost", 0.5, 64, 0.5);
        GhostManager.setGhost(server, ghost.method_5667());

        // method_7336 returning false shows the switch to field_9215 is rejected while the player
        // is a ghost.
        assertFalse(ghost.method_7336(class_1934.field_9215));
        ghost = server.method_3760().respawnPlayer(ghost, true);
        assertEquals(class_1934.field_9219, ghost.field_13974.method_14257());
        assertTrue(ghost.method_5655());

        server.method_3760().disconnect(ghost);
        ghost = CrimsonTestServer.join(server, "Ghost", 0.5, 64, 0.5);
        assertEquals(class_1934.field_9219, ghost.field_13974.method_14257());

        // The rejoin after restart creates a new player object, so the ghost mode here can only
        // come from state the server reloaded.
        server = CrimsonTestServer.restart(server);
        ghost = CrimsonTestServer.join(server, "Ghost", 0.5, 64, 0.5);
        assertEquals(class_1934.field_9219, ghost.field_13974.method_14257());
        assertTrue(ghost.method_5655());
    }
}
