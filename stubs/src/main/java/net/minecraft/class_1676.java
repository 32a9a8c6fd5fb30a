// Stand-in for Minecraft 1.20.1's net.minecraft.entity.projectile.ProjectileEntity (not the real game).
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 implements class_8046 {
    private UUID ownerUuid;
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public class_1297 method_24921() {
        if (owner == null && ownerUuid != null && method_37908() instanceof class_3218 world) {
            owner = world.method_14190(ownerUuid);
        }
        return owner;
    }

    // Moves along its velocity (with gravity), hitting the first block or entity on the way.
    @Override
    public void method_5773() {
        super.method_5773();
        class_243 start = method_19538();
        class_243 end = start.method_1019(method_18798());
        class_239 hit = findHit(start, end);
        if (hit != null) {
            method_33574(hit.method_17784());
            method_7488(hit);
        } else {
            method_33574(end);
        }
        method_18799(method_18798().method_1021(0.99).method_1031(0.0, -method_7490(), 0.0));
    }

    protected float method_7490() {
        return 0.03F;
    }

    private class_239 findHit(class_243 start, class_243 end) {
        class_243 step = end.method_1020(start);
        double length = Math.sqrt(step.method_1027());
        int steps = Math.max(1, (int) Math.ceil(length / 0.1));
        for (int i = 1; i <= steps; i++) {
            class_243 at = start.method_1019(step.method_1021((double) i / steps));
            class_238 box = method_5829().method_997(at.method_1020(method_19538()));
            for (class_1297 entity : method_37908().method_8333(this, box, this::method_26958)) {
                return new class_3966(entity, at);
            }
            class_2338 pos = class_2338.method_49638(at);
            class_2680 state = method_37908().method_8320(pos);
            if (!state.method_26215() && !state.method_26220(method_37908(), pos).method_1110()) {
                // The game reports the face actually struck; here the side is fixed.
                return new class_3965(at, class_2350.field_11036, pos, false);
            }
        }
        return null;
    }

    protected boolean method_26958(class_1297 entity) {
        // The game lets a projectile hit its owner once it has left the owner's hitbox; here the
        // owner is never hit.
        return !entity.method_7325() && entity.method_5805() && entity != method_24921();
    }

    protected void method_7488(class_239 hitResult) {
        if (hitResult instanceof class_3966 entityHit) {
            method_7454(entityHit);
        } else if (hitResult instanceof class_3965 blockHit) {
            method_24920(blockHit);
        }
    }

    protected void method_7454(class_3966 hit) {
    }

    protected void method_24920(class_3965 hit) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) {
            nbt.method_25927("Owner", ownerUuid);
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        ownerUuid = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
    }
}
