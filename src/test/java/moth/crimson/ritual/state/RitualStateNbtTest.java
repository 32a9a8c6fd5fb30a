/*
 * Checks that a BindingState written to NBT and read back with fromNbt keeps its target,
 * dimension, position, name and remaining ticks, and that fromNbt returns null for an empty
 * compound and for one whose dimension is blank.
 */
package moth.crimson.ritual.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

class RitualStateNbtTest {
    @Test
    void bindingStateSurvivesItsNbt() {
        UUID target = UUID.randomUUID();
        // A negative y of -12 is used so the round trip is checked for positions below zero.
        BindingState state = new BindingState(target, "Victim", "minecraft:the_nether", new class_2338(3, -12, 40), 600);

        BindingState loaded = BindingState.fromNbt(state.writeNbt(new class_2487()));

        assertTrue(loaded.matches(target));
        assertTrue(loaded.matches("minecraft:the_nether", new class_2338(3, -12, 40)));
        assertEquals("Victim", loaded.targetName());
        assertEquals(600, loaded.remainingTicks());
    }

    @Test
    void bindingStateWithoutTargetOrDimensionIsNotLoaded() {
        // An empty compound has neither a target nor a dimension.
        assertNull(BindingState.fromNbt(new class_2487()));

        class_2487 nbt = new BindingState(UUID.randomUUID(), "", "minecraft:overworld", new class_2338(0, 0, 0), 1)
                .writeNbt(new class_2487());
        // Overwrites the written "Dimension" with a single space, so a whitespace-only id must be
        // refused as well as an absent one.
        nbt.method_10582("Dimension", " ");
        assertNull(BindingState.fromNbt(nbt));
    }
}
