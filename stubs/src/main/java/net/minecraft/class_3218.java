// Stand-in for Minecraft 1.20.1's server.world.ServerWorld (not the real game).
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike the game's ServerWorld, this stub builds its player list from the world's entities, only
 * queues block changes, records particles instead of sending them, and keeps all chunks and the
 * clock in a single file per dimension that is read when the world is built.
 */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_3215 chunkManager;
    private final class_26 persistentStateManager;
    private final File chunksFile;
    private final List<SpawnedParticles> spawnedParticles = new ArrayList<>();
    /**
     * Has no setter, so spawn stays at (0, 64, 0), while the game reads and changes it through the
     * level properties.
     */
    private class_2338 spawnPos = new class_2338(0, 64, 0);

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, Path saveDir) {
        super(registryKey, false);
        this.server = server;
        this.chunkManager = new class_3215(this);
        this.persistentStateManager = new class_26(saveDir.resolve(registryKey.method_29177().getPath()).resolve("data").toFile());
        this.chunksFile = saveDir.resolve(registryKey.method_29177().getPath()).resolve("chunks.dat").toFile();
        loadChunks();
    }

    // The game's region files and level.dat clock, kept as one gzip NBT file per dimension.
    private void loadChunks() {
        if (!this.chunksFile.exists()) {
            return;
        }
        try {
            class_2487 root = class_2507.readCompressed(this.chunksFile);
            this.time = root.method_10537("Time");
            class_2499 chunks = root.method_10554("Chunks", class_2520.COMPOUND_TYPE);
            for (int i = 0; i < chunks.size(); i++) {
                class_2487 chunk = chunks.method_10602(i);
                getChunk(chunk.method_10550("X"), chunk.method_10550("Z")).readNbt(chunk);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not load chunks " + this.chunksFile, e);
        }
    }

    private void saveChunks() {
        class_2499 chunks = new class_2499();
        for (class_2818 chunk : getLoadedChunks()) {
            class_2487 nbt = chunk.writeNbt();
            nbt.method_10569("X", chunk.method_12004().field_9181);
            nbt.method_10569("Z", chunk.method_12004().field_9180);
            chunks.add(nbt);
        }
        class_2487 root = new class_2487();
        root.method_10544("Time", this.time);
        root.method_10566("Chunks", chunks);
        try {
            class_2507.writeCompressed(root, this.chunksFile);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save chunks " + this.chunksFile, e);
        }
    }

    public record SpawnedParticles(class_2394 particle, double x, double y, double z, int count,
                                   double deltaX, double deltaY, double deltaZ, double speed) {
    }

    @Override
    public MinecraftServer method_8503() {
        return this.server;
    }

    public class_3215 method_14178() {
        return this.chunkManager;
    }

    public class_26 method_17983() {
        return this.persistentStateManager;
    }

    @Override
    public class_269 getScoreboard() {
        return this.server.getScoreboard();
    }

    public class_269 method_14170() {
        return getScoreboard();
    }

    public class_2338 getSpawnPos() {
        return this.spawnPos;
    }

    @Override
    protected int getViewDistance() {
        return this.server.method_3760().method_14568();
    }

    public class_1297 method_14190(UUID uuid) {
        return getEntityByUuid(uuid);
    }

    @Override
    public List<class_3222> method_18456() {
        return method_18766(player -> true);
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity instanceof class_3222 player && !player.method_31481() && predicate.test(player)) {
                players.add(player);
            }
        }
        return players;
    }

    // Recorded instead of drawn; returns how many players (within 32 blocks) would receive them.
    public int method_14199(class_2394 particle, double x, double y, double z, int count,
                            double deltaX, double deltaY, double deltaZ, double speed) {
        this.spawnedParticles.add(new SpawnedParticles(particle, x, y, z, count, deltaX, deltaY, deltaZ, speed));
        int receivers = 0;
        for (class_3222 player : method_18456()) {
            if (player.method_19538().squaredDistanceTo(x, y, z) < 32.0 * 32.0) {
                receivers++;
            }
        }
        return receivers;
    }

    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        // Only queues the position, while the game also checks whether mobs' paths cross the
        // changed block.
        this.chunkManager.method_14128(pos);
    }

    /**
     * Advances only the clock, block entities, entities and the chunk queue, while the game's
     * world tick also runs weather, scheduled ticks and random block ticks.
     */
    public void tick() {
        ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(this);
        this.time++;
        tickBlockEntities();
        tickEntities();
        this.chunkManager.tick();
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    public void save() {
        this.persistentStateManager.save();
        saveChunks();
    }
}
