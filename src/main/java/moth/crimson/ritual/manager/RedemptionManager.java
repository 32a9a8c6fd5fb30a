/*
 * Stores one RedemptionState per caster and acts on it once through death and respawn hooks. arm
 * refuses ghosts and records the caster, dimension, centre and method_8510 value. onPlayerDeath
 * marks the first death position on an unused entry. After the next respawn following a marked
 * death, the player gets effect field_5910 for 1200 ticks. Unless they already stand within 50
 * blocks of the death spot in that dimension, they are moved to a safe column 30 to 50 blocks from
 * it. The entry is then removed whether or not a spot was found.
 */
package moth.crimson.ritual.manager;

import java.util.Optional;
import java.util.UUID;

import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.ritual.state.RedemptionState;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3486;
import net.minecraft.server.MinecraftServer;

/**
 * Arms the one-life Redemption death proxy and applies it after respawn.
 */
public final class RedemptionManager {
    private static final double FULL_CIRCLE_RADIANS = Math.PI * 2.0;
    /**
     * Ring around the death position, in blocks, used by both the random search and the fallback
     * sweep.
     */
    private static final int MIN_RESPAWN_RADIUS = 30;
    private static final int MAX_RESPAWN_RADIUS = 50;
    private static final int STRENGTH_DURATION_TICKS = 20 * 60;
    private static final int STRENGTH_AMPLIFIER = 1;
    /**
     * Number of random tries before the fixed ring sweep starts.
     */
    private static final int RANDOM_ATTEMPTS = 96;
    /**
     * hasOpenHeadroom checks offsets 2 through 8 above the feet, seven blocks on top of the two
     * tested by isOpenAndHarmless.
     */
    private static final int OPEN_HEADROOM_BLOCKS = 8;

    private RedemptionManager() {
    }

