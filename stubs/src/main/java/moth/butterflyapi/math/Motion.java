// Stand-in for the mod author's Butterfly API (moth.butterflyapi), worked out from its callers.
package moth.butterflyapi.math;

import net.minecraft.class_1297;
import net.minecraft.class_243;

public final class Motion {
    private Motion() {
    }

    // Sets the velocity and flags it so the server sends it to the client (players move client-side).
    public static void setVelocity(class_1297 entity, class_243 velocity) {
        entity.method_18799(velocity);
        entity.field_6037 = true;
    }
}
