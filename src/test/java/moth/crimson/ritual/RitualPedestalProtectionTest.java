/*
 * Checks that a running ritual's pedestals cannot be broken by anyone but the caster. Both players
 * are in the same game mode. The stranger's break requests on the center and on a reagent pedestal
 * leave both blocks and the ritual intact, while the caster's break on the center removes it and
 * leaves no item entity anywhere in the world.
 */
package moth.crimson.ritual;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;

import net.minecraft.class_1542;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2846;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class RitualPedestalProtectionTest {
    @Test
    void onlyTheCasterBreaksAnActiveCenterAndItsItemIsDeleted() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 0.5);
        class_3222 stranger = CrimsonTestServer.join(server, "Stranger", 1.5, 64, 0.5);
        // Giving both players the same mode means ownership is the only difference between their
        // break attempts.
        caster.method_7336(class_1934.field_9220);
        stranger.method_7336(class_1934.field_9220);
        class_3218 world = caster.method_51469();
        class_2338 centerPos = new class_2338(0, 64, 4);
        PedastalBlockEntity center = CrimsonTestServer.cast(caster, centerPos,
                class_1802.field_23983, ModItems.HUMAN_FLESH, ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH);
        // The first stored reagent position is used to test protection of reagent pedestals as
        // well as the center.
        class_2338 reagentPos = center.getActiveRitual().reagents().get(0).pos();

        breakBlock(stranger, centerPos);
        breakBlock(stranger, reagentPos);
        assertTrue(world.method_8320(centerPos).method_27852(ModBlocks.CALAMITOUS_PEDASTAL));
        assertTrue(world.method_8320(reagentPos).method_27852(ModBlocks.CRIMSON_PEDASTAL));
        assertTrue(center.hasActiveRitual());

        breakBlock(caster, centerPos);
        assertTrue(world.method_8320(centerPos).method_26215());
        // No item entity of any kind is in the world, so the center's held item was deleted rather
        // than dropped.
        assertFalse(world.getEntities().stream().anyMatch(entity -> entity instanceof class_1542));
    }

    /**
     * Sends a start-destroy action for the block's top face straight into the player's network
     * handler, the same packet path a client's dig takes.
     */
    private static void breakBlock(class_3222 player, class_2338 pos) {
        player.field_13987.method_12066(new class_2846(class_2846.class_2847.START_DESTROY_BLOCK, pos, class_2350.field_11036));
    }
}
