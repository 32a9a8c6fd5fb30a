/*
 * Exposes class_836's static TEXTURES map through crimson$getTextures. Mixin supplies the real
 * body when it applies the accessor, so the AssertionError is thrown only if the accessor was not
 * applied.
 */
package moth.crimson.mixin;

import java.util.Map;

import net.minecraft.class_2484;
import net.minecraft.class_2960;
import net.minecraft.class_836;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_836.class)
public interface SkullBlockEntityRendererAccessor {
    @Accessor("TEXTURES")
    static Map<class_2484.class_2485, class_2960> crimson$getTextures() {
        throw new AssertionError();
    }
}
