// Stand-in for Minecraft 1.20.1's net.minecraft.entity.damage.DamageTypes (not the real game).
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Keys and tags share one class here, while the game keeps the damage type tag keys in a separate
 * class.
 */
public final class class_8111 {
    public static final class_5321<class_8110> GENERIC = of("generic");
    public static final class_5321<class_8110> GENERIC_KILL = of("generic_kill");
    public static final class_5321<class_8110> OUT_OF_WORLD = of("out_of_world");
    public static final class_5321<class_8110> MAGIC = of("magic");
    public static final class_5321<class_8110> INDIRECT_MAGIC = of("indirect_magic");
    public static final class_5321<class_8110> PLAYER_ATTACK = of("player_attack");
    public static final class_5321<class_8110> MOB_ATTACK = of("mob_attack");
    public static final class_5321<class_8110> MOB_PROJECTILE = of("mob_projectile");
    public static final class_5321<class_8110> THROWN = of("thrown");
    public static final class_5321<class_8110> EXPLOSION = of("explosion");
    public static final class_5321<class_8110> PLAYER_EXPLOSION = of("player_explosion");
    public static final class_5321<class_8110> field_42345 = of("fall");
    public static final class_5321<class_8110> STARVE = of("starve");
    public static final class_5321<class_8110> DROWN = of("drown");
    public static final class_5321<class_8110> WITHER = of("wither");
    public static final class_5321<class_8110> IN_FIRE = of("in_fire");
    public static final class_5321<class_8110> ON_FIRE = of("on_fire");
    public static final class_5321<class_8110> LAVA = of("lava");

    public static final class_6862<class_8110> BYPASSES_ARMOR = tag("bypasses_armor");
    public static final class_6862<class_8110> BYPASSES_SHIELD = tag("bypasses_shield");
    public static final class_6862<class_8110> BYPASSES_INVULNERABILITY = tag("bypasses_invulnerability");
    public static final class_6862<class_8110> BYPASSES_COOLDOWN = tag("bypasses_cooldown");
    public static final class_6862<class_8110> BYPASSES_EFFECTS = tag("bypasses_effects");
    public static final class_6862<class_8110> BYPASSES_RESISTANCE = tag("bypasses_resistance");
    public static final class_6862<class_8110> BYPASSES_ENCHANTMENTS = tag("bypasses_enchantments");
    public static final class_6862<class_8110> IS_FIRE = tag("is_fire");
    public static final class_6862<class_8110> IS_PROJECTILE = tag("is_projectile");
    public static final class_6862<class_8110> IS_EXPLOSION = tag("is_explosion");
    public static final class_6862<class_8110> NO_KNOCKBACK = tag("no_knockback");

    private class_8111() {
    }

    private static class_5321<class_8110> of(String path) {
        return class_5321.method_29179(class_7924.field_42534, new class_2960("minecraft", path));
    }

    private static class_6862<class_8110> tag(String path) {
        return class_6862.method_40092(class_7924.field_42534, new class_2960("minecraft", path));
    }

    // The damage type registry: the game's types (with their vanilla tags) plus every
    // data/<ns>/damage_type/*.json on the class path; tag files data/<ns>/tags/damage_type/ add to the tags.
    public static class_2378<class_8110> createRegistry() {
        class_2378<class_8110> registry = new class_2378<>(class_7924.field_42534);
        register(registry, GENERIC, "generic", 0.0F);
        register(registry, GENERIC_KILL, "genericKill", 0.0F);
        register(registry, OUT_OF_WORLD, "outOfWorld", 0.0F);
        register(registry, MAGIC, "magic", 0.0F);
        register(registry, INDIRECT_MAGIC, "indirectMagic", 0.0F);
        register(registry, PLAYER_ATTACK, "player", 0.1F);
        register(registry, MOB_ATTACK, "mob", 0.1F);
        register(registry, MOB_PROJECTILE, "mob", 0.1F);
        register(registry, THROWN, "thrown", 0.1F);
        // Both explosion types get the two-argument constructor's default scaling here, while the
        // game registers them with always scaling.
        register(registry, EXPLOSION, "explosion", 0.1F);
        register(registry, PLAYER_EXPLOSION, "explosion.player", 0.1F);
        register(registry, field_42345, "fall", 0.0F);
        register(registry, STARVE, "starve", 0.0F);
        register(registry, DROWN, "drown", 0.0F);
        register(registry, WITHER, "wither", 0.0F);
        register(registry, IN_FIRE, "inFire", 0.1F);
        register(registry, ON_FIRE, "onFire", 0.0F);
        register(registry, LAVA, "lava", 0.1F);
        for (Map.Entry<class_2960, URL> file : class_3300.CLASS_PATH.findResources("damage_type", ".json").entrySet()) {
            String path = file.getKey().getPath();
            class_2960 id = new class_2960(file.getKey().getNamespace(),
                    path.substring("damage_type/".length(), path.length() - ".json".length()));
            // A file whose id is already registered is skipped, so data cannot replace a built-in
            // type the way a data pack can in the game.
            if (!registry.containsId(id)) {
                class_2378.method_10230(registry, id, read(file.getValue()));
            }
        }
        bind(registry, BYPASSES_ARMOR, GENERIC, GENERIC_KILL, OUT_OF_WORLD, MAGIC, INDIRECT_MAGIC, field_42345, STARVE,
                DROWN, WITHER, ON_FIRE);
        bind(registry, BYPASSES_SHIELD, GENERIC_KILL, OUT_OF_WORLD, field_42345, STARVE, DROWN, WITHER, ON_FIRE,
                MAGIC, INDIRECT_MAGIC);
        bind(registry, BYPASSES_INVULNERABILITY, OUT_OF_WORLD, GENERIC_KILL);
        bind(registry, BYPASSES_EFFECTS, STARVE);
        bind(registry, BYPASSES_RESISTANCE, OUT_OF_WORLD, GENERIC_KILL);
        bind(registry, IS_FIRE, IN_FIRE, ON_FIRE, LAVA);
        bind(registry, IS_PROJECTILE, MOB_PROJECTILE, THROWN);
        bind(registry, IS_EXPLOSION, EXPLOSION, PLAYER_EXPLOSION);
        return registry;
    }

    private static void register(class_2378<class_8110> registry, class_5321<class_8110> key, String msgId,
            float exhaustion) {
        class_2378.method_39197(registry, key, new class_8110(msgId, exhaustion));
    }

    @SafeVarargs
    private static void bind(class_2378<class_8110> registry, class_6862<class_8110> tag, class_5321<class_8110>... keys) {
        for (class_5321<class_8110> key : keys) {
            registry.addToTag(tag, registry.get(key));
        }
    }

    private static class_8110 read(URL url) {
        try (InputStream in = url.openStream()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Missing scaling or exhaustion fall back to defaults here, and effects and death
            // message type are not read, while the game's codec requires scaling and exhaustion.
            String scaling = json.has("scaling") ? json.get("scaling").getAsString() : "never";
            float exhaustion = json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0F;
            return new class_8110(json.get("message_id").getAsString(), scaling, exhaustion);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read damage type " + url, e);
        }
    }
}
