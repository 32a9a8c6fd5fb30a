/*
 * Adds one extra pool to a single builtin loot table, the one matching class_39.field_38438,
 * whenever loot tables are modified. The pool either yields nothing or one vessel shard.
 */
package moth.crimson;

import moth.crimson.item.ModItems;

import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.minecraft.class_39;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_73;
import net.minecraft.class_77;

public final class ModLootTables {
    /**
     * Weights sum to 80, so each roll of the added pool gives a shard 4 out of 80 times, which is
     * 5%, and nothing otherwise.
     */
    private static final int ANCIENT_CITY_EMPTY_WEIGHT = 76;
    private static final int ANCIENT_CITY_VESSEL_SHARD_WEIGHT = 4;

    private ModLootTables() {
    }

    public static void init() {
        LootTableEvents.MODIFY.register((resourceManager, lootManager, id, tableBuilder, source) -> {
            // Tables whose source is not builtin are left without the extra pool.
            if (!source.isBuiltin()) {
                return;
            }

            if (class_39.field_38438.equals(id)) {
                tableBuilder.method_336(class_55.method_347()
                        .method_352(class_44.method_32448(1.0F))
                        .method_351(class_73.method_401().method_437(ANCIENT_CITY_EMPTY_WEIGHT))
                        .method_351(class_77.method_411(ModItems.VESSEL_SHARD)
                                .method_437(ANCIENT_CITY_VESSEL_SHARD_WEIGHT)));
            }
        });
    }
}
