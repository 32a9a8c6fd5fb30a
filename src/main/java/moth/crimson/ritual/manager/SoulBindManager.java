/*
 * Links two players in a persisted soul bind, then from a server end-tick hook registered by init
 * mirrors health loss between them, shares food and applies effects. start pairs the caster with
 * the nearest unbound player within RADIUS, and startExact pairs the caster with a given UUID;
 * both write a SoulBindState and seed LAST_HEALTH. Each tick compares health with LAST_HEALTH,
 * inflicts the loss on the partner and stores the new values. Every 20 server ticks, food and
 * effects are synced. A death, a clear call or a partner found dead ends the bind through expire.
 */
package moth.crimson.ritual.manager;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import moth.crimson.item.weapon.CrimsonDamageTypes;
import moth.crimson.ritual.CrimsonPersistentState;
import moth.crimson.ritual.state.SoulBindState;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class SoulBindManager {

    public  static final int RADIUS = 16;

    /**
     * These are squared distances: 16384 is 128 squared and 65536 is 256 squared. Beyond 128
     * blocks a mild penalty applies, and from 256 blocks it is severe.
     */
    private static final double DISTANCE_PENALTY_SQUARED        = 16384.0D;
    private static final double SEVERE_DISTANCE_PENALTY_SQUARED = 65536.0D;

    /**
     * 80 ticks outlasts the 20-tick refresh interval, so the effects stay on without gaps while
     * the bind is refreshed.
     */
    private static final int EFFECT_DURATION_TICKS = 80;

    /**
     * Health recorded at the end of the previous tick for each bound player. It is static memory
     * only; a missing entry falls back to current health, so that tick mirrors nothing.
     */
    private static final Map<UUID, Float> LAST_HEALTH = new HashMap<>();

    private SoulBindManager() {}

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(SoulBindManager::tick);
    }

    public static boolean start(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        Pair pair = findPair(world, center, caster);
        if (pair == null) return false;
        return startPair(world, center, pair.first(), pair.second());
    }

    /**
     * Unlike start, the partner need not be within RADIUS. Both must pass isValidParticipant in
     * this world, and neither may already be bound.
     */
    public static boolean startExact(class_3218 world, class_2338 center,
                                     @Nullable class_3222 caster, @Nullable UUID targetUuid) {
        if (caster == null || targetUuid == null) return false;
        class_3222 target = world.method_8503().method_3760().method_14602(targetUuid);
        if (!isValidParticipant(world, caster) || !isValidParticipant(world, target)) return false;
        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        if (state.findSoulBind(caster.method_5667()) != null || state.findSoulBind(target.method_5667()) != null) return false;
        return startPair(world, center, caster, target);
    }

    private static boolean startPair(class_3218 world, class_2338 center, class_3222 first, class_3222 second) {
        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        state.putSoulBind(new SoulBindState(
                first.method_5667(), second.method_5667(),
                AreaRitualManager.dimensionId(world), center));
        // Seeding with health at bind time means damage taken before the first tick is still
        // mirrored.
        LAST_HEALTH.put(first.method_5667(),  first.method_6032());
        LAST_HEALTH.put(second.method_5667(), second.method_6032());
        return true;
    }

    public static boolean canStart(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        return findPair(world, center, caster) != null;
    }

    public static @Nullable Target findTarget(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        Pair pair = findPair(world, center, caster);
        return pair == null ? null : new Target(pair.second().method_5667(), pair.second().method_5477().getString());
    }

    /**
     * Returns false when the player has no bind or the persisted removal reports nothing removed.
     */
    public static boolean clear(MinecraftServer server, UUID playerUuid) {
        SoulBindState state = CrimsonPersistentState.get(server).findSoulBind(playerUuid);
        return state != null && expire(server, state);
    }

    public static void onPlayerDeath(class_3222 player) {
        MinecraftServer server = player.field_13995;
        if (server == null) return;
        SoulBindState state = CrimsonPersistentState.get(server).findSoulBind(player.method_5667());
        if (state != null) expire(server, state);
    }

    /**
     * A bind with an offline partner is skipped, not ended, and LAST_HEALTH keeps its old values.
     * Health lost in the meantime is therefore mirrored on the first tick both are online again.
     */
    private static void tick(MinecraftServer server) {
        for (SoulBindState bind : CrimsonPersistentState.get(server).soulBinds()) {
            class_3222 firstPlayer  = server.method_3760().method_14602(bind.playerAUuid());
            class_3222 secondPlayer = server.method_3760().method_14602(bind.playerBUuid());
            if (firstPlayer == null || secondPlayer == null) continue;
            if (!firstPlayer.method_5805()  || firstPlayer.method_6032()  <= 0.0F) { expire(server, bind); continue; }
            if (!secondPlayer.method_5805() || secondPlayer.method_6032() <= 0.0F) { expire(server, bind); continue; }

            mirrorDamagePair(firstPlayer, secondPlayer);
            // Mirrored damage can end the bind, so these checks stop further work on a bind that
            // no longer exists.
            if (CrimsonPersistentState.get(server).findSoulBind(firstPlayer.method_5667()) == null) continue;
            if (server.method_3780() % 20 == 0) {
                syncFoodUpward(firstPlayer, secondPlayer);
                applyBuffsAndDistancePenalty(firstPlayer, secondPlayer);
            }
            if (CrimsonPersistentState.get(server).findSoulBind(firstPlayer.method_5667()) == null) continue;
            // Storing health after mirroring keeps the damage just mirrored from counting as new
            // loss next tick; without this, each hit would echo back and forth between the two.
            LAST_HEALTH.put(firstPlayer.method_5667(),  firstPlayer.method_6032());
            LAST_HEALTH.put(secondPlayer.method_5667(), secondPlayer.method_6032());
        }
    }

    /**
     * Both losses are measured before either is applied, so damage mirrored this tick does not
     * feed into the other player's loss. Health gains count as zero loss. Example: A drops from 20
     * to 14 and B from 20 to 18, so B takes 6 and A takes 2.
     */
    private static void mirrorDamagePair(class_3222 first, class_3222 second) {
        float firstLastHealth  = LAST_HEALTH.getOrDefault(first.method_5667(),  first.method_6032());
        float secondLastHealth = LAST_HEALTH.getOrDefault(second.method_5667(), second.method_6032());
        float firstLoss        = Math.max(0.0F, firstLastHealth  - first.method_6032());
        float secondLoss       = Math.max(0.0F, secondLastHealth - second.method_6032());
        if (firstLoss  > 0.0F && second.method_5805()) mirrorDamage(second, firstLoss);
        if (secondLoss > 0.0F && first.method_5805())  mirrorDamage(first, secondLoss);
    }

    /**
     * hpAfter is fixed before the hit, so the final health is current minus amount even if the
     * damage call deals less. method_6033 lowers health to hpAfter when the hit left it higher,
     * and method_5768 runs when hpAfter is zero but the player passed method_5805.
     */
    private static void mirrorDamage(class_3222 player, float amount) {
        float hpAfter = Math.max(0.0F, player.method_6032() - amount);
        player.method_5643(CrimsonDamageTypes.soulBind(player.method_37908()), amount);
        if (player.method_5805() && player.method_6032() > hpAfter) player.method_6033(hpAfter);
        if (hpAfter <= 0.0F && player.method_5805()) player.method_5768();
    }

    private static boolean expire(MinecraftServer server, SoulBindState state) {
        LAST_HEALTH.remove(state.playerAUuid());
        LAST_HEALTH.remove(state.playerBUuid());
        return CrimsonPersistentState.get(server).removeSoulBind(state.playerAUuid());
    }

    /**
     * When neither player is hollowed, both get the higher food level and the higher saturation,
     * each taken separately: food 12 with saturation 3 and food 18 with saturation 1 both become
     * 18 and 3. If either is hollowed, nothing is shared and enforceHunger runs on each hollowed
     * player.
     */
    private static void syncFoodUpward(class_3222 first, class_3222 second) {
        boolean firstHollowed = HollowingManager.isHollowed(first);
        boolean secondHollowed = HollowingManager.isHollowed(second);
        if (!firstHollowed && !secondHollowed) {
            int   foodLevel = Math.max(first.method_7344().method_7586(),  second.method_7344().method_7586());
            float saturation = Math.max(first.method_7344().method_7589(), second.method_7344().method_7589());
            first.method_7344().method_7580(foodLevel);
            second.method_7344().method_7580(foodLevel);
            first.method_7344().method_7581(saturation);
            second.method_7344().method_7581(saturation);
            return;
        }
        if (firstHollowed) HollowingManager.enforceHunger(first);
        if (secondHollowed) HollowingManager.enforceHunger(second);
    }

    /**
     * Buffs are applied every time. Players in different worlds always get the severe penalty, and
     * players in the same world get a penalty only beyond 128 blocks.
     */
    private static void applyBuffsAndDistancePenalty(class_3222 first, class_3222 second) {
        applyCovenantBuffs(first);
        applyCovenantBuffs(second);
        if (first.method_51469() != second.method_51469()) {
            applyDistancePenalty(first, true);
            applyDistancePenalty(second, true);
            return;
        }
        double distanceSquared = first.method_5858(second);
        if (distanceSquared <= DISTANCE_PENALTY_SQUARED) return;
        boolean severe = distanceSquared >= SEVERE_DISTANCE_PENALTY_SQUARED;
        applyDistancePenalty(first,  severe);
        applyDistancePenalty(second, severe);
    }

    private static void applyCovenantBuffs(class_3222 player) {
        player.method_6092(new class_1293(class_1294.field_5910, EFFECT_DURATION_TICKS, 0, true, true, true));
        player.method_6092(new class_1293(class_1294.field_5907, EFFECT_DURATION_TICKS, 0, true, true, true));
        player.method_6092(new class_1293(class_1294.field_5904, EFFECT_DURATION_TICKS, 0, true, true, true));
    }

    private static void applyDistancePenalty(class_3222 player, boolean severe) {
        player.method_6092(new class_1293(class_1294.field_5911,  EFFECT_DURATION_TICKS, severe ? 1 : 0, true, true, true));
        player.method_6092(new class_1293(class_1294.field_5909, EFFECT_DURATION_TICKS, severe ? 1 : 0, true, true, true));
        player.method_6092(new class_1293(class_1294.field_5903,  EFFECT_DURATION_TICKS, severe ? 1 : 0, true, true, true));
        // This method runs only on ticks divisible by 20, so the extra 1.0 damage lands on every
        // other call.
        if (severe && player.field_13995.method_3780() % 40 == 0) {
            player.method_5643(player.method_48923().method_48831(), 1.0F);
        }
    }

    /**
     * The caster must be in this world, pass method_5805, fail method_7325 and be unbound.
     * Candidates must meet the same checks, differ from the caster and lie within RADIUS (256
     * squared). The closest becomes second, with the caster first.
     */
    private static @Nullable Pair findPair(class_3218 world, class_2338 center, @Nullable class_3222 caster) {
        if (caster == null || caster.method_51469() != world || !caster.method_5805() || caster.method_7325()) return null;
        CrimsonPersistentState state = CrimsonPersistentState.get(world.method_8503());
        if (state.findSoulBind(caster.method_5667()) != null) return null;
        double radiusSquared = (double) RADIUS * RADIUS;
        List<class_3222> others = world.method_18766(player -> player.method_5805() && !player.method_7325()
                && !player.method_5667().equals(caster.method_5667())
                && state.findSoulBind(player.method_5667()) == null
                && player.method_5858(caster) <= radiusSquared);
        return others.stream()
                .min(Comparator.comparingDouble(player -> player.method_5858(caster)))
                .map(target -> new Pair(caster, target))
                .orElse(null);
    }

    private static boolean isValidParticipant(class_3218 world, @Nullable class_3222 player) {
        return player != null && player.method_51469() == world && player.method_5805() && !player.method_7325();
    }

    private record Pair(class_3222 first, class_3222 second) {}
    public  record Target(UUID uuid, String name) {}
}
