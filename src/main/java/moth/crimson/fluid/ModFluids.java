/*
 * Registers the still and flowing ichor fluids, the ichor block and the ichor bucket as static
 * fields when the class initializes; calling the empty init triggers that. Field order matters:
 * the block and the bucket both read STILL_ICHOR, so it must be declared above them or they would
 * receive null.
 */
package moth.crimson.fluid;

import moth.crimson.CrimsonMod;

import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_7923;

public final class ModFluids {
    public static final IchorFluid STILL_ICHOR = CrimsonMod.MOD.register(
            class_7923.field_41173,
            "ichor",
            new IchorFluid.Still()
    );

    public static final IchorFluid FLOWING_ICHOR = CrimsonMod.MOD.register(
            class_7923.field_41173,
            "flowing_ichor",
            new IchorFluid.Flowing()
    );

    /**
     * The block settings are copied from class_2246.field_10382, with drops removed.
     */
    public static final class_2248 ICHOR = CrimsonMod.MOD.blockOnly(
            "ichor",
            new IchorFluidBlock(
                    STILL_ICHOR,
                    FabricBlockSettings.copyOf(class_2246.field_10382)
                            .dropsNothing()
            )
    );

    /**
     * The bucket places STILL_ICHOR, passes class_1802.field_8550 to method_7896, and passes 1 to
     * method_7889.
     */
    public static final class_1792 ICHOR_BUCKET = CrimsonMod.MOD.item(
            "ichor_bucket",
            new class_1755(
                    STILL_ICHOR,
                    new class_1792.class_1793()
                            .method_7896(class_1802.field_8550)
                            .method_7889(1)
            )
    );

    private ModFluids() {
    }

    public static void init() {
    }
}
