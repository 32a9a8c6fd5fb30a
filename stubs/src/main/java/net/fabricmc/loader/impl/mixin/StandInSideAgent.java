// Stand-in for Fabric Loader's mixin side detection (not the real library).
package net.fabricmc.loader.impl.mixin;

import java.util.Collection;
import java.util.Collections;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentDefault;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

// Reports the CLIENT side on purpose. The real game applies a config's "client" mixins only in the client
// and its "mixins" everywhere; tests and the start run the server and the client in one JVM, so both lists
// must be woven. With side CLIENT Mixin applies "mixins" and "client" (and skips "server", which Crimson
// does not use).
public class StandInSideAgent extends MixinPlatformAgentDefault implements IMixinPlatformServiceAgent {
    @Override
    public void init() {
    }

    @Override
    public String getSideName() {
        return "CLIENT";
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return Collections.emptyList();
    }
}
