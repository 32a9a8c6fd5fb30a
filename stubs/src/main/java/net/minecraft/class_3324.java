// Stand-in for Minecraft 1.20.1's server.PlayerManager (not the real game).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<UUID, class_3222> playerMap = new HashMap<>();
    private final Map<UUID, class_2985> advancementTrackers = new HashMap<>();
    private final List<class_2561> broadcastMessages = new ArrayList<>();
    private int viewDistance = 10;

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Unlike the game, this stub loads no saved player data, broadcasts no join message and sends
     * nothing to the client; it only places the player at pos.
     */
    public class_3222 connect(GameProfile profile, class_3218 world, class_243 pos) {
        class_3222 player = new class_3222(this.server, world, profile);
        player.field_13987 = new class_3244(this.server, player);
        player.method_33574(pos);
        world.method_8649(player);
        this.players.add(player);
        this.playerMap.put(player.method_5667(), player);
        getAdvancementTracker(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, ServerPlayNetworking.getSender(player), this.server);
        return player;
    }

    public void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this.server);
        class_2985 tracker = this.advancementTrackers.remove(player.method_5667());
        if (tracker != null) {
            tracker.save();
        }
        player.method_31472();
        player.method_37908().detachEntity(player);
        this.players.remove(player);
        this.playerMap.remove(player.method_5667(), player);
    }

    // The old player is discarded and a new one takes its place (and its network handler) at the world spawn.
    public class_3222 respawnPlayer(class_3222 player, boolean alive) {
        this.players.remove(player);
        player.method_31472();
        player.method_37908().detachEntity(player);
        // The game respawns a player at their own bed or anchor spawn in its dimension when one is
        // set, but this stub always uses method_30002's world and its spawn.
        class_3218 world = this.server.method_30002();
        class_3222 newPlayer = new class_3222(this.server, world, player.method_7334());
        newPlayer.field_13987 = player.field_13987;
        newPlayer.field_13987.field_14140 = newPlayer;
        newPlayer.copyFrom(player, alive);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(player, newPlayer, alive);
        newPlayer.method_33574(class_243.method_24955(world.getSpawnPos()));
        world.method_8649(newPlayer);
        this.players.add(newPlayer);
        this.playerMap.put(newPlayer.method_5667(), newPlayer);
        getAdvancementTracker(newPlayer).setOwner(newPlayer);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, newPlayer, alive);
        return newPlayer;
    }

    public List<class_3222> method_14571() {
        return this.players;
    }

    public class_3222 method_14602(UUID uuid) {
        return this.playerMap.get(uuid);
    }

    public int method_14568() {
        return this.viewDistance;
    }

    public void method_43514(class_2561 message, boolean overlay) {
        this.broadcastMessages.add(message);
        for (class_3222 player : List.copyOf(this.players)) {
            player.method_7353(message, overlay);
        }
    }

    public List<class_2561> getBroadcastMessages() {
        return this.broadcastMessages;
    }

    public class_2985 getAdvancementTracker(class_3222 player) {
        return this.advancementTrackers.computeIfAbsent(player.method_5667(), uuid -> new class_2985(this,
                this.server.method_3851(), this.server.getSaveDir().resolve("advancements").resolve(uuid + ".json"), player));
    }

    public void saveAllPlayerData() {
        for (class_2985 tracker : this.advancementTrackers.values()) {
            tracker.save();
        }
    }
}
