// Stand-in for Minecraft 1.20.1's world.chunk.WorldChunk (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2818 extends class_2791 {
    private final class_1937 world;
    private final Map<class_2338, TickInvoker<?>> tickers = new LinkedHashMap<>();

    public class_2818(class_1937 world, class_1923 pos) {
        super(pos, world, world.method_30349().method_30530(class_7924.field_41236));
        this.world = world;
    }

    public class_1937 getWorld() {
        return this.world;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264();
        if (y < method_31607() || y >= method_31600()) {
            return class_2246.field_10124.method_9564();
        }
        return this.sectionArray[method_31602(y)].method_12254(pos.method_10263() & 15, y & 15, pos.method_10260() & 15);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return this.blockEntities.get(pos);
    }

    public Map<class_2338, class_2586> method_12214() {
        return this.blockEntities;
    }

    // Follows the game's WorldChunk.setBlockState: replace callbacks, then create or refresh the block entity.
    @Override
    public class_2680 setBlockState(class_2338 pos, class_2680 state, boolean moved) {
        int y = pos.method_10264();
        class_2826 section = this.sectionArray[method_31602(y)];
        int x = pos.method_10263() & 15;
        int ly = y & 15;
        int z = pos.method_10260() & 15;
        class_2680 old = section.method_12256(x, ly, z, state, true);
        if (old == state) {
            return null;
        }
        class_2248 block = state.method_26204();
        if (!this.world.field_9236) {
            old.method_26204().method_9536(old, this.world, pos, state, moved);
        } else if (!old.method_27852(block) && old.method_31709()) {
            method_12041(pos);
        }
        if (!section.method_12254(x, ly, z).method_27852(block)) {
            return null;
        }
        if (!this.world.field_9236) {
            block.onBlockAdded(state, this.world, pos, old, moved);
        }
        if (state.method_31709()) {
            class_2586 blockEntity = method_8321(pos);
            if (blockEntity == null) {
                blockEntity = ((class_2343) block).method_10123(pos.method_10062(), state);
                if (blockEntity != null) {
                    addBlockEntity(blockEntity);
                }
            } else {
                blockEntity.setCachedState(state);
                updateTicker(blockEntity);
            }
        }
        method_12008(true);
        return old;
    }

    public void addBlockEntity(class_2586 blockEntity) {
        class_2338 pos = blockEntity.method_11016();
        if (!method_8320(pos).method_31709()) {
            return;
        }
        blockEntity.setWorld(this.world);
        blockEntity.cancelRemoval();
        class_2586 old = this.blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) {
            old.markRemoved();
        }
        updateTicker(blockEntity);
    }

    @Override
    public void method_12041(class_2338 pos) {
        class_2586 removed = this.blockEntities.remove(pos);
        if (removed != null) {
            removed.markRemoved();
        }
        this.tickers.remove(pos);
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void updateTicker(T blockEntity) {
        class_2680 state = blockEntity.method_11010();
        class_5558<T> ticker = state.method_26204() instanceof class_2343 provider
                ? provider.method_31645(this.world, state, (class_2591<T>) blockEntity.getType())
                : null;
        if (ticker == null) {
            this.tickers.remove(blockEntity.method_11016());
        } else {
            this.tickers.put(blockEntity.method_11016(), new TickInvoker<>(blockEntity, ticker));
        }
    }

    public void tickBlockEntities() {
        List<TickInvoker<?>> invokers = new ArrayList<>(this.tickers.values());
        for (TickInvoker<?> invoker : invokers) {
            invoker.tick();
        }
    }

    private final class TickInvoker<T extends class_2586> {
        private final T blockEntity;
        private final class_5558<T> ticker;

        private TickInvoker(T blockEntity, class_5558<T> ticker) {
            this.blockEntity = blockEntity;
            this.ticker = ticker;
        }

        private void tick() {
            if (this.blockEntity.isRemoved() || !this.blockEntity.hasWorld()) {
                return;
            }
            class_2338 pos = this.blockEntity.method_11016();
            class_2680 state = method_8320(pos);
            if (this.blockEntity.getType().supports(state)) {
                this.ticker.method_31663(world, pos, state, this.blockEntity);
            }
        }
    }
}
