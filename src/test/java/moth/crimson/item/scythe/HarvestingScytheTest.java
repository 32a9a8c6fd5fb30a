/*
 * Four combat tests, each on a new server, swing HARVESTING_SCYTHE from (0.5, 64, 0.5) at a target
 * 2 blocks away along z. Targets to be killed are first set to 1.0F with method_6033 so that one
 * swing finishes them, and dropped() then sums what fell nearby. The tests cover pulling and
 * disabling a player holding class_1802.field_8255, flesh from players, blood orbs from zombies,
 * CLEAVED_FLESH from a cow, and a raised VIGIL greatsword that takes the hit without being pulled.
 */
package moth.crimson.item.scythe;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import moth.crimson.CrimsonTestServer;
import moth.crimson.enchantment.CrimsonEnchantments;
import moth.crimson.item.ModItems;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1430;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class HarvestingScytheTest {
    /**
     * Adds up the counts of every class_1542 inside around's box grown by 3.0 whose stack is item;
     * two such entities holding 3 and 2 return 5.
     */
    private static int dropped(class_1309 around, class_1792 item) {
        List<class_1542> items = around.method_37908().method_8390(class_1542.class, around.method_5829().method_1014(3.0),
                entity -> entity.method_6983().method_31574(item));
        return items.stream().mapToInt(entity -> entity.method_6983().method_7947()).sum();
    }

    @Test
    void hitPullsAndDisablesShieldAndKillsDropFlesh() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 reaper = CrimsonTestServer.join(server, "Reaper", 0.5, 64, 0.5);
        class_3222 victim = CrimsonTestServer.join(server, "Victim", 0.5, 64, 2.5);
        reaper.method_6122(class_1268.field_5808, new class_1799(ModItems.HARVESTING_SCYTHE));
        server.runTicks(20);

        CrimsonTestServer.useItem(victim, new class_1799(class_1802.field_8255));
        CrimsonTestServer.attack(reaper, victim);
        // The victim stands at z 2.5 and the reaper at z 0.5, so a negative z velocity points
        // toward the reaper.
        assertTrue(victim.method_18798().field_1350 < 0.0, "pulled toward the reaper");
        // field_8255 must be on the victim's method_7357 cooldown, and method_6115 must be false
        // afterwards.
        assertTrue(victim.method_7357().method_7904(class_1802.field_8255));
        assertFalse(victim.method_6115());

        server.runTicks(20);
        victim.method_6033(1.0F);
        CrimsonTestServer.attack(reaper, victim);
        int flesh = dropped(victim, ModItems.HUMAN_FLESH);
        // One kill must drop between 2 and 7 flesh.
        assertTrue(flesh >= 2 && flesh <= 7, "human flesh dropped: " + flesh);
        assertTrue(dropped(victim, ModItems.BLOOD_ORB) == 0, "players drop no blood orbs");
    }

    @Test
    void scytheKillsOfHostileMobsDropBloodOrbs() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 reaper = CrimsonTestServer.join(server, "Reaper", 0.5, 64, 0.5);
        reaper.method_6122(class_1268.field_5808, new class_1799(ModItems.HARVESTING_SCYTHE));
        int orbs = 0;
        for (int kill = 0; kill < 8; kill++) {
            class_1642 zombie = CrimsonTestServer.spawn(reaper.method_51469(), class_1299.ZOMBIE, 0.5, 64, 2.5);
            server.runTicks(20);
            zombie.method_6033(1.0F);
            CrimsonTestServer.attack(reaper, zombie);
            orbs += dropped(zombie, ModItems.BLOOD_ORB);
            // Every item near the dead zombie is removed, so the next kill's count starts from
            // zero.
            zombie.method_37908().method_8390(class_1542.class, zombie.method_5829().method_1014(3.0), item -> true)
                    .forEach(class_1542::method_31472);
        }
        // Over 8 kills there must be at least one orb and no more than 3 per kill, 24 in all.
        assertTrue(orbs > 0 && orbs <= 8 * 3, "blood orbs dropped: " + orbs);
    }

    @Test
    void scytheKillTurnsRawMeatIntoCleavedFlesh() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 reaper = CrimsonTestServer.join(server, "Reaper", 0.5, 64, 0.5);
        reaper.method_6122(class_1268.field_5808, new class_1799(ModItems.HARVESTING_SCYTHE));
        class_1430 cow = CrimsonTestServer.spawn(reaper.method_51469(), class_1299.COW, 0.5, 64, 2.5);
        server.runTicks(20);

        cow.method_6033(1.0F);
        CrimsonTestServer.attack(reaper, cow);
        assertTrue(dropped(cow, ModItems.CLEAVED_FLESH) >= 1);
        // class_1802.field_8046 must be absent while CLEAVED_FLESH is present.
        assertTrue(dropped(cow, class_1802.field_8046) == 0);
    }

    @Test
    void vigilGreatswordJustRaisedTakesTheHitButIsNotPulled() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 reaper = CrimsonTestServer.join(server, "Reaper", 0.5, 64, 0.5);
        class_3222 blocker = CrimsonTestServer.join(server, "Blocker", 0.5, 64, 2.5);
        blocker.method_5808(0.5, 64, 2.5, 180.0F, 0.0F);
        reaper.method_6122(class_1268.field_5808, new class_1799(ModItems.HARVESTING_SCYTHE));
        class_1799 greatsword = new class_1799(ModItems.BLOODREND_GREATSWORD);
        greatsword.method_7978(CrimsonEnchantments.VIGIL, 1);
        server.runTicks(20);

        // Raised this tick (before the game's 5-tick shield block): Vigil lets 30% through, so postHit runs
        CrimsonTestServer.useItem(blocker, greatsword);
        CrimsonTestServer.attack(reaper, blocker);
        // Health below the starting 20.0F shows damage landed, and a z velocity of zero or more
        // means no pull toward the reaper at z 0.5.
        assertTrue(blocker.method_6032() < 20.0F, "the hit landed");
        assertTrue(blocker.method_18798().field_1350 >= 0.0, "not pulled toward the reaper");
    }
}
