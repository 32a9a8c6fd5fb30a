// Stand-in for Fabric API's net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents (not the real library).
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    // Fired on the server after a living entity died (from LivingEntity.onDeath).
    public static final Event<AfterDeath> AFTER_DEATH = EventFactory.createArrayBacked(AfterDeath.class,
            callbacks -> (entity, damageSource) -> {
                for (AfterDeath callback : callbacks) {
                    callback.afterDeath(entity, damageSource);
                }
            });

    private ServerLivingEntityEvents() {
    }

    @FunctionalInterface
    public interface AfterDeath {
        void afterDeath(class_1309 entity, class_1282 damageSource);
    }
}
