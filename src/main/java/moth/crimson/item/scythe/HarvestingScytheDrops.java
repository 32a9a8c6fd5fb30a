/*
 * Registers an AFTER_DEATH listener that adds HUMAN_FLESH and BLOOD_ORB drops at the dead entity
 * when the killer is a player whose method_6047 item is a HarvestingScytheItem. Flesh depends on
 * whether the victim is a class_1657, which always gets at least 2, or a class_1646, which gets a
 * tiered roll. Orbs go only to class_1308 victims, using the hostile tiers for class_1588 or
 * class_5354 and the passive tiers otherwise. All rolls come from the victim's method_6051 random
 * source.
 */
package moth.crimson.item.scythe;

import moth.crimson.item.ModItems;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_5354;
import net.minecraft.class_5819;

public final class HarvestingScytheDrops {
    /**
     * Chances are cumulative thresholds read by rollTiered. For passive mobs a roll below 0.10
     * gives 2 orbs, a roll from 0.10 to 0.30 gives 1, and anything higher gives 0.
     */
    private static final double PASSIVE_ONE_OR_MORE_CHANCE = 0.30;
    private static final double PASSIVE_TWO_OR_MORE_CHANCE = 0.10;
    private static final double HOSTILE_ONE_OR_MORE_CHANCE = 0.80;
    private static final double HOSTILE_TWO_OR_MORE_CHANCE = 0.50;
    /**
     * Hostile example: a roll of 0.15 gives 3, 0.35 gives 2, 0.6 gives 1 and 0.9 gives 0.
     */
    private static final double HOSTILE_THREE_OR_MORE_CHANCE = 0.20;
    private static final double VILLAGER_ONE_OR_MORE_CHANCE = 0.35;
    private static final double VILLAGER_TWO_OR_MORE_CHANCE = 0.10;
    /**
     * With the maximum of 7, the bound passed to method_43048 is 7 - 2 + 1 = 6, and 2 is added to
     * the result.
     */
    private static final int PLAYER_MIN_HUMAN_FLESH = 2;
    private static final int PLAYER_MAX_HUMAN_FLESH = 7;

    private HarvestingScytheDrops() {
    }

    public static void init() {
        // Each call to init registers another listener.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            class_1657 killer = getScytheKiller(damageSource.method_5529());
            if (killer == null) {
                return;
            }

            class_5819 random = entity.method_6051();
            // Flesh is rolled before the orb count, so both draw from the same random source in
            // that order.
            dropHumanFlesh(entity, random);

            int count = getDropCount(entity, random);
            if (count > 0) {
                entity.method_5775(new class_1799(ModItems.BLOOD_ORB, count));
            }
        });
    }

    private static class_1657 getScytheKiller(class_1297 attacker) {
        if (attacker instanceof class_1657 player && player.method_6047().method_7909() instanceof HarvestingScytheItem) {
            return player;
        }
        return null;
    }

    private static void dropHumanFlesh(class_1309 entity, class_5819 random) {
        int count = getHumanFleshDropCount(entity, random);
        if (count > 0) {
            entity.method_5775(new class_1799(ModItems.HUMAN_FLESH, count));
        }
    }

    private static int getHumanFleshDropCount(class_1309 entity, class_5819 random) {
        if (entity instanceof class_1657) {
            return PLAYER_MIN_HUMAN_FLESH + random.method_43048(PLAYER_MAX_HUMAN_FLESH - PLAYER_MIN_HUMAN_FLESH + 1);
        }

        if (entity instanceof class_1646) {
            // The 0.0 third threshold leaves only the 1 and 2 tiers for non-negative rolls. A roll
            // below 0.10 gives 2 and a roll from 0.10 to 0.35 gives 1.
            return rollTiered(random.method_43058(), VILLAGER_ONE_OR_MORE_CHANCE, VILLAGER_TWO_OR_MORE_CHANCE, 0.0);
        }

        return 0;
    }

    private static int getDropCount(class_1309 entity, class_5819 random) {
        // Player victims get no orbs, though dropHumanFlesh still gives them flesh.
        if (entity instanceof class_1657 || !(entity instanceof class_1308)) {
            return 0;
        }

        double roll = random.method_43058();
        if (entity instanceof class_1588 || entity instanceof class_5354) {
            return rollTiered(roll, HOSTILE_ONE_OR_MORE_CHANCE, HOSTILE_TWO_OR_MORE_CHANCE, HOSTILE_THREE_OR_MORE_CHANCE);
        }

        return rollTiered(roll, PASSIVE_ONE_OR_MORE_CHANCE, PASSIVE_TWO_OR_MORE_CHANCE, 0.0);
    }

    /**
     * Thresholds are checked from the highest tier down, so they must satisfy three <= two <= one
     * for the results to follow the cumulative chances.
     */
    private static int rollTiered(double roll, double oneOrMoreChance, double twoOrMoreChance, double threeOrMoreChance) {
        if (roll < threeOrMoreChance) {
            return 3;
        }
        if (roll < twoOrMoreChance) {
            return 2;
        }
        if (roll < oneOrMoreChance) {
            return 1;
        }
        return 0;
    }
}
