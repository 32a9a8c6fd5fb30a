/*
 * Runs each crafting ritual recipe end to end. recipes() lists one argument set per recipe,
 * recipe() expands its item and count pairs into a flat reagent array, and the parameterized test
 * casts the ritual on a fresh server, ticks it for the full ritual length and checks that the
 * center pedestal then holds the result. Every case creates its own server, so no world or ritual
 * state carries from one recipe to the next.
 */
package moth.crimson.ritual;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;

import net.minecraft.class_1802;
import net.minecraft.class_1935;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class CraftingRitualTest {
    /**
     * Each row gives the center item, the expected result, and then reagent and count pairs in the
     * layout that recipe() reads.
     */
    static Stream<Arguments> recipes() {
        return Stream.of(
                recipe(class_1802.field_23983, ModItems.BINDING_CHAIN, ModItems.HUMAN_FLESH, 1, ModItems.FORSAKEN_ASH, 2),
                recipe(ModItems.BLOOD_ORB, ModItems.CRIMSON_VESSEL, ModItems.VESSEL_SHARD, 4, ModItems.CRIMSON_HEART, 2,
                        ModItems.CRIMSON_ASH, 2),
                recipe(ModItems.HUMAN_FLESH, ModItems.CRIMSON_HEART, ModItems.BLOOD_ORB, 4, ModItems.CLEAVED_FLESH, 2),
                recipe(class_1802.field_8606, ModItems.DISGRACED_BONE, ModItems.BLOOD_ORB, 6),
                recipe(ModItems.BONE_FRAGMENT, ModItems.DISGRACED_BONE_FRAGMENT, ModItems.BLOOD_ORB, 2),
                recipe(ModItems.CRIMSON_HEART, ModItems.WRAITHING_HEART, ModItems.DISGRACED_BONE_FRAGMENT, 4,
                        ModItems.BLOOD_ORB, 4),
                recipe(class_1802.field_8791, ModBlocks.DISGRACED_SKULL, ModItems.CLEAVED_FLESH, 2, ModItems.BLOOD_ORB, 4,
                        ModItems.DISGRACED_BONE_FRAGMENT, 2),
                recipe(ModItems.BLOOD_ORB, ModItems.CALAMITY_CORE, ModItems.WRAITHING_HEART, 4, ModBlocks.DISGRACED_SKULL, 2,
                        ModItems.CRIMSON_VESSEL, 1, ModItems.BOUND_CRIMSON_VESSEL, 1),
                recipe(class_1802.field_22022, ModItems.BLOODREND_GREATSWORD, ModItems.WRAITHING_HEART, 2,
                        ModItems.CLEAVED_FLESH, 2),
                recipe(class_1802.field_22025, ModItems.BLOODREND_GLAIVE, ModItems.WRAITHING_HEART, 2,
                        ModItems.CLEAVED_FLESH, 2));
    }

    // Reagents given as item, count, item, count...
    private static Arguments recipe(class_1935 centerItem, class_1935 result, Object... reagentCounts) {
        List<class_1935> reagents = new ArrayList<>();
        // Steps by two because each count follows its item. An odd-length array throws
        // ArrayIndexOutOfBoundsException on the last pair, and a value of the wrong type in either
        // slot throws ClassCastException. For example, VESSEL_SHARD, 4, CRIMSON_HEART, 2,
        // CRIMSON_ASH, 2 becomes eight entries: four shards, two hearts and two ash, in that
        // order.
        for (int index = 0; index < reagentCounts.length; index += 2) {
            reagents.addAll(Collections.nCopies((Integer) reagentCounts[index + 1], (class_1935) reagentCounts[index]));
        }
        // The reagent array is passed as a single argument, which matches the class_1935[]
        // parameter of the test method.
        return Arguments.of(centerItem, result, reagents.toArray(new class_1935[0]));
    }

    @ParameterizedTest
    @MethodSource("recipes")
    void eachCraftingRitualGivesItsResult(class_1935 centerItem, class_1935 result, class_1935[] reagents) {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Caster", 0.5, 64, 0.5);
        // The ritual must already be running when cast returns, before any tick, and the assert on
        // the next line checks that.
        PedastalBlockEntity center = CrimsonTestServer.cast(player, new class_2338(0, 64, 4), centerItem, reagents);

        assertTrue(center.hasActiveRitual());
        // Exactly TOTAL_TICKS ticks must be enough for the ritual to end and leave its result on
        // the center.
        server.runTicks(CrimsonRituals.TOTAL_TICKS);

        assertFalse(center.hasActiveRitual());
        // Results include blocks such as DISGRACED_SKULL, so result is typed as class_1935 and
        // converted with method_8389 before the check.
        assertTrue(center.getStack().method_31574(result.method_8389()));
    }
}
