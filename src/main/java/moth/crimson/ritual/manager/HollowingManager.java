/*
 * Keeps a persistent set of hollowed UUIDs and enforces it on online players. Each tick pins food
 * at 20 with zero saturation and exhaustion, and on every 50th tick heals 1.0 where
 * canApplyHollowedHealing allows. A use-item hook refuses edible stacks whose item is not a
 * class_1812 for hollowed players. setHollowed and clearHollowed update the set and, for an online
 * player, adjust hunger at once and send the flag to the client via sync, which also runs on join
 * and respawn.
 */
package moth.crimson.ritual.manager;

import java.util.UUID;

import moth.crimson.CrimsonNetworking;
import moth.crimson.client.CrimsonHollowedClientState;
import moth.crimson.ritual.CrimsonPersistentState;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1271;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1812;
import net.minecraft.class_1934;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Applies hollowing hunger and food denial from persistent state.
 */
public final class HollowingManager {
    /**
     * Together with HEAL_AMOUNT this caps hollowed healing at 1.0 per 50 ticks, e.g. 24.0 over
     * 1200 ticks.
     */
    private static final int HEAL_INTERVAL_TICKS = 50;
    private static final float HEAL_AMOUNT = 1.0F;

    private HollowingManager() {
    }

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(HollowingManager::tick);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sync(handler.field_14140));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            enforceHunger(newPlayer);
            sync(newPlayer);
        });
        // On the server the flag comes from isHollowed(player), which is false for anything that
        // is not a class_3222. Denied stacks return method_22431 and all others method_22430.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            class_1799 stack = player.method_5998(hand);
            // Predict cancellation client-side so hollowed players do not visually start eating food.
            boolean hollowed = world.field_9236 ? CrimsonHollowedClientState.isHollowed() : isHollowed(player);
            if (hollowed && isDeniedFood(stack)) {
                return class_1271.method_22431(stack);
            }
            return class_1271.method_22430(stack);
        });
    }

    /**
     * Returns whether the UUID was newly added. An offline player only gets the stored flag; the
     * tick enforces hunger and the JOIN hook syncs once they are online.
     */
    public static boolean setHollowed(MinecraftServer server, UUID playerUuid) {
        boolean changed = CrimsonPersistentState.get(server).addHollowed(playerUuid);
        class_3222 player = server.method_3760().method_14602(playerUuid);
        if (player != null) {
            enforceHunger(player);
            sync(player);
        }
        return changed;
    }

    public static boolean clearHollowed(MinecraftServer server, UUID playerUuid) {
        boolean changed = CrimsonPersistentState.get(server).removeHollowed(playerUuid);
        class_3222 player = server.method_3760().method_14602(playerUuid);
        if (player != null) {
            // Unlike enforceHunger, clearing gives 5.0 saturation back while keeping food at 20
            // and exhaustion at 0.
            player.method_7344().method_7580(20);
            player.method_7344().method_7581(5.0F);
            player.method_7344().method_35218(0.0F);
            sync(player);
        }
        return changed;
    }

    /**
     * Only a class_3222 with a non-null field_13995 can be hollowed; any other class_1657 returns
     * false, which is why the use hook reads CrimsonHollowedClientState on the client world.
     */
    public static boolean isHollowed(class_1657 player) {
        if (player instanceof class_3222 serverPlayer && serverPlayer.field_13995 != null) {
            return isHollowed(serverPlayer.field_13995, serverPlayer.method_5667());
        }
        return false;
    }

    public static boolean isHollowed(MinecraftServer server, UUID playerUuid) {
        return CrimsonPersistentState.get(server).isHollowed(playerUuid);
    }

    /**
     * Empty stacks never count; edible stacks (method_19267) count unless the item is a
     * class_1812.
     */
    public static boolean isDeniedFood(class_1799 stack) {
        return !stack.method_7960()
                && stack.method_19267()
                && !(stack.method_7909() instanceof class_1812);
    }

    /**
     * Rewriting food 20, saturation 0 and exhaustion 0 on every tick holds the food bar full while
     * leaving no saturation.
     */
    public static void enforceHunger(class_3222 player) {
        if (!isHollowed(player)) {
            return;
        }

        player.method_7344().method_7580(20);
        player.method_7344().method_7581(0.0F);
        player.method_7344().method_35218(0.0F);
    }

    public static void sync(class_3222 player) {
        CrimsonNetworking.sendHollowedState(player, isHollowed(player));
    }

    private static void tick(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (!isHollowed(player)) {
                continue;
            }

            enforceHunger(player);
            // Hollowed players regain health slowly on a fixed interval.
            if (server.method_3780() % HEAL_INTERVAL_TICKS == 0 && canApplyHollowedHealing(player)) {
                player.method_6025(HEAL_AMOUNT);
            }
        }
    }

    /**
     * Healing requires the player alive, health above 0 and below method_6063, no
     * class_1294.field_5924 effect, not a ghost and not in field_9219. The below-max test skips
     * method_6025 at full health.
     */
    private static boolean canApplyHollowedHealing(class_3222 player) {
        return player.method_5805()
                && player.method_6032() > 0.0F
                && !player.method_6059(class_1294.field_5924)
                && !GhostManager.isGhost(player)
                && player.field_13974.method_14257() != class_1934.field_9219
                && player.method_6032() < player.method_6063();
    }
}
