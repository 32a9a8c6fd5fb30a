/*
 * Tests the blood pact ritual that castPact sets at (0, 64, 0) with eight reagents, between the
 * caster and the other joined player. The first test has the caster strike the target partway
 * through, checks that both players earn CONTRACTUAL_OBLIGATIONS, then deals the target 1000 fall
 * points and expects the caster to become a ghost and a broadcast naming both. The second checks
 * that after the ritual the two partners' attacks on each other leave both at 20 health, while a
 * third player's attack does not.
 */
package moth.crimson.ritual.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.manager.GhostManager;
import moth.crimson.util.CrimsonAdvancements;

import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2824;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class BloodPactRitualTest {
    @Test
    void partnerWhoKillsTheOtherBecomesAGhost() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 6.5);
        class_3222 target = CrimsonTestServer.join(server, "Target", 9.5, 64, 0.5);
        castPact(caster);
        server.runTicks(100);
        // Moves the caster beside the target at (9.5, 64, 0.5) before the attack packet is sent.
        caster.method_5859(8.5, 64, 0.5);
        caster.field_13987.method_12062(class_2824.attack(target, false));
        // 100 plus 145 ticks make 245 in all, the same wait the second test uses.
        server.runTicks(145);

        // Both partners must hold the advancement, not only the caster.
        assertTrue(hasAdvancement(caster, server) && hasAdvancement(target, server));

        target.method_5643(target.method_48923().fall(), 1000.0F);

        assertTrue(GhostManager.isGhost(caster));
        assertEquals(class_1934.field_9219, caster.field_13974.method_14257());
        // The newest broadcast is the last entry in the list, so the message must be the most
        // recent one sent.
        assertEquals("Caster broke a Blood Pact with Target.",
                server.method_3760().getBroadcastMessages().get(server.method_3760().getBroadcastMessages().size() - 1).getString());
    }

    @Test
    void partnersCannotHurtEachOtherDirectlyButOthersCan() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 6.5);
        class_3222 target = CrimsonTestServer.join(server, "Target", 9.5, 64, 0.5);
        class_3222 stranger = CrimsonTestServer.join(server, "Stranger", 9.5, 64, 30.5);
        castPact(caster);
        server.runTicks(245);
        // The target and the stranger are moved beside the caster at (0.5, 64, 6.5) so all three
        // attacks are made at close range.
        target.method_5859(2.5, 64, 6.5);
        stranger.method_5859(3.5, 64, 6.5);

        caster.field_13987.method_12062(class_2824.attack(target, false));
        target.field_13987.method_12062(class_2824.attack(caster, false));
        // Both partners' health stays at exactly 20.0 after the direct attacks each way.
        assertEquals(20.0F, target.method_6032());
        assertEquals(20.0F, caster.method_6032());

        stranger.field_13987.method_12062(class_2824.attack(target, false));
        // Only the stranger's attack brings the target below 20.
        assertTrue(target.method_6032() < 20.0F);
    }

    private static void castPact(class_3222 caster) {
        CrimsonTestServer.cast(caster, new class_2338(0, 64, 0), ModItems.CRIMSON_HEART,
                ModItems.HUMAN_FLESH, ModItems.HUMAN_FLESH, ModItems.CRIMSON_HEART, ModItems.CRIMSON_HEART,
                ModItems.BLOOD_ORB, ModItems.BLOOD_ORB, ModItems.DISGRACED_BONE_FRAGMENT, ModItems.BINDING_CHAIN);
    }

    /**
     * Reads the player's progress on the CONTRACTUAL_OBLIGATIONS advancement from the server's
     * loader and returns whether it is done.
     */
    private static boolean hasAdvancement(class_3222 player, MinecraftServer server) {
        return player.method_14236().getProgress(server.method_3851()
                .method_12896(CrimsonAdvancements.CONTRACTUAL_OBLIGATIONS)).isDone();
    }
}
