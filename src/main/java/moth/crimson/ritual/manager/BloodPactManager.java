/*
 * Binds two nearby players into a blood pact kept in persistent state, and enforces that pact
 * during combat. The start paths pick or accept a partner, check that neither player already has a
 * pact, store the pact, grant both players an advancement and play effects. When one bound player
 * hits the other directly, the damage is cancelled and the victim is moved sideways. recordDamage
 * remembers the last player attacker for ten seconds, so a death with no direct player source can
 * still be blamed on someone. On death the victim's pact is removed, and a bound partner who
 * caused the death becomes a ghost and is announced to all players.
 */
package moth.crimson.ritual.manager;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.ritual.state.BloodPactState;
import moth.crimson.sound.ModSoundEvents;
import moth.crimson.util.CrimsonAdvancements;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class BloodPactManager {
    /**
     * Search radius in blocks around the caster. findTarget compares squared distances, so 16
     * becomes a limit of 256.
     */
    public static final int RADIUS = 16;
    /**
     * Ten seconds at twenty ticks per second, so 200 ticks. It is added to the server tick count
     * when an attacker is recorded.
     */
    private static final int RECENT_DAMAGE_WINDOW_TICKS = 20 * 10;
    // Last player attacker per victim, used to attribute indirect deaths to a pact partner.
    private static final Map<UUID, RecentAttacker> RECENT_ATTACKERS = new HashMap<>();

    private BloodPactManager() {
    }

    /**
     * Takes the nearest eligible partner from findTarget, then looks that UUID up again as an
     * online player before storing the pact. Returns false if the caster is null, no partner is
     * found or the partner has gone offline.
     */
    public static boolean start(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        Target target = findTarget(world, center, caster);
        if (caster == null || target == null) {
            return false;
        }

        class_3222 targetPlayer = world.method_8503().method_3760().method_14602(target.uuid());
        if (targetPlayer == null) {
            return false;
        }

        return startPair(world, center, caster, targetPlayer);
    }

    /**
     * Starts a pact with a chosen partner and skips the distance search. Both players must pass
     * isValidParticipant in this world, and startPair still refuses if either of them already has
     * a pact.
     */
    public static boolean startExact(class_3218 world, class_2338 center, @Nullable class_3222 caster, @Nullable UUID targetUuid) {
        if (caster == null || targetUuid == null) {
            return false;
        }

        class_3222 target = world.method_8503().method_3760().method_14602(targetUuid);
        if (!isValidParticipant(world, caster) || !isValidParticipant(world, target)) {
            return false;
        }

        return startPair(world, center, caster, target);
    }

    /**
     * Runs the same search as start but stores nothing, so it can check a ritual before committing
     * to it.
     */
    public static boolean canStart(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        return findTarget(world, center, caster) != null;
    }

    /**
     * Returns the closest valid player within RADIUS of the caster who is not the caster and has
     * no pact, or null. Distance is measured from the caster; the center argument is not read
     * here.
     */
    public static @Nullable Target findTarget(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        if (caster == null || !isValidParticipant(world, caster)) {
            return null;
        }

        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        // A caster who is already in a pact cannot start another one.
        if (state.findBloodPact(caster.method_5667()) != null) {
            return null;
        }

        double radiusSq = (double) RADIUS * RADIUS;
        List<class_3222> candidates = world.method_18766(player ->
                isValidParticipant(world, player)
                        && !player.method_5667().equals(caster.method_5667())
                        && state.findBloodPact(player.method_5667()) == null
                        && player.method_5858(caster) <= radiusSq
        );

        // Example: candidates at squared distances 49 and 100 give the first one. A player at 300
        // never reaches this point, because 300 is more than 256.
        return candidates.stream()
                .min(Comparator.comparingDouble(player -> player.method_5858(caster)))
                .map(player -> new Target(player.method_5667(), player.method_5477().getString()))
                .orElse(null);
    }

    /**
     * Remembers the last player who dealt positive damage to the victim, together with an expiry
     * tick. A later hit overwrites the earlier entry, so only the most recent attacker counts.
     * Self-damage and sources with no player behind them are ignored.
     */
    public static void recordDamage(class_3222 victim, class_1282 source, float amount) {
        if (amount <= 0.0F || victim.field_13995 == null) {
            return;
        }

        class_3222 attacker = playerAttacker(victim.field_13995, source);
        if (attacker == null || attacker.method_5667().equals(victim.method_5667())) {
            return;
        }

        // Example: damage at server tick 1000 stores expiry 1200. resolveKiller accepts this entry
        // up to and including tick 1200.
        RECENT_ATTACKERS.put(victim.method_5667(), new RecentAttacker(
                attacker.method_5667(),
                victim.field_13995.method_3780() + RECENT_DAMAGE_WINDOW_TICKS
        ));
    }

    /**
     * Returns true when the hit should be cancelled. That happens when the source resolves to a
     * player other than the victim and the victim's pact binds the two. The victim then hears the
     * fail sound and is shifted sideways instead of being hurt.
     */
    public static boolean cancelBoundDirectDamage(class_3222 victim, class_1282 source) {
        if (victim.field_13995 == null) {
            return false;
        }

        class_3222 attacker = playerAttacker(victim.field_13995, source);
        if (attacker == null || attacker.method_5667().equals(victim.method_5667())) {
            return false;
        }

        BloodPactState bloodPact = CrimsonPersistentState.get(victim.field_13995).findBloodPact(victim.method_5667());
        if (bloodPact == null || !bloodPact.binds(victim.method_5667(), attacker.method_5667())) {
            return false;
        }

        playHitFail(victim);
        sidestepTarget(victim, attacker);
        return true;
    }

    /**
     * The killer is resolved before the victim's attacker entry is cleared, because resolveKiller
     * reads that entry. The victim's pact is removed whoever caused the death, and only a killer
     * bound by that pact is punished.
     */
    public static void onPlayerDeath(class_3222 victim, class_1282 source) {
        if (victim.field_13995 == null) {
            return;
        }

        MinecraftServer server = victim.field_13995;
        BloodPactState bloodPact = CrimsonPersistentState.get(server).findBloodPact(victim.method_5667());
        class_3222 killer = resolveKiller(server, victim, source);
        // Cleared on every death, so a stale attacker can't be blamed for a later death.
        RECENT_ATTACKERS.remove(victim.method_5667());
        if (bloodPact == null) {
            return;
        }

        CrimsonPersistentState.get(server).removeBloodPact(victim.method_5667());
        if (killer == null || !bloodPact.binds(victim.method_5667(), killer.method_5667())) {
            return;
        }

        punishKiller(server, killer, victim);
    }

    /**
     * Checks both players for existing pacts again, because start finds its target separately and
     * startExact does no pact check of its own. Stores the pact with the ritual's dimension,
     * center and world time, then grants the advancement to both players.
     */
    private static boolean startPair(class_3218 world, class_2338 center, class_3222 caster, class_3222 target) {
        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        if (state.findBloodPact(caster.method_5667()) != null || state.findBloodPact(target.method_5667()) != null) {
            return false;
        }

        state.putBloodPact(new BloodPactState(
                caster.method_5667(),
                target.method_5667(),
                AreaRitualManager.dimensionId(world),
                center,
                world.method_8510()
        ));
        CrimsonAdvancements.grant(caster, CrimsonAdvancements.CONTRACTUAL_OBLIGATIONS);
        CrimsonAdvancements.grant(target, CrimsonAdvancements.CONTRACTUAL_OBLIGATIONS);

        world.method_8396(null, center, class_3417.field_23117.comp_349(), class_3419.field_15245, 1.0F, 0.6F);
        // Particles are centered half a block into the center block on x and z, and 1.25 blocks
        // above its base.
        world.method_14199(
                class_2398.field_22248,
                center.method_10263() + 0.5D,
                center.method_10264() + 1.25D,
                center.method_10260() + 0.5D,
                56,
                0.8D,
                0.35D,
                0.8D,
                0.04D
        );
        return true;
    }

    /**
     * A direct player source wins. Otherwise the recorded recent attacker is used, but only if its
     * expiry tick has not passed and that player is still online.
     */
    private static @Nullable class_3222 resolveKiller(MinecraftServer server, class_3222 victim, class_1282 source) {
        class_3222 direct = playerAttacker(server, source);
        if (direct != null) {
            return direct;
        }

        RecentAttacker recent = RECENT_ATTACKERS.get(victim.method_5667());
        if (recent == null || recent.expiresAtTick() < server.method_3780()) {
            return null;
        }

        return server.method_3760().method_14602(recent.attackerUuid());
    }

    /**
     * Tries these in order: the source's attacker entity, its direct source entity, a projectile's
     * owner, a TNT owner, and last a player attacker looked up again by UUID among online players.
     * Returns null when none of them is a player.
     */
    private static @Nullable class_3222 playerAttacker(MinecraftServer server, class_1282 source) {
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_3222 player) {
            return player;
        }

        class_1297 sourceEntity = source.method_5526();
        if (sourceEntity instanceof class_3222 sourcePlayer) {
            return sourcePlayer;
        }
        if (sourceEntity instanceof class_1676 projectile && projectile.method_24921() instanceof class_3222 projectileOwner) {
            return projectileOwner;
        }
        if (sourceEntity instanceof class_1541 tnt && tnt.method_6970() instanceof class_3222 tntOwner) {
            return tntOwner;
        }
        if (attacker instanceof class_1657 attackingPlayer) {
            return server.method_3760().method_14602(attackingPlayer.method_5667());
        }

        return null;
    }

    /**
     * A killer who is already a ghost is left alone, so nobody is punished twice. Otherwise the
     * killer becomes a ghost, gets particles and a sound at their position, and a message naming
     * both players goes to every online player.
     */
    private static void punishKiller(MinecraftServer server, class_3222 killer, class_3222 victim) {
        if (GhostManager.isGhost(killer)) {
            return;
        }

        GhostManager.setGhost(server, killer.method_5667());
        class_3218 world = killer.method_51469();
        world.method_14199(
                class_2398.field_22248,
                killer.method_23317(),
                killer.method_23318() + 1.0D,
                killer.method_23321(),
                96,
                0.6D,
                0.8D,
                0.6D,
                0.075D
        );
        world.method_43128(
                null,
                killer.method_23317(),
                killer.method_23318(),
                killer.method_23321(),
                class_3417.field_15136,
                class_3419.field_15248,
                0.6F,
                0.5F
        );

        // Copies the killer's display name, so appending the red text doesn't change the original.
        class_5250 message = killer.method_5476()
                .method_27661()
                .method_10852(class_2561.method_43470(" broke a Blood Pact with ").method_27692(class_124.field_1079))
                .method_10852(victim.method_5476())
                .method_10852(class_2561.method_43470(".").method_27692(class_124.field_1079));
        server.method_3760().method_43514(message, false);
    }

    private static void playHitFail(class_3222 target) {
        target.method_51469().method_43128(
                null,
                target.method_23317(),
                target.method_23318(),
                target.method_23321(),
                ModSoundEvents.BLOOD_PACT_HIT_FAIL,
                class_3419.field_15248,
                1.0F,
                1.0F
        );
    }

    /**
     * Moves the target one block to a random side, across the attacker's horizontal facing. If
     * that spot fails the checks, the opposite side is tried once; if both fail, the target stays
     * where it is.
     */
    private static void sidestepTarget(class_3222 target, class_3222 attacker) {
        class_3218 world = target.method_51469();
        class_243 facing = attacker.method_5828(1.0F);
        class_243 horizontalFacing = new class_243(facing.field_1352, 0.0D, facing.field_1350);
        // Looking straight up or down leaves no horizontal direction, so fall back to yaw.
        if (horizontalFacing.method_1027() < 1.0E-6D) {
            // Converts yaw from degrees to radians. The vector (-sin, 0, cos) then points
            // horizontally along that yaw, so a yaw of 0 gives (0, 0, 1).
            float yawRadians = attacker.method_36454() * ((float) Math.PI / 180.0F);
            horizontalFacing = new class_243(-class_3532.method_15374(yawRadians), 0.0D, class_3532.method_15362(yawRadians));
        }

        horizontalFacing = horizontalFacing.method_1029();
        // Mapping (x, z) to (z, -x) gives a unit vector perpendicular to the facing. Example: a
        // facing of (0, 0, 1) gives (1, 0, 0).
        class_243 left = new class_243(horizontalFacing.field_1350, 0.0D, -horizontalFacing.field_1352);
        double side = target.method_6051().method_43056() ? 1.0D : -1.0D;
        class_243 offset = left.method_1021(side);
        if (trySidestepTarget(world, target, offset)) {
            return;
        }
        trySidestepTarget(world, target, offset.method_1021(-1.0D));
    }

    /**
     * Keeps the current height and rotation; only x and z change.
     */
    private static boolean trySidestepTarget(class_3218 world, class_3222 target, class_243 offset) {
        class_243 current = target.method_19538();
        class_243 destination = current.method_1031(offset.field_1352, 0.0D, offset.field_1350);
        if (!canSafelySidestep(world, target, current, destination)) {
            return false;
        }

        target.method_14251(world, destination.field_1352, destination.field_1351, destination.field_1350, target.method_36454(), target.method_36455());
        return true;
    }

    /**
     * First requires the target's box, moved by the offset, to be free of collisions. Then three
     * rays must each reach the destination.
     */
    private static boolean canSafelySidestep(class_3218 world, class_3222 target, class_243 current, class_243 destination) {
        class_243 offset = destination.method_1020(current);
        class_238 movedBox = target.method_5829().method_997(offset);
        if (!world.method_8587(target, movedBox)) {
            return false;
        }

        // Rays at feet, middle and head height must all reach the destination unobstructed.
        double height = target.method_17682();
        // Math.max(0.1, ...) keeps the middle and top rays from dropping below the feet ray when
        // the hitbox is very short.
        return hasClearSidestepRay(world, target, current.method_1031(0.0D, 0.1D, 0.0D), destination.method_1031(0.0D, 0.1D, 0.0D))
                && hasClearSidestepRay(world, target, current.method_1031(0.0D, Math.max(0.1D, height * 0.5D), 0.0D), destination.method_1031(0.0D, Math.max(0.1D, height * 0.5D), 0.0D))
                && hasClearSidestepRay(world, target, current.method_1031(0.0D, Math.max(0.1D, height - 0.1D), 0.0D), destination.method_1031(0.0D, Math.max(0.1D, height - 0.1D), 0.0D));
    }

    /**
     * Returns true only when the ray result is the miss type, meaning nothing blocked it between
     * start and end.
     */
    private static boolean hasClearSidestepRay(class_3218 world, class_3222 target, class_243 start, class_243 end) {
        class_239 hit = world.method_17742(new class_3959(
                start,
                end,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                target
        ));
        return hit.method_17783() == class_239.class_240.field_1333;
    }

    /**
     * A player qualifies when they are present in this world, alive, not a spectator and not a
     * ghost.
     */
    private static boolean isValidParticipant(class_3218 world, @Nullable class_3222 player) {
        return player != null
                && player.method_51469() == world
                && player.method_5805()
                && !player.method_7325()
                && !GhostManager.isGhost(player);
    }

    /**
     * Lets callers show the chosen partner's name without keeping a reference to the player.
     */
    public record Target(UUID uuid, String name) {
    }

    /**
     * The expiry is an absolute server tick, not a countdown.
     */
    private record RecentAttacker(UUID attackerUuid, long expiresAtTick) {
    }
}
