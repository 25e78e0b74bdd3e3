/*
 * One lazily created Gson shared by the process; toObject parses JSON into a given class and
 * answers null instead of throwing when the text fails to parse.
 */
package com.cytato.liveclass.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

/**
 * Process-wide Gson wrapper. toObject returns null for text that does not parse.
 */
public class Json {
    private static Json sInstance;
    private final Gson mGson = new Gson();

    private Json() {
    }

    public static synchronized Json get() {
        if (sInstance == null) {
            sInstance = new Json();
        }
        return sInstance;
    }

    public <T> T toObject(String json, Class<T> clazz) {
        try {
            // Malformed text raises a JsonParseException subclass, which the catch below turns
            // into a logged null.
            return mGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Logger.e(e, "Json.toObject");
            return null;
        }
    }

    public <T> String toJson(T t) {
        return mGson.toJson(t);
    }
}
