/*
 * Wraps a single shared Gson instance. fromJsonList turns bad input into an empty list, while
 * fromJson lets parse errors reach the caller.
 */
package com.torrafen.moho.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson shortcuts.
 */
public class GsonHelper {

    private static final Gson gson = new Gson();

    /** Parses a JSON array of T. Null, empty or malformed input gives an empty list. */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = null;
        if (json != null && json.length() > 0) {
            try {
                // The parameterized List<clazz> type makes Gson build each element as clazz; a raw
                // List.class would give generic maps instead.
                list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // A parse that yields null, such as the JSON literal null, also ends as a fresh empty
        // list.
        return list == null ? new ArrayList<T>() : list;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * There is no try/catch here, so malformed JSON throws JsonSyntaxException to the caller.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
