/*
 * Resets a player by writing fixed base values into nine attributes, clearing the hollowed flag,
 * refilling food, and setting health to 20 or the new maximum if lower. An attribute the player
 * lacks is skipped.
 */
package moth.crimson.ritual.manager;

import java.util.Map;

import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Clears progression-altering Crimson and vanilla player-state modifiers.
 */
public final class ReconstitutionManager {
    /**
     * These replace any altered base, such as the one sacrificeMaxHealth leaves on field_23716; a
     * base of 16 becomes 20.
     */
    private static final Map<class_1320, Double> VANILLA_PLAYER_ATTRIBUTE_DEFAULTS = Map.ofEntries(
            Map.entry(class_5134.field_23716, 20.0),
            Map.entry(class_5134.field_23719, 0.1),
            Map.entry(class_5134.field_23721, 1.0),
            Map.entry(class_5134.field_23718, 0.0),
            Map.entry(class_5134.field_23726, 0.0),
            Map.entry(class_5134.field_23724, 0.0),
            Map.entry(class_5134.field_23725, 0.0),
            Map.entry(class_5134.field_23723, 4.0),
            Map.entry(class_5134.field_23717, 32.0)
    );

    private ReconstitutionManager() {
    }

    public static void reconstitute(class_3222 player) {
        for (Map.Entry<class_1320, Double> entry : VANILLA_PLAYER_ATTRIBUTE_DEFAULTS.entrySet()) {
            class_1324 attribute = player.method_5996(entry.getKey());
            if (attribute != null) {
                attribute.method_6192(entry.getValue());
            }
        }

        // clearHollowed drops the stored flag and syncs the client. Hunger is set again below, so
        // the refill also applies to players who were not hollowed.
        HollowingManager.clearHollowed(player.field_13995, player.method_5667());
        player.method_7344().method_7580(20);
        player.method_7344().method_7581(5.0F);
        player.method_7344().method_35218(0.0F);
        // If method_6063 reads 12 after the reset, health becomes 12; otherwise it is 20.
        player.method_6033((float) Math.min(20.0, player.method_6063()));
        player.method_18382();
    }
}
