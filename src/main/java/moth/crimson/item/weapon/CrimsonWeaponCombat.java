/*
 * Adds server-side combat rules for the Bloodrend greatsword and glaive and the Vigil enchantment,
 * keeping per-player state in static maps keyed by entity UUID. Callers bracket an attack with
 * beginPlayerAttack and endPlayerAttack so that damagePrimaryTarget and its helpers read the
 * charge captured at the start. damagePrimaryTarget then adjusts glaive damage, advances or resets
 * the glaive combo, weakens greatsword targets and opens true-damage windows. Incoming hits pass
 * through modifyVigilBlockedDamage and modifyIncomingMeleeDamage, and
 * afterSuccessfulDirectPlayerDamage adds a fixed true-damage hit while a window is open. An
 * end-of-tick hook resolves glaive swings that struck nothing and purges expired entries, and a
 * disconnect hook clears a player's entries.
 */
package moth.crimson.item.weapon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import moth.crimson.CrimsonNetworking;
import moth.crimson.enchantment.CrimsonEnchantments;
import moth.crimson.item.ModItems;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

public final class CrimsonWeaponCombat {
    /**
     * Charge fraction from method_7261(0.5F) that counts as a full swing. Combo timing, greatsword
     * effects and Vigil priming compare with >=, but isSweepEligible uses a strict >, so a charge
     * of exactly 0.9 advances the combo without the wide sweep.
     */
    private static final float FULLY_CHARGED_THRESHOLD = 0.9F;

    /**
     * Flat amount dealt by applyTrueDamage on each qualifying hit, whatever the weapon's base
     * damage.
     */
    private static final float GREAT_SWORD_TRUE_DAMAGE = 0.5F;
    /**
     * Applied once to the next qualifying melee hit from a weakened entity, e.g. 10 becomes 8.
     */
    private static final float GREAT_SWORD_WEAKENED_DAMAGE_MULTIPLIER = 0.8F;
    /**
     * Length of both true-damage windows: a fully charged greatsword attack started at tick 500
     * allows true damage through tick 600, and a Vigil block at tick 500 leaves a charge usable
     * through tick 600.
     */
    private static final int GREAT_SWORD_TRUE_DAMAGE_TICKS = 100;
    /**
     * Counted from the attack's start tick; the tick purge drops the entry once start + 100 is
     * below the current tick.
     */
    private static final int GREAT_SWORD_WEAKENED_TICKS = 100;
    private static final double GREAT_SWORD_EXTRA_KNOCKBACK = 0.25D;
    private static final double GREAT_SWORD_REACH_BONUS = 0.5D;

    /**
     * A blocked hit keeps 30 percent, e.g. 10 becomes 3.
     */
    private static final float VIGIL_BLOCK_DAMAGE_MULTIPLIER = 0.3F;
    /**
     * The dot product of two unit vectors lies in [-1, 1]; only values below -0.35 count as
     * blockable, so -1 passes while 0 or any positive value fails.
     */
    private static final double VIGIL_BLOCK_ANGLE_THRESHOLD = -0.35D;
    /**
     * Effects from an attacker blocked at tick 100 are still suppressed through tick 102; the tick
     * purge drops the record at tick 103.
     */
    private static final int VIGIL_BLOCKED_EFFECT_GRACE_TICKS = 2;

    /**
     * A combo whose last hit is more than 60 ticks old is discarded: a last hit at tick 100 is
     * still valid at 160 and reset at 161.
     */
    private static final int GLAIVE_COMBO_TIMEOUT_TICKS = 60;
    /**
     * Negative bonus, so the second hit of a combo deals one point less, clamped at zero in
     * modifyPrimaryDamage.
     */
    private static final float GLAIVE_SECOND_STRIKE_DAMAGE = -1F;
    /**
     * Added to the third hit of a combo, e.g. 8 becomes 14.5.
     */
    private static final float GLAIVE_THIRD_STRIKE_DAMAGE = 6.5F;
    private static final int GLAIVE_SPEED_TICKS = 60;
    private static final int VIGIL_GLAIVE_SPEED_TICKS = 40;
    private static final int VIGIL_GLAIVE_UPGRADED_SPEED_TICKS = 60;
    private static final int VIGIL_GLAIVE_COOLDOWN_TICKS = 100;
    private static final double GLAIVE_REACH_BONUS = 1.5D;
    /**
     * Stacked on GLAIVE_REACH_BONUS while Vigil priming is active, giving 2.5.
     */
    private static final double VIGIL_GLAIVE_PRIMED_REACH_BONUS = 1.0D;
    /**
     * Horizontal growth of the primary target's box for the wide sweep, against 1.0 for the
     * vanilla area.
     */
    private static final double GLAIVE_WIDE_SWEEP_RANGE = 2.35D;
    /**
     * Compared as a squared distance, so entities must be closer than 20.25 squared units.
     */
    private static final double GLAIVE_WIDE_SWEEP_DISTANCE = 4.5D;
    private static final double VANILLA_SWEEP_RANGE = 1.0D;
    private static final double SWEEP_Y_RANGE = 0.25D;
    /**
     * A swing counts as having struck if an entity strike was stamped no earlier than one tick
     * before the swing.
     */
    private static final int HAND_SWING_HIT_GRACE_TICKS = 1;
    /**
     * Returned by criticalMultiplier in place of the caller's value whenever the glaive is in the
     * main hand.
     */
    public static final float GLAIVE_CRITICAL_MULTIPLIER = 1.25F;

