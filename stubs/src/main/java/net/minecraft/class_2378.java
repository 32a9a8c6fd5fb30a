// Stand-in for Minecraft 1.20.1's registry.Registry (not the real game).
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final List<T> byRawId = new ArrayList<>();
    private final Map<T, Integer> rawIds = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> boundTags = new HashMap<>();
    private final Map<class_6862<T>, List<String>> fileTags = new HashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    public static <V, T extends V> T method_10226(class_2378<V> registry, String id, T entry) {
        return method_10230(registry, new class_2960(id), entry);
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return method_10230(registry, key.method_29177(), entry);
    }

    protected void add(class_2960 id, T entry) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
        }
        if (ids.containsKey(entry)) {
            throw new IllegalStateException("Adding duplicate value '" + entry + "' to registry " + key.method_29177());
        }
        byId.put(id, entry);
        ids.put(entry, id);
        rawIds.put(entry, byRawId.size());
        byRawId.add(entry);
    }

    public class_5321<? extends class_2378<T>> getKey() {
        return key;
    }

    public T get(class_2960 id) {
        return id == null ? null : byId.get(id);
    }

    public T get(class_5321<T> key) {
        return key == null ? null : byId.get(key.method_29177());
    }

    // RegistryEntry.Reference for a registered key (the game's Registry.entryOf).
    public class_6880.class_6883<T> method_40290(class_5321<T> key) {
        T value = get(key);
        if (value == null) {
            throw new IllegalStateException("Missing key in " + this.key.method_29177() + ": " + key);
        }
        return new class_6880.class_6883<>(key, value);
    }

    public class_2960 getId(T entry) {
        return ids.get(entry);
    }

    public boolean containsId(class_2960 id) {
        return byId.containsKey(id);
    }

    public Set<class_2960> getIds() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(byRawId).iterator();
    }

    // Tags: entries bound in code plus the tag files data/<ns>/tags/<dir>/<path>.json on the class path.
    @SafeVarargs
    public final void addToTag(class_6862<T> tag, T... entries) {
        Collections.addAll(boundTags.computeIfAbsent(tag, unused -> new LinkedHashSet<>()), entries);
    }

    public boolean isIn(T entry, class_6862<T> tag) {
        return isIn(entry, tag, new HashSet<>());
    }

    private boolean isIn(T entry, class_6862<T> tag, Set<class_6862<T>> visiting) {
        if (!visiting.add(tag)) {
            return false;
        }
        if (boundTags.getOrDefault(tag, Set.of()).contains(entry)) {
            return true;
        }
        class_2960 entryId = ids.get(entry);
        for (String value : fileTags.computeIfAbsent(tag, this::loadTagFiles)) {
            if (value.startsWith("#")) {
                if (isIn(entry, class_6862.method_40092(key, new class_2960(value.substring(1))), visiting)) {
                    return true;
                }
            } else if (entryId != null && entryId.equals(new class_2960(value))) {
                return true;
            }
        }
        return false;
    }

    public List<T> getTagEntries(class_6862<T> tag) {
        List<T> entries = new ArrayList<>();
        for (T entry : byRawId) {
            if (isIn(entry, tag)) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Tag files are read on the first lookup of each tag, from every matching class-path resource,
     * and kept in fileTags for later calls; the game instead binds tags once when data packs load.
     * A file with replace true drops the values gathered from resources read before it.
     */
    private List<String> loadTagFiles(class_6862<T> tag) {
        String registryPath = key.method_29177().getPath();
        String dir = switch (registryPath) {
            case "block", "entity_type", "fluid", "game_event", "item" -> registryPath + "s";
            default -> registryPath;
        };
        String resource = "data/" + tag.id().getNamespace() + "/tags/" + dir + "/" + tag.id().getPath() + ".json";
        List<String> values = new ArrayList<>();
        try {
            Enumeration<URL> urls = class_2378.class.getClassLoader().getResources(resource);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        values.clear();
                    }
                    // The required flag of object entries is ignored, and an id absent from the
                    // registry simply matches nothing, whereas the game rejects a tag that names a
                    // missing required entry.
                    for (JsonElement element : json.getAsJsonArray("values")) {
                        values.add(element.isJsonObject() ? element.getAsJsonObject().get("id").getAsString() : element.getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read tag " + resource, e);
        }
        return values;
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }
}
