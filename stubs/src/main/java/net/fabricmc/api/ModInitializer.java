// Stand-in for Fabric Loader's net.fabricmc.api.ModInitializer (not the real library).
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
