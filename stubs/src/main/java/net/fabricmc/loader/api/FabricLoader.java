// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader (not the real library).
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.StandInLoader;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return StandInLoader.getInstance();
    }

    boolean isModLoaded(String id);
}
