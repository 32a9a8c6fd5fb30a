package moth.crimson.ritual;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import moth.crimson.CrimsonTestServer;
import moth.crimson.block.pedastal.PedastalBlockEntity;
import moth.crimson.item.ModItems;

import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CraftingRitualTest {
    @Test
    void bindingChainIsCraftedFromItsReagents() {
        MinecraftServer server = CrimsonTestServer.create();
        class_3222 player = CrimsonTestServer.join(server, "Caster", 0.5, 64, 0.5);
        PedastalBlockEntity center = CrimsonTestServer.cast(player, new class_2338(0, 64, 4),
                class_1802.field_23983, ModItems.HUMAN_FLESH, ModItems.FORSAKEN_ASH, ModItems.FORSAKEN_ASH);

        assertTrue(center.hasActiveRitual());
        server.runTicks(CrimsonRituals.TOTAL_TICKS + 5);

        assertFalse(center.hasActiveRitual());
        assertTrue(center.getStack().method_31574(ModItems.BINDING_CHAIN));
    }
}
