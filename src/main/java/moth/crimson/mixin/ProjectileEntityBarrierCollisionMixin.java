/*
 * After each class_1676 tick, checks the segment from the projectile's field_6014, field_6036 and
 * field_5969 coordinates to method_19538 against BarrierManager barriers. On a hit, it places the
 * projectile at the hit point, sets its velocity to class_243.field_1353, and passes the hit to
 * the shadowed method_7488.
 */
package moth.crimson.mixin;

import moth.crimson.ritual.manager.BarrierManager;

import net.minecraft.class_1676;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1676.class)
abstract class ProjectileEntityBarrierCollisionMixin {
    @Shadow
    protected abstract void method_7488(class_239 hitResult);

    @Inject(method = "tick", at = @At("TAIL"))
    private void crimson$stopProjectileAtBarrier(CallbackInfo ci) {
        class_1676 projectile = (class_1676) (Object) this;
        if (projectile.method_37908().field_9236 || projectile.method_31481()) {
            return;
        }

        class_243 start = new class_243(projectile.field_6014, projectile.field_6036, projectile.field_5969);
        class_243 end = projectile.method_19538();
        // Segments whose method_1025 value is below 1.0E-8 skip the raycast.
        if (start.method_1025(end) < 1.0E-8) {
            return;
        }

        class_3965 barrierHit = BarrierManager.raycastBarrier(projectile.method_37908(), start, end);
        if (barrierHit == null || barrierHit.method_17783() == class_239.class_240.field_1333) {
            return;
        }

        // Position and velocity are set before method_7488 runs, so that handler sees the
        // projectile already at the barrier hit point.
        projectile.method_33574(barrierHit.method_17784());
        projectile.method_18799(class_243.field_1353);
        this.method_7488(barrierHit);
    }
}
