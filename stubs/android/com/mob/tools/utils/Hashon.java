package com.mob.tools.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's JSON helper (see com.mob.MobSDK), on gson: JSON objects become
 * HashMaps, arrays ArrayLists, whole numbers Integer (Long when too big for an int), other
 * numbers Double.
 */
public class Hashon {

    private final Gson gson = new Gson();

    /** Null when the text is not a JSON object. */
    public HashMap<String, Object> fromJson(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? toMap(element.getAsJsonObject()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String fromHashMap(HashMap<String, Object> map) {
        return gson.toJson(map);
    }

    private static HashMap<String, Object> toMap(JsonObject object) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            map.put(e.getKey(), toValue(e.getValue()));
        }
        return map;
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                long whole = number.longValueExact();
                return whole == (int) whole ? Integer.valueOf((int) whole) : (Object) Long.valueOf(whole);
            } catch (ArithmeticException notWhole) {
                return number.doubleValue();
            }
        }
        return primitive.getAsString();
    }
}
