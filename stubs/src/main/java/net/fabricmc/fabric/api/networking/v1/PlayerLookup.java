// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.PlayerLookup (not the real library).
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PlayerLookup {
    private PlayerLookup() {
    }

    public static Collection<class_3222> all(MinecraftServer server) {
        return List.copyOf(server.method_3760().method_14571());
    }

    public static Collection<class_3222> world(class_3218 world) {
        return List.copyOf(world.method_18456());
    }

    // Players of the world whose chunk is within the server's view distance of pos (a square of chunks).
    public static Collection<class_3222> tracking(class_3218 world, class_1923 pos) {
        int viewDistance = world.method_8503().method_3760().method_14568();
        return world.method_18456().stream()
                .filter(player -> {
                    class_243 at = player.method_19538();
                    int chunkX = (int) Math.floor(at.field_1352) >> 4;
                    int chunkZ = (int) Math.floor(at.field_1350) >> 4;
                    return Math.max(Math.abs(chunkX - pos.field_9181), Math.abs(chunkZ - pos.field_9180)) <= viewDistance;
                })
                .toList();
    }
}
