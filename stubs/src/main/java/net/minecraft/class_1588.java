// Stand-in for Minecraft 1.20.1's net.minecraft.entity.mob.HostileEntity (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1588 extends class_1308 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected Map<class_1320, Double> createAttributes() {
        Map<class_1320, Double> map = new LinkedHashMap<>(super.createAttributes());
        map.put(class_5134.field_23721, class_5134.field_23721.method_6169());
        return map;
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.HOSTILE;
    }
}
