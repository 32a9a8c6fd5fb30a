/*
 * Holds whether the server has marked this client as erased; a packet sets it, and it returns to
 * false on disconnect or shutdown.
 */
package moth.crimson.client;

import net.minecraft.class_746;

public final class CrimsonErasedClientState {
    private static boolean erased;

    private CrimsonErasedClientState() {
    }

    public static void setErased(boolean erased) {
        CrimsonErasedClientState.erased = erased;
    }

    public static boolean isErased() {
        return erased;
    }

    /**
     * True only when the erased flag is set and method_7325 also holds for the given player.
     */
    public static boolean shouldCollideAsErasedSpectator(class_746 player) {
        return erased && player.method_7325();
    }
}
