/*
 * Binds the held Core to a player by writing that player's UUID and name into the stack itself,
 * reusing CrimsonVesselItem's static helpers so the Core and the Vessel store the same binding
 * data and show the same tooltip. Both method_7836 and method_7847 write the binding only when the
 * world's field_9236 flag is false and then put the same stack back into the hand. When the flag
 * is true they return a result without touching the stack.
 */
package moth.crimson.item.artifact;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/**
 * Artifact that can be bound to a player.
 *
 * Shift-right-clicking binds this Core to the user. Using it on a player
 * binds it to that player.
 */
public final class CalamityCoreItem extends class_1792 {
    public CalamityCoreItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Without method_5715 the stack is passed back through method_22430 and nothing is bound.
        if (!user.method_5715()) {
            return class_1271.method_22430(stack);
        }

        if (!world.field_9236) {
            // The binding is written into the held stack in place, so it keeps its item and count,
            // unlike the Vessel, which is swapped for a new stack.
            CrimsonVesselItem.bindToPlayer(stack, user);
            user.method_6122(hand, stack);
        }

        // field_9236 is passed as the second argument, so one call serves both world sides.
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        // Non-player entities get field_5811 and the stack is left alone.
        if (!(entity instanceof class_1657 target)) {
            return class_1269.field_5811;
        }

        if (user.method_37908().field_9236) {
            return class_1269.field_5812;
        }

        // Binds the clicked player, not the user.
        CrimsonVesselItem.bindToPlayer(stack, target);
        user.method_6122(hand, stack);
        return class_1269.field_21466;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        CrimsonVesselItem.appendBoundPlayerTooltip(stack, tooltip);
    }
}
