/*
 * Spawns two stacks of HUMAN_FLESH, one inside the class_2246.field_10036 block at (0, 64, 0) and
 * one in the next block along x. After two ticks, only the first may have become CRIMSON_ASH, and
 * the block at (0, 64, 0) must be method_26215.
 */
package moth.crimson.item;

import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class FireAshConversionTest {
    /**
     * Sets STONE at y 63 under column x and spawns a class_1542 holding 2 HUMAN_FLESH at that
     * block's centre at y 64; x 0 puts it in the field_10036 block, and x 1 puts it beside that
     * block.
     */
    private static class_1542 dropFlesh(class_3218 world, int x) {
        world.method_8501(new class_2338(x, 63, 0), class_2246.STONE.method_9564());
        class_1542 item = new class_1542(world, x + 0.5, 64, 0.5, new class_1799(ModItems.HUMAN_FLESH, 2), 0, 0, 0);
        world.method_8649(item);
        return item;
    }

    @Test
    void fleshInFireBecomesAshAndPutsOutTheFireButNotBesideIt() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3218 world = server.method_30002();
        world.method_8501(new class_2338(0, 64, 0), class_2246.field_10036.method_9564());
        class_1542 inFire = dropFlesh(world, 0);
        class_1542 besideFire = dropFlesh(world, 1);

        server.runTicks(2);
        // From a stack of 2 flesh, any ash count from 6 to 8 is accepted rather than a single
        // value.
        int ash = inFire.method_6983().method_7947();
        assertTrue(inFire.method_6983().method_31574(ModItems.CRIMSON_ASH) && ash >= 6 && ash <= 8, "ash: " + ash);
        assertTrue(world.method_8320(new class_2338(0, 64, 0)).method_26215());
        assertTrue(besideFire.method_6983().method_31574(ModItems.HUMAN_FLESH));
    }
}
