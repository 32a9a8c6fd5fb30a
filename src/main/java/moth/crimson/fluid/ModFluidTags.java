/*
 * Holds the ICHOR tag key for class_3611 entries, keyed by CrimsonMod.id("ichor") under
 * class_7924.field_41270.
 */
package moth.crimson.fluid;

import moth.crimson.CrimsonMod;

import net.minecraft.class_3611;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class ModFluidTags {
    public static final class_6862<class_3611> ICHOR = class_6862.method_40092(class_7924.field_41270, CrimsonMod.id("ichor"));

    private ModFluidTags() {
    }
}
