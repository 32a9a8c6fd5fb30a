/*
 * Client countdown of the Vigil priming window. It is set from the server's tick count and
 * decremented on every client tick, and while it runs attackReachBonus grants extra reach.
 */
package moth.crimson.client;

import moth.crimson.enchantment.CrimsonEnchantments;
import moth.crimson.item.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_310;

public final class CrimsonVigilGlaiveClientState {
    private static final double PRIMED_REACH_BONUS = 1.0D;

    private static int primedTicks;

    private CrimsonVigilGlaiveClientState() {
    }

    /**
     * Stops at zero, so further ticks after expiry leave it at 0.
     */
    public static void tick(class_310 client) {
        if (primedTicks > 0) {
            primedTicks--;
        }
    }

    public static void setPrimedTicks(int ticks) {
        primedTicks = Math.max(0, ticks);
    }

    public static void clear() {
        primedTicks = 0;
    }

    /**
     * Example: after setPrimedTicks(3), three tick calls bring the count to zero. Until then, a
     * player whose method_6047 stack is a BLOODREND_GLAIVE with Vigil gets 1.0, and anyone else
     * gets 0.0.
     */
    public static double attackReachBonus(class_1657 player) {
        if (primedTicks <= 0 || player == null) {
            return 0.0D;
        }

        if (!player.method_6047().method_31574(ModItems.BLOODREND_GLAIVE) || !CrimsonEnchantments.hasVigil(player.method_6047())) {
            return 0.0D;
        }

        return PRIMED_REACH_BONUS;
    }
}
