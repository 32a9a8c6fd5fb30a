/*
 * Applies effects when consumption finishes. After super.method_7861 runs, a class_3222 user's
 * running total is raised by HumanFleshTracker on the side where field_9236 is false, and the new
 * total picks the effects. Totals below IMMUNITY_THRESHOLD (16) bring three penalty effects,
 * totals of EMPOWERED_THRESHOLD (48) or more bring two buffs, and totals from 16 to 47 bring none.
 */
package moth.crimson.item.flesh;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/**
 * Cannibalism item with escalating drawback and empowerment.
 *
 * Below the immunity threshold of total eaten flesh, the player suffers
 * negative effects. At or above the empowerment threshold, the player gains
 * strength and speed.
 */
public final class HumanFleshItem extends class_1792 {
    /**
     * At 20 ticks per second this is 20*60*2 = 2400 ticks; POISON_TICKS is 300 and SPEED_TICKS
     * 600.
     */
    private static final int TWO_MINUTES_TICKS = 20 * 60 * 2;
    private static final int POISON_TICKS = 15 * 20;
    private static final int STRENGTH_TICKS = 10 * 20;
    private static final int SPEED_TICKS = 30 * 20;

    public HumanFleshItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1799 result = super.method_7861(stack, world, user);
        // The superclass result is returned on every path. The count is recorded only when
        // field_9236 is false and the user is a class_3222.
        if (world.field_9236 || !(user instanceof class_3222 player)) {
            return result;
        }

        int eatenCount = HumanFleshTracker.recordEat(player);
        applyEffects(player, eatenCount);
        return result;
    }

    /**
     * The two ranges never overlap. For example, the 10th eat gets only penalties, the 20th gets
     * nothing, and the 50th gets only buffs.
     */
    private static void applyEffects(class_3222 player, int eatenCount) {
        if (eatenCount < HumanFleshTracker.IMMUNITY_THRESHOLD) {
            player.method_6092(new class_1293(class_1294.field_5916, TWO_MINUTES_TICKS));
            player.method_6092(new class_1293(class_1294.field_5899, POISON_TICKS, 0));
            player.method_6092(new class_1293(class_1294.field_5911, TWO_MINUTES_TICKS, 1));
        }

        if (eatenCount >= HumanFleshTracker.EMPOWERED_THRESHOLD) {
            player.method_6092(new class_1293(class_1294.field_5910, STRENGTH_TICKS, 0));
            player.method_6092(new class_1293(class_1294.field_5904, SPEED_TICKS, 1));
        }
    }

}
