/*
 * Checks which advancements ritual casts award. A plain crafting cast grants only RITUALIST. A
 * cast whose pedestals include a vessel bound to another player grants SACRIFICE. A third cast,
 * centered on CRIMSON_IDOL after the caster's game mode changes, grants CALAMITY, while
 * BLOODY_DEDICATION stays incomplete. isDone is package-private so that CrimsonPersistentStateTest
 * can reuse it.
 */
package moth.crimson.ritual;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.item.ModItems;
import moth.crimson.item.artifact.CrimsonVesselItem;
import moth.crimson.util.CrimsonAdvancements;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class RitualAdvancementTrackerTest {
    @Test
    void castingGrantsTheRitualistSacrificeAndCalamityAdvancements() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 0.5);
        // A second real player is needed so that the vessel can be bound to someone other than the
        // caster.
        class_3222 victim = CrimsonTestServer.join(server, "Victim", 0.5, 64, 10.5);
        CrimsonTestServer.cast(caster, new class_2338(0, 64, 4), class_1802.field_23983,
                ModItems.HUMAN_FLESH, ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH);
        assertTrue(isDone(caster, CrimsonAdvancements.RITUALIST));
        assertFalse(isDone(caster, CrimsonAdvancements.SACRIFICE));
        assertFalse(isDone(caster, CrimsonAdvancements.CALAMITY));

        class_2338 sacrificePos = new class_2338(20, 64, 4);
        // This pedestal is placed and loaded by hand, five blocks north of the sacrifice center.
        // It sits at the radius edge that CrimsonRitualsTest shows still counts, so the bound
        // vessel joins the reagents from cast.
        caster.method_51469().method_8501(sacrificePos.method_10069(0, 0, -5), ModBlocks.CRIMSON_PEDASTAL.method_9564());
        class_1799 vessel = new class_1799(ModItems.BOUND_CRIMSON_VESSEL);
        // The vessel is bound to the victim before it goes onto the pedestal, so the pedestal
        // holds the bound stack.
        CrimsonVesselItem.bindToPlayer(vessel, victim);
        CrimsonTestServer.useOnBlock(caster, sacrificePos.method_10069(0, 0, -5), vessel);
        CrimsonTestServer.cast(caster, sacrificePos, ModItems.CALAMITY_CORE, ModBlocks.CALAMITOUS_ASH_BLOCK,
                ModBlocks.CALAMITOUS_ASH_BLOCK, ModBlocks.DISGRACED_SKULL, ModBlocks.DISGRACED_SKULL,
                ModItems.BINDING_CHAIN, ModItems.BINDING_CHAIN, ModItems.HUMAN_FLESH);
        assertTrue(isDone(caster, CrimsonAdvancements.SACRIFICE));

        // The game mode is changed before the third cast, and that is the state in which CALAMITY
        // is expected.
        caster.method_7336(class_1934.field_9220);
        CrimsonTestServer.cast(caster, new class_2338(40, 64, 4), ModItems.CRIMSON_IDOL, ModBlocks.CALAMITOUS_ASH_BLOCK,
                ModBlocks.CALAMITOUS_ASH_BLOCK, ModBlocks.DISGRACED_SKULL, ModBlocks.DISGRACED_SKULL,
                ModItems.BINDING_CHAIN, ModItems.BINDING_CHAIN, ModItems.WRAITHING_HEART, ModItems.HUMAN_FLESH);
        assertTrue(isDone(caster, CrimsonAdvancements.CALAMITY));
        assertFalse(isDone(caster, CrimsonAdvancements.BLOODY_DEDICATION));
    }

    /**
     * Looks up the advancement by id through the server's loader and asks the player's advancement
     * tracker whether its progress is complete.
     */
    static boolean isDone(class_3222 player, class_2960 id) {
        return player.method_14236().getProgress(player.field_13995.method_3851().method_12896(id)).isDone();
    }
}
