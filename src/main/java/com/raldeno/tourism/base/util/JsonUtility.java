package com.raldeno.tourism.base.util;

import com.google.gson.Gson;

/**
 * <pre>
 * 描 述：json解析，解析失败返回null
 * </pre>
 */
public class JsonUtility {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
