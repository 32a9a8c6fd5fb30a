// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint (not the real library).
package net.fabricmc.fabric.api.datagen.v1;

@FunctionalInterface
public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
