/*
 * Converts between objects and JSON text with one shared Gson instance. Each method is a single
 * stateless conversion. json2List first parses the text into a tree, so each array element can be
 * decoded to the requested class.
 */
package com.caldalor.pharmacy.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson conversions between objects and JSON text.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String x2json(Object o) {
        return gson.toJson(o);
    }

    public static <T> T json2Class(String json, Class<T> c) {
        return gson.fromJson(json, c);
    }

    /**
     * Returns an empty list for null or blank text, and also for valid JSON that is not an array,
     * so "{}" gives []. Malformed text makes JsonParser throw instead.
     */
    public static <T> List<T> json2List(String json, Class<T> c) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonElement e = JsonParser.parseString(json);
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(gson.fromJson(item, c));
            }
        }
        return list;
    }

    /**
     * Values come back as Gson's default types: numbers as Double, objects as nested maps and
     * arrays as lists, so {"n":1} yields n = 1.0.
     */
    public static Map<String, Object> json2Map(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
