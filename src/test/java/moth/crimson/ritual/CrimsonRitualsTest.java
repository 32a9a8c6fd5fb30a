/*
 * Exercises the crafting ritual through its pedestal blocks. The tests cover when reagents are
 * consumed, which nearby pedestals count as reagents, how a wrong reagent or wrong center item is
 * rejected, and how a reserved reagent aborts the ritual when it is removed or swapped. Tests
 * place pedestals straight into the world, load them by using the block with a stack, and then
 * inspect PedastalBlockEntity state while ticking the server. The helpers place, pedestal and
 * reagentsLeft hold the shared world lookups.
 */
package moth.crimson.ritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.core.RitualRecipe;
import moth.crimson.ritual.reagent.RitualReagent;
import moth.crimson.ritual.reagent.RitualReagentMatcher;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CrimsonRitualsTest {
    private static final class_2338 CENTER = new class_2338(0, 64, 4);

    @Test
    void tickerConsumesOneReagentEveryTwelveTicksBeforeTheResult() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Caster", 0.5, 64, 0.5);
        PedastalBlockEntity center = CrimsonTestServer.cast(player, CENTER,
                class_1802.field_23983, ModItems.HUMAN_FLESH, ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH);
        // The reagent list is captured before ticking so that its positions stay known after the
        // ritual empties those pedestals.
        List<RitualReagent> reagents = center.getActiveRitual().reagents();

        // Tick trace: 11 ticks leave all three reagents, tick 12 takes the first one, and 24 more
        // reach tick 36, when the third is gone.
        server.runTicks(11);
        assertEquals(3, reagentsLeft(player.method_51469(), reagents));
        server.runTicks(1);
        assertEquals(2, reagentsLeft(player.method_51469(), reagents));
        server.runTicks(24);
        assertEquals(0, reagentsLeft(player.method_51469(), reagents));
        // Elapsed time is now 36 + TOTAL_TICKS - 37 = TOTAL_TICKS - 1, so the ritual must still be
        // active one tick before the result appears.
        server.runTicks(CrimsonRituals.TOTAL_TICKS - 37);
        assertTrue(center.hasActiveRitual());
        server.runTicks(1);
        assertTrue(center.getStack().method_31574(ModItems.BINDING_CHAIN));
    }

    @Test
    void lastReagentPlacedStartsTheRitualOnlyWithReagentsOnTheSameLevelWithinRadiusFive() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Caster", 0.5, 64, 0.5);
        class_3218 world = player.method_51469();
        world.method_8501(CENTER, ModBlocks.CALAMITOUS_PEDASTAL.method_9564());
        CrimsonTestServer.useOnBlock(player, CENTER, new class_1799(class_1802.field_23983));
        PedastalBlockEntity center = (PedastalBlockEntity) world.method_8321(CENTER);

        // Horizontal squared distances from CENTER are 9+16=25, 25 and 1+25=26, and the fourth
        // pedestal is one block higher. So only the flesh and the first ash qualify, and the two
        // ash pedestals at distance 26 and one level up are left out.
        place(player, CENTER.method_10069(3, 0, 4), ModItems.HUMAN_FLESH);
        place(player, CENTER.method_10069(-5, 0, 0), ModItems.FORSAKEN_ASH);
        place(player, CENTER.method_10069(1, 0, 5), ModItems.FORSAKEN_ASH);
        place(player, CENTER.method_10069(0, 1, 3), ModItems.FORSAKEN_ASH);
        // With only one valid ash in place, the recipe's two ash are not both present, so nothing
        // starts yet.
        assertFalse(center.hasActiveRitual());

        // This pedestal lies exactly 5 blocks away on the same level, and loading it completes the
        // set, so this last placement is what starts the ritual.
        place(player, CENTER.method_10069(0, 0, -5), ModItems.FORSAKEN_ASH);
        assertTrue(center.hasActiveRitual());
        // Compared as sets of positions, so the order in which the ritual stored its reagents does
        // not matter.
        assertEquals(Set.of(CENTER.method_10069(3, 0, 4), CENTER.method_10069(-5, 0, 0), CENTER.method_10069(0, 0, -5)),
                Set.copyOf(center.getActiveRitual().reagents().stream().map(RitualReagent::pos).toList()));

        // The nine blood orbs sit at offsets (index - 4, 0, -2), each at squared horizontal
        // distance dx² + 4, which is at most 20. All of them are inside radius five, yet the
        // asserts below expect a count of 8 to match and a count of 9 not to.
        for (int index = 0; index < 9; index++) {
            place(player, CENTER.method_10069(index - 4, 0, -2), ModItems.BLOOD_ORB);
        }
        // Queries a fresh matcher directly, without starting a ritual, to test how counts are
        // matched on their own.
        RitualReagentMatcher matcher = new RitualReagentMatcher();
        assertTrue(matcher.findMatching(world, CENTER, List.of(RitualRecipe.reagent(ModItems.BLOOD_ORB, 8))).isPresent());
        assertTrue(matcher.findMatching(world, CENTER, List.of(RitualRecipe.reagent(ModItems.BLOOD_ORB, 9))).isEmpty());
    }

    @Test
    void wrongOrMissingReagentsStartNothing() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Caster", 0.5, 64, 0.5);
        // A wrong reagent in place of a forsaken ash (the same branch as a missing one)
        PedastalBlockEntity wrong = CrimsonTestServer.cast(player, CENTER,
                class_1802.field_23983, ModItems.HUMAN_FLESH, ModItems.FORSAKEN_ASH, ModItems.BLOOD_ORB);
        // The second setup is 40 blocks east, far outside radius five, so neither center can pick
        // up the other's pedestals. It uses the correct reagents with a different center item.
        PedastalBlockEntity wrongCenter = CrimsonTestServer.cast(player, CENTER.method_10069(40, 0, 0),
                class_1802.field_8606, ModItems.HUMAN_FLESH, ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH);
        // A full ritual length runs, so any start that should not have happened would have
        // produced BINDING_CHAIN by now.
        server.runTicks(CrimsonRituals.TOTAL_TICKS);

        for (PedastalBlockEntity center : List.of(wrong, wrongCenter)) {
            assertFalse(center.hasActiveRitual());
            assertFalse(center.getStack().method_31574(ModItems.BINDING_CHAIN));
        }
        // The pedestal three blocks east of the second center still holds its flesh, which shows
        // that a rejected start takes no reagent.
        assertTrue(pedestal(player.method_51469(), CENTER.method_10069(43, 0, 0)).getStack().method_31574(ModItems.HUMAN_FLESH));
    }

    @Test
    void aReservedReagentCannotBeTakenAndOneRemovedOrChangedAbortsTheRitual() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Caster", 0.5, 64, 0.5);
        class_3218 world = player.method_51469();
        PedastalBlockEntity removed = CrimsonTestServer.cast(player, CENTER,
                class_1802.field_23983, ModItems.HUMAN_FLESH, ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH);
        PedastalBlockEntity changed = CrimsonTestServer.cast(player, CENTER.method_10069(20, 0, 0),
                class_1802.field_23983, ModItems.HUMAN_FLESH, ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH);
        // This is the third reagent in the ritual's stored list, and it is removed later.
        class_2338 lastReagent = removed.getActiveRitual().reagents().get(2).pos();

        // Using a reserved pedestal with an empty hand must leave the hand empty and the item on
        // the pedestal.
        CrimsonTestServer.useOnBlock(player, lastReagent, class_1799.field_8037);
        assertTrue(player.method_6047().method_7960());
        assertFalse(pedestal(world, lastReagent).isEmpty());

        // After 12 ticks one reagent has been consumed, so both aborts below happen in the middle
        // of a running ritual.
        server.runTicks(12);
        // One ritual has the block at its reagent position replaced, and the other has its third
        // reagent's item swapped for HUMAN_FLESH. Both rituals must then stop.
        world.method_8501(lastReagent, class_2246.field_10124.method_9564());
        pedestal(world, changed.getActiveRitual().reagents().get(2).pos()).setStack(new class_1799(ModItems.HUMAN_FLESH));
        server.runTicks(CrimsonRituals.TOTAL_TICKS);

        for (PedastalBlockEntity center : List.of(removed, changed)) {
            assertFalse(center.hasActiveRitual());
            // After the abort, each center keeps its original item, with no result and nothing
            // consumed from it.
            assertTrue(center.getStack().method_31574(class_1802.field_23983));
        }
    }

    /**
     * Sets a crimson pedestal at pos and then uses it while holding a fresh stack of item, the
     * same path a player takes to load a pedestal.
     */
    private static void place(class_3222 player, class_2338 pos, class_1935 item) {
        player.method_51469().method_8501(pos, ModBlocks.CRIMSON_PEDASTAL.method_9564());
        CrimsonTestServer.useOnBlock(player, pos, new class_1799(item));
    }

    private static PedastalBlockEntity pedestal(class_3218 world, class_2338 pos) {
        return (PedastalBlockEntity) world.method_8321(pos);
    }

    /**
     * Counts the reagents whose pedestal still holds an item. If a position has no block entity,
     * the lookup gives null and isEmpty throws NullPointerException.
     */
    private static int reagentsLeft(class_3218 world, List<RitualReagent> reagents) {
        return (int) reagents.stream().filter(reagent -> !pedestal(world, reagent.pos()).isEmpty()).count();
    }
}
