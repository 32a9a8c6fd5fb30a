/*
 * Block for the ichor fluid; it passes the fluid and settings to class_2404 and adds no behavior.
 */
package moth.crimson.fluid;

import net.minecraft.class_2404;
import net.minecraft.class_3609;
import net.minecraft.class_4970;

public final class IchorFluidBlock extends class_2404 {
    public IchorFluidBlock(class_3609 fluid, class_4970.class_2251 settings) {
        super(fluid, settings);
    }
}
