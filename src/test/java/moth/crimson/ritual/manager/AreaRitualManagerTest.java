/*
 * Covers the area rituals that AreaRitualManager keeps running around a center. Corruption gives
 * status effects to mobs and players nearby, converts ash blocks over time and keeps running after
 * a restart until its center is broken. Vigor treats the caster differently from a player who
 * joins later. A third test fills the area with forsaken ash and checks that conversions happen at
 * a fixed rate and only within radiusForPower(8).
 */
package moth.crimson.ritual.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;

import moth.crimson.ritual.state.RitualKind;

import net.minecraft.class_1294;
import net.minecraft.class_1934;
import net.minecraft.class_2350;
import net.minecraft.class_2846;
import net.minecraft.class_1642;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class AreaRitualManagerTest {
    private static final class_2338 CENTER = new class_2338(0, 64, 0);

    @Test
    void corruptionWeakensTheAreaAndBurnsAshUntilStopped() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 world = server.method_30002();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 8.5);
        // The crimson ash block three below the center must be converted as soon as the ritual is
        // cast.
        class_2338 nearAsh = CENTER.method_10069(0, -3, 0);
        world.method_8501(nearAsh, ModBlocks.CRIMSON_ASH_BLOCK.method_9564());
        class_1642 zombie = new class_1642(world);
        zombie.method_5814(1.5, 64, 1.5);
        world.method_8649(zombie);

        PedastalBlockEntity pedastal = CrimsonTestServer.cast(caster, CENTER, ModItems.BLOOD_ORB,
                ModBlocks.CRIMSON_ASH_BLOCK, ModBlocks.CRIMSON_ASH_BLOCK, ModBlocks.FORSAKEN_ASH_BLOCK,
                ModBlocks.FORSAKEN_ASH_BLOCK, ModItems.BLOOD_ORB, ModItems.BLOOD_ORB, ModItems.DISGRACED_BONE,
                ModItems.WRAITHING_HEART);
        assertTrue(pedastal.hasActiveRitual());
        // This check runs before any tick, so the conversion near the center happens at cast time.
        assertTrue(world.method_8320(nearAsh).method_27852(ModBlocks.CALAMITOUS_ASH_BLOCK));
        server.runTicks(100);
        assertTrue(zombie.method_6059(class_1294.field_5911));
        assertTrue(zombie.method_6059(class_1294.field_5901));
        // The caster is expected to get a different effect than the zombie inside the area.
        assertTrue(caster.method_6059(class_1294.field_5909));

        // Only a player who joins after the restart is checked, so an effect on them proves the
        // ritual was reloaded and is still running.
        server = CrimsonTestServer.restart(server);
        world = server.method_30002();
        class_3222 visitor = CrimsonTestServer.join(server, "Visitor", 4.5, 64, 4.5);
        server.runTicks(100);
        assertTrue(visitor.method_6059(class_1294.field_5911));

        caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 8.5);
        caster.method_7336(class_1934.field_9220);
        // Breaking the center in the caster's changed game mode is what ends the corruption.
        // hasActive must be false at once, before any tick.
        caster.field_13987.method_12066(new class_2846(class_2846.class_2847.START_DESTROY_BLOCK, CENTER, class_2350.field_11036));
        assertFalse(AreaRitualManager.hasActive(world, CENTER, RitualKind.CORRUPTION));
        class_3222 late = CrimsonTestServer.join(server, "Late", 4.5, 64, 4.5);
        server.runTicks(100);
        // A player who joins after the stop gets no effect over 100 ticks.
        assertFalse(late.method_6059(class_1294.field_5911));
    }

    @Test
    void vigorStrengthensItsAttunedPlayersAndWeakensOthers() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 world = server.method_30002();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 8.5);
        CrimsonTestServer.cast(caster, CENTER, ModItems.WRAITHING_HEART, ModBlocks.CRIMSON_ASH_BLOCK,
                ModBlocks.CRIMSON_ASH_BLOCK, ModBlocks.FORSAKEN_ASH_BLOCK, ModBlocks.FORSAKEN_ASH_BLOCK,
                ModItems.CRIMSON_HEART, ModItems.CRIMSON_HEART, ModItems.BLOOD_ORB, ModItems.DISGRACED_BONE_FRAGMENT);
        // The stranger joins after the cast, so this player is not among the players the caster's
        // ritual treats as its own.
        class_3222 stranger = CrimsonTestServer.join(server, "Stranger", 4.5, 64, 4.5);
        server.runTicks(100);

        assertTrue(AreaRitualManager.hasActive(world, CENTER, RitualKind.VIGOR));
        assertTrue(caster.method_6059(class_1294.field_5910));
        assertTrue(caster.method_6059(class_1294.field_5924));
        assertFalse(caster.method_6059(class_1294.field_5911));
        assertTrue(stranger.method_6059(class_1294.field_5911));
        assertFalse(stranger.method_6059(class_1294.field_5910));
    }

    @Test
    void corruptionTurnsOneAshBlockAMinuteAndOnlyWithinItsRadius() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 world = server.method_30002();
        // Blocks are filled out to reach, two beyond radius, so that blocks just outside the
        // radius exist and can be checked for stray conversions.
        int radius = AreaRitualManager.radiusForPower(8);
        int reach = radius + 2;
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dy = -reach; dy <= reach; dy++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    // Fills the cube with forsaken ash except for a hollow at dy 0 to 1 with |dx|
                    // and |dz| up to 3, which leaves room for the caster and the ritual's
                    // pedestals.
                    if (dy < 0 || dy > 1 || Math.abs(dx) > 3 || Math.abs(dz) > 3) {
                        world.method_8652(CENTER.method_10069(dx, dy, dz), ModBlocks.FORSAKEN_ASH_BLOCK.method_9564(), 0);
                    }
                }
            }
        }
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 2.5);
        CrimsonTestServer.cast(caster, CENTER, ModItems.BLOOD_ORB, ModBlocks.CRIMSON_ASH_BLOCK,
                ModBlocks.CRIMSON_ASH_BLOCK, ModBlocks.FORSAKEN_ASH_BLOCK, ModBlocks.FORSAKEN_ASH_BLOCK,
                ModItems.BLOOD_ORB, ModItems.BLOOD_ORB, ModItems.DISGRACED_BONE, ModItems.WRAITHING_HEART);
        // Counting starts at squared distance 37, so blocks near the center are left out of every
        // count in this test.
        assertEquals(0, countCalamitous(world, reach, 37, Integer.MAX_VALUE));

        // 3 × 1200 + 600 = 4200 ticks is three and a half minutes. At one block per 1200 ticks
        // that allows exactly three conversions, with the fourth not yet due.
        server.runTicks(3 * 1200 + 600);
        assertEquals(3, countCalamitous(world, reach, 37, radius * radius));
        // Nothing past radius squared may be converted, so conversions stay inside a sphere of
        // that radius.
        assertEquals(0, countCalamitous(world, reach, radius * radius + 1, Integer.MAX_VALUE));
    }

    /**
     * Counts calamitous ash in the cube of side 2 × reach + 1 whose squared distance lies in the
     * inclusive range from minDistanceSquared to maxDistanceSquared. Passing Integer.MAX_VALUE as
     * the maximum removes the upper bound.
     */
    private static int countCalamitous(class_3218 world, int reach, int minDistanceSquared, int maxDistanceSquared) {
        int count = 0;
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dy = -reach; dy <= reach; dy++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    int distanceSquared = dx * dx + dy * dy + dz * dz;
                    if (distanceSquared >= minDistanceSquared && distanceSquared <= maxDistanceSquared
                            && world.method_8320(CENTER.method_10069(dx, dy, dz)).method_27852(ModBlocks.CALAMITOUS_ASH_BLOCK)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }
}
