/*
 * Follows one permakill from binding to ghosting on a CrimsonTestServer. The caster binds a vessel
 * by interacting with the victim, the victim moves far off, and the vessel goes on a pedestal
 * beside the centre before the ritual is cast. After 100 ticks the victim must be held at
 * BindingManager.prisonPosition and not yet be a ghost. After 225 more ticks it must be a ghost,
 * and the caster's attribute base value must read 14.0. The tail checks that the ghost's actions
 * are refused and that it is told so.
 */
package moth.crimson.ritual.type;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.ModBlocks;
import moth.crimson.item.ModItems;
import moth.crimson.ritual.manager.BindingManager;
import moth.crimson.ritual.manager.GhostManager;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2797;
import net.minecraft.class_2824;
import net.minecraft.class_2868;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class SingularPermakillRitualTest {
    @Test
    void victimOfABoundVesselIsHeldThenMadeAGhostAtTheCastersCost() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 caster = CrimsonTestServer.join(server, "Caster", 0.5, 64, 7.5);
        class_3222 victim = CrimsonTestServer.join(server, "Victim", 2.5, 64, 8.5);
        // The caster holds a CRIMSON_VESSEL and interacts with the victim. The stack left in its
        // hand afterwards is the bound vessel used below.
        caster.method_6122(class_1268.field_5808, new class_1799(ModItems.CRIMSON_VESSEL));
        caster.field_13987.method_12062(class_2824.interact(victim, false, class_1268.field_5808));
        class_1799 vessel = caster.method_6047();
        // The victim goes to x 40.5, far from the ritual at (0, 64, 0). The prison-position check
        // below therefore shows the ritual moves it in from a distance.
        victim.method_5859(40.5, 64, 0.5);

        class_2338 center = new class_2338(0, 64, 0);
        // The vessel's pedestal is set up by hand, two blocks along -x from the centre at (-2, 64,
        // 0), so the vessel can be placed on it before casting.
        class_2338 vesselPedestal = center.method_10069(-2, 0, 0);
        caster.method_51469().method_8501(vesselPedestal, ModBlocks.CRIMSON_PEDASTAL.method_9564());
        CrimsonTestServer.useOnBlock(caster, vesselPedestal, vessel);
        CrimsonTestServer.cast(caster, center, ModItems.CALAMITY_CORE,
                ModBlocks.CALAMITOUS_ASH_BLOCK, ModBlocks.CALAMITOUS_ASH_BLOCK, ModBlocks.DISGRACED_SKULL,
                ModBlocks.DISGRACED_SKULL, ModItems.BINDING_CHAIN, ModItems.BINDING_CHAIN, ModItems.HUMAN_FLESH);
        server.runTicks(100);
        assertEquals(BindingManager.prisonPosition(center), victim.method_19538());
        assertFalse(GhostManager.isGhost(victim));

        // 100 plus 225 makes 325 ticks in all, by which point the holding stage has turned into a
        // ghosting.
        server.runTicks(225);
        assertTrue(GhostManager.isGhost(victim));
        assertEquals(class_1934.field_9219, victim.field_13974.method_14257());
        assertEquals(14.0, caster.method_5996(class_5134.field_23716).method_6201());

        // Now a ghost, the victim is attacked by the caster, sends a packet carrying 4 and a chat
        // packet with "hello". The assertions then check each was refused: method_5655 is true,
        // health stays 20, field_7545 stays 0, no broadcast contains hello, and the last message
        // it received is GhostManager.ghostedMessage().
        caster.field_13987.method_12062(class_2824.attack(victim, false));
        victim.field_13987.method_12056(new class_2868(4));
        victim.field_13987.method_12048(new class_2797("hello"));
        assertTrue(victim.method_5655());
        assertEquals(20.0F, victim.method_6032());
        assertEquals(0, victim.method_31548().field_7545);
        assertTrue(server.method_3760().getBroadcastMessages().stream().noneMatch(m -> m.getString().contains("hello")));
        assertEquals(GhostManager.ghostedMessage().getString(), last(victim).getString());
    }

    /**
     * Reads the newest message a player was sent. With none received, index -1 makes get fail.
     */
    private static class_2561 last(class_3222 player) {
        return player.getReceivedMessages().get(player.getReceivedMessages().size() - 1);
    }
}
