/*
 * Binds CRIMSON_VESSEL and CALAMITY_CORE to players through two routes. sneakUse presses shift,
 * uses the item and releases shift, while useOn sends an interact packet at an entity. Each helper
 * returns what the main hand holds afterwards, because binding can swap the item. A sneaking use
 * must bind to the user, interacting with another player must bind to that player, and interacting
 * with a zombie must leave the vessel unbound.
 */
package moth.crimson.item.artifact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2824;
import net.minecraft.class_2848;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class BindingItemTest {
    /**
     * Puts a new stack in class_1268.field_5808 and sends a class_2824.interact packet through the
     * user's field_13987. method_6047 is read back rather than the stack passed in, because the
     * held item may have been replaced.
     */
    private static class_1799 useOn(class_3222 user, class_1297 target, class_1792 item) {
        user.method_6122(class_1268.field_5808, new class_1799(item));
        user.field_13987.method_12062(class_2824.interact(target, false, class_1268.field_5808));
        return user.method_6047();
    }

    private static class_1799 sneakUse(class_3222 user, class_1792 item) {
        // Shift is released after the use so the sneak state does not carry into the useOn calls
        // that follow.
        user.field_13987.method_12045(new class_2848(user, class_2848.class_2849.PRESS_SHIFT_KEY));
        CrimsonTestServer.useItem(user, new class_1799(item));
        user.field_13987.method_12045(new class_2848(user, class_2848.class_2849.RELEASE_SHIFT_KEY));
        return user.method_6047();
    }

    @Test
    void vesselAndCoreBindToTheUserOrTheTargetPlayerButNotToOtherEntities() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 user = CrimsonTestServer.join(server, "User", 0.5, 64, 0.5);
        class_3222 target = CrimsonTestServer.join(server, "Target", 0.5, 64, 2.5);

        class_1799 vessel = sneakUse(user, ModItems.CRIMSON_VESSEL);
        // The unbound vessel must have been swapped for BOUND_CRIMSON_VESSEL, holding both the
        // user's method_5667 value and the name "User".
        assertTrue(vessel.method_31574(ModItems.BOUND_CRIMSON_VESSEL));
        assertEquals(user.method_5667(), CrimsonVesselItem.getBoundPlayerUuid(vessel).orElseThrow());
        assertEquals("User", CrimsonVesselItem.getBoundPlayerName(vessel));
        assertEquals(user.method_5667(), CrimsonVesselItem.getBoundPlayerUuid(sneakUse(user, ModItems.CALAMITY_CORE)).orElseThrow());

        vessel = useOn(user, target, ModItems.CRIMSON_VESSEL);
        assertTrue(CrimsonVesselItem.isBoundVessel(vessel));
        assertEquals("Target", CrimsonVesselItem.getBoundPlayerName(vessel));
        assertEquals(target.method_5667(), CrimsonVesselItem.getBoundPlayerUuid(useOn(user, target, ModItems.CALAMITY_CORE)).orElseThrow());

        // Not to a non-player
        vessel = useOn(user, CrimsonTestServer.spawn(user.method_51469(), class_1299.ZOMBIE, 0.5, 64, 1.5), ModItems.CRIMSON_VESSEL);
        // The held item must stay CRIMSON_VESSEL, with hasBoundPlayer false.
        assertTrue(vessel.method_31574(ModItems.CRIMSON_VESSEL));
        assertFalse(CrimsonVesselItem.hasBoundPlayer(vessel));
    }
}
