/*
 * A single volatile hollowed flag, written from a server packet and cleared on disconnect or
 * shutdown; volatile makes each write visible to readers on other threads.
 */
package moth.crimson.client;

public final class CrimsonHollowedClientState {
    private static volatile boolean hollowed;

    private CrimsonHollowedClientState() {
    }

    public static boolean isHollowed() {
        return hollowed;
    }

    public static void setHollowed(boolean hollowed) {
        CrimsonHollowedClientState.hollowed = hollowed;
    }

    public static void clear() {
        hollowed = false;
    }
}
