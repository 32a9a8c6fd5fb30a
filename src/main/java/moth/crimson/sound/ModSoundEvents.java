/*
 * Creates the mod's sound events as static constants, each registered under a mod-namespaced id
 * when the class first loads.
 */
package moth.crimson.sound;

import moth.crimson.CrimsonMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSoundEvents {
    public static final class_3414 BLOOD_PACT_HIT_FAIL = register("blood_pact_hit_fail");

    private ModSoundEvents() {
    }

    /**
     * Empty on purpose: calling it loads the class, which runs the static initializers that
     * register every sound.
     */
    public static void init() {
    }

    private static class_3414 register(String path) {
        class_2960 id = CrimsonMod.id(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
