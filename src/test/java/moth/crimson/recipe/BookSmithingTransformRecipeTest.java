/*
 * Checks that the smithing recipe turns crimson ash, a vanilla item and a blood orb into the
 * crimson blood encyclopedia. The test places a block, opens it by using it with an empty hand,
 * fills the three slots, takes the result, and then compares the player's inventory with the stack
 * Patchouli builds for the book id.
 */
package moth.crimson.recipe;

import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.item.ModItems;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4862;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

import vazkii.patchouli.api.PatchouliAPI;

class BookSmithingTransformRecipeTest {
    @Test
    void smithingTableGivesTheBloodEncyclopedia() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Smith", 0.5, 64, 0.5);
        class_2338 pos = new class_2338(0, 64, 2);
        player.method_51469().method_8501(pos, class_2246.field_16329.method_9564());
        // Using the new block with an empty stack is what opens its screen, so the cast of the
        // player's open handler on the next line depends on this call.
        CrimsonTestServer.useOnBlock(player, pos, class_1799.field_8037);

        class_4862 smithing = (class_4862) player.field_7512;
        smithing.insert(0, new class_1799(ModItems.CRIMSON_ASH));
        smithing.insert(1, new class_1799(class_1802.field_8529));
        smithing.insert(2, new class_1799(ModItems.BLOOD_ORB));
        smithing.takeResult();

        // The expected stack comes from Patchouli by book id, so the comparison follows whatever
        // data that library puts on the book stack.
        class_1799 book = PatchouliAPI.get().getBookStack(new class_2960("crimson", "blood_encyclopedia"));
        // Passes if any one slot in the scanned inventory list holds a matching stack, wherever it
        // landed.
        assertTrue(player.method_31548().field_7547.stream().anyMatch(stack -> class_1799.method_31577(stack, book)));
        // An empty output slot after takeResult shows that taking the result left nothing behind
        // in it.
        assertTrue(smithing.output().method_7960());
    }
}
