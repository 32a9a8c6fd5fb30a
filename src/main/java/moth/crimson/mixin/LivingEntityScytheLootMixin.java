/*
 * Brackets a living entity's loot drop for the scythe drop replacement: at the start it is given
 * the entity and the damage source, and at the end it is told the drop is over.
 */
package moth.crimson.mixin;

import moth.crimson.item.scythe.HarvestingScytheDropReplacement;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
abstract class LivingEntityScytheLootMixin {
    @Inject(method = "dropLoot", at = @At("HEAD"))
    private void crimson$beginScytheLootDrop(class_1282 source, boolean causedByPlayer, CallbackInfo ci) {
        HarvestingScytheDropReplacement.beginLootDrop((class_1309) (Object) this, source);
    }

    @Inject(method = "dropLoot", at = @At("RETURN"))
    private void crimson$endScytheLootDrop(class_1282 source, boolean causedByPlayer, CallbackInfo ci) {
        // Runs at every return of dropLoot, closing what the head injection opened for the same
        // entity.
        HarvestingScytheDropReplacement.endLootDrop((class_1309) (Object) this);
    }
}
