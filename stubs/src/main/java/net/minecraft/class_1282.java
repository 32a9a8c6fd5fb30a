// Stand-in for Minecraft 1.20.1's net.minecraft.entity.damage.DamageSource (not the real game).
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 attacker;
    private final class_1297 source;
    private final class_243 position;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker, class_243 position) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
        this.position = position;
    }

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) {
        this(type, source, attacker, null);
    }

    public class_1282(class_6880<class_8110> type, class_1297 attacker) {
        this(type, attacker, attacker);
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null, null);
    }

    public boolean method_48790() {
        return source != attacker;
    }

    public class_1297 method_5526() {
        return source;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    public class_243 method_5510() {
        if (position != null) {
            return position;
        }
        return source != null ? source.method_19538() : null;
    }

    public boolean method_5530() {
        return attacker instanceof class_1657 player && player.method_31549().field_7477;
    }

    public float method_5528() {
        return type.comp_349().exhaustion();
    }

    public String method_5525() {
        return type.comp_349().msgId();
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type.method_40225(key);
    }

    public boolean method_48789(class_6862<class_8110> tag) {
        class_5321<class_8110> key = type.method_40230().orElse(null);
        if (key == null) {
            return false;
        }
        class_2378<class_8110> registry = class_8109.damageTypes();
        class_8110 entry = registry.get(key);
        return entry != null && registry.isIn(entry, tag);
    }

    // "X was slain by Y" style message, from the damage type's message id.
    public class_2561 method_5506(class_1309 killed) {
        // The game returns translatable text keyed "death.attack." plus the message id, while this
        // stub returns plain English; for example, killed name "P", killer name "Z" and id "mob"
        // give "P was killed by Z (mob)".
        String name = killed.method_5476().getString();
        if (attacker == null && source == null) {
            return class_2561.method_43470(name + " died (" + method_5525() + ")");
        }
        class_1297 cause = attacker == null ? source : attacker;
        return class_2561.method_43470(name + " was killed by " + cause.method_5476().getString() + " (" + method_5525() + ")");
    }

    @Override
    public String toString() {
        return "DamageSource (" + method_5525() + ")";
    }
}
