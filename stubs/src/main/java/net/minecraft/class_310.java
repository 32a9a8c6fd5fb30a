// Stand-in for Minecraft 1.20.1's net.minecraft.client.MinecraftClient (not the real game).
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.impl.networking.StandInConnections;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.server.MinecraftServer;

/**
 * The client of this process. It plays one player of a stand-in server in the same JVM: connect() makes its
 * world and player, tick() mirrors the server and fires the tick events, renderFrame() runs one frame.
 */
public class class_310 implements Executor {
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_1297 field_1692;
    public final class_315 field_1690 = new class_315();
    public final class_761 worldRenderer;
    public final class_757 gameRenderer;
    private final class_1041 window = new class_1041(1920, 1080);
    private final class_276 framebuffer = new class_276("main", 1920, 1080, true);
    private final class_918 itemRenderer = new class_918();
    private final class_5599 entityModelLoader = new class_5599();
    private final class_824 blockEntityRenderDispatcher = new class_824(itemRenderer, entityModelLoader);
    private final class_355 playerListHud;
    private class_634 networkHandler;
    private MinecraftServer server;
    private UUID playerUuid;
    private class_1297 cameraEntity;
    private boolean resourcesLoaded;
    private boolean running = true;
    private long ticks;

    public class_310() {
        instance = this;
        this.worldRenderer = new class_761(this);
        this.gameRenderer = new class_757(this);
        this.playerListHud = new class_355(this);
    }

    /** Creates the client, runs the mods' main and client entrypoints, loads resources, fires CLIENT_STARTED. */
    public static class_310 start() {
        class_310 client = new class_310();
        StandInLoader.startClient();
        client.reloadResources();
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        return client;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Builds the block entity renderers from their registered factories (as a resource reload does). */
    public void reloadResources() {
        blockEntityRenderDispatcher.reload();
        resourcesLoaded = true;
    }

    /** Joins the server as this player: makes the client world and player, then fires JOIN. */
    public void connect(MinecraftServer server, class_3222 player) {
        if (networkHandler != null) {
            disconnect();
        }
        this.server = server;
        this.playerUuid = player.method_5667();
        this.networkHandler = new class_634(this, player.method_7334());
        joinWorld(player);
        StandInConnections.attach(player, this, networkHandler);
    }

    private void joinWorld(class_3222 serverPlayer) {
        class_638 world = new class_638(this, serverPlayer.method_51469());
        this.field_1687 = world;
        this.field_1724 = new class_746(this, world, networkHandler);
        this.cameraEntity = field_1724;
        world.method_8649(field_1724);
        world.syncFromServer();
        field_1724.syncFrom(serverPlayer);
        networkHandler.syncPlayerList(server.method_3760().method_14571());
        worldRenderer.setWorld(world);
    }

    /** The server player this client plays (it changes on respawn), or null. */
    public class_3222 serverPlayer() {
        return server == null || playerUuid == null ? null : server.method_3760().method_14602(playerUuid);
    }

    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        class_3222 serverPlayer = serverPlayer();
        if (networkHandler != null && serverPlayer == null) {
            disconnect();
        } else if (networkHandler != null) {
            if (field_1724.syncedFrom() != serverPlayer || serverPlayer.method_51469() != field_1687.serverWorld()) {
                // Respawn or change of world: a new client world and player, as the game's respawn packet gives.
                joinWorld(serverPlayer);
            }
            // What the server's packets carry is handled before the client's world ticks, as in the game.
            networkHandler.syncPlayerList(server.method_3760().method_14571());
            field_1687.syncFromServer();
            field_1724.syncFrom(serverPlayer);
            field_1687.tick();
        }
        ticks++;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void runTicks(int count) {
        for (int index = 0; index < count; index++) {
            tick();
        }
    }

    /**
     * One frame: the world pass (WorldRenderer.render with its events) then the HUD. The recorders (draw calls,
     * items rendered, vertices per layer) are emptied first, so they hold what this frame drew.
     */
    public void renderFrame(float tickDelta) {
        if (!resourcesLoaded) {
            reloadResources();
        }
        class_286.clearDrawCalls();
        itemRenderer.clearRendered();
        worldRenderer.entityVertexConsumers().clearRecorded();
        gameRenderer.render(tickDelta, System.nanoTime());
    }

    /** Leaves the server: fires DISCONNECT, the server drops the player, the world and player are cleared. */
    public void disconnect() {
        if (networkHandler == null) {
            return;
        }
        StandInConnections.detach(playerUuid);
        class_3222 serverPlayer = serverPlayer();
        if (serverPlayer != null) {
            server.method_3760().disconnect(serverPlayer);
        }
        networkHandler = null;
        server = null;
        playerUuid = null;
        field_1687 = null;
        field_1724 = null;
        cameraEntity = null;
        worldRenderer.setWorld(null);
    }

    /** Fires CLIENT_STOPPING, then disconnects. */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
        disconnect();
    }

    public long ticks() {
        return ticks;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public boolean method_27022(class_1297 entity) {
        return entity.method_5851();
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_824 getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public class_355 getPlayerListHud() {
        return playerListHud;
    }

    public class_634 getNetworkHandler() {
        return networkHandler;
    }

    public class_1297 getCameraEntity() {
        return cameraEntity;
    }
}
