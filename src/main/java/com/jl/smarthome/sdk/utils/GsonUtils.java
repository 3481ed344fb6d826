/*
 * Thin static wrappers that send all JSON conversion through one shared Gson instance with default
 * settings.
 */
package com.jl.smarthome.sdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    /**
     * The field is public and not final, so any code may replace the shared instance.
     */
    public static Gson gson=new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT){
        return gson.fromJson(json, classOfT);
    }

    /**
     * Takes a Type for generic targets such as lists and returns Object, leaving the cast to the
     * caller.
     */
    public static Object fromJsonType(String json, Type typeOfT){
        return gson.fromJson(json, typeOfT);

    }

    public static String toJson(Object obj){
        return gson.toJson(obj);

    }
}
