/*
 * Finds a declared field of any visibility by name, starting at the object's runtime class and
 * walking up its superclasses until it reaches Object.
 */
package com.jl.smarthome.sdk.utils;

import java.lang.reflect.Field;

public class FieldUtils {

    public static Field findField(Object  obj,String name){
        Class<? extends Object> clazz = obj.getClass();
        // Object's own fields are never searched, the nearest declaring class wins, and null means
        // no class declares the name.
        while (clazz!=Object.class){
            try {
                return clazz.getDeclaredField(name);
            } catch (Exception e) {
                clazz=clazz.getSuperclass();

            }
        }
        return null;
    }
}