    /**
     * Filled by beginPlayerAttack and cleared by endPlayerAttack, so helpers during one attack
     * share the charge recorded when it began.
     */
    private static final Map<UUID, AttackContext> ATTACK_CONTEXTS = new HashMap<>();
    private static final Map<UUID, Long> TRUE_DAMAGE_UNTIL_TICK = new HashMap<>();
    /**
     * A single-use charge: consumeVigilTrueDamage removes it on the first check.
     */
    private static final Map<UUID, Long> VIGIL_TRUE_DAMAGE_UNTIL_TICK = new HashMap<>();
    /**
     * Keyed by the blocking player's UUID, so only the most recent blocked attacker per player is
     * kept.
     */
    private static final Map<UUID, BlockedAttack> RECENT_VIGIL_BLOCKED_ATTACKERS = new HashMap<>();
    /**
     * Keyed by the target's UUID; the value is the start tick of the attack that weakened it.
     */
    private static final Map<UUID, Long> WEAKENED_ATTACKERS = new HashMap<>();
    private static final Map<UUID, GlaiveCombo> GLAIVE_COMBOS = new HashMap<>();
    /**
     * Read by resolvePendingGlaiveSwings to decide whether a queued swing struck an entity.
     */
    private static final Map<UUID, Long> LAST_GLAIVE_ENTITY_STRIKE_TICK = new HashMap<>();
    private static final Map<UUID, Long> VIGIL_GLAIVE_PRIMED_UNTIL_TICK = new HashMap<>();
    private static final Map<UUID, Long> VIGIL_GLAIVE_COOLDOWN_UNTIL_TICK = new HashMap<>();
    /**
     * Swings queued by onHandSwing and resolved on a later tick.
     */
    private static final Map<UUID, PendingGlaiveSwing> PENDING_GLAIVE_SWINGS = new HashMap<>();

    /**
     * Per-thread, with the previous value restored by runDirectWeaponEffectContext, so nested
     * contexts unwind correctly.
     */
    private static final ThreadLocal<DirectWeaponEffectContext> DIRECT_WEAPON_EFFECT_CONTEXT
            = new ThreadLocal<>();

    private CrimsonWeaponCombat() {
    }

