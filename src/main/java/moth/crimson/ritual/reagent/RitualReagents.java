/*
 * Paces how an active ritual uses up its reagents over time and reports whether a pedestal is
 * still reserved by a ritual. Reagents are consumed in list order, one per 12 ticks of ritual age.
 * The count of consumed reagents is stored on the ritual's pedestal, so each call picks up after
 * the last reagent consumed.
 */
package moth.crimson.ritual.reagent;

import moth.crimson.block.ModBlocks;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.ritual.state.ActiveRitual;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class RitualReagents {
    public static final int DELETION_TICKS_PER_REAGENT = 12;

    private RitualReagents() {
    }

    /**
     * For example, 3 reagents give 36 ticks, and the last reagent falls due at exactly that age.
     */
    public static int getDeletionPhaseTicks(int reagentCount) {
        return reagentCount * DELETION_TICKS_PER_REAGENT;
    }

    // Consumes every reagent whose deletion tick has been reached; fails if one is missing or changed.
    public static boolean removeDue(class_1937 world, PedastalBlockEntity pedastal, ActiveRitual ritual, int age) {
        int removedCount = ritual.removedReagentCount();
        // Trace: with 0 removed and age 25, reagent 0 (due at 12) and reagent 1 (due at 24) are
        // consumed and 2 is stored; reagent 2 waits until age 36. A jump in age can consume
        // several reagents in one call.
        while (removedCount < ritual.reagents().size() && age >= getDeletionTick(removedCount)) {
            RitualReagent reagent = ritual.reagents().get(removedCount);
            if (!consume(world, reagent)) {
                // The count is saved after each reagent, so reagents already consumed in this call
                // stay counted when a later one fails.
                return false;
            }
            spawnBurst(world, reagent);
            removedCount++;
            pedastal.setRitualRemovedReagentCount(removedCount);
        }
        return true;
    }

    /**
     * Only reagents not yet consumed count, so a pedestal the ritual has already emptied is no
     * longer reserved.
     */
    public static boolean reserves(PedastalBlockEntity pedastal, class_2338 pos) {
        ActiveRitual ritual = pedastal.getActiveRitual();
        if (ritual == null) {
            return false;
        }

        for (int index = ritual.removedReagentCount(); index < ritual.reagents().size(); index++) {
            if (ritual.reagents().get(index).pos().equals(pos)) {
                return true;
            }
        }
        return false;
    }

    private static int getDeletionTick(int removedCount) {
        // Reagent index n falls due at age (n + 1) * 12, so nothing is consumed at age 0.
        return (removedCount + 1) * DELETION_TICKS_PER_REAGENT;
    }

    private static boolean consume(class_1937 world, RitualReagent reagent) {
        // Fails when the block was replaced, the pedestal is empty, or the item no longer passes
        // class_1799.method_31577 against the stack recorded at matching time.
        if (!world.method_8320(reagent.pos()).method_27852(ModBlocks.CRIMSON_PEDASTAL)) {
            return false;
        }

        class_2586 blockEntity = world.method_8321(reagent.pos());
        if (!(blockEntity instanceof PedastalBlockEntity reagentPedastal) || reagentPedastal.isEmpty()) {
            return false;
        }

        class_1799 currentStack = reagentPedastal.getStack();
        if (!class_1799.method_31577(currentStack, reagent.stack())) {
            return false;
        }

        reagentPedastal.removeStack();
        return true;
    }

    private static void spawnBurst(class_1937 world, RitualReagent reagent) {
        // The sound call runs for any world, but particles need the class_3218 type; for any other
        // world the method returns after the sound.
        world.method_8396(null, reagent.pos(), class_3417.field_15197, class_3419.field_15245, 0.35f, 0.45f);
        if (!(world instanceof class_3218 serverWorld)) {
            return;
        }

        double x = reagent.pos().method_10263() + 0.5;
        double y = reagent.pos().method_10264() + 1.25;
        double z = reagent.pos().method_10260() + 0.5;
        serverWorld.method_14199(new class_2392(class_2398.field_11218, reagent.stack()), x, y, z, 10, 0.18, 0.12, 0.18, 0.03);
        serverWorld.method_14199(class_2398.field_22248, x, y, z, 8, 0.2, 0.12, 0.2, 0.01);
    }
}
