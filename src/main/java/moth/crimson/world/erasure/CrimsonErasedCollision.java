/*
 * Builds a 0.6 by 0.6 by 0.6 box with Boxes.sized from the position method_33571 returns.
 * applyHeadBox sets field_5960 to false and then passes that box to method_5857.
 */
package moth.crimson.world.erasure;

import moth.butterflyapi.math.Boxes;

import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;

public final class CrimsonErasedCollision {
    private static final double HEAD_BOX_WIDTH = 0.6;
    private static final double HEAD_BOX_HEIGHT = 0.6;

    private CrimsonErasedCollision() {
    }

    public static class_238 createHeadBox(class_1657 player) {
        class_243 headPosition = player.method_33571();
        return Boxes.sized(headPosition, HEAD_BOX_WIDTH, HEAD_BOX_HEIGHT, HEAD_BOX_WIDTH);
    }

    public static void applyHeadBox(class_1657 player) {
        player.field_5960 = false;
        player.method_5857(createHeadBox(player));
    }
}