    public static void init() {
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> afterRespawn(newPlayer));
    }

    public static boolean arm(class_3218 world, class_2338 center, class_3222 caster) {
        return arm(world, center, caster.method_5667(), caster.method_5477().getString());
    }

    /**
     * Ghost casters cannot arm. Otherwise putRedemption stores a fresh entry, a sound and
     * particles play at the centre, and true is returned.
     */
    public static boolean arm(class_3218 world, class_2338 center, UUID casterUuid, String casterName) {
        if (GhostManager.isGhost(world.method_8503(), casterUuid)) {
            return false;
        }

        CrimsonPersistentState.get(world.method_8503()).putRedemption(new RedemptionState(
                casterUuid,
                casterName,
                AreaRitualManager.dimensionId(world),
                center,
                world.method_8510()
        ));

        world.method_8396(null, center, class_3417.field_23116, class_3419.field_15245, 0.8F, 1.35F);
        world.method_14199(class_2398.field_22248,
                center.method_10263() + 0.5,
                center.method_10264() + 1.25,
                center.method_10260() + 0.5,
                36,
                0.65,
                0.25,
                0.65,
                0.025);
        return true;
    }

    /**
     * Armed means an entry exists and no death is marked; once a death is marked it no longer
     * counts, even before respawn.
     */
    public static boolean isArmed(MinecraftServer server, UUID playerUuid) {
        RedemptionState redemption = CrimsonPersistentState.get(server).findRedemption(playerUuid);
        return redemption != null && !redemption.pendingDeath();
    }

    public static void onPlayerDeath(class_3222 player) {
        if (player.field_13995 == null) {
            return;
        }

        CrimsonPersistentState state = CrimsonPersistentState.get(player.field_13995);
        RedemptionState redemption = state.findRedemption(player.method_5667());
        // Only the first death after arming is recorded; a second death before respawn cannot
        // overwrite the position.
        if (redemption == null || redemption.pendingDeath()) {
            return;
        }

        redemption.markDeath(AreaRitualManager.dimensionId(player.method_51469()), player.method_24515());
        state.method_80();
    }

    private static void afterRespawn(class_3222 player) {
        CrimsonPersistentState state = CrimsonPersistentState.get(player.field_13995);
        RedemptionState redemption = state.findRedemption(player.method_5667());
        // Respawns without a marked death leave an armed entry in place for later.
        if (redemption == null || !redemption.pendingDeath()) {
            return;
        }

        applyReturnStrength(player);

        String deathDimensionId = redemption.deathDimensionId();
        class_2338 deathPos = redemption.deathPos();
        // Relocation is skipped when death data is missing, the death world cannot be resolved, or
        // the player is already close to the death spot.
        if (deathDimensionId != null && deathPos != null && !shouldUseNormalSpawn(player, deathDimensionId, deathPos)) {
            class_3218 deathWorld = AreaRitualManager.getWorld(player.field_13995, deathDimensionId);
            if (deathWorld != null) {
                findSafeSpawn(deathWorld, deathPos)
                        .ifPresent(spawn -> moveRedeemedPlayer(player, deathWorld, spawn));
            }
        }

        // Removed after any marked-death respawn, even if no safe spot was found, so the
        // redemption applies once.
        state.removeRedemption(player.method_5667());
    }

    private static void applyReturnStrength(class_3222 player) {
        player.method_6092(new class_1293(
                class_1294.field_5910,
                STRENGTH_DURATION_TICKS,
                STRENGTH_AMPLIFIER,
                true,
                true,
                true
        ));
    }

    /**
     * True only in the same dimension with squared distance at most 2500, i.e. within 50 blocks.
     * Example: offset (30, 40) gives 900 + 1600 = 2500, so the normal spawn is kept; (40, 40)
     * gives 3200 and relocates.
     */
    private static boolean shouldUseNormalSpawn(class_3222 player, String deathDimensionId, class_2338 deathPos) {
        if (!AreaRitualManager.dimensionId(player.method_51469()).equals(deathDimensionId)) {
            return false;
        }

        return player.method_19538().method_1025(class_243.method_24953(deathPos)) <= 2500.0;
    }

    private static Optional<class_243> findSafeSpawn(class_3218 world, class_2338 deathPos) {
        for (int attempt = 0; attempt < RANDOM_ATTEMPTS; attempt++) {
            // Radius falls in [30, 50) and angle in [0, 2π); a draw of 0.5 for both gives radius
            // 40 and angle π, a column about 40 blocks toward -x.
            double radius = MIN_RESPAWN_RADIUS + world.field_9229.method_43058() * (MAX_RESPAWN_RADIUS - MIN_RESPAWN_RADIUS);
            double angle = world.field_9229.method_43058() * FULL_CIRCLE_RADIANS;
            int x = deathPos.method_10263() + (int) Math.round(Math.cos(angle) * radius);
            int z = deathPos.method_10260() + (int) Math.round(Math.sin(angle) * radius);

            Optional<class_243> spawn = findSafeColumnSpawn(world, x, z, deathPos.method_10264());
            if (spawn.isPresent()) {
                return spawn;
            }
        }

        // Fallback sweep over radii 50, 46, 42, 38, 34, 30 with max(16, 2r) evenly spaced samples
        // each, e.g. 100 at r 50 and 60 at r 30; the first safe column wins.
        for (int radius = MAX_RESPAWN_RADIUS; radius >= MIN_RESPAWN_RADIUS; radius -= 4) {
            int samples = Math.max(16, radius * 2);
            for (int sample = 0; sample < samples; sample++) {
                double angle = FULL_CIRCLE_RADIANS * sample / samples;
                int x = deathPos.method_10263() + (int) Math.round(Math.cos(angle) * radius);
                int z = deathPos.method_10260() + (int) Math.round(Math.sin(angle) * radius);
                Optional<class_243> spawn = findSafeColumnSpawn(world, x, z, deathPos.method_10264());
                if (spawn.isPresent()) {
                    return spawn;
                }
            }
        }

        return Optional.empty();
    }

    private static Optional<class_243> findSafeColumnSpawn(class_3218 world, int x, int z, int deathY) {
        // Window runs from 5 below to 16 above the death height, clamped inside the world. Scanned
        // top-down, so deathY 64 checks y 80 down to 59 and takes the highest match.
        int minY = Math.max(world.method_31607() + 1, deathY - 5);
        int maxY = Math.min(world.method_31600() - 2, deathY + 16);

        for (int y = maxY; y >= minY; y--) {
            class_2338 candidate = new class_2338(x, y, z);
            if (isSafeSpawn(world, candidate, true)) {
                return Optional.of(class_243.method_24955(candidate));
            }
        }

        // Last try: the field_13203 heightmap surface, accepted without the headroom rule but
        // still bounded by minY and the world top minus 2.
        class_2338 surface = new class_2338(x, world.method_8624(class_2902.class_2903.field_13203, x, z), z);
        if (surface.method_10264() >= minY
                && surface.method_10264() <= world.method_31600() - 2
                && isSafeSpawn(world, surface, false)) {
            return Optional.of(class_243.method_24955(surface));
        }

        return Optional.empty();
    }

    /**
     * The block below must pass method_26206 on its upward face and not be a hazard; the feet and
     * head blocks must both be open and harmless.
     */
    private static boolean isSafeSpawn(class_3218 world, class_2338 pos, boolean requireOpenHeadroom) {
        class_2680 floor = world.method_8320(pos.method_10074());
        if (!floor.method_26206(world, pos.method_10074(), class_2350.field_11036) || isDirectHazard(floor)) {
            return false;
        }

        if (!isOpenAndHarmless(world, pos)
                || !isOpenAndHarmless(world, pos.method_10084())) {
            return false;
        }

        return !requireOpenHeadroom || hasOpenHeadroom(world, pos);
    }

    private static boolean hasOpenHeadroom(class_3218 world, class_2338 pos) {
        for (int offset = 2; offset <= OPEN_HEADROOM_BLOCKS; offset++) {
            class_2338 above = pos.method_10086(offset);
            if (!world.method_8320(above).method_26220(world, above).method_1110()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Open means an empty collision shape from method_26220 and an empty fluid state, and the
     * block must not be a hazard.
     */
    private static boolean isOpenAndHarmless(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        return state.method_26220(world, pos).method_1110()
                && state.method_26227().method_15769()
                && !isDirectHazard(state);
    }

    /**
     * A hazard is any fluid in tag class_3486.field_15518 or any of the eleven listed class_2246
     * blocks; it is checked for the floor and for both body blocks.
     */
    private static boolean isDirectHazard(class_2680 state) {
        return state.method_26227().method_15767(class_3486.field_15518)
                || state.method_27852(class_2246.field_10164)
                || state.method_27852(class_2246.field_10036)
                || state.method_27852(class_2246.field_22089)
                || state.method_27852(class_2246.field_17350)
                || state.method_27852(class_2246.field_23860)
                || state.method_27852(class_2246.field_10092)
                || state.method_27852(class_2246.field_10029)
                || state.method_27852(class_2246.field_16999)
                || state.method_27852(class_2246.field_10606)
                || state.method_27852(class_2246.field_27879)
                || state.method_27852(class_2246.field_28048);
    }

    private static void moveRedeemedPlayer(class_3222 player, class_3218 world, class_243 spawn) {
        player.method_14251(
                world,
                spawn.field_1352,
                spawn.field_1351,
                spawn.field_1350,
                player.method_36454(),
                player.method_36455()
        );
        // Reset right after method_14251 moves the player into the chosen world.
        player.field_6017 = 0.0F;
        player.field_6037 = true;

        // Sound and two particle bursts are played at the destination, offset 0.9 upward for the
        // particles.
        world.method_43128(null, spawn.field_1352, spawn.field_1351, spawn.field_1350, class_3417.field_23117.comp_349(), class_3419.field_15248, 0.8F, 1.25F);
        world.method_14199(class_2398.field_22248, spawn.field_1352, spawn.field_1351 + 0.9, spawn.field_1350, 54, 0.45, 0.65, 0.45, 0.045);
        world.method_14199(class_2398.field_23190, spawn.field_1352, spawn.field_1351 + 0.9, spawn.field_1350, 28, 0.35, 0.6, 0.35, 0.035);
    }
}
