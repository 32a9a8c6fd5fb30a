/*
 * Keeps a persistent set of ghost UUIDs in CrimsonPersistentState and applies it to online
 * players. Joins, respawns and every server tick re-run enforcement, which pins a ghost to game
 * mode field_9219, calls method_5684(true) and lifts zero health to 1. setGhost and clearGhost
 * change the stored set, then immediately apply the result to the player if online and send the
 * client a combined ghost-or-erased flag. Players passing method_5687(2) are exempt from the input
 * and chat denials. A level-2 ghost who leaves field_9219, or whom a level-2 source targets with a
 * game-mode command, is removed from the set rather than forced back.
 */
package moth.crimson.ritual.manager;

import java.util.Collection;
import java.util.Set;
import java.util.UUID;

import moth.crimson.CrimsonNetworking;
import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1324;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

/**
 * Applies ghost mode: perpetual spectator state plus input and public chat lockouts.
 */
public final class GhostManager {
    /**
     * Floor for sacrificeMaxHealth: a sacrifice that would leave the base max-health value below
     * 1.0 is refused.
     */
    private static final double MIN_MAX_HEALTH = 1.0;

    private GhostManager() {
    }

    /**
     * Must run once during setup; these three hooks are what keep a ghost pinned after joins,
     * respawns and any mode change made between ticks.
     */
    public static void init() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> enforce(handler.field_14140));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> enforce(newPlayer));
        ServerTickEvents.END_SERVER_TICK.register(GhostManager::tick);
    }

    /**
     * Returns addGhost's result, i.e. whether the UUID was newly stored. An offline player is only
     * recorded and is enforced by the JOIN hook later.
     */
    public static boolean setGhost(MinecraftServer server, UUID playerUuid) {
        boolean added = CrimsonPersistentState.get(server).addGhost(playerUuid);
        class_3222 player = server.method_3760().method_14602(playerUuid);
        if (player != null) {
            enforce(player);
        }
        return added;
    }

    public static boolean clearGhost(MinecraftServer server, UUID playerUuid) {
        return clearGhost(server, playerUuid, true);
    }

    /**
     * Only the public overload passes true; the admin paths pass false so the mode being set by
     * the admin is not overwritten with field_9215.
     */
    private static boolean clearGhost(MinecraftServer server, UUID playerUuid, boolean restoreSurvivalIfSpectator) {
        boolean removed = CrimsonPersistentState.get(server).removeGhost(playerUuid);
        class_3222 player = server.method_3760().method_14602(playerUuid);
        if (player != null) {
            player.method_5684(false);
            if (restoreSurvivalIfSpectator && player.field_13974.method_14257() == class_1934.field_9219) {
                player.method_7336(class_1934.field_9215);
            }
            syncSpectatorState(player);
        }
        return removed;
    }

    public static Set<UUID> ghosts(MinecraftServer server) {
        return CrimsonPersistentState.get(server).ghosts();
    }

    /**
     * A player whose field_13995 is null is never treated as a ghost.
     */
    public static boolean isGhost(class_3222 player) {
        return player.field_13995 != null && CrimsonPersistentState.get(player.field_13995).isGhost(player.method_5667());
    }

    public static boolean isGhost(MinecraftServer server, UUID playerUuid) {
        return CrimsonPersistentState.get(server).isGhost(playerUuid);
    }

    /**
     * field_9219 is always allowed; any other mode only for non-ghosts or players passing
     * method_5687(2).
     */
    public static boolean canChangeGameMode(class_3222 player, class_1934 gameMode) {
        return gameMode == class_1934.field_9219
                || !isGhost(player)
                || player.method_5687(2);
    }

    public static void prepareAdminGameModeCommand(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 target : targets) {
            prepareAdminGameModeCommand(source, target);
        }
    }

    /**
     * Runs ahead of a game-mode command. If the source passes method_9259(2) and the target is a
     * ghost, the ghost entry is dropped first, so enforce will not push the target back to
     * field_9219. Lower-level sources leave the ghost untouched.
     */
    public static void prepareAdminGameModeCommand(class_2168 source, class_3222 target) {
        if (!source.method_9259(2)) {
            return;
        }

        if (isGhost(target)) {
            clearGhost(source.method_9211(), target.method_5667(), false);
        }
    }

    /**
     * Applies the tick's release rule at the moment of the change: a level-2 ghost moving to any
     * mode but field_9219 is cleared instead of being forced back.
     */
    public static void onGameModeChanged(class_3222 player, class_1934 gameMode) {
        if (gameMode != class_1934.field_9219
                && isGhost(player)
                && player.method_5687(2)) {
            clearGhost(player.field_13995, player.method_5667(), false);
        }
    }

    /**
     * Same test as shouldDenyPublicChat: ghosts are denied unless they pass method_5687(2).
     */
    public static boolean shouldDenyInput(class_3222 player) {
        return isGhost(player)
                && !player.method_5687(2);
    }

    /** Ghosts cannot speak in public chat. */
    public static boolean shouldDenyPublicChat(class_3222 player) {
        return isGhost(player)
                && !player.method_5687(2);
    }

    /**
     * Lowers the base value of attribute field_23716 by amount. Example: base 20, amount 4 gives
     * 16 and true; base 4.5, amount 4 would give 0.5 < 1.0, so it returns false with nothing
     * changed. A null attribute also returns false.
     */
    public static boolean sacrificeMaxHealth(class_3222 player, double amount) {
        class_1324 maxHealth = player.method_5996(class_5134.field_23716);
        if (maxHealth == null) {
            return false;
        }

        double current = maxHealth.method_6201();
        if (current - amount < MIN_MAX_HEALTH) {
            return false;
        }

        maxHealth.method_6192(current - amount);
        // Current health is clamped down to the recomputed method_6194 value so it never sits
        // above the lowered maximum.
        if (player.method_6032() > maxHealth.method_6194()) {
            player.method_6033((float) maxHealth.method_6194());
        }

        // Recorded only after the attribute change succeeded, so a refused sacrifice leaves no
        // entry.
        CrimsonPersistentState.get(player.field_13995).addMaxHealthSacrifice(player.method_5667(), amount);
        return true;
    }

    public static void enforce(class_3222 player) {
        enforce(player, true);
    }

    /**
     * The tick path passes false, so the client flag is sent on join, respawn and explicit enforce
     * calls but not resent every tick.
     */
    private static void enforce(class_3222 player, boolean syncState) {
        boolean ghost = isGhost(player);
        if (syncState) {
            syncSpectatorState(player);
        }
        if (!ghost) {
            return;
        }

        // Switching only when the mode differs keeps the per-tick call from reissuing the change.
        if (player.field_13974.method_14257() != class_1934.field_9219) {
            player.method_7336(class_1934.field_9219);
        }
        player.method_5684(true);
        // Health at or below 0 is raised to 1.0 on every enforcement.
        if (player.method_6032() <= 0.0F) {
            player.method_6033(1.0F);
        }
    }

    /**
     * Ghosts outside field_9219 who pass method_5687(2) are dropped from the set. Every other
     * ghost is forced back by enforce, without resending the client flag.
     */
    private static void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!isGhost(player)) {
                continue;
            }

            if (player.field_13974.method_14257() != class_1934.field_9219
                    && player.method_5687(2)) {
                clearGhost(server, player.method_5667(), false);
                continue;
            }

            enforce(player, false);
        }
    }

    /**
     * The flag is true if either the ghost set or CrimsonPlayerTrap.isErased marks the player, so
     * clearing a ghost leaves the flag on for an erased player.
     */
    private static void syncSpectatorState(class_3222 player) {
        CrimsonNetworking.sendErasedState(player, isGhost(player) || CrimsonPlayerTrap.isErased(player));
    }

    public static class_2561 ghostedMessage() {
        return class_2561.method_43470("Ghosts cannot speak into public chat.").method_27692(class_124.field_1080);
    }
}
