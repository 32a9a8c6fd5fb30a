/*
 * Binds a Vessel to a player by swapping the held stack for a new BOUND_CRIMSON_VESSEL stack whose
 * NBT holds that player's UUID and name. It also provides static helpers that read, write and
 * display that binding for other items such as CalamityCoreItem. The binding uses two independent
 * NBT keys. isBoundVessel, hasBoundPlayer and getBoundPlayerUuid test the UUID key, while
 * getBoundPlayerName and the tooltip read the name key. The hand is changed only when the world's
 * field_9236 flag is false.
 */
package moth.crimson.item.artifact;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import moth.crimson.item.ModItems;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/**
 * Vessel that can be bound to a player.
 *
 * Shift-right-clicking replaces an unbound Vessel with a Vessel bound to the
 * user. Using it on a player replaces it with a Vessel bound to that player.
 */
public final class CrimsonVesselItem extends class_1792 {
    /**
     * Whether a stack counts as bound depends only on whether this key is present.
     */
    private static final String BOUND_PLAYER_UUID_NBT_KEY = "BoundPlayerUuid";
    /**
     * This key is checked separately from the UUID key, so the tooltip depends only on the name
     * being stored.
     */
    private static final String BOUND_PLAYER_NAME_NBT_KEY = "BoundPlayerName";

    public CrimsonVesselItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The method_31574 check limits conversion to CRIMSON_VESSEL stacks, so any other item
        // using this class is passed on unchanged.
        if (!user.method_5715() || !stack.method_31574(ModItems.CRIMSON_VESSEL)) {
            return class_1271.method_22430(stack);
        }

        // The bound stack is built on both sides but is placed in the hand only where field_9236
        // is false.
        class_1799 boundStack = createBoundVessel(user);
        if (!world.field_9236) {
            user.method_6122(hand, boundStack);
        }

        // On the field_9236 side the original stack is reported, because the hand there was not
        // changed.
        return class_1271.method_29237(world.field_9236 ? stack : boundStack, world.field_9236);
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        if (!(entity instanceof class_1657 target)) {
            return class_1269.field_5811;
        }

        if (user.method_37908().field_9236) {
            return class_1269.field_5812;
        }

        // Replaces the held stack with a newly built Vessel bound to the clicked player rather
        // than the user.
        user.method_6122(hand, createBoundVessel(target));
        return class_1269.field_21466;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        appendBoundPlayerTooltip(stack, tooltip);
    }

    /**
     * Requires both the BOUND_CRIMSON_VESSEL item and a stored UUID. hasBoundPlayer drops the item
     * check, so a bound Calamity Core also passes it.
     */
    public static boolean isBoundVessel(class_1799 stack) {
        return stack.method_31574(ModItems.BOUND_CRIMSON_VESSEL) && getBoundPlayerUuid(stack).isPresent();
    }

    public static boolean hasBoundPlayer(class_1799 stack) {
        return getBoundPlayerUuid(stack).isPresent();
    }

    /**
     * Returns empty when the stack has no NBT or no UUID under the key. The presence test is
     * method_25928, the one paired with method_25926.
     */
    public static Optional<UUID> getBoundPlayerUuid(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_25928(BOUND_PLAYER_UUID_NBT_KEY)) {
            return Optional.of(nbt.method_25926(BOUND_PLAYER_UUID_NBT_KEY));
        }

        return Optional.empty();
    }

    /**
     * Falls back to an empty string rather than null when no name is stored.
     */
    public static String getBoundPlayerName(class_1799 stack) {
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545(BOUND_PLAYER_NAME_NBT_KEY)) {
            return nbt.method_10558(BOUND_PLAYER_NAME_NBT_KEY);
        }

        return "";
    }

    /**
     * Writes into the stack's NBT from method_7948 and overwrites both keys. Rebinding therefore
     * replaces the old owner, and the name is a text snapshot taken at binding time.
     */
    public static void bindToPlayer(class_1799 stack, class_1657 target) {
        class_2487 nbt = stack.method_7948();
        nbt.method_25927(BOUND_PLAYER_UUID_NBT_KEY, target.method_5667());
        nbt.method_10582(BOUND_PLAYER_NAME_NBT_KEY, target.method_5477().getString());
    }

    /**
     * Adds one "Bound to <name>" line only when a name is stored. A stack with no NBT adds
     * nothing.
     */
    public static void appendBoundPlayerTooltip(class_1799 stack, List<class_2561> tooltip) {
        class_2487 nbt = stack.method_7969();
        if (nbt != null && nbt.method_10545(BOUND_PLAYER_NAME_NBT_KEY)) {
            tooltip.add(class_2561.method_43470("Bound to " + nbt.method_10558(BOUND_PLAYER_NAME_NBT_KEY)).method_27692(class_124.field_1080));
        }
    }

    private static class_1799 createBoundVessel(class_1657 target) {
        class_1799 boundStack = new class_1799(ModItems.BOUND_CRIMSON_VESSEL);
        bindToPlayer(boundStack, target);
        return boundStack;
    }
}
