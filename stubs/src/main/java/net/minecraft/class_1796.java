// Stand-in for Minecraft 1.20.1's net.minecraft.entity.player.ItemCooldownManager (not the real game).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Entry> entries = new HashMap<>();
    private int tick;

    public boolean method_7904(class_1792 item) {
        return method_7905(item, 0.0F) > 0.0F;
    }

    public float method_7905(class_1792 item, float tickDelta) {
        Entry entry = entries.get(item);
        if (entry == null) {
            return 0.0F;
        }
        float total = entry.endTick - entry.startTick;
        float left = entry.endTick - (tick + tickDelta);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void method_7903() {
        tick++;
        entries.values().removeIf(entry -> entry.endTick <= tick);
    }

    public void method_7906(class_1792 item, int duration) {
        // Unlike the game, no update hook runs here to send the cooldown to the client.
        entries.put(item, new Entry(tick, tick + duration));
    }

    private record Entry(int startTick, int endTick) {
    }
}
