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
        // Unlike the game's WorldChunk.setBlockState, this stub updates no heightmaps and no
        // lighting when the block changes.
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

    // Non-air blocks (name and properties) and block entities, as the game's chunk serializer keeps them.
    public class_2487 writeNbt() {
        // Each non-air block becomes its own compound here, unlike the game's ChunkSerializer,
        // which writes palette-based block states per section.
        class_2499 blocks = new class_2499();
        for (int index = 0; index < this.sectionArray.length; index++) {
            if (this.sectionArray[index].method_38292()) {
                continue;
            }
            for (int i = 0; i < class_2826.VOLUME; i++) {
                class_2680 state = this.sectionArray[index].method_12254(i & 15, i >> 8, (i >> 4) & 15);
                if (state.method_26215()) {
                    continue;
                }
                class_2487 block = new class_2487();
                block.method_10544("Pos", class_2338.method_10064(this.pos.field_9181 * 16 + (i & 15),
                        method_31607() + index * 16 + (i >> 8), this.pos.field_9180 * 16 + ((i >> 4) & 15)));
                block.method_10582("Name", class_7923.BLOCK.getId(state.method_26204()).toString());
                class_2487 properties = new class_2487();
                state.method_11656().forEach((property, value) -> properties.method_10582(property.getName(), valueName(property, value)));
                block.method_10566("Properties", properties);
                blocks.add(block);
            }
        }
        class_2499 blockEntities = new class_2499();
        for (class_2586 blockEntity : this.blockEntities.values()) {
            class_2487 nbt = blockEntity.method_38244();
            nbt.method_10544("Pos", blockEntity.method_11016().asLong());
            blockEntities.add(nbt);
        }
        class_2487 nbt = new class_2487();
        nbt.method_10566("Blocks", blocks);
        nbt.method_10566("BlockEntities", blockEntities);
        return nbt;
    }

    // Loading puts states straight into the sections (no placement callbacks) and reads each block entity's NBT.
    public void readNbt(class_2487 nbt) {
        class_2499 blocks = nbt.method_10554("Blocks", class_2520.COMPOUND_TYPE);
        for (int i = 0; i < blocks.size(); i++) {
            class_2487 block = blocks.method_10602(i);
            class_2680 state = class_7923.BLOCK.get(new class_2960(block.method_10558("Name"))).method_9564();
            class_2487 properties = block.method_10562("Properties");
            for (String name : properties.method_10541()) {
                state = with(state, state.method_26204().method_9595().method_11663(name), properties.method_10558(name));
            }
            class_2338 pos = class_2338.fromLong(block.method_10537("Pos"));
            this.sectionArray[method_31602(pos.method_10264())].method_12256(pos.method_10263() & 15, pos.method_10264() & 15, pos.method_10260() & 15, state, true);
        }
        class_2499 blockEntities = nbt.method_10554("BlockEntities", class_2520.COMPOUND_TYPE);
        for (int i = 0; i < blockEntities.size(); i++) {
            class_2338 pos = class_2338.fromLong(blockEntities.method_10602(i).method_10537("Pos"));
            class_2680 state = method_8320(pos);
            class_2586 blockEntity = state.method_26204() instanceof class_2343 provider ? provider.method_10123(pos, state) : null;
            if (blockEntity != null) {
                blockEntity.method_11014(blockEntities.method_10602(i));
                addBlockEntity(blockEntity);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(class_2769 property, Comparable value) {
        return property.name(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_2680 with(class_2680 state, class_2769 property, String value) {
        return property == null ? state : (class_2680) property.parse(value).map(parsed -> state.method_11657(property, (Comparable) parsed)).orElse(state);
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
        // The ticker is set up at once here, where the game's WorldChunk does it only when the
        // chunk can tick block entities and also registers a game event listener.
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
            // Tickers stay in this chunk and run only from tickBlockEntities, where the game wraps
            // them and hands them to the world's block entity ticker list.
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
            // The game's invoker also checks canTickBlockEntity(pos) first and wraps the tick in a
            // crash report; this stub does neither.
            if (this.blockEntity.getType().supports(state)) {
                this.ticker.method_31663(world, pos, state, this.blockEntity);
            }
        }
    }
}
