/*
 * Checks that ritual progress and advancement state survive a server restart. One crafting ritual
 * is cast and run for 30 ticks, and every ritual kind except REDEMPTION is recorded for the caster
 * before the restart. After the restart, the reloaded pedestal must still hold the running ritual
 * with its consumed-reagent count and finish it on time. Recording REDEMPTION must then complete
 * BLOODY_DEDICATION, which can only happen if the kinds recorded earlier were kept.
 */
package moth.crimson.ritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.Set;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.state.RitualKind;
import moth.crimson.util.CrimsonAdvancements;

import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CrimsonPersistentStateTest {
    private static final class_2338 CRAFT_CENTER = new class_2338(0, 64, 4);

    @Test
    void savedStatesAndAnActiveRitualSurviveARestart() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 0.5);
        CrimsonTestServer.cast(caster, CRAFT_CENTER, class_1802.field_23983,
                ModItems.HUMAN_FLESH, ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH);
        Set<RitualKind> allKinds = EnumSet.allOf(RitualKind.class);
        for (RitualKind kind : allKinds) {
            // REDEMPTION is held back so that BLOODY_DEDICATION is still incomplete when the
            // server restarts.
            if (kind != RitualKind.REDEMPTION) {
                RitualAdvancementTracker.recordCast(caster, kind, allKinds);
            }
        }
        assertFalse(RitualAdvancementTrackerTest.isDone(caster, CrimsonAdvancements.BLOODY_DEDICATION));
        // At one reagent per twelve ticks, 30 ticks covers the consumptions at ticks 12 and 24 but
        // not the one at 36. That is why removedReagentCount must read 2 after the reload.
        server.runTicks(30);

        // The old player object belongs to the stopped server, so the caster rejoins under the
        // same name to get the reloaded player.
        server = CrimsonTestServer.restart(server);
        caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 0.5);
        PedastalBlockEntity craft = (PedastalBlockEntity) server.method_30002().method_8321(CRAFT_CENTER);
        assertTrue(RitualAdvancementTrackerTest.isDone(caster, CrimsonAdvancements.RITUALIST));
        assertEquals(2, craft.getActiveRitual().removedReagentCount());
        // The center still holds its original item because the result appears only when the ritual
        // ends.
        assertTrue(craft.getStack().method_31574(class_1802.field_23983));

        // The remaining TOTAL_TICKS - 30 ticks finish the ritual only if its elapsed time resumes
        // from 30 rather than starting over.
        server.runTicks(CrimsonRituals.TOTAL_TICKS - 30);
        assertTrue(craft.getStack().method_31574(ModItems.BINDING_CHAIN));

        RitualAdvancementTracker.recordCast(caster, RitualKind.REDEMPTION, allKinds);
        assertTrue(RitualAdvancementTrackerTest.isDone(caster, CrimsonAdvancements.BLOODY_DEDICATION));
    }
}
