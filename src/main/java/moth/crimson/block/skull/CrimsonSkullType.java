/*
 * Supplies DISGRACED, the class_2485 type that both Disgraced skull block classes pass to their
 * superclasses.
 */
package moth.crimson.block.skull;

import net.minecraft.class_2484;

public enum CrimsonSkullType implements class_2484.class_2485 {
    DISGRACED;
}
