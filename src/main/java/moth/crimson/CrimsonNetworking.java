/*
 * Builds and sends server-to-client packets for the mod's ritual effects and player states, each
 * under one of the identifiers declared below. World effects go to players picked by distance from
 * a position, or by PlayerLookup.tracking, while state packets go to one player at a time. Every
 * packet writes its fields in a fixed order, so a client handler for the same identifier has to
 * read them back in that order. Body-swap state is read from CrimsonPersistentState and pairs each
 * swapped player with the profile of the other player in the swap.
 */
package moth.crimson;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import moth.butterflyapi.math.Scalars;
import moth.butterflyapi.math.Vecs;
import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.ritual.manager.BarrierManager;
import moth.crimson.ritual.state.BodySwapState;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class CrimsonNetworking {
    public static final class_2960 CRIMSON_MARK_ID = CrimsonMod.id("crimson_mark");
    public static final class_2960 CRIMSON_ERASE_BURST_ID = CrimsonMod.id("crimson_erase_burst");
    public static final class_2960 CRIMSON_ERASED_STATE_ID = CrimsonMod.id("crimson_erased_state");
    public static final class_2960 CRIMSON_PEDASTAL_ITEM_ID = CrimsonMod.id("crimson_pedastal_item");
    public static final class_2960 VIGIL_GLAIVE_PRIMED_ID = CrimsonMod.id("vigil_glaive_primed");
    public static final class_2960 BODY_SWAP_STATE_ID = CrimsonMod.id("body_swap_state");
    public static final class_2960 BARRIER_RITUALS_ID = CrimsonMod.id("barrier_rituals");
    public static final class_2960 HOLLOWED_STATE_ID = CrimsonMod.id("hollowed_state");
    /**
     * Radius for the distance-filtered broadcasts, compared as its square (2048 squared is
     * 4194304) against squared distances so no square root is taken.
     */
    private static final double BROADCAST_RANGE = 2048.0D;

    private CrimsonNetworking() {
    }

    /**
     * Calling it loads the class and so runs the identifier initializers above; it does nothing
     * else.
     */
    public static void init() {
    }

    /**
     * Layout is x, y, z as doubles, then markStartY, rotation and spikeCount. markStartY is
     * written before rotation, unlike the parameter order, and a reader must follow the written
     * order.
     */
    public static void sendCrimsonMark(class_3218 world, class_243 position, double rotation, int spikeCount, int markStartY) {
        for (class_3222 player : world.method_18456()) {
            // Range check ignores the vertical distance
            if (Vecs.lengthSquared(Vecs.horizontal(player.method_19538().method_1020(position)))
                    > Scalars.square(BROADCAST_RANGE)) {
                continue;
            }

            class_2540 buf = PacketByteBufs.create();
            buf.writeDouble(position.field_1352);
            buf.writeDouble(position.field_1351);
            buf.writeDouble(position.field_1350);
            buf.method_10804(markStartY);
            buf.writeDouble(rotation);
            buf.method_10804(spikeCount);
            ServerPlayNetworking.send(player, CRIMSON_MARK_ID, buf);
        }
    }

    /**
     * Unlike sendCrimsonMark, the range test here uses full 3D distance, so a player 2049 straight
     * above the burst is skipped. The payload is only the x, y, z doubles.
     */
    public static void sendErasureBurst(class_3218 world, class_243 position) {
        for (class_3222 player : world.method_18456()) {
            if (Vecs.lengthSquared(player.method_19538().method_1020(position)) > Scalars.square(BROADCAST_RANGE)) {
                continue;
            }

            class_2540 buf = PacketByteBufs.create();
            buf.writeDouble(position.field_1352);
            buf.writeDouble(position.field_1351);
            buf.writeDouble(position.field_1350);
            ServerPlayNetworking.send(player, CRIMSON_ERASE_BURST_ID, buf);
        }
    }

    public static void sendErasedState(class_3222 player, boolean erased) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(erased);
        ServerPlayNetworking.send(player, CRIMSON_ERASED_STATE_ID, buf);
    }

    /**
     * Recipients come from PlayerLookup.tracking for pos wrapped in class_1923, not from a
     * distance check. The payload is the position followed by the result of stack.method_7972().
     */
    public static void sendPedastalItem(class_3218 world, class_2338 pos, class_1799 stack) {
        for (class_3222 player : PlayerLookup.tracking(world, new class_1923(pos))) {
            class_2540 buf = PacketByteBufs.create();
            buf.method_10807(pos);
            buf.method_10793(stack.method_7972());
            ServerPlayNetworking.send(player, CRIMSON_PEDASTAL_ITEM_ID, buf);
        }
    }

    public static void sendVigilGlaivePrimed(class_3222 player, int ticksUntilReady) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(ticksUntilReady);
        ServerPlayNetworking.send(player, VIGIL_GLAIVE_PRIMED_ID, buf);
    }

    /**
     * Each player in the server's player list gets the same full swap list, not only the swaps
     * they are part of, and the list is rebuilt for each player.
     */
    public static void sendBodySwapState(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            sendBodySwapState(player);
        }
    }

    /**
     * Takes the server from the player's field_13995 and writes the filtered swap list for it.
     */
    public static void sendBodySwapState(class_3222 player) {
        class_2540 buf = PacketByteBufs.create();
        writeBodySwapState(player.field_13995, buf);
        ServerPlayNetworking.send(player, BODY_SWAP_STATE_ID, buf);
    }

    /**
     * Layout is a count, then for each barrier its center and two longs, the natural fade start
     * time before the natural end time. An empty list still sends a packet holding only the count
     * 0.
     */
    public static void sendBarrierRituals(class_3222 player, List<BarrierManager.SyncedBarrierState> barriers) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(barriers.size());
        for (BarrierManager.SyncedBarrierState barrier : barriers) {
            buf.method_10807(barrier.center());
            buf.writeLong(barrier.naturalFadeStartTime());
            buf.writeLong(barrier.naturalEndTime());
        }
        ServerPlayNetworking.send(player, BARRIER_RITUALS_ID, buf);
    }

    public static void sendHollowedState(class_3222 player, boolean hollowed) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(hollowed);
        ServerPlayNetworking.send(player, HOLLOWED_STATE_ID, buf);
    }

    /**
     * Swaps with pendingDeathRestore set are dropped before counting. The count is entries, not
     * swaps: two per swap, one for each player, so 3 active swaps write 6.
     */
    private static void writeBodySwapState(MinecraftServer server, class_2540 buf) {
        List<BodySwapState> bodySwaps = CrimsonPersistentState.get(server).bodySwaps().stream()
                .filter(bodySwap -> !bodySwap.pendingDeathRestore())
                .toList();
        buf.method_10804(bodySwaps.size() * 2);
        // Each player is sent with the profile of the body they now occupy
        for (BodySwapState bodySwap : bodySwaps) {
            // Both profiles come from profileFor, so a player who is offline still gets an entry,
            // built from the stored UUID and name.
            GameProfile playerAProfile = profileFor(server, bodySwap.playerAUuid(), bodySwap.playerAName());
            GameProfile playerBProfile = profileFor(server, bodySwap.playerBUuid(), bodySwap.playerBName());
            buf.method_10797(bodySwap.playerAUuid());
            buf.method_43616(playerBProfile);
            buf.method_10797(bodySwap.playerBUuid());
            buf.method_43616(playerAProfile);
        }
    }

    /**
     * Looks the player up by UUID in the server's player list and uses that player's profile; when
     * the lookup returns null, builds a bare profile from the UUID and the stored name, with no
     * properties.
     */
    private static GameProfile profileFor(MinecraftServer server, UUID playerUuid, String fallbackName) {
        class_3222 player = server.method_3760().method_14602(playerUuid);
        if (player != null) {
            return copyProfile(player.method_7334());
        }

        return new GameProfile(playerUuid, fallbackName);
    }

    /**
     * Makes a new profile with the same id and name and puts all of the source's properties into
     * its own property map, so the packet is given a separate GameProfile object.
     */
    private static GameProfile copyProfile(GameProfile profile) {
        GameProfile copy = new GameProfile(profile.getId(), profile.getName());
        copy.getProperties().putAll(profile.getProperties());
        return copy;
    }

}
