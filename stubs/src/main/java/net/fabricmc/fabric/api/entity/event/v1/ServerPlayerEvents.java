// Stand-in for Fabric API's net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents (not the real library).
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    // Fired while the respawned player copies state from the old one (before AFTER_RESPAWN).
    public static final Event<CopyFrom> COPY_FROM = EventFactory.createArrayBacked(CopyFrom.class,
            callbacks -> (oldPlayer, newPlayer, alive) -> {
                for (CopyFrom callback : callbacks) {
                    callback.copyFromPlayer(oldPlayer, newPlayer, alive);
                }
            });

    public static final Event<AfterRespawn> AFTER_RESPAWN = EventFactory.createArrayBacked(AfterRespawn.class,
            callbacks -> (oldPlayer, newPlayer, alive) -> {
                for (AfterRespawn callback : callbacks) {
                    callback.afterRespawn(oldPlayer, newPlayer, alive);
                }
            });

    private ServerPlayerEvents() {
    }

    @FunctionalInterface
    public interface CopyFrom {
        void copyFromPlayer(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }

    @FunctionalInterface
    public interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }
}
