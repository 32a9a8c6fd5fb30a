// Stand-in for Minecraft 1.20.1's net.minecraft.entity.projectile.thrown.SnowballEntity (not the real game).
package net.minecraft;

public class class_1680 extends class_1676 {
    public class_1680(class_1299<? extends class_1680> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_7454(class_3966 hit) {
        // The game deals 3 damage to blazes; here always 0.
        hit.getEntity().method_5643(method_48923().thrown(this, method_24921()), 0.0F);
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        super.method_7488(hitResult);
        if (!method_37908().field_9236) {
            method_31472();
        }
    }
}
