// Stand-in for Minecraft 1.20.1's net.minecraft.entity.EntityType (not the real game).
package net.minecraft;

import java.util.List;

/**
 * Only these ten types are registered in this stub, unlike the game's full list.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = register("player", null, 0.6F, 1.8F, List.of());
    public static final class_1299<class_1542> ITEM = register("item", class_1542::new, 0.25F, 0.25F, List.of());
    public static final class_1299<class_1541> TNT = register("tnt", class_1541::new, 0.98F, 0.98F, List.of());
    public static final class_1299<class_1531> ARMOR_STAND = register("armor_stand", class_1531::new, 0.5F, 1.975F,
            List.of());
    public static final class_1299<class_1646> VILLAGER = register("villager", class_1646::new, 0.6F, 1.95F, List.of());
    public static final class_1299<class_1642> ZOMBIE = register("zombie", class_1642::new, 0.6F, 1.95F,
            List.of(new Drop(class_1802.field_8511, 0, 2)));
    public static final class_1299<class_1590> ZOMBIFIED_PIGLIN = register("zombified_piglin", class_1590::new, 0.6F,
            1.95F, List.of(new Drop(class_1802.field_8511, 0, 1)));
    public static final class_1299<class_1430> COW = register("cow", class_1430::new, 0.9F, 1.4F,
            List.of(new Drop(class_1802.field_8046, 1, 3)));
    public static final class_1299<class_1452> PIG = register("pig", class_1452::new, 0.9F, 0.9F,
            List.of(new Drop(class_1802.field_8389, 1, 3)));
    public static final class_1299<class_1680> SNOWBALL = register("snowball", class_1680::new, 0.25F, 0.25F,
            List.of());

    private final class_4049<T> factory;
    private final class_4048 dimensions;
    private final List<Drop> defaultDrops;

    public class_1299(class_4049<T> factory, class_4048 dimensions, List<Drop> defaultDrops) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.defaultDrops = defaultDrops;
    }

    private static <T extends class_1297> class_1299<T> register(String path, class_4049<T> factory, float width,
            float height, List<Drop> drops) {
        return class_2378.method_10230(class_7923.ENTITY_TYPE, new class_2960("minecraft", path),
                new class_1299<>(factory, class_4048.method_18385(width, height), drops));
    }

    public T method_5883(class_1937 world) {
        // The game's player type has a factory that builds nothing, so create gives null there; in
        // this stub a type without factory throws instead.
        if (factory == null) {
            throw new UnsupportedOperationException("Entity type " + this + " has no factory");
        }
        return factory.create(this, world);
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    public class_2960 getId() {
        return class_7923.ENTITY_TYPE.getId(this);
    }

    public class_2960 method_16351() {
        class_2960 id = getId();
        return new class_2960(id.getNamespace(), "entities/" + id.getPath());
    }

    // Drops used when the loot manager has no table for this type (the stand-in ships no vanilla entity tables).
    public List<Drop> defaultDrops() {
        return defaultDrops;
    }

    /**
     * Unlike the game's translatable entity name, this returns literal text built by
     * class_1792.readableName from the id's path.
     */
    public class_2561 method_5897() {
        return class_2561.method_43470(class_1792.readableName(getId().getPath()));
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }

    public record Drop(class_1792 item, int min, int max) {
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
