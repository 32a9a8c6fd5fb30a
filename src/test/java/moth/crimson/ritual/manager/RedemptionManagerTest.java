/*
 * Tests the redemption ritual: a caster arms it with a cast, is moved into the nether onto a stone
 * floor and hit for 1000 points, and must respawn in that same world at a set horizontal distance
 * from the recorded death spot, with status effect field_5910 on. The persisted redemption record
 * is checked in between for the exact block of death.
 */
package moth.crimson.ritual.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.CrimsonPersistentState;

import net.minecraft.class_1294;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class RedemptionManagerTest {
    @Test
    void armedCasterReturnsNearTheirDeathWithStrength() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Redeemed", 0.5, 64, 0.5);
        CrimsonTestServer.cast(player, new class_2338(0, 64, 4), ModItems.WRAITHING_HEART,
                ModItems.CRIMSON_ASH, ModItems.CRIMSON_ASH, ModItems.BLOOD_ORB, ModItems.BLOOD_ORB,
                ModItems.CRIMSON_HEART, ModItems.CRIMSON_VESSEL, ModItems.BINDING_CHAIN, ModItems.DISGRACED_BONE_FRAGMENT);
        // 285 ticks let the cast finish, after which the caster must be armed.
        server.runTicks(285);
        assertTrue(RedemptionManager.isArmed(server, player.method_5667()));

        class_3218 nether = server.method_3847(class_1937.NETHER);
        // Lays stone at y 69 over x and z 40 to 160, a 121 by 121 square; from (100.5, 100.5) it
        // reaches 60.5 blocks west and north and 59.5 east and south, so every point of the
        // accepted 29 to 51 ring has ground under y 70.
        for (int x = 40; x <= 160; x++) {
            for (int z = 40; z <= 160; z++) {
                nether.method_8501(new class_2338(x, 69, z), class_2246.STONE.method_9564());
            }
        }
        player.method_14251(nether, 100.5, 70, 100.5, 0.0F, 0.0F);
        player.method_5643(player.method_48923().generic(), 1000.0F);
        // The death block is the floor of the teleport coordinates: (100.5, 70, 100.5) becomes
        // (100, 70, 100).
        assertEquals(new class_2338(100, 70, 100),
                CrimsonPersistentState.get(server).findRedemption(player.method_5667()).deathPos());

        class_3222 respawned = server.method_3760().respawnPlayer(player, false);
        assertSame(nether, respawned.method_51469());
        // Only the horizontal distance from the death point is measured; height is ignored.
        double distance = Math.hypot(respawned.method_23317() - 100.5, respawned.method_23321() - 100.5);
        assertTrue(distance >= 29 && distance <= 51, "distance " + distance);
        assertTrue(respawned.method_6059(class_1294.field_5910));
    }
}
