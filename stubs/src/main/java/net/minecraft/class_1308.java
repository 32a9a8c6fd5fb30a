// Stand-in for Minecraft 1.20.1's net.minecraft.entity.mob.MobEntity (not the real game).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 {
    private class_1309 target;
    private boolean persistent;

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

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public void method_5971() {
        this.persistent = true;
    }

    public boolean method_17326() {
        return persistent;
    }

    // The game's MobEntity.tryAttack: attack damage attribute as mob-attack damage, plus knockback.
    public boolean method_6121(class_1297 target) {
        float damage = (float) method_26825(class_5134.field_23721);
        boolean damaged = target.method_5643(method_48923().mobAttack(this), damage);
        if (damaged) {
            float knockback = (float) method_26825(class_5134.field_23722);
            if (knockback > 0.0F && target instanceof class_1309 living) {
                float yaw = method_36454() * ((float) Math.PI / 180F);
                living.method_6005(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
            }
        }
        return damaged;
    }
}
