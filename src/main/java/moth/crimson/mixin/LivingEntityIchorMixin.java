/*
 * Runs extra logic inside every class_1309 baseTick for the ICHOR fluid tag. Right after the super
 * baseTick call, and again when baseTick returns, an entity that matches ICHOR through method_5777
 * gets method_5855 called with the value of method_5748. A per-entity tick counter counts unbroken
 * ticks of full submersion. For players that qualify, each 20 such ticks add one saturation point,
 * and leaving full submersion resets the count.
 */
package moth.crimson.mixin;

import moth.crimson.fluid.ModFluidTags;
import moth.crimson.ritual.manager.HollowingManager;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3532;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityIchorMixin extends class_1297 {
    /**
     * Ticks of full ichor submersion that have not yet become saturation. After each
     * tickIchorSaturation call it stays in 0..19, because it drops by 20 on reaching 20. It is
     * zeroed on any tick where the entity is not fully submerged.
     */
    @Unique
    private int crimson$ichorSubmergedTicks;

    protected LivingEntityIchorMixin(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Injected just after the super baseTick call inside baseTick, so the method_5855 call and the
     * submersion check run before the rest of this class's baseTick body.
     */
    @Inject(
            method = "baseTick",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/entity/Entity;baseTick()V",
                    shift = At.Shift.AFTER
            )
    )
    private void crimson$tickIchorSubmersion(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity.method_5777(ModFluidTags.ICHOR)) {
            entity.method_5855(entity.method_5748());
        }

        // The early return skips the reset below, so the counter only grows across unbroken ticks
        // of full submersion.
        if (crimson$isFullySubmergedInIchor(entity)) {
            tickIchorSaturation(entity);
            return;
        }

        crimson$ichorSubmergedTicks = 0;
    }

    /**
     * Repeats the method_5855 call at every return of baseTick, so anything the rest of baseTick
     * did to that value is overwritten for entities still matching ICHOR.
     */
    @Inject(method = "baseTick", at = @At("RETURN"))
    private void crimson$restoreAirAfterIchorSubmersion(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (entity.method_5777(ModFluidTags.ICHOR)) {
            entity.method_5855(entity.method_5748());
        }
    }

    @Unique
    private void tickIchorSaturation(class_1309 entity) {
        // Only class_1657 instances go on. If method_8608 on the player's world is true, or the
        // player is hollowed, the method stops before the counter moves, so those ticks neither
        // count nor reset it.
        if (!(entity instanceof class_1657 player)
                || player.method_37908().method_8608()
                || HollowingManager.isHollowed(player)) {
            return;
        }

        crimson$ichorSubmergedTicks++;
        if (crimson$ichorSubmergedTicks < 20) {
            return;
        }

        // Subtracting 20 keeps any remainder rather than zeroing it. With the counter at 20 it
        // becomes 0, and one saturation step is granted.
        crimson$ichorSubmergedTicks -= 20;
        class_1702 hungerManager = player.method_7344();
        float currentSaturation = hungerManager.method_7589();
        // The cap is method_7586's value but never less than 1.0. Example: saturation 4.5 with cap
        // 5.0 gives min(5.5, 5.0) = 5.0. Saturation already at 5.0 gives 5.0 again, so nothing is
        // written.
        float maximumSaturation = Math.max(1.0F, hungerManager.method_7586());
        float nextSaturation = Math.min(currentSaturation + 1.0F, maximumSaturation);
        if (nextSaturation > currentSaturation) {
            hungerManager.method_7581(nextSaturation);
        }
    }

    @Unique
    private boolean crimson$isFullySubmergedInIchor(class_1309 entity) {
        // Covers every whole block cell the box touches, using the box from method_5829 passed
        // through method_1011 with 1.0E-3. Lower bounds go through method_15357 and upper bounds
        // through method_15384, and the loops treat each upper bound as exclusive.
        class_238 box = entity.method_5829().method_1011(1.0E-3);
        int minX = class_3532.method_15357(box.field_1323);
        int maxX = class_3532.method_15384(box.field_1320);
        int minY = class_3532.method_15357(box.field_1322);
        int maxY = class_3532.method_15384(box.field_1325);
        int minZ = class_3532.method_15357(box.field_1321);
        int maxZ = class_3532.method_15384(box.field_1324);
        // One mutable position is reused for every cell instead of allocating one per cell.
        class_2338.class_2339 pos = new class_2338.class_2339();

        for (int x = minX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                for (int z = minZ; z < maxZ; z++) {
                    pos.method_10103(x, y, z);
                    class_3610 fluidState = entity.method_37908().method_8316(pos);
                    // Any cell without ICHOR fails the whole check.
                    if (!fluidState.method_15767(ModFluidTags.ICHOR)) {
                        return false;
                    }

                    // Each cell must be filled up to the box top or the cell top, whichever is
                    // lower, with 1.0E-6 of slack. Example: a box top of 65.8 at y = 65 needs a
                    // fluid top of 65.8. A fluid height of 0.9 gives 65.9 and passes, while 0.7
                    // gives 65.7 and fails.
                    double requiredFluidTop = Math.min(box.field_1325, y + 1.0);
                    double fluidTop = y + fluidState.method_15763(entity.method_37908(), pos);
                    if (fluidTop + 1.0E-6 < requiredFluidTop) {
                        return false;
                    }
                }
            }
        }

        return true;
    }
}
