/*
 * Checks that the reconstitution cast, run by a hollowed player whose three base attributes were
 * pushed to 40.0, 0.3 and 7.0, sets those bases to 20.0, 0.1 and 1.0, clears the hollowed state,
 * and sets method_7586 to 20 and method_7589 to 5.0.
 */
package moth.crimson.ritual.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.item.ModItems;

import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ReconstitutionManagerTest {
    @Test
    void castRestoresTheCastersBaseAttributesAndHunger() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Remade", 0.5, 64, 0.5);
        // Marks the player hollowed straight through the manager instead of casting hollowing, so
        // the test depends only on this cast.
        HollowingManager.setHollowed(server, player.method_5667());
        player.method_5996(class_5134.field_23716).method_6192(40.0);
        player.method_5996(class_5134.field_23719).method_6192(0.3);
        player.method_5996(class_5134.field_23721).method_6192(7.0);

        // The cast is set at (0, 64, 4), and the 325 ticks that follow give the ritual time to
        // complete before anything is asserted.
        CrimsonTestServer.cast(player, new class_2338(0, 64, 4), ModItems.CALAMITY_CORE,
                ModBlocks.CALAMITOUS_ASH_BLOCK, ModBlocks.CALAMITOUS_ASH_BLOCK, ModItems.WRAITHING_HEART,
                ModItems.WRAITHING_HEART, ModItems.CRIMSON_VESSEL, ModItems.CRIMSON_VESSEL, ModItems.CRIMSON_HEART,
                ModItems.DISGRACED_BONE);
        server.runTicks(325);

        assertEquals(20.0, player.method_5996(class_5134.field_23716).method_6201());
        assertEquals(0.1, player.method_5996(class_5134.field_23719).method_6201());
        assertEquals(1.0, player.method_5996(class_5134.field_23721).method_6201());
        assertFalse(HollowingManager.isHollowed(player));
        assertEquals(20, player.method_7344().method_7586());
        assertEquals(5.0F, player.method_7344().method_7589());
    }
}
