package moth.crimson.item.weapon;

import moth.crimson.CrimsonMod;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

/**
 * The mod's damage types (data: data/crimson/damage_type) and the damage sources built from them.
 */
public final class CrimsonDamageTypes {
    public static final class_5321<class_8110> TRUE_DAMAGE = of("true_damage");
    private static final class_5321<class_8110> SOUL_BIND = of("soul_bind");

    private CrimsonDamageTypes() {
    }

    /**
     * Damage dealt directly by the attacker that ignores armor, protection, shields and hurt cooldown.
     */
    public static class_1282 trueDamage(class_1297 attacker) {
        return new class_1282(entry(attacker.method_37908(), TRUE_DAMAGE), attacker);
    }

    /**
     * Damage mirrored onto a soul-bound player, without an attacker.
     */
    public static class_1282 soulBind(class_1937 world) {
        return new class_1282(entry(world, SOUL_BIND));
    }

    private static class_6880<class_8110> entry(class_1937 world, class_5321<class_8110> key) {
        return world.method_30349().method_30530(class_7924.field_42534).method_40290(key);
    }

    private static class_5321<class_8110> of(String path) {
        return class_5321.method_29179(class_7924.field_42534, CrimsonMod.id(path));
    }
}
