// Stand-in for Minecraft 1.20.1's net.minecraft.entity.passive.CowEntity (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1430 extends class_1308 {
    public class_1430(class_1299<? extends class_1430> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected Map<class_1320, Double> createAttributes() {
        Map<class_1320, Double> map = new LinkedHashMap<>(super.createAttributes());
        map.put(class_5134.field_23716, 10.0);
        map.put(class_5134.field_23719, 0.2F * 1.0);
        return map;
    }
}
