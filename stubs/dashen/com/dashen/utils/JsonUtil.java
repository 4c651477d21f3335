// Stand-in for the unpublished com.dashen.utils library: JSON through Gson.
package com.dashen.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String format(Object object) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(object);
    }
}
