// Stand-in for Minecraft 1.20.1's net.minecraft.entity.mob.ZombieEntity (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    public class_1642(class_1937 world) {
        this(class_1299.ZOMBIE, world);
    }

    @Override
    protected Map<class_1320, Double> createAttributes() {
        // Unlike the game, no zombie reinforcement-spawn chance attribute is added.
        Map<class_1320, Double> map = new LinkedHashMap<>(super.createAttributes());
        map.put(class_5134.field_23717, 35.0);
        map.put(class_5134.field_23719, 0.23F * 1.0);
        map.put(class_5134.field_23721, 3.0);
        map.put(class_5134.field_23724, 2.0);
        return map;
    }
}
