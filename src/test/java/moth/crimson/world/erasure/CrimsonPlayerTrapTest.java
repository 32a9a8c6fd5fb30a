/*
 * Checks CrimsonPlayerTrap.eraseByCrimson on a CrimsonTestServer. After one tick the erased player
 * must be a spectator whose collision box is 0.6 tall. Using a HUMAN_FLESH stack on a pedestal and
 * attacking a villager must both have no effect.
 */
package moth.crimson.world.erasure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;

import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2824;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CrimsonPlayerTrapTest {
    @Test
    void anErasedSpectatorCollidesByItsHeadOnlyAndItsUseAndAttackAreRefused() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 world = server.method_30002();
        class_3222 player = CrimsonTestServer.join(server, "Erased", 0.5, 65, 0.5);
        // The pedestal block at x 2 and the villager at x -1.5 each lie about two blocks from the
        // player at x 0.5. Both are placed before erasure so the refused actions have real
        // targets.
        class_2338 pedestal = new class_2338(2, 64, 0);
        world.method_8501(pedestal, ModBlocks.CRIMSON_PEDASTAL.method_9564());
        class_1646 villager = new class_1646(world);
        villager.method_5814(-1.5, 64, 0.5);
        world.method_8649(villager);

        CrimsonPlayerTrap.eraseByCrimson(player);
        server.tick();
        assertTrue(player.method_7325());
        assertEquals(0.6, player.method_5829().getLengthY(), 1.0E-6); // only its head collides

        CrimsonTestServer.useOnBlock(player, pedestal, new class_1799(ModItems.HUMAN_FLESH));
        player.field_13987.method_12062(class_2824.attack(villager, false));

        // Refusal is read off the results: the pedestal holds nothing, and the villager's
        // method_6032 still equals its method_6063.
        assertTrue(((PedastalBlockEntity) world.method_8321(pedestal)).isEmpty());
        assertEquals(villager.method_6063(), villager.method_6032());
    }
}
