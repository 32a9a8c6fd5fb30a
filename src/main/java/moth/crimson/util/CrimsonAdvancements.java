/*
 * Holds the ids of the mod's advancements and grants one to a server player by completing a single
 * named criterion.
 */
package moth.crimson.util;

import moth.crimson.CrimsonMod;

import net.minecraft.class_161;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class CrimsonAdvancements {
    public static final class_2960 RITUALIST = CrimsonMod.id("ritualist");
    public static final class_2960 SACRIFICE = CrimsonMod.id("sacrifice");
    public static final class_2960 UNDO = CrimsonMod.id("undo");
    public static final class_2960 CALAMITY = CrimsonMod.id("calamity");
    public static final class_2960 BLOODY_DEDICATION = CrimsonMod.id("bloody_dedication");
    public static final class_2960 CONTRACTUAL_OBLIGATIONS = CrimsonMod.id("contractual_obligations");
    public static final class_2960 CANNIBAL = CrimsonMod.id("cannibal");
    public static final class_2960 SERIAL_KILLER = CrimsonMod.id("serial_killer");
    public static final class_2960 BUTCHER_VANITY = CrimsonMod.id("butcher_vanity");

    /**
     * Name of the one criterion that grant completes; any other criteria the advancement has are
     * left untouched.
     */
    private static final String EARNED_CRITERION = "earned";

    private CrimsonAdvancements() {
    }

    /**
     * Looks the advancement up by id through the player's server; an unknown id is skipped
     * silently instead of throwing, so a missing advancement never breaks the calling code.
     */
    public static void grant(class_3222 player, class_2960 id) {
        class_161 advancement = player.field_13995.method_3851().method_12896(id);
        if (advancement != null) {
            player.method_14236().method_12878(advancement, EARNED_CRITERION);
        }
    }
}
