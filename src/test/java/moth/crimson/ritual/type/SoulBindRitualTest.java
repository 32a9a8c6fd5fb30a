/*
 * Walks a soul bind through its life on a CrimsonTestServer. The caster casts with the target nine
 * blocks from the centre, and after 245 ticks CrimsonPersistentState must hold a bind for the
 * target. The steps then check, in order: damage and food are shared, growing distance gives both
 * players field_5909 and then periodic harm, and the target's death removes the bind. Each step
 * works from the health, food and positions the step before left, so the steps can't be reordered
 * freely.
 */
package moth.crimson.ritual.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.CrimsonPersistentState;

import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_2824;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class SoulBindRitualTest {
    @Test
    void boundPlayersShareHealthLossFoodAndDistanceUntilOneDies() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 6.5);
        class_3222 target = CrimsonTestServer.join(server, "Target", 9.5, 64, 0.5);
        CrimsonTestServer.cast(caster, new class_2338(0, 64, 0), ModItems.WRAITHING_HEART,
                ModItems.BINDING_CHAIN, ModItems.BINDING_CHAIN, ModItems.CRIMSON_HEART, ModItems.CRIMSON_HEART,
                ModItems.BLOOD_ORB, ModItems.BLOOD_ORB, ModItems.DISGRACED_BONE_FRAGMENT, ModItems.HUMAN_FLESH);
        server.runTicks(245);
        CrimsonPersistentState state = CrimsonPersistentState.get(server);
        assertNotNull(state.findSoulBind(target.method_5667()));

        // Moving the target to (2.5, 64, 6.5) puts it two blocks from the caster, within reach for
        // its attack.
        target.method_5859(2.5, 64, 6.5);
        target.field_13987.method_12062(class_2824.attack(caster, false));
        float casterHealth = caster.method_6032();
        assertTrue(casterHealth < 20.0F);
        caster.method_7344().method_7580(6);
        server.runTicks(1);

        // After one tick the target's health equals the caster's reduced value, and the damage it
        // read through method_6081 is named crimson.soul_bind. The loss therefore came through the
        // bind, not from a hit on the target.
        assertEquals(casterHealth, target.method_6032());
        assertEquals("crimson.soul_bind", target.method_6081().method_5525());
        server.runTicks(20);
        assertEquals(20, caster.method_7344().method_7586());

        // At x 200.5 the target is about 200 blocks from the caster at (0.5, 64, 6.5), and after
        // 20 ticks both carry field_5909.
        target.method_5859(200.5, 64, 0.5);
        server.runTicks(20);
        assertTrue(caster.method_6059(class_1294.field_5909));
        assertTrue(target.method_6059(class_1294.field_5909));

        // Beyond the severe distance the pair is also hurt every other second (too hungry to heal it back)
        caster.method_7344().method_7580(17);
        target.method_7344().method_7580(17);
        float beforeSevere = caster.method_6032();
        // x 300.5 puts about 300 blocks between them. The 40 ticks span two seconds, enough for at
        // least one of the every-other-second hits.
        target.method_5859(300.5, 64, 0.5);
        server.runTicks(40);
        assertTrue(caster.method_6032() < beforeSevere);

        // A 1000-point outOfWorld hit on the target is followed by two ticks. After them, the
        // lookup by the caster's id finds no bind, and method_5805 still holds for the caster.
        target.method_5643(caster.method_48923().outOfWorld(), 1000.0F);
        server.runTicks(2);
        assertNull(state.findSoulBind(caster.method_5667()));
        assertTrue(caster.method_5805());
    }
}
