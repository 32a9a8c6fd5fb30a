// Stand-in for Minecraft 1.20.1's loot.LootTables (not the real game).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class class_39 {
    private static final Set<class_2960> LOOT_TABLES = new LinkedHashSet<>();
    public static final class_2960 SIMPLE_DUNGEON_CHEST = register("chests/simple_dungeon");
    public static final class_2960 END_CITY_TREASURE_CHEST = register("chests/end_city_treasure");
    public static final class_2960 DESERT_PYRAMID_CHEST = register("chests/desert_pyramid");
    public static final class_2960 field_38438 = register("chests/ancient_city");
    public static final class_2960 ANCIENT_CITY_ICE_BOX_CHEST = register("chests/ancient_city_ice_box");

    private class_39() {
    }

    private static class_2960 register(String path) {
        class_2960 id = new class_2960(path);
        // A repeated path passes silently here, while the game throws when a built-in table is
        // registered twice.
        LOOT_TABLES.add(id);
        return id;
    }

    public static Set<class_2960> getAll() {
        return Collections.unmodifiableSet(LOOT_TABLES);
    }
}
