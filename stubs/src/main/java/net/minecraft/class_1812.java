// Stand-in for Minecraft 1.20.1's net.minecraft.item.PotionItem (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Effects are kept on the stack as NBT "CustomPotionEffects" (Id = effect registry id, Amplifier, Duration).
public class class_1812 extends class_1792 {
    public class_1812(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Only the CustomPotionEffects list is read here; the game also adds the effects of the
     * stack's Potion tag.
     */
    public static List<class_1293> getEffects(class_1799 stack) {
        List<class_1293> effects = new ArrayList<>();
        class_2487 nbt = stack.method_7969();
        if (nbt == null || !nbt.method_10573("CustomPotionEffects", class_2520.LIST_TYPE)) {
            return effects;
        }
        class_2499 list = nbt.method_10554("CustomPotionEffects", class_2520.COMPOUND_TYPE);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_1291 effect = class_1294.byId(class_2960.method_12829(entry.method_10558("Id")));
            if (effect != null) {
                effects.add(new class_1293(effect, entry.method_10550("Duration"), entry.method_10550("Amplifier")));
            }
        }
        return effects;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        return class_1271.consume(user.method_5998(hand));
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1657 player = user instanceof class_1657 p ? p : null;
        if (!world.field_9236) {
            for (class_1293 effect : getEffects(stack)) {
                // Instant effects are added like any other here; the game applies them at once.
                user.method_6092(new class_1293(effect));
            }
        }
        if (player == null || !player.method_31549().field_7477) {
            stack.method_7934(1);
            if (stack.method_7960()) {
                return new class_1799(class_1802.field_8469);
            }
            if (player != null) {
                player.method_31548().method_7394(new class_1799(class_1802.field_8469));
            }
        }
        return stack;
    }

    @Override
    public int method_7881(class_1799 stack) {
        return 32;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }
}
