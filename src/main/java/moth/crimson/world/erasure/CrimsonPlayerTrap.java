/*
 * Tracks players erased by Crimson, and briefly blocks input from trapped players, through Fabric
 * server events registered in init. Erasure is kept in an ErasedPlayersState stored in the
 * overworld's saved data, so it lasts across restarts and one set serves every dimension. Trap
 * deadlines live only in a static in-memory map. Each drainMaxHealthOrErase call lowers max health
 * by one point, and at 1 or below it calls eraseByCrimson instead; the first value seen is stored
 * so restoreMaxHealthOnGameModeRestore can give it back. Every tick, join and respawn moves erased
 * players without method_5687(2) into game mode field_9219.
 */
package moth.crimson.world.erasure;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import moth.crimson.CrimsonNetworking;
import moth.crimson.ritual.manager.GhostManager;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_18;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

public final class CrimsonPlayerTrap {
    private static final String ERASED_STATE_ID = "crimson_erased_players";
    private static final String ERASED_NBT_KEY = "Erased";
    private static final String ORIGINAL_MAX_HEALTH_NBT_KEY = "OriginalMaxHealth";
    /**
     * Extra ticks after the marking tick during which input is denied; cleanupExpiredTrapMarkers
     * also waits this long past a deadline before dropping the entry.
     */
    private static final int TRAPPED_INPUT_GRACE_TICKS = 3;

    /**
     * Maps a player UUID to the last tick, inclusive, on which input is denied; the map is never
     * saved and is cleared on disconnect or by the tick cleanup.
     */
    private static final Map<UUID, Long> TRAPPED_UNTIL_TICK = new HashMap<>();

    private CrimsonPlayerTrap() {
    }

