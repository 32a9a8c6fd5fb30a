// Stand-in for Minecraft 1.20.1's net.minecraft.entity.damage.DamageSources (not the real game).
package net.minecraft;

public class class_8109 {
    private static class_2378<class_8110> damageTypes;

    private final class_2378<class_8110> registry;

    public class_8109(class_5455 registryManager) {
        this.registry = registryManager.method_30530(class_7924.field_42534);
    }

    // The one damage type registry (vanilla types + the class path's data/<ns>/damage_type files).
    public static synchronized class_2378<class_8110> damageTypes() {
        // This static, lazily built shared registry has no counterpart in the game, which gets
        // damage types per world from its registry manager.
        if (damageTypes == null) {
            damageTypes = class_8111.createRegistry();
        }
        return damageTypes;
    }

    public final class_1282 create(class_5321<class_8110> key) {
        return new class_1282(registry.method_40290(key));
    }

    public final class_1282 create(class_5321<class_8110> key, class_1297 attacker) {
        return new class_1282(registry.method_40290(key), attacker);
    }

    public final class_1282 create(class_5321<class_8110> key, class_1297 source, class_1297 attacker) {
        return new class_1282(registry.method_40290(key), source, attacker);
    }

    /**
     * Each call builds a new source here, while the game builds its argument-free sources once in
     * the constructor and returns those same objects.
     */
    public class_1282 generic() {
        return create(class_8111.GENERIC);
    }

    public class_1282 genericKill() {
        return create(class_8111.GENERIC_KILL);
    }

    public class_1282 outOfWorld() {
        return create(class_8111.OUT_OF_WORLD);
    }

    public class_1282 method_48831() {
        return create(class_8111.MAGIC);
    }

    public class_1282 indirectMagic(class_1297 source, class_1297 attacker) {
        return create(class_8111.INDIRECT_MAGIC, source, attacker);
    }

    public class_1282 method_48802(class_1657 attacker) {
        return create(class_8111.PLAYER_ATTACK, attacker);
    }

    public class_1282 thrown(class_1297 source, class_1297 attacker) {
        return create(class_8111.THROWN, source, attacker);
    }

    public class_1282 explosion(class_1297 source, class_1297 attacker) {
        return create(attacker instanceof class_1657 ? class_8111.PLAYER_EXPLOSION : class_8111.EXPLOSION, source,
                attacker);
    }

    public class_1282 fall() {
        return create(class_8111.field_42345);
    }

    public class_1282 starve() {
        return create(class_8111.STARVE);
    }

    public class_1282 drown() {
        return create(class_8111.DROWN);
    }

    public class_1282 wither() {
        return create(class_8111.WITHER);
    }

    public class_1282 inFire() {
        return create(class_8111.IN_FIRE);
    }

    public class_1282 onFire() {
        return create(class_8111.ON_FIRE);
    }

    public class_1282 lava() {
        return create(class_8111.LAVA);
    }
}
