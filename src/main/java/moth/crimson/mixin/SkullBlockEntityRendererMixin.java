/*
 * Adds a DisgracedSkullEntityModel under CrimsonSkullType.DISGRACED to the map returned by
 * class_836's getModels. Every call therefore returns the vanilla entries plus this one.
 */
package moth.crimson.mixin;

import java.util.HashMap;
import java.util.Map;

import moth.crimson.block.skull.CrimsonSkullType;
import moth.crimson.client.render.skull.DisgracedSkullEntityModel;

import net.minecraft.class_2484;
import net.minecraft.class_5598;
import net.minecraft.class_5599;
import net.minecraft.class_836;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_836.class)
abstract class SkullBlockEntityRendererMixin {
    @Inject(method = "getModels", at = @At("RETURN"), cancellable = true)
    private static void crimson$addDisgracedSkullModel(
            class_5599 loader,
            CallbackInfoReturnable<Map<class_2484.class_2485, class_5598>> cir
    ) {
        // Copying into a HashMap first means the put never depends on whether the returned map
        // accepts changes. An existing DISGRACED entry would simply be replaced.
        Map<class_2484.class_2485, class_5598> models = new HashMap<>(cir.getReturnValue());
        models.put(
                CrimsonSkullType.DISGRACED,
                new DisgracedSkullEntityModel(DisgracedSkullEntityModel.getTexturedModelData().method_32109())
        );
        cir.setReturnValue(models);
    }
}
