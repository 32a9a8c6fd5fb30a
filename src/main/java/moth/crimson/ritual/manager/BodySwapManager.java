/*
 * Swaps the inventories, positions and displayed names of two players, and later undoes the swap.
 * A ritual start pairs the caster with the nearest eligible player or a given one, swaps
 * inventories and locations, and stores a BodySwapState in persistent state. Both players are then
 * renamed after each other and the swap list is sent to clients. A per-tick handler, join and
 * disconnect hooks and onPlayerDeath keep the names in line with that state, and end a swap when a
 * participant dies or leaves. Ending swaps inventories back only when both players can be found;
 * otherwise a death marks the swap as pending, and the tick loop finishes it once both are online.
 */
package moth.crimson.ritual.manager;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import moth.crimson.CrimsonNetworking;
import moth.crimson.compat.DotzipNameCompat;
import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.ritual.state.BodySwapState;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class BodySwapManager {
    public static final int RADIUS = 16;

    private BodySwapManager() {
    }

    /**
     * Registers the tick, join and disconnect hooks, so it must run once during startup. On join
     * the swapped name is applied again and every client gets the current list. On disconnect the
     * swap is ended first and then the leaving player's custom name is cleared.
     */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(BodySwapManager::tick);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            applyDisplayState(handler.field_14140);
            CrimsonNetworking.sendBodySwapState(server);
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            onPlayerDisconnect(handler.field_14140);
            handler.field_14140.method_5665(null);
        });
    }

    /**
     * Needs no separate state check, because findPair already rejects a caster who is swapped and
     * keeps only candidates who are not. The swap is stored before applyDisplayState runs, because
     * that method reads it.
     */
    public static boolean start(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        Pair pair = findPair(world, center, caster);
        if (pair == null) {
            return false;
        }

        swapInventories(pair.first(), pair.second());
        swapLocations(pair.first(), pair.second());

        // Names are captured now, so the swapped names stay available while a player is offline.
        CrimsonPersistentState.get(world.method_8503()).putBodySwap(new BodySwapState(
                pair.first().method_5667(),
                pair.second().method_5667(),
                pair.first().method_5477().getString(),
                pair.second().method_5477().getString(),
                AreaRitualManager.dimensionId(world),
                center
        ));

        // Must come after putBodySwap; without a stored swap, applyDisplayState would clear the
        // name instead.
        applyDisplayState(pair.first());
        applyDisplayState(pair.second());
        CrimsonNetworking.sendBodySwapState(world.method_8503());
        return true;
    }

    /**
     * Same steps as start but for a chosen target. It checks existing swaps for both players
     * itself, because no search filter runs here.
     */
    public static boolean startExact(class_3218 world, class_2338 center, @Nullable class_3222 caster, @Nullable UUID targetUuid) {
        if (caster == null || targetUuid == null) {
            return false;
        }

        class_3222 target = world.method_8503().method_3760().method_14602(targetUuid);
        if (!isValidParticipant(world, caster) || !isValidParticipant(world, target)) {
            return false;
        }

        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        if (state.findBodySwap(caster.method_5667()) != null || state.findBodySwap(target.method_5667()) != null) {
            return false;
        }

        swapInventories(caster, target);
        swapLocations(caster, target);
        state.putBodySwap(new BodySwapState(
                caster.method_5667(),
                target.method_5667(),
                caster.method_5477().getString(),
                target.method_5477().getString(),
                AreaRitualManager.dimensionId(world),
                center
        ));
        applyDisplayState(caster);
        applyDisplayState(target);
        CrimsonNetworking.sendBodySwapState(world.method_8503());
        return true;
    }

    public static boolean canStart(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        return findPair(world, center, caster) != null;
    }

    /**
     * The partner is the second element of the pair; the caster is always the first.
     */
    public static @Nullable Target findTarget(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        Pair pair = findPair(world, center, caster);
        return pair == null ? null : new Target(pair.second().method_5667(), pair.second().method_5477().getString());
    }

    /**
     * Ends a swap with inventories swapped back and both players teleported to the ritual center.
     * Returns false when there is no swap or either player is offline; in that case the swap stays
     * stored.
     */
    public static boolean clear(MinecraftServer server, UUID playerUuid) {
        BodySwapState bodySwap = CrimsonPersistentState.get(server).findBodySwap(playerUuid);
        if (bodySwap == null) {
            return false;
        }
        return end(server, bodySwap, true, true);
    }

    public static @Nullable BodySwapState find(MinecraftServer server, UUID playerUuid) {
        return CrimsonPersistentState.get(server).findBodySwap(playerUuid);
    }

    /**
     * Runs after every server tick over all stored swaps. It refreshes names for online
     * participants and ends a swap when an online participant is dead. If ending fails because the
     * other player is offline, the swap is marked pending.
     */
    private static void tick(MinecraftServer server) {
        for (BodySwapState bodySwap : CrimsonPersistentState.get(server).bodySwaps()) {
            class_3222 playerA = server.method_3760().method_14602(bodySwap.playerAUuid());
            class_3222 playerB = server.method_3760().method_14602(bodySwap.playerBUuid());

            // A swap interrupted by death is only undone once both players are online again.
            if (bodySwap.pendingDeathRestore()) {
                if (playerA != null) {
                    playerA.method_5665(null);
                }
                if (playerB != null) {
                    playerB.method_5665(null);
                }

                if (playerA != null && playerB != null) {
                    end(server, bodySwap, true, false);
                }
                continue;
            }

            if (playerA != null) {
                applyDisplayState(playerA);
            }
            if (playerB != null) {
                applyDisplayState(playerB);
            }

            // An offline player counts as alive here; only a dead participant who is online
            // triggers the ending.
            if ((playerA != null && !playerA.method_5805()) || (playerB != null && !playerB.method_5805())) {
                if (!end(server, bodySwap, true, false)) {
                    markPendingDeathRestore(server, bodySwap, playerA, playerB);
                }
            }
        }
    }

    /**
     * Passes the dying player as availablePlayer, so end uses this object instead of a lookup. If
     * the partner is offline, the swap waits as pending.
     */
    public static void onPlayerDeath(class_3222 player) {
        BodySwapState bodySwap = CrimsonPersistentState.get(player.field_13995).findBodySwap(player.method_5667());
        if (bodySwap == null) {
            return;
        }

        if (!end(player.field_13995, bodySwap, true, false, player)) {
            markPendingDeathRestore(player.field_13995, bodySwap, player, null);
        }
    }

    /**
     * Tries to swap inventories back without teleporting. If the partner is also offline, end
     * returns false and the swap stays stored unchanged.
     */
    private static void onPlayerDisconnect(class_3222 player) {
        BodySwapState bodySwap = CrimsonPersistentState.get(player.field_13995).findBodySwap(player.method_5667());
        if (bodySwap != null) {
            end(player.field_13995, bodySwap, true, false, player);
        }
    }

    private static boolean end(MinecraftServer server, BodySwapState bodySwap, boolean swapBackInventories, boolean teleportToCenter) {
        return end(server, bodySwap, swapBackInventories, teleportToCenter, null);
    }

    /**
     * Clears both names and, when asked, swaps inventories back and teleports both players to the
     * center position. It then removes the stored swap and resyncs clients. It returns false with
     * no changes when a swap-back is requested and either player can't be found.
     */
    private static boolean end(
            MinecraftServer server,
            BodySwapState bodySwap,
            boolean swapBackInventories,
            boolean teleportToCenter,
            @Nullable class_3222 availablePlayer
    ) {
        class_3222 playerA = player(server, bodySwap.playerAUuid(), availablePlayer);
        class_3222 playerB = player(server, bodySwap.playerBUuid(), availablePlayer);
        class_3218 world = AreaRitualManager.getWorld(server, bodySwap.dimensionId());
        class_243 returnPos = class_243.method_24953(bodySwap.center());

        // Inventories can only be swapped back while both players are present.
        if (swapBackInventories && (playerA == null || playerB == null)) {
            return false;
        }

        if (playerA != null) {
            playerA.method_5665(null);
        }
        if (playerB != null) {
            playerB.method_5665(null);
        }

        if (swapBackInventories && playerA != null && playerB != null) {
            swapInventories(playerA, playerB);
        }

        // Teleporting is skipped when the stored dimension no longer resolves to a world.
        if (teleportToCenter && world != null) {
            if (playerA != null) {
                playerA.method_14251(world, returnPos.field_1352, returnPos.field_1351, returnPos.field_1350, playerA.method_36454(), playerA.method_36455());
            }
            if (playerB != null) {
                playerB.method_14251(world, returnPos.field_1352, returnPos.field_1351, returnPos.field_1350, playerB.method_36454(), playerB.method_36455());
            }
        }

        CrimsonPersistentState.get(server).removeBodySwap(bodySwap.playerAUuid());
        CrimsonNetworking.sendBodySwapState(server);
        return true;
    }

    /**
     * Flags the swap, clears both names and marks persistent state dirty so the flag gets saved,
     * then resyncs clients.
     */
    private static void markPendingDeathRestore(
            MinecraftServer server,
            BodySwapState bodySwap,
            @Nullable class_3222 playerA,
            @Nullable class_3222 playerB
    ) {
        bodySwap.markPendingDeathRestore();
        if (playerA != null) {
            playerA.method_5665(null);
        }
        if (playerB != null) {
            playerB.method_5665(null);
        }
        CrimsonPersistentState.get(server).method_80();
        CrimsonNetworking.sendBodySwapState(server);
    }

    /**
     * Clears the name when the player has no swap or the swap is pending. Otherwise it sets the
     * partner's stored name, passed through DotzipNameCompat with the partner's UUID, and sets
     * custom-name visibility to false.
     */
    private static void applyDisplayState(class_3222 player) {
        BodySwapState bodySwap = CrimsonPersistentState.get(player.field_13995).findBodySwap(player.method_5667());
        if (bodySwap == null) {
            player.method_5665(null);
            return;
        }

        if (bodySwap.pendingDeathRestore()) {
            player.method_5665(null);
            return;
        }

        // Each player is shown under the other participant's name.
        UUID displayedUuid = player.method_5667().equals(bodySwap.playerAUuid()) ? bodySwap.playerBUuid() : bodySwap.playerAUuid();
        String name = player.method_5667().equals(bodySwap.playerAUuid()) ? bodySwap.playerBName() : bodySwap.playerAName();
        player.method_5665(DotzipNameCompat.apply(displayedUuid, class_2561.method_43470(name)));
        player.method_5880(false);
    }

    /**
     * Works like BloodPactManager's search but writes the checks inline and has no ghost filter.
     * Distance is measured from the caster; center is not read.
     */
    private static @Nullable Pair findPair(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        if (caster == null || caster.method_51469() != world || !caster.method_5805() || caster.method_7325()) {
            return null;
        }

        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        if (state.findBodySwap(caster.method_5667()) != null) {
            return null;
        }

        double radiusSq = (double) RADIUS * RADIUS;
        List<class_3222> players = world.method_18766(player ->
                player.method_5805()
                        && !player.method_7325()
                        && !player.method_5667().equals(caster.method_5667())
                        && state.findBodySwap(player.method_5667()) == null
                        && player.method_5858(caster) <= radiusSq
        );

        return players.stream()
                .min(Comparator.comparingDouble(other -> other.method_5858(caster)))
                .map(other -> new Pair(caster, other))
                .orElse(null);
    }

    /**
     * Unlike the blood pact version, this does not exclude ghosts.
     */
    private static boolean isValidParticipant(class_3218 world, @Nullable class_3222 player) {
        return player != null
                && player.method_51469() == world
                && player.method_5805()
                && !player.method_7325();
    }

    /**
     * Uses the caller's object for that player when the UUID matches, instead of looking the
     * player up on the server.
     */
    private static @Nullable class_3222 player(MinecraftServer server, UUID playerUuid, @Nullable class_3222 availablePlayer) {
        if (availablePlayer != null && availablePlayer.method_5667().equals(playerUuid)) {
            return availablePlayer;
        }
        return server.method_3760().method_14602(playerUuid);
    }

    /**
     * All positions and rotations are read before either teleport, because the first teleport
     * changes first's values. Each player moves into the other's world, so this also works across
     * dimensions.
     */
    private static void swapLocations(class_3222 first, class_3222 second) {
        class_3218 firstWorld = first.method_51469();
        class_3218 secondWorld = second.method_51469();
        class_243 firstPos = first.method_19538();
        class_243 secondPos = second.method_19538();
        float firstYaw = first.method_36454();
        float firstPitch = first.method_36455();
        float secondYaw = second.method_36454();
        float secondPitch = second.method_36455();

        first.method_14251(secondWorld, secondPos.field_1352, secondPos.field_1351, secondPos.field_1350, secondYaw, secondPitch);
        second.method_14251(firstWorld, firstPos.field_1352, firstPos.field_1351, firstPos.field_1350, firstYaw, firstPitch);
    }

    /**
     * Writes both inventories into new lists and copies both cursor stacks before overwriting
     * anything; otherwise the first write would lose first's items. The selected slots are swapped
     * as well, then both inventories are marked changed and both players' screen handlers
     * resynced.
     */
    private static void swapInventories(class_3222 first, class_3222 second) {
        class_2499 firstInventory = first.method_31548().method_7384(new class_2499());
        class_2499 secondInventory = second.method_31548().method_7384(new class_2499());
        int firstSelectedSlot = first.method_31548().field_7545;
        int secondSelectedSlot = second.method_31548().field_7545;
        class_1799 firstCursorStack = first.field_7512.method_34255().method_7972();
        class_1799 secondCursorStack = second.field_7512.method_34255().method_7972();

        first.method_31548().method_7397(secondInventory);
        second.method_31548().method_7397(firstInventory);
        first.method_31548().field_7545 = secondSelectedSlot;
        second.method_31548().field_7545 = firstSelectedSlot;
        first.field_7512.method_34254(secondCursorStack);
        second.field_7512.method_34254(firstCursorStack);

        first.method_31548().method_5431();
        second.method_31548().method_5431();
        first.field_7498.method_7623();
        second.field_7498.method_7623();
        first.field_7512.method_7623();
        second.field_7512.method_7623();
    }

    public record Target(UUID uuid, String name) {
    }

    /**
     * The caster is always first, and findTarget reports the second as the partner.
     */
    private record Pair(class_3222 first, class_3222 second) {
    }
}
