// Stand-in for Minecraft 1.20.1's net.minecraft.client.network.ClientPlayerEntity (not the real game).
package net.minecraft;

/**
 * The client's own player. It ticks in the client world (previous position and age move on), then takes what
 * the server's packets would carry about its server twin: position and rotation, health, inventory and selected
 * slot. Its game mode comes from the tab list, as in the game.
 */
public class class_746 extends class_1657 {
    private final class_310 client;
    public final class_634 networkHandler;
    private class_3222 syncedFrom;

    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, class_2338.ORIGIN, 0.0F, networkHandler.getProfile());
        this.client = client;
        this.networkHandler = networkHandler;
    }

    public class_310 client() {
        return client;
    }

    public class_640 getPlayerListEntry() {
        return networkHandler.getPlayerListEntry(method_5667());
    }

    @Override
    public boolean method_7325() {
        class_640 entry = getPlayerListEntry();
        return entry != null && entry.getGameMode() == class_1934.field_9219;
    }

    @Override
    public boolean method_7337() {
        class_640 entry = getPlayerListEntry();
        return entry != null && entry.getGameMode() == class_1934.field_9220;
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    /** The server player last mirrored (null before the first sync). */
    public class_3222 syncedFrom() {
        return syncedFrom;
    }

    public void syncFrom(class_3222 player) {
        boolean first = syncedFrom != player;
        syncedFrom = player;
        if (first) {
            method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        } else {
            method_5814(player.method_23317(), player.method_23318(), player.method_23321());
            method_36456(player.method_36454());
            method_36457(player.method_36455());
        }
        method_6033(player.method_6032());
        class_1661 inventory = method_31548();
        class_1661 serverInventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            inventory.method_5447(slot, serverInventory.method_5438(slot).method_7972());
        }
        inventory.field_7545 = serverInventory.field_7545;
    }
}
