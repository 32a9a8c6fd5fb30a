// Stand-in for Minecraft 1.20.1's world.chunk.light.LightingProvider (not the real game).
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

// No light values are computed: the provider only keeps track of what the game would still have to relight.
public class class_3568 implements class_3565 {
    protected final class_5539 world;
    private final LongSet pendingBlockChecks = new LongOpenHashSet();
    private final LongSet enabledColumns = new LongOpenHashSet();
    private final LongSet retainedColumns = new LongOpenHashSet();
    private final LongSet emptySections = new LongOpenHashSet();

    public class_3568(class_5539 world) {
        this.world = world;
    }

    @Override
    public void method_15513(class_2338 pos) {
        this.pendingBlockChecks.add(pos.asLong());
    }

    public int doLightUpdates() {
        int count = this.pendingBlockChecks.size();
        this.pendingBlockChecks.clear();
        return count;
    }

    @Override
    public void method_15551(class_4076 pos, boolean notReady) {
        long key = class_2338.method_10064(pos.getSectionX(), pos.getSectionY(), pos.getSectionZ());
        if (notReady) {
            this.emptySections.add(key);
        } else {
            this.emptySections.remove(key);
        }
    }

    @Override
    public void method_15512(class_1923 pos, boolean retainData) {
        if (retainData) {
            this.enabledColumns.add(pos.method_8324());
        } else {
            this.enabledColumns.remove(pos.method_8324());
        }
    }

    @Override
    public void method_51471(class_1923 chunkPos) {
        // Only drops queued block checks inside this chunk column, while the game spreads the
        // column's light here.
        this.pendingBlockChecks.removeIf(packed -> class_4076.method_18675(class_2338.method_10061(packed)) == chunkPos.field_9181
                && class_4076.method_18675(class_2338.method_10083(packed)) == chunkPos.field_9180);
    }

    public void method_20601(class_1923 pos, boolean retainData) {
        if (retainData) {
            this.retainedColumns.add(pos.method_8324());
        } else {
            this.retainedColumns.remove(pos.method_8324());
        }
    }

    public int method_31928() {
        return this.world.countVerticalSections() + 2;
    }

    public int method_31929() {
        return this.world.getBottomSectionCoord() - 1;
    }
}
