/*
 * Lets the server accept entity interactions from farther away when the player's weapon grants a
 * reach bonus, by replacing each read of the squared break distance in onPlayerInteractEntity.
 */
package moth.crimson.mixin;

import moth.crimson.item.weapon.CrimsonWeaponCombat;

import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_3244.class)
abstract class ServerPlayNetworkHandlerWeaponReachMixin {
    @Shadow
    public class_3222 field_14140;

    @Redirect(
            method = "onPlayerInteractEntity",
            at = @At(
                    value = "FIELD",
                    target = "Lnet/minecraft/server/network/ServerPlayNetworkHandler;MAX_BREAK_SQUARED_DISTANCE:D",
                    opcode = Opcodes.GETSTATIC
            )
    )
    private double crimson$weaponAttackReach() {
        // The squared limit is square-rooted, the bonus added and the sum squared: a limit of 36
        // with a bonus of 1 becomes 7, returned as 49.
        double reach = Math.sqrt(class_3244.field_37280) + CrimsonWeaponCombat.attackReachBonus(field_14140);
        return reach * reach;
    }
}
