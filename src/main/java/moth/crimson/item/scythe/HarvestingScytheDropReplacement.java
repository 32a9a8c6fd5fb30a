/*
 * Marks, per thread, which entity is dropping loot after being killed by a player holding a
 * HarvestingScytheItem. Drops from that entity that match a fixed list of item types become
 * CLEAVED_FLESH with the same count. Calls must come in order: beginLootDrop before the drops,
 * replaceRawFoodDrop for each dropped stack, and endLootDrop afterwards to clear the mark.
 */
package moth.crimson.item.scythe;

import moth.crimson.item.ModItems;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Temporary per-thread marker for replacing raw food drops of an entity
 * killed with a Harvesting Scythe while its loot is being dropped.
 */
public final class HarvestingScytheDropReplacement {
    /**
     * Holds one entity per thread. A second beginLootDrop before endLootDrop overwrites it.
     */
    private static final ThreadLocal<class_1309> ACTIVE_SCYTHE_LOOT_ENTITY = new ThreadLocal<>();

    private HarvestingScytheDropReplacement() {
    }

    public static void beginLootDrop(class_1309 entity, class_1282 damageSource) {
        class_1297 attacker = damageSource.method_5529();
        // Only the attacker's method_6047 item is checked. Any other kill leaves the marker
        // untouched.
        if (attacker instanceof class_1657 player && player.method_6047().method_7909() instanceof HarvestingScytheItem) {
            ACTIVE_SCYTHE_LOOT_ENTITY.set(entity);
        }
    }

    public static void endLootDrop(class_1309 entity) {
        // Clears the marker only when it is this same entity, so ending a different entity keeps
        // the current mark.
        if (ACTIVE_SCYTHE_LOOT_ENTITY.get() == entity) {
            ACTIVE_SCYTHE_LOOT_ENTITY.remove();
        }
    }

    public static class_1799 replaceRawFoodDrop(class_1297 dropper, class_1799 stack) {
        // Compared by identity, so stacks from any other dropper or of unlisted items are returned
        // as is.
        if (ACTIVE_SCYTHE_LOOT_ENTITY.get() != dropper || !isRawFoodDrop(stack)) {
            return stack;
        }

        // The count is kept, so 3 matching items become 3 CLEAVED_FLESH.
        return new class_1799(ModItems.CLEAVED_FLESH, stack.method_7947());
    }

    private static boolean isRawFoodDrop(class_1799 stack) {
        return stack.method_31574(class_1802.field_8046)
                || stack.method_31574(class_1802.field_8389)
                || stack.method_31574(class_1802.field_8726)
                || stack.method_31574(class_1802.field_8748)
                || stack.method_31574(class_1802.field_8504)
                || stack.method_31574(class_1802.field_8429)
                || stack.method_31574(class_1802.field_8209)
                || stack.method_31574(class_1802.field_8846)
                || stack.method_31574(class_1802.field_8323);
    }
}
