// Stand-in for Minecraft 1.20.1's net.minecraft.entity.mob.MobEntity (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Has no AI goals or navigation, unlike the game's MobEntity.
 */
public abstract class class_1308 extends class_1309 {
    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected Map<class_1320, Double> createAttributes() {
        Map<class_1320, Double> map = new LinkedHashMap<>(super.createAttributes());
        map.put(class_5134.field_23717, 16.0);
        map.put(class_5134.field_23722, 0.0);
        return map;
    }
}
