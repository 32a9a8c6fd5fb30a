/*
 * Keeps a per-player count of eats in a class_18 state fetched by STATE_ID from the server's
 * method_30002 world. Totals are therefore shared no matter which world the player is in, and they
 * are written by method_75 and read back by fromNbt. recordEat looks up that state, increments the
 * player's entry, grants advancements for the new count and returns the count to HumanFleshItem.
 */
package moth.crimson.item.flesh;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import moth.crimson.util.CrimsonAdvancements;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Persistent eat counter for Human Flesh consumed by each player.
 */
public final class HumanFleshTracker {
    private static final String STATE_ID = "crimson_human_flesh";
    private static final String COUNTS_NBT_KEY = "Counts";
    /**
     * Below this count the penalties apply. Reaching it grants SERIAL_KILLER.
     */
    public static final int IMMUNITY_THRESHOLD = 16;
    /**
     * Reaching this count grants BUTCHER_VANITY and enables the buffs.
     */
    public static final int EMPOWERED_THRESHOLD = 48;

    private HumanFleshTracker() {
    }

    /**
     * Returns the count after this eat, so a player's first eat returns 1.
     */
    public static int recordEat(class_3222 player) {
        HumanFleshState state = getState(player.field_13995);
        int count = state.increment(player.method_5667());
        grantThresholdAdvancements(player, count);
        return count;
    }

    /**
     * CANNIBAL is requested on every call, and the threshold grants are requested again on each
     * later eat. For example, a count of 48 requests all three.
     */
    private static void grantThresholdAdvancements(class_3222 player, int count) {
        CrimsonAdvancements.grant(player, CrimsonAdvancements.CANNIBAL);
        if (count >= HumanFleshTracker.IMMUNITY_THRESHOLD) {
            CrimsonAdvancements.grant(player, CrimsonAdvancements.SERIAL_KILLER);
        }
        if (count >= HumanFleshTracker.EMPOWERED_THRESHOLD) {
            CrimsonAdvancements.grant(player, CrimsonAdvancements.BUTCHER_VANITY);
        }
    }

    /**
     * method_17924 gets fromNbt for stored data and the no-argument constructor for an empty
     * state.
     */
    private static HumanFleshState getState(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
                HumanFleshState::fromNbt,
                HumanFleshState::new,
                STATE_ID
        );
    }

    private static final class HumanFleshState extends class_18 {
        /**
         * Keyed by player UUID. A player with no entry counts as 0.
         */
        private final Map<UUID, Integer> counts = new HashMap<>();

        private static HumanFleshState fromNbt(class_2487 nbt) {
            HumanFleshState state = new HumanFleshState();
            class_2487 countsNbt = nbt.method_10562(COUNTS_NBT_KEY);
            // Keys that are not UUID strings make UUID.fromString throw IllegalArgumentException.
            // They are skipped so the rest still loads.
            for (String key : countsNbt.method_10541()) {
                try {
                    state.counts.put(UUID.fromString(key), countsNbt.method_10550(key));
                } catch (IllegalArgumentException ignored) {
                }
            }
            return state;
        }

        private int increment(UUID uuid) {
            // An unseen UUID gives 0 + 1 = 1.
            int count = this.counts.getOrDefault(uuid, 0) + 1;
            this.counts.put(uuid, count);
            // method_80 is called on every increment, right after the map changes.
            this.method_80();
            return count;
        }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            // Each UUID is written in string form, the same form fromNbt parses back.
            class_2487 countsNbt = new class_2487();
            for (Map.Entry<UUID, Integer> entry : this.counts.entrySet()) {
                countsNbt.method_10569(entry.getKey().toString(), entry.getValue());
            }
            nbt.method_10566(COUNTS_NBT_KEY, countsNbt);
            return nbt;
        }
    }
}
