// Stand-in for Minecraft 1.20.1's loot.LootManager (not the real game).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;

// Loads the game's built-in tables plus data/<ns>/loot_tables/*.json, firing Fabric's MODIFY for each.
public class class_60 {
    private final Map<class_2960, class_52> tables = new LinkedHashMap<>();

    public void load(class_3300 resourceManager) {
        this.tables.clear();
        Map<class_2960, URL> files = new LinkedHashMap<>();
        for (Map.Entry<class_2960, URL> entry : resourceManager.findResources("loot_tables", ".json").entrySet()) {
            String path = entry.getKey().getPath();
            files.put(new class_2960(entry.getKey().getNamespace(), path.substring("loot_tables/".length(), path.length() - ".json".length())), entry.getValue());
        }
        Map<class_2960, LootTableSource> ids = new LinkedHashMap<>();
        for (class_2960 id : class_39.getAll()) {
            ids.put(id, LootTableSource.VANILLA);
        }
        for (class_2960 id : files.keySet()) {
            boolean vanillaId = class_39.getAll().contains(id);
            // The source is chosen here by table id: a vanilla id read from a file is REPLACED,
            // any other minecraft id is DATA_PACK and the rest are MOD, while Fabric decides by
            // the pack the file came from.
            ids.put(id, vanillaId ? LootTableSource.REPLACED : "minecraft".equals(id.getNamespace()) ? LootTableSource.DATA_PACK : LootTableSource.MOD);
        }
        for (Map.Entry<class_2960, LootTableSource> entry : ids.entrySet()) {
            class_52.class_53 builder = files.containsKey(entry.getKey()) ? readTable(files.get(entry.getKey())) : class_52.builder();
            LootTableEvents.MODIFY.invoker().modifyLootTable(resourceManager, this, entry.getKey(), builder, entry.getValue());
            this.tables.put(entry.getKey(), builder.build());
        }
    }

    public class_52 getLootTable(class_2960 id) {
        return this.tables.getOrDefault(id, class_52.EMPTY);
    }

    // Reads pools with constant rolls and minecraft:item / minecraft:empty entries. Pool conditions are not read:
    // the only one the tables use, survives_explosion, holds when no explosion broke the block.
    private static class_52.class_53 readTable(URL url) {
        class_52.class_53 builder = class_52.builder();
        try (InputStream in = url.openStream()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!json.has("pools")) {
                return builder;
            }
            for (JsonElement poolElement : json.getAsJsonArray("pools")) {
                JsonObject pool = poolElement.getAsJsonObject();
                class_55.class_56 poolBuilder = class_55.method_347();
                // Rolls given as an object, such as a uniform range, are skipped, so the pool
                // keeps whatever rolls its builder starts with, while the game reads the range.
                if (pool.has("rolls") && pool.get("rolls").isJsonPrimitive()) {
                    poolBuilder.method_352(class_44.method_32448(pool.get("rolls").getAsFloat()));
                }
                for (JsonElement entryElement : pool.getAsJsonArray("entries")) {
                    JsonObject entry = entryElement.getAsJsonObject();
                    int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                    String type = entry.get("type").getAsString();
                    // Only item and empty entries are kept, and other entry types such as tag or
                    // alternatives are passed over without error, while the game builds them.
                    if (type.endsWith("item")) {
                        class_1792 item = class_7923.ITEM.get(new class_2960(entry.get("name").getAsString()));
                        BiConsumer<class_1799, class_2680> functions = readFunctions(entry);
                        poolBuilder.method_351(new class_85.class_86(w -> new class_77(item, w, functions)).method_437(weight));
                    } else if (type.endsWith("empty")) {
                        poolBuilder.method_351(class_73.method_401().method_437(weight));
                    }
                }
                builder.method_336(poolBuilder);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read loot table " + url, e);
        }
        return builder;
    }

    // An item entry's minecraft:set_count functions (a constant count) under their block_state_property conditions;
    // explosion_decay changes nothing when no explosion broke the block.
    private static BiConsumer<class_1799, class_2680> readFunctions(JsonObject entry) {
        BiConsumer<class_1799, class_2680> functions = (stack, blockState) -> {
        };
        if (!entry.has("functions")) {
            return functions;
        }
        for (JsonElement functionElement : entry.getAsJsonArray("functions")) {
            JsonObject function = functionElement.getAsJsonObject();
            // Functions other than set_count, such as apply_bonus or copy_name, leave the stack as
            // it is here.
            if (function.get("function").getAsString().endsWith("set_count")) {
                int count = (int) function.get("count").getAsFloat();
                Predicate<class_2680> when = readBlockStateConditions(function);
                functions = functions.andThen((stack, blockState) -> {
                    if (when.test(blockState)) {
                        stack.method_7939(count);
                    }
                });
            }
        }
        return functions;
    }

    // A function's block_state_property conditions, resolved once when the table is read: the block, then each
    // property's expected value.
    private static Predicate<class_2680> readBlockStateConditions(JsonObject function) {
        Predicate<class_2680> when = blockState -> true;
        if (!function.has("conditions")) {
            return when;
        }
        for (JsonElement conditionElement : function.getAsJsonArray("conditions")) {
            JsonObject condition = conditionElement.getAsJsonObject();
            // Conditions of any other type, such as match_tool, are passed over and so count as
            // met, while in the game they must hold.
            if (!condition.get("condition").getAsString().endsWith("block_state_property")) {
                continue;
            }
            class_2248 block = class_7923.BLOCK.get(new class_2960(condition.get("block").getAsString()));
            when = when.and(blockState -> blockState != null && blockState.method_26204() == block);
            for (Map.Entry<String, JsonElement> property : condition.getAsJsonObject("properties").entrySet()) {
                class_2769<?> key = block.method_9595().method_11663(property.getKey());
                Optional<?> value = key == null ? Optional.empty() : key.parse(property.getValue().getAsString());
                when = when.and(blockState -> value.isPresent() && value.get().equals(blockState.method_11656().get(key)));
            }
        }
        return when;
    }
}
