/*
 * Measures the Bloodrend weapons' damage, reach, sweep and VIGIL behaviour. hit() is the shared
 * probe: it waits, places the target along z from the player, restores the target's full health
 * and returns what one attack took off. Each call therefore measures a single swing, and 0 means
 * the swing did not land. The last test calls CrimsonTestServer.attack directly, so health there
 * accumulates and its expected values subtract earlier hits.
 */
package moth.crimson.item.weapon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonNetworking;
import moth.crimson.CrimsonTestServer;
import moth.crimson.enchantment.CrimsonEnchantments;
import moth.crimson.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2879;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CrimsonWeaponCombatTest {
    /**
     * Returns a stack of item, enchanted with VIGIL at level 1 when vigil is true.
     */
    private static class_1799 weapon(class_1792 item, boolean vigil) {
        class_1799 stack = new class_1799(item);
        if (vigil) {
            stack.method_7978(CrimsonEnchantments.VIGIL, 1);
        }
        return stack;
    }

    // Waits until the attack is charged (unless mistimed), then hits the full-health target standing distance away.
    private static float hit(MinecraftServer server, class_3222 player, class_1309 target, double distance, int waitTicks) {
        server.runTicks(waitTicks);
        // The target keeps the player's x and y and sits distance + 0.3 further along z.
        target.method_5814(player.method_23317(), player.method_23318(), player.method_23321() + distance + 0.3);
        target.method_18800(0, 0, 0);
        target.method_6033(target.method_6063());
        CrimsonTestServer.attack(player, target);
        // Health is set to method_6063 before the attack, so the difference is this swing's damage
        // alone; with a maximum of 20 and 12 left, it returns 8.
        return target.method_6063() - target.method_6032();
    }

    @Test
    void glaiveComboStepsReachCriticalAndMistimedReset() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Combo", 0.5, 64, 0.5);
        player.method_6122(class_1268.field_5808, weapon(ModItems.BLOODREND_GLAIVE, false));
        class_1642 zombie = CrimsonTestServer.spawn(player.method_51469(), class_1299.ZOMBIE, 0.5, 64, 8);

        // 8 damage, reaching 7 blocks (the game allows 6); the second strike is weaker, the third much stronger
        assertEquals(8.0F, hit(server, player, zombie, 7.0, 20), 1.0E-4);
        assertEquals(7.0F, hit(server, player, zombie, 7.0, 20), 1.0E-4);
        assertEquals(14.5F, hit(server, player, zombie, 7.0, 20), 1.0E-4);
        // The player must have field_5904 after the third strike.
        assertTrue(player.method_6059(class_1294.field_5904));

        // A falling hit is critical at x1.25 instead of x1.5
        server.runTicks(20);
        player.field_6017 = 1.0F;
        assertEquals(10.0F, hit(server, player, zombie, 2.0, 0), 1.0E-4);

        // A mistimed hit resets the combo: the next strike is a first strike again, not a weaker second
        player.field_6017 = 0.0F;
        hit(server, player, zombie, 2.0, 11);
        assertEquals(8.0F, hit(server, player, zombie, 2.0, 20), 1.0E-4);
    }

    @Test
    void greatswordReachesFurtherThanAnIronSword() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Reach", 0.5, 64, 0.5);
        class_1642 zombie = CrimsonTestServer.spawn(player.method_51469(), class_1299.ZOMBIE, 0.5, 64, 8);

        // 6.3 blocks away: beyond the game's 6, within the greatsword's 6.5
        player.method_6122(class_1268.field_5808, weapon(ModItems.BLOODREND_GREATSWORD, false));
        // Both swings wait 25 ticks and hit at 6.3 along z, so only the held item separates damage
        // above 0 from the exact 0 with class_1802.field_8371.
        assertTrue(hit(server, player, zombie, 6.3, 25) > 0.0F);
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8371));
        assertEquals(0.0F, hit(server, player, zombie, 6.3, 25));
    }

    @Test
    void glaiveSweepsFurtherThanTheGameDoes() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Sweep", 0.5, 64, 0.5);
        player.method_6122(class_1268.field_5808, weapon(ModItems.BLOODREND_GLAIVE, false));
        class_1642 zombie = CrimsonTestServer.spawn(player.method_51469(), class_1299.ZOMBIE, 0.5, 64, 8);
        // Once hit() moves the main zombie to (0.5, 64, 2.8), this one is 2 blocks off along x at
        // the same z and is never attacked directly.
        class_1642 beside = CrimsonTestServer.spawn(player.method_51469(), class_1299.ZOMBIE, 2.5, 64, 2.8);
        player.method_24830(true); // as the client's movement packets report it

        hit(server, player, zombie, 2.0, 20);

        // It must have lost exactly 1.0 from its own maximum.
        assertEquals(beside.method_6063() - 1.0F, beside.method_6032(), 1.0E-4);
    }

    @Test
    void vigilGlaiveMissPrimesWithPacketAndLongerReach() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Primed", 0.5, 64, 0.5);
        player.method_6122(class_1268.field_5808, weapon(ModItems.BLOODREND_GLAIVE, true));
        // At z 10 the zombie is out of reach, so the swing packet below strikes nothing.
        class_1642 zombie = CrimsonTestServer.spawn(player.method_51469(), class_1299.ZOMBIE, 0.5, 64, 10);
        server.runTicks(20);

        player.field_13987.method_12052(new class_2879(class_1268.field_5808));
        // One tick later the server must have sent a packet on VIGIL_GLAIVE_PRIMED_ID whose first
        // value, read with method_10816, is 40.
        server.runTicks(1);

        var packet = player.field_13987.sentPackets.stream()
                .filter(sent -> sent.channel().equals(CrimsonNetworking.VIGIL_GLAIVE_PRIMED_ID)).findFirst().orElseThrow();
        assertEquals(40, packet.buf().method_10816());
        assertTrue(player.method_6059(class_1294.field_5904));
        // The primed glaive then lands from 8 blocks along z with no wait, beyond the 7 the combo
        // test reached.
        assertTrue(hit(server, player, zombie, 8.0, 0) > 0.0F);
    }

    @Test
    void greatswordVigilBlocksPrimesTrueDamageAndWeakens() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 attacker = CrimsonTestServer.join(server, "Attacker", 0.5, 64, 0.5);
        class_3222 blocker = CrimsonTestServer.join(server, "Blocker", 0.5, 64, 2.5);
        // The zombie at z -1.5 stands behind the attacker and serves only to measure the
        // attacker's punches.
        blocker.method_5808(0.5, 64, 2.5, 180.0F, 0.0F);
        class_1642 zombie = CrimsonTestServer.spawn(attacker.method_51469(), class_1299.ZOMBIE, 0.5, 64, -1.5);
        blocker.method_6122(class_1268.field_5808, weapon(ModItems.BLOODREND_GREATSWORD, true));
        server.runTicks(25);

        // Raised with Vigil and facing the fist: 30% of it gets through
        CrimsonTestServer.useItem(blocker, blocker.method_6047());
        CrimsonTestServer.attack(attacker, blocker);
        // The empty-hand hit costs 0.3 here, 30% of the 1.0 the same punch deals at the end of the
        // test.
        assertEquals(20.0F - 0.3F, blocker.method_6032(), 1.0E-4);

        // The primed counter deals 9 plus 0.5 true damage, and weakens the one it hits
        CrimsonTestServer.attack(blocker, attacker);
        assertEquals(20.0F - 9.5F, attacker.method_6032(), 1.0E-4);
        server.runTicks(25);
        // The weakened attacker's punch takes 0.8 off the zombie instead of 1.0.
        CrimsonTestServer.attack(attacker, zombie);
        assertEquals(20.0F - 0.8F, zombie.method_6032(), 1.0E-4);

        // The weakening wears off: a punch long after the hit lands in full
        CrimsonTestServer.attack(blocker, attacker);
        server.runTicks(120);
        CrimsonTestServer.attack(attacker, zombie);
        assertEquals(20.0F - 0.8F - 1.0F, zombie.method_6032(), 1.0E-4);
    }
}
