/*
 * Pairs ritual pedestal endpoints and, on a regular server tick, moves nearby players from one end
 * of a pair to the other. activate stores an unpaired state for a caster's first endpoint or adds
 * a second endpoint to that caster's unpaired state, and removeEndpoint undoes this; both go
 * through the shared persistent state. The tick handler rechecks each endpoint's pedestal and
 * drops endpoints that fail. For valid pairs it runs transportNearbyPlayers in both directions,
 * which uses canTransport to decide who may go, findSafeDestination to choose where they land, and
 * the static cooldown map to block instant return trips.
 */
package moth.crimson.ritual.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import moth.butterflyapi.math.Motion;
import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.ritual.state.ActiveAreaRitual;
import moth.crimson.ritual.state.ActiveRitual;
import moth.crimson.ritual.state.RitualKind;
import moth.crimson.ritual.state.TransportationState;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4076;
import net.minecraft.server.MinecraftServer;

public final class TransportationManager {
    /**
     * Pickup distance in blocks from an endpoint, compared as a square, so 3 becomes a limit of 9.
     */
    public static final int TRIGGER_RADIUS = 3;

    /**
     * Transport only runs on server ticks divisible by this, which is every fifth tick.
     */
    private static final int TICK_INTERVAL = 5;
    /**
     * Added to the current server tick when a player is moved; canTransport refuses that player
     * for the same pair until the tick is reached.
     */
    private static final int COOLDOWN_TICKS = 60;
    /**
     * Half-width of the landing search, so findSafeDestination tries a 5 by 5 area on each of 3
     * layers, 75 spots in all.
     */
    private static final int SAFE_POSITION_SEARCH_RADIUS = 2;
    /**
     * Values are the absolute server tick at which a cooldown ends; the map lives only in memory.
     */
    private static final Map<CooldownKey, Long> COOLDOWNS = new HashMap<>();

    private TransportationManager() {
    }

