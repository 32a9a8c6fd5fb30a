/*
 * Counts eaten HUMAN_FLESH across a restart. Fifteen eats must give field_5899, field_5911 and
 * CANNIBAL. One more eat after CrimsonTestServer.restart and rejoining under the same name must
 * give SERIAL_KILLER. Thirty-two more, 48 in all, must give field_5910, field_5904 and
 * BUTCHER_VANITY. SERIAL_KILLER after a single post-restart eat only fits if the earlier 15 were
 * saved with the player.
 */
package moth.crimson.item.flesh;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.item.ModItems;
import moth.crimson.util.CrimsonAdvancements;

import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class HumanFleshTest {
    /**
     * method_6012 and method_7580(0) run before each use, so every one of the times uses starts
     * from the same player state.
     */
    private static void eat(class_3222 player, int times) {
        for (int index = 0; index < times; index++) {
            player.method_6012();
            player.method_7344().method_7580(0);
            CrimsonTestServer.useItem(player, new class_1799(ModItems.HUMAN_FLESH));
        }
    }

    /**
     * Looks the advancement up by id through the server's method_3851 and asks the player's
     * method_14236 whether its progress is done.
     */
    private static boolean earned(class_3222 player, class_2960 id) {
        return player.method_14236().getProgress(player.field_13995.method_3851().method_12896(id)).isDone();
    }

    @Test
    void eatCountIsSavedAndSetsPenaltiesBuffsAndAdvancements() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Eater", 0.5, 64, 0.5);
        eat(player, 15);
        assertTrue(player.method_6059(class_1294.field_5899) && player.method_6059(class_1294.field_5911));
        assertTrue(earned(player, CrimsonAdvancements.CANNIBAL));
        assertFalse(earned(player, CrimsonAdvancements.SERIAL_KILLER));

        server = CrimsonTestServer.restart(server);
        player = CrimsonTestServer.join(server, "Eater", 0.5, 64, 0.5);
        eat(player, 1);
        // At the sixteenth eat field_5899 is gone, SERIAL_KILLER is earned, and field_5910 is not
        // yet present.
        assertFalse(player.method_6059(class_1294.field_5899));
        assertTrue(earned(player, CrimsonAdvancements.SERIAL_KILLER));
        assertFalse(player.method_6059(class_1294.field_5910));

        eat(player, 32);
        assertTrue(player.method_6059(class_1294.field_5910) && player.method_6059(class_1294.field_5904));
        assertTrue(earned(player, CrimsonAdvancements.BUTCHER_VANITY));
    }
}