    /**
     * Must run once at startup; each further call registers the same handlers again, and each copy
     * does the same work.
     */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(CrimsonPlayerTrap::tick);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            enforceErasedSpectator(handler.field_14140);
            syncErasedState(handler.field_14140);
        });
        // Drops the player's trap marker on disconnect so the deadline does not outlive the
        // session.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> TRAPPED_UNTIL_TICK.remove(handler.field_14140.method_5667()));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            enforceErasedSpectator(newPlayer);
            syncErasedState(newPlayer);
        });
        registerInteractionGuards();
    }

    /**
     * Does nothing outside the two trap-eligible game modes. The deadline is the player's own
     * world time plus 3, so a mark at tick 100 denies input through tick 103; marking again
     * overwrites and extends it.
     */
    public static void markTrapped(class_3222 player) {
        if (!isTrapEligible(player)) {
            return;
        }

        TRAPPED_UNTIL_TICK.put(player.method_5667(), player.method_51469().method_8510() + TRAPPED_INPUT_GRACE_TICKS);
        if (player.field_7512 != player.field_7498) {
            player.method_7346();
        }
    }

    /**
     * Returns true only for a class_3222 player in a trap-eligible mode whose deadline has not
     * passed; a player who switches to another mode is released at once even though the map entry
     * remains.
     */
    public static boolean shouldDenyInput(class_1657 player) {
        if (!(player instanceof class_3222 serverPlayer) || !isTrapEligible(serverPlayer)) {
            return false;
        }

        Long trappedUntil = TRAPPED_UNTIL_TICK.get(serverPlayer.method_5667());
        return trappedUntil != null && serverPlayer.method_51469().method_8510() <= trappedUntil;
    }

    /**
     * Only game modes field_9215 and field_9216 count, so a player in field_9219, the mode used
     * for erasure, is never trapped.
     */
    public static boolean isTrapEligible(class_3222 player) {
        class_1934 gameMode = player.field_13974.method_14257();
        return gameMode == class_1934.field_9215 || gameMode == class_1934.field_9216;
    }

    /**
     * Returns early if the player lacks the attribute. Example: a max of 20 drops to 19, then 18
     * and so on; once it is at 1.0 or below, the next call erases instead of reducing further.
     */
    public static void drainMaxHealthOrErase(class_3222 player) {
        class_1324 maxHealth = player.method_5996(class_5134.field_23716);
        if (maxHealth == null) {
            return;
        }

        double currentMaxHealth = maxHealth.method_6201();
        // Recorded before the reduction and only the first time per player, so after several
        // drains from 20 the value restored later is still 20.
        getErasedPlayers(player.field_13995).rememberOriginalMaxHealth(player.method_5667(), currentMaxHealth);
        if (currentMaxHealth <= 1.0D) {
            eraseByCrimson(player);
            return;
        }

        double newMaxHealth = currentMaxHealth - 1.0D;
        maxHealth.method_6192(newMaxHealth);
        // Lowers current health to fit the new cap; with health at 20 and a cap of 19, health
        // becomes 19.
        if (player.method_6032() > newMaxHealth) {
            player.method_6033((float) newMaxHealth);
        }
    }

    /**
     * Repeated calls reapply the game mode and resync the client, but only the first, when add
     * returns true, sends the burst and the chat message.
     */
    public static void eraseByCrimson(class_3222 player) {
        ErasedPlayersState erasedPlayers = getErasedPlayers(player.field_13995);
        boolean newlyErased = erasedPlayers.add(player.method_5667());
        player.method_7336(class_1934.field_9219);
        // A player erased at zero or negative health is given 1 health rather than left at that
        // value.
        if (player.method_6032() <= 0.0F) {
            player.method_6033(1.0F);
        }

        // The burst position is the player's position raised by 52% of method_17682; a value of
        // 2.0 gives an offset of 1.04.
        if (newlyErased) {
            // Broadcast the erasure burst to the clients
            CrimsonNetworking.sendErasureBurst(
                player.method_51469(),
                player.method_19538().method_1031(0.0D, player.method_17682() * 0.52D, 0.0D)
            );

            // Builds "<name> was erased by Crimson" from a copy of the display name, with the last
            // word styled by class_124.field_1061, and sends it through method_43514.
            class_5250 message = player.method_5476().method_27661()
                .method_10852(class_2561.method_43470(" was erased by "))
                .method_10852(class_2561.method_43470("Crimson").method_27692(class_124.field_1061));
            player.field_13995.method_3760().method_43514(message, false);
        }

        // Runs on every call, not only the first, so the flag is resent even for a player who was
        // already erased.
        syncErasedState(player);
    }

    public static boolean isErased(class_3222 player) {
        // A player with no server reference counts as not erased rather than reaching
        // getErasedPlayers.
        if (player.field_13995 == null) {
            return false;
        }

        return getErasedPlayers(player.field_13995).contains(player.method_5667());
    }

    /**
     * Switching is allowed when the target mode is field_9219, when the player is not erased, or
     * when method_5687(2) is true.
     */
    public static boolean canChangeGameMode(class_3222 player, class_1934 gameMode) {
        return gameMode == class_1934.field_9219 || !isErased(player) || player.method_5687(2);
    }

    /**
     * For an erased target, a command may switch it out of field_9219 only when issued by that
     * same player with method_5687(2); another player, or a source where method_44023 returns
     * null, gets false.
     */
    public static boolean canCommandChangeGameMode(class_2168 source, class_3222 target, class_1934 gameMode) {
        if (gameMode == class_1934.field_9219 || !isErased(target)) {
            return true;
        }

        class_3222 sourcePlayer = source.method_44023();
        return sourcePlayer != null
            && sourcePlayer.method_5667().equals(target.method_5667())
            && sourcePlayer.method_5687(2);
    }

    /**
     * Acts only when an erased player moves to a mode other than field_9219; the erased mark is
     * not removed, so the player stays in the set.
     */
    public static void restoreMaxHealthOnGameModeRestore(class_3222 player, class_1934 gameMode) {
        if (gameMode == class_1934.field_9219 || !isErased(player)) {
            return;
        }

        class_1324 maxHealth = player.method_5996(class_5134.field_23716);
        if (maxHealth == null) {
            return;
        }

        // Fallback for when nothing was stored: the larger of 20 and method_6198().method_6169(),
        // so a value of 10 still yields 20.
        double fallbackMaxHealth = Math.max(20.0D, maxHealth.method_6198().method_6169());
        double restoredMaxHealth = getErasedPlayers(player.field_13995)
            .consumeOriginalMaxHealth(player.method_5667(), fallbackMaxHealth);
        // The stored value is removed on use, so a second restore falls back; results under 1
        // become 1, and health is then set to the full cap from method_6194.
        maxHealth.method_6192(Math.max(1.0D, restoredMaxHealth));
        player.method_6033((float) maxHealth.method_6194());
        player.method_18382();
    }

    /**
     * The null checks come before isErased, so a player missing field_13995 or field_13974 returns
     * false instead of failing.
     */
    public static boolean shouldCollideAsErasedSpectator(class_1657 player) {
        return player instanceof class_3222 serverPlayer
            && serverPlayer.field_13995 != null
            && serverPlayer.field_13974 != null
            && isErased(serverPlayer)
            && serverPlayer.field_13974.method_14257() == class_1934.field_9219;
    }

    /**
     * Runs at the end of every server tick, first pruning trap entries and then checking each
     * listed player.
     */
    private static void tick(MinecraftServer server) {
        cleanupExpiredTrapMarkers(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            enforceErasedSpectator(player);
        }
    }

    /**
     * Measures against overworld time, while each deadline was set from the player's own world
     * time.
     */
    private static void cleanupExpiredTrapMarkers(MinecraftServer server) {
        long overworldTime = server.method_30002().method_8510();
        Iterator<Map.Entry<UUID, Long>> iterator = TRAPPED_UNTIL_TICK.entrySet().iterator();
        while (iterator.hasNext()) {
            // An entry with deadline 103 is removed once overworld time passes 106, leaving 3
            // ticks of slack after the deadline.
            if (iterator.next().getValue() < overworldTime - TRAPPED_INPUT_GRACE_TICKS) {
                iterator.remove();
            }
        }
    }

    /**
     * Players for whom method_5687(2) holds are left in any mode, matching the exception in
     * canChangeGameMode.
     */
    private static void enforceErasedSpectator(class_3222 player) {
        if (!isErased(player)) {
            return;
        }
        if (player.method_5687(2) || player.field_13974.method_14257() == class_1934.field_9219) {
            return;
        }

        player.method_7336(class_1934.field_9219);
    }

    private static void syncErasedState(class_3222 player) {
        // The client flag is true for an erased player or a GhostManager ghost, so both share one
        // client-side state.
        CrimsonNetworking.sendErasedState(player, isErased(player) || GhostManager.isGhost(player));
    }

    /**
     * Covers block attacks, entity attacks, block use, entity use, item use and block breaking,
     * all keyed on the same shouldDenyInput check.
     */
    private static void registerInteractionGuards() {
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) ->
            shouldDenyInput(player) ? class_1269.field_5814 : class_1269.field_5811);
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
            shouldDenyInput(player) ? class_1269.field_5814 : class_1269.field_5811);
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) ->
            shouldDenyInput(player) ? class_1269.field_5814 : class_1269.field_5811);
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
            shouldDenyInput(player) ? class_1269.field_5814 : class_1269.field_5811);
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (!shouldDenyInput(player)) {
                return class_1271.method_22430(player.method_5998(hand));
            }

            return class_1271.method_22431(player.method_5998(hand));
        });
        // Returning false from this Fabric event cancels the break, so breaking is blocked while
        // denial is active.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> !shouldDenyInput(player));
    }

    /**
     * Always reads from the overworld's storage under crimson_erased_players; method_17924 is
     * handed fromNbt to load saved data and the constructor to create an empty state.
     */
    private static ErasedPlayersState getErasedPlayers(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
            ErasedPlayersState::fromNbt,
            ErasedPlayersState::new,
            ERASED_STATE_ID
        );
    }

    /**
     * Holds the erased set and the first recorded max health per player; each mutator calls
     * method_80 only when its collection actually changed.
     */
    private static final class ErasedPlayersState extends class_18 {
        private final Set<UUID> erasedPlayers = new HashSet<>();
        private final Map<UUID, Double> originalMaxHealth = new HashMap<>();

        private static ErasedPlayersState fromNbt(class_2487 nbt) {
            ErasedPlayersState state = new ErasedPlayersState();
            class_2499 erased = nbt.method_10554(ERASED_NBT_KEY, 8);
            for (int index = 0; index < erased.size(); index++) {
                try {
                    // Entries that are not valid UUID strings are skipped, so one bad entry does
                    // not stop the rest from loading.
                    state.erasedPlayers.add(UUID.fromString(erased.method_10608(index)));
                } catch (IllegalArgumentException ignored) {
                }
            }

            class_2487 originals = nbt.method_10562(ORIGINAL_MAX_HEALTH_NBT_KEY);
            for (String key : originals.method_10541()) {
                try {
                    state.originalMaxHealth.put(UUID.fromString(key), originals.method_10574(key));
                } catch (IllegalArgumentException ignored) {
                }
            }

            return state;
        }

        /**
         * Returns true only when the UUID was new, which eraseByCrimson uses to announce each
         * erasure once.
         */
        private boolean add(UUID uuid) {
            boolean added = erasedPlayers.add(uuid);
            if (added) {
                method_80();
            }

            return added;
        }

        /**
         * The first value stays: later calls for the same UUID return early and leave it
         * unchanged.
         */
        private void rememberOriginalMaxHealth(UUID uuid, double maxHealth) {
            if (originalMaxHealth.containsKey(uuid)) {
                return;
            }

            originalMaxHealth.put(uuid, maxHealth);
            method_80();
        }

        /**
         * Removes and returns the stored value; when none exists, returns the fallback without
         * calling method_80.
         */
        private double consumeOriginalMaxHealth(UUID uuid, double fallbackMaxHealth) {
            Double maxHealth = originalMaxHealth.remove(uuid);
            if (maxHealth == null) {
                return fallbackMaxHealth;
            }

            method_80();
            return maxHealth;
        }

        private boolean contains(UUID uuid) {
            return erasedPlayers.contains(uuid);
        }

        /**
         * Writes the erased set as a list of UUID strings and the originals as a compound keyed by
         * UUID string, under the same keys fromNbt reads.
         */
        @Override
        public class_2487 method_75(class_2487 nbt) {
            class_2499 erased = new class_2499();
            for (UUID uuid : erasedPlayers) {
                erased.add(class_2519.method_23256(uuid.toString()));
            }

            nbt.method_10566(ERASED_NBT_KEY, erased);

            class_2487 originals = new class_2487();
            for (Map.Entry<UUID, Double> entry : originalMaxHealth.entrySet()) {
                originals.method_10549(entry.getKey().toString(), entry.getValue());
            }
            nbt.method_10566(ORIGINAL_MAX_HEALTH_NBT_KEY, originals);
            return nbt;
        }
    }
}
