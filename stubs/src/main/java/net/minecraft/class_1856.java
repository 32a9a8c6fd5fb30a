// Stand-in for Minecraft 1.20.1's net.minecraft.recipe.Ingredient (not the real game).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class class_1856 implements Predicate<class_1799> {
    public static final class_1856 field_9017 = new class_1856(List.of(), List.of());

    private final List<class_1792> items;
    private final List<class_6862<class_1792>> tags;

    private class_1856(List<class_1792> items, List<class_6862<class_1792>> tags) {
        this.items = items;
        this.tags = tags;
    }

    /**
     * Rebuilt on every call, and an item may repeat; Minecraft caches the matching stacks and
     * drops duplicates.
     */
    public class_1799[] method_8105() {
        List<class_1799> stacks = new ArrayList<>();
        for (class_1792 item : items) {
            stacks.add(new class_1799(item));
        }
        for (class_6862<class_1792> tag : tags) {
            for (class_1792 item : class_7923.ITEM.getTagEntries(tag)) {
                stacks.add(new class_1799(item));
            }
        }
        return stacks.toArray(new class_1799[0]);
    }

    public boolean method_8093(class_1799 stack) {
        if (stack == null) {
            return false;
        }
        if (method_8103()) {
            return stack.method_7960();
        }
        if (items.contains(stack.method_7909())) {
            return true;
        }
        for (class_6862<class_1792> tag : tags) {
            if (!stack.method_7960() && class_7923.ITEM.isIn(stack.method_7909(), tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean test(class_1799 stack) {
        return method_8093(stack);
    }

    public boolean method_8103() {
        return items.isEmpty() && tags.isEmpty();
    }

    public void method_8088(class_2540 buf) {
        class_1799[] stacks = method_8105();
        buf.method_10804(stacks.length);
        for (class_1799 stack : stacks) {
            buf.method_10793(stack);
        }
    }

    public static class_1856 method_8086(class_2540 buf) {
        int size = buf.method_10816();
        List<class_1792> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Keeps only each read stack's item, whereas Minecraft keeps the read stacks whole.
            list.add(buf.method_10819().method_7909());
        }
        return new class_1856(List.copyOf(list), List.of());
    }

    // {"item": id}, {"tag": id} or an array of those.
    public static class_1856 method_52177(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonParseException("Item cannot be null");
        }
        List<class_1792> list = new ArrayList<>();
        List<class_6862<class_1792>> tagList = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                readEntry(element.getAsJsonObject(), list, tagList);
            }
        } else {
            readEntry(json.getAsJsonObject(), list, tagList);
        }
        return new class_1856(List.copyOf(list), List.copyOf(tagList));
    }

    private static void readEntry(JsonObject json, List<class_1792> items, List<class_6862<class_1792>> tags) {
        // An entry with both keys is read as an item here, whereas Minecraft rejects it.
        if (json.has("item")) {
            class_2960 id = new class_2960(json.get("item").getAsString());
            if (!class_7923.ITEM.containsId(id)) {
                throw new JsonParseException("Unknown item '" + id + "'");
            }
            items.add(class_7923.ITEM.get(id));
        } else if (json.has("tag")) {
            tags.add(class_6862.method_40092(class_7924.ITEM, new class_2960(json.get("tag").getAsString())));
        } else {
            throw new JsonParseException("An ingredient entry needs either a tag or an item");
        }
    }
}