    /**
     * Call this once during setup; every call registers another listener, so calling it twice
     * would run tick twice per server tick.
     */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(TransportationManager::tick);
    }

    /**
     * Always returns true. A center that is already an endpoint is left unchanged; otherwise the
     * caster's unpaired state gets this center as its second end, or a new unpaired state stamped
     * with the world time is stored.
     */
    public static boolean activate(class_3218 world, class_2338 center, class_3222 caster) {
        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        String dimensionId = AreaRitualManager.dimensionId(world);
        // Checking endpoints first keeps a center from being reused, so it cannot join a second
        // pair or be paired again.
        if (state.findTransportationEndpoint(dimensionId, center) != null) {
            return true;
        }

        TransportationState existing = state.findUnpairedTransportation(caster.method_5667(), dimensionId, center);
        if (existing != null) {
            // pair changes the stored state in place, so method_80 is called on the persistent
            // state right after it.
            existing.pair(dimensionId, center);
            state.method_80();
            playPair(world, center);
            return true;
        }

        state.putTransportation(TransportationState.unpaired(caster.method_5667(), world.method_8510(), dimensionId, center));
        playAnchor(world, center);
        return true;
    }

    public static boolean hasEndpoint(class_3218 world, class_2338 center) {
        return CrimsonPersistentState.get(world.method_8503())
                .findTransportationEndpoint(AreaRitualManager.dimensionId(world), center) != null;
    }

    /**
     * Removing from an unpaired state deletes the whole state. Removing the first end of a pair
     * (A, B) runs promoteSecondEndpoint, and removing B runs clearPair; in both paired cases the
     * state is kept and edited in place, so method_80 follows.
     */
    public static void removeEndpoint(class_3218 world, class_2338 center) {
        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        String dimensionId = AreaRitualManager.dimensionId(world);
        TransportationState transportationState = state.findTransportationEndpoint(dimensionId, center);
        if (transportationState == null) {
            return;
        }

        if (!transportationState.isPaired()) {
            state.removeTransportationEndpoint(dimensionId, center);
            return;
        } else if (transportationState.matchesFirstEndpoint(dimensionId, center)) {
            transportationState.promoteSecondEndpoint();
        } else {
            transportationState.clearPair();
        }

        state.method_80();
    }

    private static void tick(MinecraftServer server) {
        // Cleanup runs on every tick, before the interval check, so expired entries are also
        // dropped on skipped ticks.
        cleanupCooldowns(server);
        if (server.method_3780() % TICK_INTERVAL != 0) {
            return;
        }

        CrimsonPersistentState state = CrimsonPersistentState.get(server);
        for (TransportationState transportationState : state.transportationStates()) {
            // If endpoint A fails it is removed and the state is skipped for this pass, so the B
            // side is only checked on a later pass.
            if (!validateEndpoint(server, transportationState.dimensionA(), transportationState.centerA())) {
                class_3218 world = AreaRitualManager.getWorld(server, transportationState.dimensionA());
                if (world != null) {
                    removeEndpoint(world, transportationState.centerA());
                }
                continue;
            }

            if (!transportationState.isPaired()) {
                continue;
            }

            String dimensionB = transportationState.dimensionB();
            class_2338 centerB = transportationState.centerB();
            // A paired state can still report a null second end; such states are skipped instead
            // of failing.
            if (dimensionB == null || centerB == null) {
                continue;
            }

            if (!validateEndpoint(server, dimensionB, centerB)) {
                class_3218 world = AreaRitualManager.getWorld(server, dimensionB);
                if (world != null) {
                    removeEndpoint(world, centerB);
                }
                continue;
            }

            class_3218 worldA = AreaRitualManager.getWorld(server, transportationState.dimensionA());
            class_3218 worldB = AreaRitualManager.getWorld(server, dimensionB);
            if (worldA == null || worldB == null) {
                continue;
            }

            // Both directions run in the same pass. The cooldown set by the first call keeps a
            // player who was just moved from being sent straight back by the second call.
            transportNearbyPlayers(server, transportationState, worldA, transportationState.centerA(), worldB, centerB);
            transportNearbyPlayers(server, transportationState, worldB, centerB, worldA, transportationState.centerA());
        }
    }

    private static void transportNearbyPlayers(
            MinecraftServer server,
            TransportationState state,
            class_3218 sourceWorld,
            class_2338 sourceCenter,
            class_3218 destinationWorld,
            class_2338 destinationCenter
    ) {
        // Squared distances avoid a square root; for example, a player 2 blocks off on two axes
        // scores 8, which is inside the limit of 9.
        class_243 source = class_243.method_24953(sourceCenter);
        double radiusSquared = TRIGGER_RADIUS * TRIGGER_RADIUS;
        for (class_3222 player : sourceWorld.method_18766(candidate -> candidate.method_5707(source) <= radiusSquared)) {
            if (!canTransport(server, state, player, sourceWorld, source, destinationWorld, class_243.method_24953(destinationCenter))) {
                continue;
            }

            class_243 destination = findSafeDestination(player, destinationWorld, destinationCenter);
            // The first effect plays at the player's old position in the source world. The second
            // plays at the landing point in the destination world, after the cooldown is recorded.
            playTeleport(sourceWorld, sourceCenter, player.method_19538());
            player.method_14251(destinationWorld, destination.field_1352, destination.field_1351, destination.field_1350, player.method_36454(), player.method_36455());
            Motion.setVelocity(player, class_243.field_1353);
            player.field_6017 = 0.0F;
            player.field_6037 = true;
            // The cooldown keeps the player from bouncing straight back through the other endpoint.
            COOLDOWNS.put(new CooldownKey(state.id(), player.method_5667()), (long) server.method_3780() + COOLDOWN_TICKS);
            playTeleport(destinationWorld, destinationCenter, destination);
        }
    }

    private static boolean canTransport(
            MinecraftServer server,
            TransportationState state,
            class_3222 player,
            class_3218 sourceWorld,
            class_243 source,
            class_3218 destinationWorld,
            class_243 destination
    ) {
        // Refuses players who fail method_5805, whose game mode is class_1934.field_9219, who are
        // ghosts, or who have a binding record.
        if (!player.method_5805()
                || player.field_13974.method_14257() == class_1934.field_9219
                || GhostManager.isGhost(player)
                || BindingManager.find(server, player.method_5667()) != null) {
            return false;
        }

        // A missing entry defaults to 0 and so never blocks. A cooldown set at tick 100 ends at
        // 160, which blocks ticks 100 to 159 and allows the player again at 160.
        if (COOLDOWNS.getOrDefault(new CooldownKey(state.id(), player.method_5667()), 0L) > server.method_3780()) {
            return false;
        }

        // Only the destination chunk is checked, since the player is already standing on the
        // source side.
        if (!isBlockPosLoaded(destinationWorld, class_2338.method_49638(destination))) {
            return false;
        }

        return !crossesBarrierBoundary(server, sourceWorld, source, destinationWorld, destination);
    }

    // A transport is blocked when it would move a player into or out of an active barrier.
    private static boolean crossesBarrierBoundary(
            MinecraftServer server,
            class_3218 sourceWorld,
            class_243 source,
            class_3218 destinationWorld,
            class_243 destination
    ) {
        String sourceDimension = AreaRitualManager.dimensionId(sourceWorld);
        String destinationDimension = AreaRitualManager.dimensionId(destinationWorld);
        for (ActiveAreaRitual areaRitual : CrimsonPersistentState.get(server).areaRituals()) {
            if (areaRitual.kind() != RitualKind.BARRIER) {
                continue;
            }

            class_238 bounds = BarrierManager.bounds(areaRitual.center());
            // Same world: the trip is blocked when the source and destination differ in being
            // inside the bounds, which covers both leaving and entering. A destination in another
            // dimension counts as outside, so any player inside a barrier in the source world
            // cannot leave to another dimension.
            if (areaRitual.dimensionId().equals(sourceDimension)
                    && bounds.method_1006(source) != (sourceDimension.equals(destinationDimension)
                    && bounds.method_1006(destination))) {
                return true;
            }

            // Cross-dimension only: a destination inside a barrier in the destination world blocks
            // the trip. Same-dimension trips are excluded because the first check already tested
            // the destination.
            if (!sourceDimension.equals(destinationDimension)
                    && areaRitual.dimensionId().equals(destinationDimension)
                    && bounds.method_1006(destination)) {
                return true;
            }
        }
        return false;
    }

    // Endpoints in missing worlds or unloaded chunks are kept, since they cannot be checked.
    private static boolean validateEndpoint(MinecraftServer server, String dimensionId, class_2338 center) {
        class_3218 world = AreaRitualManager.getWorld(server, dimensionId);
        if (world == null || !isBlockPosLoaded(world, center)) {
            return true;
        }

        // A loaded endpoint is invalid unless it is still a calamitous pedestal that holds an item
        // and runs an active transportation ritual.
        if (!world.method_8320(center).method_27852(ModBlocks.CALAMITOUS_PEDASTAL)) {
            return false;
        }

        class_2586 blockEntity = world.method_8321(center);
        if (!(blockEntity instanceof PedastalBlockEntity pedastal) || pedastal.isEmpty()) {
            return false;
        }

        ActiveRitual ritual = pedastal.getActiveRitual();
        return ritual != null && ritual.kind() == RitualKind.TRANSPORTATION;
    }

    private static class_243 findSafeDestination(class_1657 player, class_3218 world, class_2338 center) {
        // The search goes layer by layer, y 0 to 2 from base, and within a layer from the -x, -z
        // corner, so the lowest layer wins and the first safe spot in that order is used.
        class_2338 base = center.method_10084();
        for (int y = 0; y <= SAFE_POSITION_SEARCH_RADIUS; y++) {
            for (int dx = -SAFE_POSITION_SEARCH_RADIUS; dx <= SAFE_POSITION_SEARCH_RADIUS; dx++) {
                for (int dz = -SAFE_POSITION_SEARCH_RADIUS; dz <= SAFE_POSITION_SEARCH_RADIUS; dz++) {
                    class_2338 candidate = base.method_10069(dx, y, dz);
                    if (isSafeDestination(player, world, candidate)) {
                        return class_243.method_24955(candidate);
                    }
                }
            }
        }
        // If none of the 75 spots is safe, the player is placed 1 block above this point with no
        // safety check.
        return class_243.method_24953(center).method_1031(0.0, 1.0, 0.0);
    }

    private static boolean isSafeDestination(class_1657 player, class_3218 world, class_2338 pos) {
        // A spot needs the block under it to have a solid face on side class_2350.field_11036.
        class_2680 floor = world.method_8320(pos.method_10074());
        if (!floor.method_26206(world, pos.method_10074(), class_2350.field_11036)) {
            return false;
        }

        class_243 current = player.method_19538();
        class_243 destination = class_243.method_24955(pos);
        // The player's current box is moved by the offset from its position to the spot, so the
        // space test uses the box as it would sit after the move.
        class_238 movedBox = player.method_5829().method_997(destination.method_1020(current));
        return world.method_8587(player, movedBox);
    }

    private static void cleanupCooldowns(MinecraftServer server) {
        long now = server.method_3780();
        // An entry ending exactly now is removed, which matches canTransport allowing the player
        // on that tick.
        COOLDOWNS.entrySet().removeIf(entry -> entry.getValue() <= now);
    }

    private static boolean isBlockPosLoaded(class_3218 world, class_2338 pos) {
        // Only x and z are turned into chunk coordinates, so the y of pos does not matter.
        return world.method_14178().method_12123(class_4076.method_18675(pos.method_10263()), class_4076.method_18675(pos.method_10260()));
    }

    private static void playAnchor(class_3218 world, class_2338 center) {
        world.method_8396(null, center, class_3417.field_23116, class_3419.field_15245, 0.75f, 1.25f);
        // Particles are centered on the block horizontally and placed a little above it.
        world.method_14199(class_2398.field_22248, center.method_10263() + 0.5, center.method_10264() + 1.3, center.method_10260() + 0.5, 24, 0.5, 0.25, 0.5, 0.025);
    }

    private static void playPair(class_3218 world, class_2338 center) {
        world.method_8396(null, center, class_3417.field_14669, class_3419.field_15245, 0.55f, 1.45f);
        world.method_14199(class_2398.field_23190, center.method_10263() + 0.5, center.method_10264() + 1.35, center.method_10260() + 0.5, 48, 0.65, 0.35, 0.65, 0.04);
    }

    private static void playTeleport(class_3218 world, class_2338 center, class_243 playerPos) {
        world.method_43128(null, playerPos.field_1352, playerPos.field_1351, playerPos.field_1350, class_3417.field_14879, class_3419.field_15248, 0.65f, 0.62f);
        world.method_14199(class_2398.field_22248, playerPos.field_1352, playerPos.field_1351 + 0.8, playerPos.field_1350, 28, 0.35, 0.65, 0.35, 0.045);
        world.method_14199(class_2398.field_23190, center.method_10263() + 0.5, center.method_10264() + 1.2, center.method_10260() + 0.5, 22, 0.45, 0.28, 0.45, 0.035);
    }

    /**
     * Record equality makes keys with the same two ids share one map entry, so a player has a
     * separate cooldown for each pair.
     */
    private record CooldownKey(UUID transportId, UUID playerUuid) {
    }
}
