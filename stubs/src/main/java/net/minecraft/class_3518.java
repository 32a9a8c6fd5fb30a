// Stand-in for Minecraft 1.20.1's util.JsonHelper (not the real game).
package net.minecraft;

import com.google.gson.JsonArray;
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
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            throw new JsonSyntaxException("Expected " + key + " to be a string, was " + element);
        }
        return element.getAsString();
    }

    public static String getString(JsonObject object, String key, String defaultValue) {
        return object.has(key) ? method_15265(object, key) : defaultValue;
    }

    public static int getInt(JsonObject object, String key) {
        JsonElement element = method_52226(object, key);
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException("Expected " + key + " to be an int, was " + element);
        }
        return element.getAsInt();
    }

    public static boolean getBoolean(JsonObject object, String key, boolean defaultValue) {
        return object.has(key) ? method_52226(object, key).getAsBoolean() : defaultValue;
    }

    public static JsonObject getObject(JsonObject object, String key) {
        JsonElement element = method_52226(object, key);
        if (!element.isJsonObject()) {
            throw new JsonSyntaxException("Expected " + key + " to be a JsonObject, was " + element);
        }
        return element.getAsJsonObject();
    }

    public static JsonArray getArray(JsonObject object, String key) {
        JsonElement element = method_52226(object, key);
        if (!element.isJsonArray()) {
            throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + element);
        }
        return element.getAsJsonArray();
    }
}
