/*
 * Registers the one block entity type, PEDESTAL, shared by the crimson and calamitous pedestal
 * blocks, so both create a PedastalBlockEntity. Registration happens when the class loads, and
 * since the builder reads ModBlocks fields, ModBlocks is initialized first if needed.
 */
package moth.crimson.block;

import moth.crimson.CrimsonMod;
import moth.crimson.block.pedastal.PedastalBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2591;

public final class ModBlockEntities {
    public static final class_2591<PedastalBlockEntity> PEDESTAL = CrimsonMod.MOD.blockEntityType(
            "crimson_pedastal",
            FabricBlockEntityTypeBuilder.create(PedastalBlockEntity::new, ModBlocks.CRIMSON_PEDASTAL, ModBlocks.CALAMITOUS_PEDASTAL).build()
    );

    private ModBlockEntities() {
    }

    public static void init() {
    }
}
