package com.alravo.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Gson helpers; a missing or null field reads as null, 0 or false.
 */
public final class JsonUtils {
    public static final Gson gson = new Gson();

    static JsonElement field(JsonObject json, String key) {
        // An absent key and an explicit JSON null both count as missing.
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return null;
        }
        return json.get(key);
    }

    public static String getString(JsonObject json, String key) {
        JsonElement e = field(json, key);
        // On an object, getAsString throws rather than returning null.
        return e == null ? null : e.getAsString();
    }

    public static int getInt(JsonObject json, String key) {
        JsonElement e = field(json, key);
        // Only a missing field defaults to 0. A non-numeric string throws NumberFormatException.
        return e == null ? 0 : e.getAsInt();
    }

    public static long getLong(JsonObject json, String key) {
        JsonElement e = field(json, key);
        return e == null ? 0L : e.getAsLong();
    }

    public static boolean getBoolean(JsonObject json, String key) {
        JsonElement e = field(json, key);
        return e != null && e.getAsBoolean();
    }

    public static float getFloat(JsonObject json, String key) {
        JsonElement e = field(json, key);
        return e == null ? 0f : e.getAsFloat();
    }

    public static JsonArray getJsonArray(JsonObject json, String key) {
        JsonElement e = field(json, key);
        // A missing or non-array field gives an empty array, never null, so callers can iterate
        // directly.
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    public static JsonObject getJsonObject(JsonObject json, String key) {
        JsonElement e = field(json, key);
        // Unlike getJsonArray, a missing or non-object field gives null.
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    public static JsonObject parse(String text) {
        // Throws if the text is not JSON or its top level is not an object.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    public static JsonObject mapToJson(Map<String, ?> map) {
        return gson.toJsonTree(map).getAsJsonObject();
    }

    public static String toJson(Map<String, ?> map) {
        return gson.toJson(map);
    }
}
