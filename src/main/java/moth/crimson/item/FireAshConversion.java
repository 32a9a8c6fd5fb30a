/*
 * Turns a dropped item entity that sits in a fire block into ash. tryConvert chooses the ash type
 * from the block at the entity's position and an ash count from its stack; an unsupported block or
 * item returns false and changes nothing. On success it sets that position to
 * class_2246.field_10124's default state, then puts the ash into the entity's stack. Extra
 * entities are spawned when the count exceeds one stack.
 */
package moth.crimson.item;

import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

public final class FireAshConversion {
    private FireAshConversion() {
    }

    public static boolean tryConvert(class_1542 itemEntity) {
        class_1937 world = itemEntity.method_37908();
        // No conversion happens while world.field_9236 is set.
        if (world.field_9236) {
            return false;
        }

        class_2338 firePos = itemEntity.method_24515();
        class_2680 fireState = world.method_8320(firePos);
        class_1792 ashItem = getAshItem(fireState);
        if (ashItem == null) {
            return false;
        }

        class_1799 sourceStack = itemEntity.method_6983();
        // A negative count marks an item with no ash result, whereas zero is valid and means the
        // stack burns away to nothing.
        int ashCount = getAshCount(sourceStack, world.field_9229);
        if (ashCount < 0) {
            return false;
        }

        // Flag 3: notify neighbours and send the change to clients
        world.method_8652(firePos, class_2246.field_10124.method_9564(), 3);
        replaceWithAsh(itemEntity, ashItem, ashCount);
        return true;
    }

    /**
     * class_2246.field_22089 yields forsaken ash and class_2246.field_10036 yields crimson ash.
     * Any other block gives null, which tryConvert treats as "no fire here".
     */
    private static class_1792 getAshItem(class_2680 fireState) {
        if (fireState.method_27852(class_2246.field_22089)) {
            return ModItems.FORSAKEN_ASH;
        }

        if (fireState.method_27852(class_2246.field_10036)) {
            return ModItems.CRIMSON_ASH;
        }

        return null;
    }

    /**
     * Each item of the stack is rolled separately. For example, 3 crimson hearts roll 2 to 3 each,
     * for 6 to 9 ash in total. Cleaved flesh gives exactly one ash per item, and cooked flesh can
     * give 0 in total.
     */
    private static int getAshCount(class_1799 stack, class_5819 random) {
        if (stack.method_31574(ModItems.CRIMSON_HEART)) {
            return rollPerItem(stack.method_7947(), 2, 3, random);
        }

        if (stack.method_31574(ModItems.CLEAVED_FLESH)) {
            return stack.method_7947();
        }

        if (stack.method_31574(ModItems.COOKED_FLESH)) {
            return rollPerItem(stack.method_7947(), 0, 1, random);
        }

        if (stack.method_31574(ModItems.HUMAN_FLESH)) {
            return rollPerItem(stack.method_7947(), 3, 4, random);
        }

        return -1;
    }

    private static int rollPerItem(int itemCount, int min, int max, class_5819 random) {
        int total = 0;
        // The range counts both ends. For example, min 2 and max 3 give a range of 2, so each item
        // adds 2 plus a draw of 0 or 1.
        int range = max - min + 1;
        for (int index = 0; index < itemCount; index++) {
            total += min + random.method_43048(range);
        }

        return total;
    }

    private static void replaceWithAsh(class_1542 itemEntity, class_1792 ashItem, int ashCount) {
        // Zero ash discards the original entity through method_31472 rather than leaving it with
        // an empty stack.
        if (ashCount <= 0) {
            itemEntity.method_31472();
            return;
        }

        // The original entity keeps up to one full stack, and the remainder is split into new
        // entities at its position with its velocity. For example, 70 ash with a maximum of 64
        // keeps 64 and spawns one entity holding 6.
        int maxStackCount = ashItem.method_7882();
        int firstStackCount = Math.min(ashCount, maxStackCount);
        itemEntity.method_6979(new class_1799(ashItem, firstStackCount));

        class_1937 world = itemEntity.method_37908();
        for (int remainingAsh = ashCount - firstStackCount; remainingAsh > 0; ) {
            int stackCount = Math.min(remainingAsh, maxStackCount);
            class_1542 ashEntity = new class_1542(
                    world,
                    itemEntity.method_23317(),
                    itemEntity.method_23318(),
                    itemEntity.method_23321(),
                    new class_1799(ashItem, stackCount)
            );
            ashEntity.method_18799(itemEntity.method_18798());
            world.method_8649(ashEntity);
            remainingAsh -= stackCount;
        }
    }
}
