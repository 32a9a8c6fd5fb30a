/*
 * Puts one entry into the texture map reached through SkullBlockEntityRendererAccessor when init
 * is called. The entry maps CrimsonSkullType.DISGRACED to the mod's
 * textures/entity/disgraced_skull.png.
 */
package moth.crimson.client.render.skull;

import moth.crimson.CrimsonMod;
import moth.crimson.block.skull.CrimsonSkullType;
import moth.crimson.mixin.SkullBlockEntityRendererAccessor;

public final class DisgracedSkullRenderer {
    private DisgracedSkullRenderer() {
    }

    public static void init() {
        SkullBlockEntityRendererAccessor.crimson$getTextures()
                .put(CrimsonSkullType.DISGRACED, CrimsonMod.id("textures/entity/disgraced_skull.png"));
    }
}
