/*
 * Counterpart to DisgracedSkullBlock built on class_2549, which likewise fixes the type to
 * DISGRACED and passes the settings through.
 */
package moth.crimson.block.skull;

import net.minecraft.class_2549;
import net.minecraft.class_4970;

public final class DisgracedWallSkullBlock extends class_2549 {
    public DisgracedWallSkullBlock(class_4970.class_2251 settings) {
        super(CrimsonSkullType.DISGRACED, settings);
    }
}
