/*
 * Recursive emptiness test. Containers are judged by their size, and boxed primitives and enums
 * never count as empty. Any other object is empty only if every instance field along its class
 * chain, up to Object, is empty by the same test.
 */
package com.sollalix.fangtichinese.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness check for server values: null, an empty string, collection, map or array, or a bean
 * whose every field is itself empty (what fastjson makes of "{}").
 */
public class ArrayUtils {

    public static boolean isEmptyField(Object value) throws IllegalAccessException {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        // A zero or false is still a value, so a bean holding an int field of 0 is not empty.
        if (value instanceof Number || value instanceof Boolean || value instanceof Character
                || value instanceof Enum) {
            return false;
        }
        // Walks superclasses so inherited fields count, skipping static and synthetic fields. For
        // example, a bean with name "" and list [] is empty, while name "a" returns false at that
        // field.
        for (Class<?> type = value.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // Needed so private fields can be read. The read may throw IllegalAccessException,
                // which propagates to the caller.
                field.setAccessible(true);
                if (!isEmptyField(field.get(value))) {
                    return false;
                }
            }
        }
        return true;
    }
}