    /**
     * Registers both hooks; a second call registers them again, so cleanup and swing resolution
     * would run twice per tick.
     */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(CrimsonWeaponCombat::tick);
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server)
                -> clearPlayer(handler.field_14140.method_5667()));
    }

    /**
     * Only server players get a context, so every helper that needs one treats other players as
     * having no full-charge attack.
     */
    public static void beginPlayerAttack(class_1657 player, class_1297 target) {
        if (player instanceof class_3222 serverPlayer) {
            ATTACK_CONTEXTS.put(player.method_5667(), new AttackContext(
                    serverTime(serverPlayer),
                    player.method_7261(0.5F)
            ));
        }
    }

    /**
     * Without this call the context stays until disconnect and its old charge would apply to later
     * damage calls.
     */
    public static void endPlayerAttack(class_1657 player) {
        ATTACK_CONTEXTS.remove(player.method_5667());
    }

    /**
     * Non-server players get the unmodified damage call. For a server player, the glaive strike is
     * stamped, the amount is adjusted by combo step, and a rejected hit breaks the glaive combo;
     * successful hits on living targets go to greatsword or glaive handling, while any other
     * weapon breaks the combo.
     */
    public static boolean damagePrimaryTarget(
            class_1657 player,
            class_1297 target,
            class_1282 source,
            float amount
    ) {
        if (!(player instanceof class_3222 serverPlayer)) {
            return target.method_5643(source, amount);
        }

        class_1799 weapon = player.method_6047();
        if (weapon.method_31574(ModItems.BLOODREND_GLAIVE)) {
            // Stamped before damage is applied, so resolvePendingGlaiveSwings treats the swing as
            // a strike even if the target rejects the damage.
            LAST_GLAIVE_ENTITY_STRIKE_TICK.put(player.method_5667(), serverTime(serverPlayer));
        }

        // This reads the combo step before handleGlaiveHit advances it, so step 1 here means the
        // current hit is the second of the combo.
        float modifiedAmount = modifyPrimaryDamage(serverPlayer, weapon, amount);
        boolean damaged = target.method_5643(source, modifiedAmount);
        if (!damaged) {
            if (weapon.method_31574(ModItems.BLOODREND_GLAIVE)) {
                resetGlaiveCombo(serverPlayer);
            }

            return false;
        }

        if (target instanceof class_1309 livingTarget) {
            if (weapon.method_31574(ModItems.BLOODREND_GREATSWORD)) {
                handleGreatswordHit(serverPlayer, livingTarget, weapon);
            } else if (weapon.method_31574(ModItems.BLOODREND_GLAIVE)) {
                // An undercharged glaive hit still lands its damage and returns true, but skips
                // the combo advance and the wide sweep.
                if (!isProperlyTimedGlaiveAttack(serverPlayer)) {
                    handleMistimedGlaiveHit(serverPlayer, weapon);
                    return true;
                }

                handleGlaiveHit(serverPlayer, livingTarget, modifiedAmount, weapon);
            } else {
                resetGlaiveCombo(serverPlayer);
            }
        }

        return true;
    }

    /**
     * Adds one true-damage hit after a successful direct hit by a server player. The Vigil charge
     * sits on the left of the ||, so it is checked and consumed first even while a greatsword
     * window is open; the window is only checked when no charge was usable.
     */
    public static void afterSuccessfulDirectPlayerDamage(
            class_1309 target,
            class_1282 source,
            boolean damaged
    ) {
        // Rejecting TRUE_DAMAGE sources means the hit made by applyTrueDamage cannot trigger
        // another if it reaches this method; the entity from method_5529 must be a server player
        // and method_5526 must return that same entity.
        if (!damaged || !target.method_5805() || source.method_48790()
                || source.method_49708(CrimsonDamageTypes.TRUE_DAMAGE)
                || !(source.method_5529() instanceof class_3222 attacker)
                || source.method_5526() != attacker) {
            return;
        }

        if (consumeVigilTrueDamage(attacker) || hasActiveTrueDamage(attacker)) {
            applyTrueDamage(attacker, target);
        }
    }

    /**
     * Weakening is consumed by the first qualifying hit: remove both reads and clears the entry,
     * so the next hit from the same attacker deals full damage.
     */
    public static float modifyIncomingMeleeDamage(class_1282 source, float amount) {
        class_1297 attacker = source.method_5529();
        if (!(attacker instanceof class_1309) || source.method_48790()
                || source.method_5526() != attacker
                || source.method_49708(CrimsonDamageTypes.TRUE_DAMAGE)) {
            return amount;
        }

        Long appliedTick = WEAKENED_ATTACKERS.remove(attacker.method_5667());
        if (appliedTick == null) {
            return amount;
        }

        return amount * GREAT_SWORD_WEAKENED_DAMAGE_MULTIPLIER;
    }

    public static float criticalMultiplier(class_1657 player, float original) {
        return player.method_6047().method_31574(ModItems.BLOODREND_GLAIVE)
                ? GLAIVE_CRITICAL_MULTIPLIER
                : original;
    }

    /**
     * Only server players can count as primed, since isVigilGlaivePrimed returns false for any
     * other player.
     */
    public static double attackReachBonus(class_1657 player) {
        if (player == null) {
            return 0D;
        }

        class_1799 weapon = player.method_6047();
        if (weapon.method_31574(ModItems.BLOODREND_GLAIVE)) {
            if (CrimsonEnchantments.hasVigil(weapon)
                    && isVigilGlaivePrimed(player)) {
                return GLAIVE_REACH_BONUS + VIGIL_GLAIVE_PRIMED_REACH_BONUS;
            }
            return GLAIVE_REACH_BONUS;
        }

        if (weapon.method_31574(ModItems.BLOODREND_GREATSWORD)) {
            return GREAT_SWORD_REACH_BONUS;
        }

        return 0D;
    }

    /**
     * Swings in any hand other than class_1268.field_5808 are ignored, and swinging any other item
     * breaks the combo. A glaive swing is queued with its charge and Vigil state; a later swing in
     * the same tick replaces it.
     */
    public static void onHandSwing(class_3222 player, class_1268 hand) {
        if (hand != class_1268.field_5808) {
            return;
        }

        class_1799 weapon = player.method_6047();
        if (!weapon.method_31574(ModItems.BLOODREND_GLAIVE)) {
            resetGlaiveCombo(player);
            return;
        }

        long now = serverTime(player);
        PENDING_GLAIVE_SWINGS.put(player.method_5667(), new PendingGlaiveSwing(
                now,
                player.method_7261(0.5F),
                CrimsonEnchantments.hasVigil(weapon)
        ));
    }

    /**
     * Returns the reduced amount only for a server player blocking with a Vigil greatsword against
     * a blockable source. The single-use true-damage charge is set even when the source has no
     * attacking entity, but only a present attacker is recorded for effect suppression.
     */
    public static float modifyVigilBlockedDamage(class_1657 player, class_1282 source, float amount) {
        if (!(player instanceof class_3222 serverPlayer) || !isBlockingWithVigilGreatsword(player)) {
            return amount;
        }

        if (!canVigilBlockSource(player, source)) {
            return amount;
        }

        long now = serverTime(serverPlayer);
        VIGIL_TRUE_DAMAGE_UNTIL_TICK.put(
                player.method_5667(),
                now + GREAT_SWORD_TRUE_DAMAGE_TICKS
        );

        class_1297 attacker = source.method_5529();
        if (attacker != null) {
            RECENT_VIGIL_BLOCKED_ATTACKERS.put(
                    player.method_5667(),
                    new BlockedAttack(attacker.method_5667(), now)
            );
        }

        player.method_37908().method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_15150,
                class_3419.field_15248,
                1.0F,
                0.9F + (player.method_6051().method_43057() * 0.2F)
        );

        return amount * VIGIL_BLOCK_DAMAGE_MULTIPLIER;
    }

    /**
     * With a null attacker the answer comes from the thread-local context, and only when its
     * target UUID matches. Otherwise the target must be a player other than the attacker, and the
     * effect is blocked if that attacker was blocked within the grace period or the player is
     * blocking now with the attacker's position inside the blocking cone.
     */
    public static boolean shouldBlockDirectWeaponEffect(class_1297 target, class_1297 attacker) {
        if (attacker == null) {
            DirectWeaponEffectContext context = DIRECT_WEAPON_EFFECT_CONTEXT.get();
            return context != null && context.targetUuid().equals(target.method_5667()) && context.blocked();
        }

        if (!(target instanceof class_1657 player) || attacker == target) {
            return false;
        }

        if (player instanceof class_3222 serverPlayer
                && recentlyBlockedAttacker(serverPlayer, attacker)) {
            return true;
        }

        return isBlockingWithVigilGreatsword(player)
                && canVigilBlockPosition(player, effectSourcePosition(attacker));
    }

    /**
     * The blocked flag is computed once before the action runs; the finally block restores the
     * previous context, or removes it if there was none, so exceptions and nested calls leave no
     * stale context.
     */
    public static void runDirectWeaponEffectContext(class_1297 target, class_1297 attacker, Runnable action) {
        DirectWeaponEffectContext previousContext = DIRECT_WEAPON_EFFECT_CONTEXT.get();
        DIRECT_WEAPON_EFFECT_CONTEXT.set(new DirectWeaponEffectContext(
                target.method_5667(),
                shouldBlockDirectWeaponEffect(target, attacker)
        ));

        try {
            action.run();
        } finally {
            if (previousContext == null) {
                DIRECT_WEAPON_EFFECT_CONTEXT.remove();
            } else {
                DIRECT_WEAPON_EFFECT_CONTEXT.set(previousContext);
            }
        }
    }

    /**
     * Only fully charged glaive hits within a live combo change damage. Stored steps are always at
     * least 1, so a first hit is unchanged; step 1 gives 8 to 7 (0.5 to 0 by the clamp) and step 2
     * gives 8 to 14.5.
     */
    private static float modifyPrimaryDamage(class_3222 player, class_1799 weapon, float amount) {
        if (!weapon.method_31574(ModItems.BLOODREND_GLAIVE)) {
            return amount;
        }

        if (!isProperlyTimedGlaiveAttack(player)) {
            return amount;
        }

        GlaiveCombo combo = currentGlaiveCombo(player);
        if (combo == null) {
            return amount;
        }

        if (combo.step() == 1) {
            return Math.max(0F, amount + GLAIVE_SECOND_STRIKE_DAMAGE);
        }

        if (combo.step() == 2) {
            return amount + GLAIVE_THIRD_STRIKE_DAMAGE;
        }

        return amount;
    }

    /**
     * Weakening and the true-damage window both need a context charged to at least 0.9 and are
     * timed from the attack's start tick; the extra knockback is applied on every successful
     * greatsword hit regardless of charge.
     */
    private static void handleGreatswordHit(
            class_3222 attacker,
            class_1309 target,
            class_1799 weapon
    ) {
        AttackContext context = ATTACK_CONTEXTS.get(attacker.method_5667());
        if (context != null && context.attackCooldown() >= FULLY_CHARGED_THRESHOLD) {
            WEAKENED_ATTACKERS.put(target.method_5667(), context.startedTick());
            TRUE_DAMAGE_UNTIL_TICK.put(
                    attacker.method_5667(),
                    context.startedTick() + GREAT_SWORD_TRUE_DAMAGE_TICKS
            );
        }

        applyGreatswordKnockback(attacker, target);
    }

    /**
     * Hits one and two store steps 1 and 2 with the current tick; the third hit, seen as step 2,
     * clears the combo and applies the class_1294.field_5904 effect for 60 ticks at amplifier 0.
     * Vigil priming is upgraded before the sweep runs.
     */
    private static void handleGlaiveHit(
            class_3222 player,
            class_1309 target,
            float primaryDamage,
            class_1799 weapon
    ) {
        long now = serverTime(player);
        GlaiveCombo combo = currentGlaiveCombo(player);
        int step = combo == null ? 0 : combo.step();

        if (step >= 2) {
            GLAIVE_COMBOS.remove(player.method_5667());
            player.method_6092(new class_1293(
                    class_1294.field_5904,
                    GLAIVE_SPEED_TICKS,
                    0,
                    true,
                    true,
                    true
            ));
        } else {
            GLAIVE_COMBOS.put(player.method_5667(), new GlaiveCombo(step + 1, now));
        }

        if (CrimsonEnchantments.hasVigil(weapon)) {
            upgradeVigilGlaivePrimingOnHit(player, now);
        }

        applyGlaiveWideSweep(player, target, primaryDamage);
    }

    /**
     * Removing the queued swing keeps the tick pass from handling this swing a second time.
     */
    private static void handleMistimedGlaiveHit(class_3222 player, class_1799 weapon) {
        long now = serverTime(player);
        resetGlaiveCombo(player);
        PENDING_GLAIVE_SWINGS.remove(player.method_5667());

        if (CrimsonEnchantments.hasVigil(weapon)) {
            grantVigilGlaivePriming(player, now);
        }
    }

    /**
     * Expiry is checked here as well as in the tick purge, so a combo that timed out earlier in
     * the same tick is never used.
     */
    private static GlaiveCombo currentGlaiveCombo(class_3222 player) {
        GlaiveCombo combo = GLAIVE_COMBOS.get(player.method_5667());
        if (combo == null) {
            return null;
        }

        if (serverTime(player) - combo.lastHitTick() > GLAIVE_COMBO_TIMEOUT_TICKS) {
            resetGlaiveCombo(player);
            return null;
        }

        return combo;
    }

    private static void resetGlaiveCombo(class_3222 player) {
        GLAIVE_COMBOS.remove(player.method_5667());
    }

    private static boolean isProperlyTimedGlaiveAttack(class_3222 player) {
        AttackContext context = ATTACK_CONTEXTS.get(player.method_5667());
        return context != null && context.attackCooldown() >= FULLY_CHARGED_THRESHOLD;
    }

    /**
     * Skipped while primed or on cooldown. The cooldown lasts until now + 100 and is inclusive, so
     * a grant at tick 0 blocks new ones until tick 101, while the priming itself ends after tick
     * 40.
     */
    private static void grantVigilGlaivePriming(class_3222 player, long now) {
        if (isVigilGlaivePrimed(player) || isVigilGlaiveOnCooldown(player, now)) {
            return;
        }

        VIGIL_GLAIVE_PRIMED_UNTIL_TICK.put(player.method_5667(), now + VIGIL_GLAIVE_SPEED_TICKS);
        VIGIL_GLAIVE_COOLDOWN_UNTIL_TICK.put(player.method_5667(), now + VIGIL_GLAIVE_COOLDOWN_TICKS);

        player.method_6092(new class_1293(
                class_1294.field_5904,
                VIGIL_GLAIVE_SPEED_TICKS,
                0,
                true,
                true,
                true
        ));

        CrimsonNetworking.sendVigilGlaivePrimed(player, VIGIL_GLAIVE_SPEED_TICKS);
    }

    /**
     * Priming is removed on any proper glaive hit, expired or not. While still active, the client
     * is sent 0, and the effect is replaced with amplifier 1 for 60 ticks only if the player still
     * has it.
     */
    private static void upgradeVigilGlaivePrimingOnHit(class_3222 player, long now) {
        Long expiresAt = VIGIL_GLAIVE_PRIMED_UNTIL_TICK.remove(player.method_5667());
        if (expiresAt == null || expiresAt < now) {
            return;
        }

        if (!player.method_6059(class_1294.field_5904)) {
            CrimsonNetworking.sendVigilGlaivePrimed(player, 0);
            return;
        }

        CrimsonNetworking.sendVigilGlaivePrimed(player, 0);

        player.method_6092(new class_1293(
                class_1294.field_5904,
                VIGIL_GLAIVE_UPGRADED_SPEED_TICKS,
                1,
                true,
                true,
                true
        ));
    }

    /**
     * Yaw in degrees is turned into radians, e.g. 90 gives pi/2, so sin is 1 and minus cos is 0;
     * these two terms and the 0.25 strength go to method_6005.
     */
    private static void applyGreatswordKnockback(class_3222 attacker, class_1309 target) {
        float yawRadians = attacker.method_36454() * ((float) Math.PI / 180F);
        target.method_6005(
                GREAT_SWORD_EXTRA_KNOCKBACK,
                class_3532.method_15374(yawRadians),
                -class_3532.method_15362(yawRadians)
        );
    }

    /**
     * Needs a context and a sweep-eligible attack. Damage is 1 plus the method_8217 value times
     * the primary damage, e.g. 0.5 and 8 give 5; each entity hit gets a 0.4 push, and the sound
     * and method_7263 run once if any entity was hit.
     */
    private static void applyGlaiveWideSweep(
            class_3222 player,
            class_1309 primaryTarget,
            float primaryDamage
    ) {
        AttackContext context = ATTACK_CONTEXTS.get(player.method_5667());
        if (context == null || !isSweepEligible(player, primaryTarget, context.attackCooldown())) {
            return;
        }

        float sweepDamage = 1F + (class_1890.method_8217(player) * primaryDamage);
        class_238 vanillaSweepBox = primaryTarget.method_5829().method_1009(VANILLA_SWEEP_RANGE, SWEEP_Y_RANGE,
                VANILLA_SWEEP_RANGE);
        class_238 wideSweepBox = primaryTarget.method_5829().method_1009(GLAIVE_WIDE_SWEEP_RANGE, SWEEP_Y_RANGE,
                GLAIVE_WIDE_SWEEP_RANGE);

        // Only targets outside the vanilla sweep area are hit here
        boolean hitExtraTarget = false;
        // Entities in the wide box are filtered by canSweepHit, and any whose box touches the
        // vanilla box is skipped.
        for (class_1309 candidate : player.method_37908().method_18467(class_1309.class, wideSweepBox)) {
            if (!canSweepHit(player, primaryTarget, candidate)
                    || candidate.method_5829().method_994(vanillaSweepBox)) {
                continue;
            }

            if (candidate.method_5643(player.method_48923().method_48802(player), sweepDamage)) {
                float yawRadians = player.method_36454() * ((float) Math.PI / 180F);
                candidate.method_6005(
                        0.4D,
                        class_3532.method_15374(yawRadians),
                        -class_3532.method_15362(yawRadians)
                );
                hitExtraTarget = true;
            }
        }

        if (hitExtraTarget) {
            player.method_37908().method_43128(
                    null,
                    player.method_23317(),
                    player.method_23318(),
                    player.method_23321(),
                    class_3417.field_14706,
                    class_3419.field_15248,
                    1F,
                    1F
            );
            player.method_7263();
        }
    }

    /**
     * Every condition must hold; any single failure skips the whole sweep, and the charge check
     * uses a strict > unlike the other 0.9 checks.
     */
    private static boolean isSweepEligible(
            class_3222 player,
            class_1309 target,
            float attackCooldown
    ) {
        return attackCooldown > FULLY_CHARGED_THRESHOLD
                && !player.method_5624()
                && player.field_6017 <= 0.0F
                && player.method_24828()
                && !player.method_6101()
                && !player.method_5799()
                && !player.method_6059(class_1294.field_5919)
                && !player.method_5765()
                && player.field_5973 - player.field_6039 < player.method_6029()
                && player.method_5858(target) < GLAIVE_WIDE_SWEEP_DISTANCE * GLAIVE_WIDE_SWEEP_DISTANCE;
    }

    /**
     * Excludes the player, the primary target, entities for which method_5722 is true, class_1531
     * entities whose method_6912 is true, and anything 4.5 or more away.
     */
    private static boolean canSweepHit(
            class_3222 player,
            class_1309 primaryTarget,
            class_1309 candidate
    ) {
        return candidate != player
                && candidate != primaryTarget
                && !player.method_5722(candidate)
                && (!(candidate instanceof class_1531 armorStand) || !armorStand.method_6912())
                && player.method_5858(candidate) < GLAIVE_WIDE_SWEEP_DISTANCE * GLAIVE_WIDE_SWEEP_DISTANCE;
    }

    /**
     * The expiry tick is inclusive: priming that ends at 540 still counts at tick 540.
     */
    private static boolean isVigilGlaivePrimed(class_1657 player) {
        Long expiresAt = VIGIL_GLAIVE_PRIMED_UNTIL_TICK.get(player.method_5667());
        if (expiresAt == null) {
            return false;
        }

        if (player instanceof class_3222 serverPlayer) {
            return expiresAt >= serverTime(serverPlayer);
        }

        return false;
    }

    private static boolean isVigilGlaiveOnCooldown(class_3222 player, long now) {
        Long expiresAt = VIGIL_GLAIVE_COOLDOWN_UNTIL_TICK.get(player.method_5667());
        return expiresAt != null && expiresAt >= now;
    }

    /**
     * Requires method_6115 to be true, the active hand to be class_1268.field_5808 and the active
     * item to be a greatsword carrying Vigil.
     */
    private static boolean isBlockingWithVigilGreatsword(class_1657 player) {
        class_1799 activeItem = player.method_6030();
        return player.method_6115()
                && player.method_6058() == class_1268.field_5808
                && activeItem.method_31574(ModItems.BLOODREND_GREATSWORD)
                && CrimsonEnchantments.hasVigil(activeItem);
    }

    /**
     * A source with no position is blockable only with damage type class_8111.field_42345, and
     * then a point one block below the player's eye position is used.
     */
    private static boolean canVigilBlockSource(class_1657 player, class_1282 source) {
        class_243 damagePosition = source.method_5510();
        if (damagePosition == null) {
            if (!source.method_49708(class_8111.field_42345)) {
                return false;
            }

            damagePosition = player.method_33571().method_1023(0D, 1D, 0D);
        }

        return canVigilBlockPosition(player, damagePosition);
    }

    /**
     * The vector from method_1035 between the damage position and the eye position is normalized
     * and dotted with the method_5828 vector, then compared with -0.35.
     */
    private static boolean canVigilBlockPosition(class_1657 player, class_243 damagePosition) {
        class_243 facing = player.method_5828(1F);
        class_243 incoming = damagePosition.method_1035(player.method_33571()).method_1029();
        return incoming.method_1026(facing) < VIGIL_BLOCK_ANGLE_THRESHOLD;
    }

    /**
     * Living sources use their eye position and any other entity uses method_19538.
     */
    private static class_243 effectSourcePosition(class_1297 source) {
        if (source instanceof class_1309 livingSource) {
            return livingSource.method_33571();
        }

        return source.method_19538();
    }

    private static boolean recentlyBlockedAttacker(class_3222 player, class_1297 attacker) {
        BlockedAttack blockedAttack = RECENT_VIGIL_BLOCKED_ATTACKERS.get(player.method_5667());
        return blockedAttack != null
                && blockedAttack.attackerUuid().equals(attacker.method_5667())
                && serverTime(player) - blockedAttack.blockedTick() <= VIGIL_BLOCKED_EFFECT_GRACE_TICKS;
    }

    private static boolean hasActiveTrueDamage(class_3222 player) {
        Long expiresAt = TRUE_DAMAGE_UNTIL_TICK.get(player.method_5667());
        return expiresAt != null && expiresAt >= serverTime(player);
    }

    /**
     * Removed before checking, so an expired charge is also discarded.
     */
    private static boolean consumeVigilTrueDamage(class_3222 player) {
        Long expiresAt = VIGIL_TRUE_DAMAGE_UNTIL_TICK.remove(player.method_5667());
        return expiresAt != null && expiresAt >= serverTime(player);
    }

    private static void applyTrueDamage(class_3222 attacker, class_1309 target) {
        if (target.method_5805()) {
            target.method_5643(CrimsonDamageTypes.trueDamage(attacker), GREAT_SWORD_TRUE_DAMAGE);
        }
    }

    /**
     * Pending swings are resolved before LAST_GLAIVE_ENTITY_STRIKE_TICK is purged, so strikes from
     * the previous tick are still visible. Each purge drops only entries already past their
     * inclusive expiry checks.
     */
    private static void tick(MinecraftServer server) {
        long now = server.method_30002().method_8510();
        resolvePendingGlaiveSwings(server);
        TRUE_DAMAGE_UNTIL_TICK.entrySet().removeIf(entry -> entry.getValue() < now);
        VIGIL_TRUE_DAMAGE_UNTIL_TICK.entrySet().removeIf(entry -> entry.getValue() < now);
        WEAKENED_ATTACKERS.entrySet().removeIf(entry -> entry.getValue() + GREAT_SWORD_WEAKENED_TICKS < now);
        RECENT_VIGIL_BLOCKED_ATTACKERS.entrySet().removeIf(entry
                -> now - entry.getValue().blockedTick() > VIGIL_BLOCKED_EFFECT_GRACE_TICKS);
        LAST_GLAIVE_ENTITY_STRIKE_TICK.entrySet().removeIf(entry
                -> entry.getValue() < now - GLAIVE_COMBO_TIMEOUT_TICKS);
        VIGIL_GLAIVE_PRIMED_UNTIL_TICK.entrySet().removeIf(entry -> entry.getValue() < now);
        VIGIL_GLAIVE_COOLDOWN_UNTIL_TICK.entrySet().removeIf(entry -> entry.getValue() < now);

        // Uses the same 60-tick timeout as currentGlaiveCombo.
        Iterator<Map.Entry<UUID, GlaiveCombo>> iterator = GLAIVE_COMBOS.entrySet().iterator();
        while (iterator.hasNext()) {
            if (now - iterator.next().getValue().lastHitTick() > GLAIVE_COMBO_TIMEOUT_TICKS) {
                iterator.remove();
            }
        }
    }

    /**
     * Every map is cleared by this UUID; WEAKENED_ATTACKERS is keyed by target, so only weakening
     * placed on this player is dropped.
     */
    private static void clearPlayer(UUID playerUuid) {
        ATTACK_CONTEXTS.remove(playerUuid);
        TRUE_DAMAGE_UNTIL_TICK.remove(playerUuid);
        VIGIL_TRUE_DAMAGE_UNTIL_TICK.remove(playerUuid);
        RECENT_VIGIL_BLOCKED_ATTACKERS.remove(playerUuid);
        WEAKENED_ATTACKERS.remove(playerUuid);
        GLAIVE_COMBOS.remove(playerUuid);
        LAST_GLAIVE_ENTITY_STRIKE_TICK.remove(playerUuid);
        VIGIL_GLAIVE_PRIMED_UNTIL_TICK.remove(playerUuid);
        VIGIL_GLAIVE_COOLDOWN_UNTIL_TICK.remove(playerUuid);
        PENDING_GLAIVE_SWINGS.remove(playerUuid);
    }

    /**
     * Same clock as the tick hook, so ticks stored by different methods compare directly.
     */
    private static long serverTime(class_3222 player) {
        return player.field_13995.method_30002().method_8510();
    }

    // A glaive swing that struck no entity breaks the combo and may prime Vigil
    private static void resolvePendingGlaiveSwings(MinecraftServer server) {
        // A swing is left queued during its own tick so a hit later in that tick can still stamp a
        // strike. A swing at tick 200 is resolved at 201 or later, and a strike at 199 or later
        // counts.
        long now = server.method_30002().method_8510();
        Iterator<Map.Entry<UUID, PendingGlaiveSwing>> iterator = PENDING_GLAIVE_SWINGS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, PendingGlaiveSwing> entry = iterator.next();
            UUID playerUuid = entry.getKey();
            PendingGlaiveSwing swing = entry.getValue();
            if (now <= swing.swingTick()) {
                continue;
            }

            // A player no longer found on the server has the swing dropped with no other change.
            class_3222 player = server.method_3760().method_14602(playerUuid);
            if (player == null) {
                iterator.remove();
                continue;
            }

            Long lastStrikeTick = LAST_GLAIVE_ENTITY_STRIKE_TICK.get(playerUuid);
            if (lastStrikeTick != null && lastStrikeTick >= swing.swingTick() - HAND_SWING_HIT_GRACE_TICKS) {
                iterator.remove();
                continue;
            }

            iterator.remove();
            resetGlaiveCombo(player);

            class_1799 weapon = player.method_6047();
            // Priming needs Vigil at swing time and now, the glaive still in hand, and a charge of
            // at least 0.9 when the swing was queued.
            if (swing.hadVigil()
                    && weapon.method_31574(ModItems.BLOODREND_GLAIVE)
                    && CrimsonEnchantments.hasVigil(weapon)
                    && swing.attackCooldown() >= FULLY_CHARGED_THRESHOLD) {
                grantVigilGlaivePriming(player, serverTime(player));
            }
        }
    }

    /**
     * Start tick of the attack and the charge recorded by beginPlayerAttack.
     */
    private record AttackContext(long startedTick, float attackCooldown) {
    }

    private record BlockedAttack(UUID attackerUuid, long blockedTick) {
    }

    /**
     * Step runs from 1 to 2; the third hit removes the record instead of storing 3.
     */
    private record GlaiveCombo(int step, long lastHitTick) {
    }

    private record PendingGlaiveSwing(long swingTick, float attackCooldown, boolean hadVigil) {
    }

    private record DirectWeaponEffectContext(UUID targetUuid, boolean blocked) {
    }
}
