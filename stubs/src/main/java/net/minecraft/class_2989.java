// Stand-in for Minecraft 1.20.1's server.ServerAdvancementLoader (not the real game).
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Reads data/<ns>/advancements/**/*.json from the class path.
public class class_2989 {
    private final Map<class_2960, class_161> advancements = new LinkedHashMap<>();

    public void load(class_3300 resourceManager) {
        this.advancements.clear();
        for (Map.Entry<class_2960, URL> entry : resourceManager.findResources("advancements", ".json").entrySet()) {
            String path = entry.getKey().getPath();
            class_2960 id = new class_2960(entry.getKey().getNamespace(), path.substring("advancements/".length(), path.length() - ".json".length()));
            try (InputStream in = entry.getValue().openStream()) {
                // Only criterion names, requirements and the display title, frame and announce
                // flag are read; conditions, rewards, icon and description are dropped, and a bad
                // file throws instead of being logged and skipped as in the game.
                this.advancements.put(id, parse(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()));
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read advancement " + id, e);
            }
        }
    }

    private static class_161 parse(class_2960 id, JsonObject json) {
        class_2960 parent = json.has("parent") ? new class_2960(json.get("parent").getAsString()) : null;
        List<String> criteria = new ArrayList<>(json.has("criteria") ? json.getAsJsonObject("criteria").keySet() : List.of());
        List<List<String>> requirements = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> names = new ArrayList<>();
                for (JsonElement name : (JsonArray) group) {
                    names.add(name.getAsString());
                }
                requirements.add(names);
            }
        } else {
            for (String criterion : criteria) {
                requirements.add(List.of(criterion));
            }
        }
        class_2561 title = null;
        String frame = "task";
        boolean announce = true;
        if (json.has("display")) {
            JsonObject display = json.getAsJsonObject("display");
            title = display.has("title") ? readText(display.get("title")) : class_2561.method_43470(id.toString());
            frame = display.has("frame") ? display.get("frame").getAsString() : "task";
            announce = !display.has("announce_to_chat") || display.get("announce_to_chat").getAsBoolean();
        }
        return new class_161(id, parent, criteria, requirements, title, frame, announce);
    }

    private static class_2561 readText(JsonElement element) {
        if (element.isJsonPrimitive()) {
            return class_2561.method_43470(element.getAsString());
        }
        JsonObject object = element.getAsJsonObject();
        if (object.has("text")) {
            return class_2561.method_43470(object.get("text").getAsString());
        }
        // A translate key becomes literal text of the key itself, not translated text as in the
        // game.
        return class_2561.method_43470(object.has("translate") ? object.get("translate").getAsString() : "");
    }

    public class_161 method_12896(class_2960 id) {
        return this.advancements.get(id);
    }
}
