/*
 * Converts each element of a JSON array into the given class with the shared Gson from JsonUtils;
 * a null array gives an empty list.
 */
package com.alravo.core.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson list helper.
 */
public final class GsonUtils {
    public static final GsonUtils INSTANCE = new GsonUtils();

    public <T> List<T> fromJsonArray(JsonArray array, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                // Elements are converted one by one; a conversion error propagates, and no partial
                // list is returned.
                list.add(JsonUtils.gson.fromJson(e, type));
            }
        }
        return list;
    }
}
