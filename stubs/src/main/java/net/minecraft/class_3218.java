// Stand-in for Minecraft 1.20.1's server.world.ServerWorld (not the real game).
package net.minecraft;

import io.netty.buffer.Unpooled;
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

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_3215 chunkManager;
    private final class_26 persistentStateManager;
    private final File chunksFile;
    private final List<SpawnedParticles> spawnedParticles = new ArrayList<>();
    private class_2338 spawnPos = new class_2338(0, 64, 0);

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, Path saveDir) {
        super(registryKey, false);
        this.server = server;
        this.chunkManager = new class_3215(this);
        this.persistentStateManager = new class_26(saveDir.resolve(registryKey.method_29177().getPath()).resolve("data").toFile());
        this.chunksFile = saveDir.resolve(registryKey.method_29177().getPath()).resolve("chunks.dat").toFile();
        if (this.chunksFile.exists()) {
            loadChunks();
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

    public void setSpawnPos(class_2338 spawnPos) {
        this.spawnPos = spawnPos.method_10062();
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

    public List<SpawnedParticles> getSpawnedParticles() {
        return this.spawnedParticles;
    }

    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        this.chunkManager.method_14128(pos);
    }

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

    // The clock, each chunk's sections and block entities are kept in <dimension folder>/chunks.dat, as the game
    // keeps level.dat and the region files.
    private void saveChunks() {
        class_2487 nbt = new class_2487();
        nbt.method_10544("Time", this.time);
        class_2499 chunks = new class_2499();
        for (class_2818 chunk : getLoadedChunks()) {
            class_2540 buf = new class_2540(Unpooled.buffer());
            for (class_2826 section : chunk.method_12006()) {
                section.method_12257(buf);
            }
            class_2487 chunkNbt = new class_2487();
            chunkNbt.method_10544("Pos", chunk.method_12004().method_8324());
            byte[] sections = new byte[buf.readableBytes()];
            buf.readBytes(sections);
            chunkNbt.putByteArray("Sections", sections);
            class_2499 blockEntities = new class_2499();
            for (class_2586 blockEntity : chunk.method_12214().values()) {
                class_2487 blockEntityNbt = blockEntity.method_38244();
                blockEntityNbt.method_10569("x", blockEntity.method_11016().method_10263());
                blockEntityNbt.method_10569("y", blockEntity.method_11016().method_10264());
                blockEntityNbt.method_10569("z", blockEntity.method_11016().method_10260());
                blockEntities.add(blockEntityNbt);
            }
            chunkNbt.method_10566("BlockEntities", blockEntities);
            chunks.add(chunkNbt);
        }
        nbt.method_10566("Chunks", chunks);
        try {
            class_2507.writeCompressed(nbt, this.chunksFile);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save chunks", e);
        }
    }

    private void loadChunks() {
        class_2487 nbt;
        try {
            nbt = class_2507.readCompressed(this.chunksFile);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not load chunks", e);
        }
        this.time = nbt.method_10537("Time");
        class_2499 chunks = nbt.method_10554("Chunks", 10);
        for (int i = 0; i < chunks.size(); i++) {
            class_2487 chunkNbt = chunks.method_10602(i);
            class_1923 chunkPos = new class_1923(chunkNbt.method_10537("Pos"));
            class_2818 chunk = getChunk(chunkPos.field_9181, chunkPos.field_9180);
            class_2540 buf = new class_2540(Unpooled.wrappedBuffer(chunkNbt.getByteArray("Sections")));
            for (class_2826 section : chunk.method_12006()) {
                section.method_12258(buf);
            }
            class_2499 blockEntities = chunkNbt.method_10554("BlockEntities", 10);
            for (int j = 0; j < blockEntities.size(); j++) {
                class_2487 blockEntityNbt = blockEntities.method_10602(j);
                class_2338 pos = new class_2338(blockEntityNbt.method_10550("x"), blockEntityNbt.method_10550("y"),
                        blockEntityNbt.method_10550("z"));
                class_2680 state = chunk.method_8320(pos);
                class_2586 blockEntity = ((class_2343) state.method_26204()).method_10123(pos, state);
                blockEntity.method_11014(blockEntityNbt);
                chunk.addBlockEntity(blockEntity);
            }
        }
    }
}
