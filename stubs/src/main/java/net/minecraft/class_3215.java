// Stand-in for Minecraft 1.20.1's server.world.ServerChunkManager (not the real game).
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_3215 extends class_2802 {
    private final class_3218 world;
    private final class_3227 lightingProvider;
    private final Set<class_2338> pendingBlockUpdates = new LinkedHashSet<>();

    public class_3215(class_3218 world) {
        this.world = world;
        this.lightingProvider = new class_3227(world);
    }

    @Override
    public class_2791 getChunk(int x, int z, class_2806 status, boolean create) {
        return this.world.method_8402(x, z, status, create);
    }

    @Override
    public boolean method_12123(int x, int z) {
        return this.world.method_8393(x, z);
    }

    public class_3227 method_17293() {
        return this.lightingProvider;
    }

    public void method_14128(class_2338 pos) {
        this.pendingBlockUpdates.add(pos.method_10062());
    }

    // Block updates queued by markForUpdate; the game would send them to watching players on the next tick.
    public Set<class_2338> getPendingBlockUpdates() {
        return this.pendingBlockUpdates;
    }

    // Where the game would send queued block changes to watching players, the in-process client copies them.
    public void tick() {
        class_638.onServerBlockUpdates(this.world);
        this.pendingBlockUpdates.clear();
        // Light is only bookkept here, never computed as in the game.
        this.lightingProvider.doLightUpdates();
    }
}
