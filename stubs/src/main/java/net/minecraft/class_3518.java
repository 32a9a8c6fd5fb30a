// Stand-in for Minecraft 1.20.1's util.JsonHelper (not the real game).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class class_3518 {
    private class_3518() {
    }

    public static JsonElement method_52226(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            throw new JsonSyntaxException("Missing " + key);
        }
        return element;
    }

    public static String method_15265(JsonObject object, String key) {
        JsonElement element = method_52226(object, key);
        // Rejects numbers and booleans, while the game's helper turns any primitive into a string.
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            throw new JsonSyntaxException("Expected " + key + " to be a string, was " + element);
        }
        return element.getAsString();
    }
}
