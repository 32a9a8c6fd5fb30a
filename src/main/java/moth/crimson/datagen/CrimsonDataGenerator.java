/*
 * Data generation entry point. It creates one pack and registers CrimsonModelAssetProvider, built
 * from the pack's FabricDataOutput, as that pack's only provider.
 */
package moth.crimson.datagen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class CrimsonDataGenerator implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
        pack.addProvider(CrimsonModelAssetProvider::new);
    }
}
