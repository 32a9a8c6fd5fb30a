// Stand-in for Minecraft 1.20.1's net.minecraft.entity.TntEntity (not the real game).
package net.minecraft;

/**
 * Unlike the game's explosion, this blast breaks no blocks, pushes nothing back, damages only
 * living entities and ignores any cover between the TNT and its target.
 */
public class class_1541 extends class_1297 implements class_8046 {
    private class_1309 causingEntity;
    private int fuse = 80;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        super(type, world);
    }

    public class_1309 method_6970() {
        return causingEntity;
    }

    @Override
    public class_1297 method_24921() {
        return causingEntity;
    }

    // Falls, then explodes when the fuse runs out: 4-block blast damaging living entities around it.
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_5740()) {
            method_18799(method_18798().method_1031(0.0, -0.04, 0.0));
        }
        move(method_18798());
        method_18799(method_18798().method_1021(0.98));
        fuse--;
        if (fuse <= 0) {
            method_31472();
            if (!method_37908().field_9236) {
                explode();
            }
        }
    }

    private void explode() {
        double radius = 8.0;
        class_238 area = method_5829().method_1014(radius);
        for (class_1309 living : method_37908().method_8390(class_1309.class, area, e -> true)) {
            double distance = Math.sqrt(living.method_5858(this)) / radius;
            if (distance <= 1.0) {
                float damage = (float) ((1.0 - distance) * (1.0 - distance) * 7.0 * radius + 1.0);
                living.method_5643(method_48923().explosion(this, causingEntity), damage);
            }
        }
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                class_3417.ENTITY_GENERIC_EXPLODE, class_3419.field_15245, 4.0F, 1.0F);
    }
}
