/*
 * Adds barrier shapes to the shapes that an entity's movement is tested against, so barriers stop
 * movement the way solid blocks do.
 */
package moth.crimson.mixin;

import java.util.ArrayList;
import java.util.List;

import moth.crimson.ritual.manager.BarrierManager;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1297.class)
abstract class EntityBarrierCollisionMixin {
    @ModifyVariable(method = "adjustMovementForCollisions", at = @At("HEAD"), argsOnly = true)
    private static List<class_265> crimson$addBarrierShapes(List<class_265> collisions, class_1297 entity, class_243 movement, class_238 box, class_1937 world) {
        // Copies the list instead of appending to the one passed in, which leaves the caller's
        // list unchanged and works even if that list cannot be added to.
        List<class_265> shapes = new ArrayList<>(collisions);
        shapes.addAll(BarrierManager.collisionShapes(entity, box, world, movement));
        return shapes;
    }
}
