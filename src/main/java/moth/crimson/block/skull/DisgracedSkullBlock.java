/*
 * A final class_2484 subclass that fixes its type to DISGRACED and forwards the caller's settings
 * unchanged.
 */
package moth.crimson.block.skull;

import net.minecraft.class_2484;
import net.minecraft.class_4970;

public final class DisgracedSkullBlock extends class_2484 {
    public DisgracedSkullBlock(class_4970.class_2251 settings) {
        super(CrimsonSkullType.DISGRACED, settings);
    }
}
