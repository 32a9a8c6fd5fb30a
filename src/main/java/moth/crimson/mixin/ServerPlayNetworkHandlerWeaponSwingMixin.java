/*
 * After each onHandSwing handler of class_3244 finishes, passes field_14140 and the packet's
 * method_12512 value to CrimsonWeaponCombat.onHandSwing.
 */
package moth.crimson.mixin;

import moth.crimson.item.weapon.CrimsonWeaponCombat;

import net.minecraft.class_2879;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
abstract class ServerPlayNetworkHandlerWeaponSwingMixin {
    @Shadow
    public class_3222 field_14140;

    /**
     * TAIL is reached only when the handler runs to its end. A swing cancelled at HEAD, for
     * example by the trap input mixin, never gets here.
     */
    @Inject(method = "onHandSwing", at = @At("TAIL"))
    private void crimson$resetGlaiveComboOnMiss(class_2879 packet, CallbackInfo ci) {
        CrimsonWeaponCombat.onHandSwing(field_14140, packet.method_12512());
    }
}
