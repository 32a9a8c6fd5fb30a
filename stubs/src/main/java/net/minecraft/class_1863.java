// Stand-in for Minecraft 1.20.1's net.minecraft.recipe.RecipeManager (not the real game).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

// Reads data/<ns>/recipes/*.json through the serializer its "type" names (types with no serializer are skipped).
public class class_1863 {
    private final List<class_1860<?>> recipes = new ArrayList<>();

    public void load(class_3300 resourceManager) {
        recipes.clear();
        for (Map.Entry<class_2960, URL> entry : resourceManager.findResources("recipes", ".json").entrySet()) {
            String path = entry.getKey().getPath();
            class_2960 id = new class_2960(entry.getKey().getNamespace(), path.substring("recipes/".length(), path.length() - ".json".length()));
            // Any read or parse failure aborts the whole load here, whereas Minecraft logs a
            // recipe that fails and loads the rest.
            try (Reader reader = new InputStreamReader(entry.getValue().openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                class_1865<?> serializer = class_7923.field_41189.get(new class_2960(class_3518.method_15265(json, "type")));
                if (serializer != null) {
                    recipes.add(serializer.method_8121(id, json));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <C extends class_1263, T extends class_1860<C>> Optional<T> method_8132(class_3956<T> type, C inventory, class_1937 world) {
        for (class_1860<?> recipe : recipes) {
            if (recipe.method_17716() == type && ((T) recipe).method_8115(inventory, world)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }
}
