// Stand-in for Minecraft 1.20.1's net.minecraft.client.world.ClientWorld (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The client's copy of one server world. Nothing goes over a network: each client tick copies what the game's
 * packets would carry (chunk blocks with their block entities' initial data, block entity update packets, the
 * time). Other entities are the server world's own objects, seen read-only (the game would spawn client copies).
 */
public class class_638 extends class_1937 {
    private final class_310 client;
    private final class_3218 serverWorld;
    private final class_5294 dimensionEffects;

    public class_638(class_310 client, class_3218 serverWorld) {
        super(serverWorld.method_27983(), true);
        this.client = client;
        this.serverWorld = serverWorld;
        this.dimensionEffects = class_5294.byDimension(serverWorld.method_27983().method_29177());
    }

    public class_5294 method_28103() {
        return dimensionEffects;
    }

    public class_3218 serverWorld() {
        return serverWorld;
    }

    public class_310 client() {
        return client;
    }

    @Override
    public class_269 getScoreboard() {
        return serverWorld.getScoreboard();
    }

    /** Copies time, blocks and newly seen block entities (with their initial chunk data) from the server world. */
    public void syncFromServer() {
        this.time = serverWorld.method_8510();
        int bottomY = method_31607();
        for (class_2818 serverChunk : serverWorld.getLoadedChunks()) {
            class_1923 chunkPos = serverChunk.method_12004();
            class_2826[] serverSections = serverChunk.method_12006();
            class_2826[] clientSections = getChunk(chunkPos.field_9181, chunkPos.field_9180).method_12006();
            for (int index = 0; index < serverSections.length; index++) {
                if (serverSections[index].method_38292() && clientSections[index].method_38292()) {
                    continue;
                }
                copySection(serverChunk, serverSections[index], clientSections[index], chunkPos, bottomY + index * 16);
            }
        }
        applyBlockEntityUpdates(serverWorld.method_14178().getPendingBlockUpdates());
    }

    private void copySection(class_2818 serverChunk, class_2826 from, class_2826 to, class_1923 chunkPos, int baseY) {
        for (int y = 0; y < 16; y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    class_2680 state = from.method_12254(x, y, z);
                    if (to.method_12254(x, y, z) == state) {
                        continue;
                    }
                    class_2338 pos = new class_2338(chunkPos.field_9181 * 16 + x, baseY + y, chunkPos.field_9180 * 16 + z);
                    setBlockState(pos, state, 0, 512);
                    class_2586 serverEntity = serverChunk.method_8321(pos);
                    class_2586 clientEntity = method_8321(pos);
                    if (serverEntity != null && clientEntity != null) {
                        clientEntity.method_11014(serverEntity.method_16887());
                    }
                }
            }
        }
    }

    /** What BlockEntityUpdateS2CPackets carry: each listed block entity's update packet data. */
    public void applyBlockEntityUpdates(Collection<class_2338> positions) {
        for (class_2338 pos : List.copyOf(positions)) {
            class_2586 serverEntity = serverWorld.method_8321(pos);
            class_2586 clientEntity = method_8321(pos);
            if (serverEntity != null && clientEntity != null
                    && serverEntity.method_38235() instanceof class_2622 packet && packet.getNbt() != null) {
                clientEntity.method_11014(packet.getNbt());
            }
        }
    }

    /** Called by the server chunk manager before it drops its queued block updates, as it would send them. */
    public static void onServerBlockUpdates(class_3218 world) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1687 != null && client.field_1687.serverWorld == world) {
            client.field_1687.syncFromServer();
        }
    }

    public List<class_2586> blockEntities() {
        List<class_2586> result = new ArrayList<>();
        for (class_2818 chunk : getLoadedChunks()) {
            result.addAll(chunk.method_12214().values());
        }
        return result;
    }

    public void tick() {
        tickBlockEntities();
        tickEntities();
    }

    @Override
    public List<class_1297> getEntities() {
        List<class_1297> entities = new ArrayList<>(super.getEntities());
        class_746 own = client.field_1724;
        for (class_1297 entity : serverWorld.getEntities()) {
            if (own == null || !entity.method_5667().equals(own.method_5667())) {
                entities.add(entity);
            }
        }
        return entities;
    }

    @Override
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity instanceof class_1657 player && !player.method_31481()) {
                players.add(player);
            }
        }
        return players;
    }
}
