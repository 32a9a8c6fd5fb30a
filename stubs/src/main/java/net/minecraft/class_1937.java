// Stand-in for Minecraft 1.20.1's world.World (not the real game).
package net.minecraft;

import it.unimi.dsi.fastutil.longs.Long2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));
    public static final class_5321<class_1937> NETHER = class_5321.method_29179(class_7924.field_41223, new class_2960("the_nether"));
    public static final class_5321<class_1937> END = class_5321.method_29179(class_7924.field_41223, new class_2960("the_end"));
    private static final class_5455 REGISTRY_MANAGER = new class_5455();
    /**
     * Every dimension gets this fixed floor and height here, whereas in the game both come from
     * the world's dimension type, so the Nether, for example, differs.
     */
    private static final int BOTTOM_Y = -64;
    private static final int HEIGHT = 384;

    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.create();
    private final class_5321<class_1937> registryKey;
    private final Long2ObjectMap<class_2818> chunks = new Long2ObjectLinkedOpenHashMap<>();
    private final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    private final List<PlayedSound> playedSounds = new ArrayList<>();
    private final class_269 scoreboard = new class_269();
    protected long time;

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
    }

    public record PlayedSound(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public int method_31607() {
        return BOTTOM_Y;
    }

    public class_5321<class_1937> method_27983() {
        return this.registryKey;
    }

    public long method_8510() {
        return this.time;
    }

    @Override
    public boolean method_8608() {
        return this.field_9236;
    }

    @Override
    public class_5455 method_30349() {
        return REGISTRY_MANAGER;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    public class_269 getScoreboard() {
        return this.scoreboard;
    }

    // ---- chunks and blocks ----

    public class_2818 getChunk(int chunkX, int chunkZ) {
        // Chunks are created empty on first request and kept in memory, unlike the game, which
        // loads or generates them through its chunk manager.
        return this.chunks.computeIfAbsent(class_1923.method_8331(chunkX, chunkZ), key -> new class_2818(this, new class_1923(chunkX, chunkZ)));
    }

    public class_2818 getWorldChunk(class_2338 pos) {
        return getChunk(class_4076.method_18675(pos.method_10263()), class_4076.method_18675(pos.method_10260()));
    }

    public Iterable<class_2818> getLoadedChunks() {
        return List.copyOf(this.chunks.values());
    }

    @Override
    public class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create) {
        return create ? getChunk(chunkX, chunkZ) : this.chunks.get(class_1923.method_8331(chunkX, chunkZ));
    }

    // A chunk counts as loaded once it holds data, or while a player is within view distance of it.
    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        if (this.chunks.containsKey(class_1923.method_8331(chunkX, chunkZ))) {
            return true;
        }
        int viewDistance = getViewDistance();
        for (class_1657 player : method_18456()) {
            class_2338 pos = player.method_24515();
            if (Math.abs(class_4076.method_18675(pos.method_10263()) - chunkX) <= viewDistance
                    && Math.abs(class_4076.method_18675(pos.method_10260()) - chunkZ) <= viewDistance) {
                return true;
            }
        }
        return false;
    }

    protected int getViewDistance() {
        return 10;
    }

    // Like the game's heightmaps, a column is answered from its chunk without a block lookup per height.
    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        class_2818 chunk = this.chunks.get(class_1923.method_8331(class_4076.method_18675(x), class_4076.method_18675(z)));
        return chunk == null ? method_31607() : chunk.getTopY(type, x & 15, z & 15);
    }

    private class_2818 getExistingChunk(class_2338 pos) {
        return this.chunks.get(class_1923.method_8331(class_4076.method_18675(pos.method_10263()), class_4076.method_18675(pos.method_10260())));
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        // Heights out of range give plain air here, where the game returns void air. A chunk that
        // does not exist also gives air without being created, whereas the game would load it.
        if (method_31606(pos)) {
            return class_2246.field_10124.method_9564();
        }
        class_2818 chunk = getExistingChunk(pos);
        return chunk == null ? class_2246.field_10124.method_9564() : chunk.method_8320(pos);
    }

    @Override
    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).method_26227();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        if (method_31606(pos)) {
            return null;
        }
        class_2818 chunk = getExistingChunk(pos);
        return chunk == null ? null : chunk.method_8321(pos);
    }

    @Override
    public boolean setBlockState(class_2338 pos, class_2680 state, int flags, int maxUpdateDepth) {
        // Only flag bits 2 and 64 act here, and maxUpdateDepth is ignored. The game also sends
        // neighbour updates for bit 1 and updates lighting.
        if (method_31606(pos)) {
            return false;
        }
        class_2680 old = getWorldChunk(pos).setBlockState(pos, state, (flags & 64) != 0);
        if (old == null) {
            return false;
        }
        if ((flags & 2) != 0) {
            method_8413(pos, old, method_8320(pos), flags);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    @Override
    public boolean removeBlock(class_2338 pos, boolean move) {
        return method_8652(pos, method_8316(pos).method_15759(), 3 | (move ? 64 : 0));
    }

    public void addBlockEntity(class_2586 blockEntity) {
        if (!method_31606(blockEntity.method_11016())) {
            getWorldChunk(blockEntity.method_11016()).addBlockEntity(blockEntity);
        }
    }

    public void removeBlockEntity(class_2338 pos) {
        class_2818 chunk = getExistingChunk(pos);
        if (chunk != null) {
            chunk.method_12041(pos);
        }
    }

    public void markDirty(class_2338 pos) {
        class_2818 chunk = getExistingChunk(pos);
        if (chunk != null) {
            chunk.method_12008(true);
        }
    }

    /**
     * Empty here, so bit 2 in setBlockState has no visible effect. In the game, World leaves this
     * abstract for each world type to notify its listeners.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    public void tickBlockEntities() {
        for (class_2818 chunk : getLoadedChunks()) {
            chunk.tickBlockEntities();
        }
    }

    // ---- sounds ----

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Sounds are only appended to this list and reach no one. The game passes them on with a
        // random seed to be played for players.
        this.playedSounds.add(new PlayedSound(except, x, y, z, sound, category, volume, pitch));
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    private class_8109 damageSources;

    public class_8109 getDamageSources() {
        if (damageSources == null) {
            damageSources = new class_8109(method_30349());
        }
        return damageSources;
    }

    // ---- entities ----

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || this.entities.containsKey(entity.method_5667())) {
            return false;
        }
        this.entities.put(entity.method_5667(), entity);
        return true;
    }

    public void detachEntity(class_1297 entity) {
        this.entities.remove(entity.method_5667(), entity);
    }

    public List<class_1297> getEntities() {
        return List.copyOf(this.entities.values());
    }

    public class_1297 getEntityByUuid(UUID uuid) {
        return this.entities.get(uuid);
    }

    public class_1297 getEntityById(int id) {
        for (class_1297 entity : this.entities.values()) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }

    public void tickEntities() {
        for (class_1297 entity : getEntities()) {
            if (!entity.method_31481() && entity.method_37908() == this) {
                entity.method_5773();
            }
        }
        this.entities.values().removeIf(class_1297::method_31481);
    }

    @Override
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> result = new ArrayList<>();
        for (class_1297 entity : this.entities.values()) {
            if (entity != except && !entity.method_31481() && entity.method_5829().method_994(box)
                    && (predicate == null || predicate.test(entity))) {
                result.add(entity);
            }
        }
        return result;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (class_1297 entity : this.entities.values()) {
            if (entityClass.isInstance(entity) && !entity.method_31481() && entity.method_5829().method_994(box)) {
                T cast = entityClass.cast(entity);
                if (predicate == null || predicate.test(cast)) {
                    result.add(cast);
                }
            }
        }
        return result;
    }

    @Override
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : this.entities.values()) {
            if (entity instanceof class_1657 player && !player.method_31481()) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public void close() {
        this.entities.clear();
        this.chunks.clear();
    }
}
