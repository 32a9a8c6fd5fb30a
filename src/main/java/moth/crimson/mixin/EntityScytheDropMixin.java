/*
 * Swaps the stack an entity is about to drop for the one the scythe drop replacement returns,
 * before vanilla dropStack uses it; returning the same stack leaves the drop unchanged.
 */
package moth.crimson.mixin;

import moth.crimson.item.scythe.HarvestingScytheDropReplacement;

import net.minecraft.class_1297;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1297.class)
abstract class EntityScytheDropMixin {
    @ModifyVariable(
            method = "dropStack(Lnet/minecraft/item/ItemStack;F)Lnet/minecraft/entity/ItemEntity;",
            at = @At("HEAD"),
            argsOnly = true
    )
    private class_1799 crimson$replaceScytheRawFoodDrop(class_1799 stack) {
        return HarvestingScytheDropReplacement.replaceRawFoodDrop((class_1297) (Object) this, stack);
    }
}
