/*
 * Builds models by reflection. parse creates an instance and sets each public field whose name is
 * a key in the map, passing the value through convert. convert recurses into parse for nested maps
 * and for map items of lists, so a reply tree of maps and lists becomes a tree of models.
 * parseList applies parse to each map in a list.
 */
package com.mob.bbssdk.api.impl;

import com.mob.bbssdk.model.User;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns the "res" maps of replies into the SDK's models, whose public fields are named as the
 * reply's keys (numbers and text are converted to the field's type; missing keys keep the field's
 * default).
 */
class UserParser {

    static User parseUser(Map<String, Object> attr) {
        return parse(attr, User.class);
    }

    static <T> T parse(Map<String, Object> attr, Class<T> type) {
        try {
            // newInstance needs an accessible no-argument constructor; without one, the reflective
            // exception becomes the IllegalArgumentException below.
            T model = type.newInstance();
            // getFields lists public fields only, inherited ones included, so private fields are
            // never filled.
            for (Field field : type.getFields()) {
                int modifiers = field.getModifiers();
                // A null map, a static or transient field, a missing key or a null value all leave
                // the field as the constructor set it.
                if (attr == null || Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || !attr.containsKey(field.getName()) || attr.get(field.getName()) == null) {
                    continue;
                }
                // Text that is not a number, bound for an int or long field, throws
                // NumberFormatException out of parse, since it is not caught here.
                field.set(model, convert(attr.get(field.getName()), field.getType(), field.getGenericType()));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            // The message is the type's name, so the failure says which model could not be built.
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    /** A "res" list of maps as models; anything else gives an empty list. */
    @SuppressWarnings("unchecked")
    static <T> ArrayList<T> parseList(Object res, Class<T> type) {
        ArrayList<T> list = new ArrayList<T>();
        if (res instanceof List) {
            for (Object item : (List<Object>) res) {
                if (item instanceof Map) {
                    list.add(parse((Map<String, Object>) item, type));
                }
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type, Type genericType) {
        String text = String.valueOf(value);
        if (type == String.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            // Numbers are truncated, so a JSON 3.7 read as a Double gives 3. Text such as "12"
            // goes through parseInt instead.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text);
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text);
        } else if (type == boolean.class || type == Boolean.class) {
            // A number counts as true unless it is 0, so 2 is true. Text is true only for "true"
            // in any case, so "1" or "yes" give false.
            return value instanceof Number ? ((Number) value).intValue() != 0 : Boolean.parseBoolean(text);
        } else if (List.class.isAssignableFrom(type) && value instanceof List) {
            // The field must be declared with a class type argument, such as List<ForumPost>; that
            // argument becomes the type of every item.
            Class<?> element = (Class<?>) ((ParameterizedType) genericType).getActualTypeArguments()[0];
            ArrayList<Object> list = new ArrayList<Object>();
            for (Object item : (List<Object>) value) {
                // Map items become models of that type, and other items go through convert, so "7"
                // in a List<Long> becomes 7L.
                list.add(item instanceof Map ? parse((Map<String, Object>) item, element) : convert(item, element, element));
            }
            return list;
        } else if (value instanceof Map) {
            // A map bound for any other field type is parsed as a model of that field's type.
            return parse((Map<String, Object>) value, type);
        }
        // Any other value is set as it came, and field.set throws IllegalArgumentException when
        // the types do not fit.
        return value;
    }
}
