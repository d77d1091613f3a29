/*
 * Builds the map for one aggregation parameter: create it with type, chain sort, fields and size,
 * then read it with toMap. Each chained call replaces its own key, so calling sort twice keeps
 * only the last sort list.
 */
package com.mob.jimu.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 聚合参数
 * */
public class Include {
    private HashMap<String, Object> include;

    private Include() {
        include = new HashMap<String, Object>();
    }

    public static Include type(String type) {
        Include include = new Include();
        include.include.put("type", type);
        return include;
    }

    public Include sort(Sort... sorts) {
        ArrayList<HashMap<String, Object>> arraySort = new ArrayList<HashMap<String, Object>>();
        for (Sort sort : sorts) {
            arraySort.add(sort.toMap());
        }
        include.put("sort", arraySort);
        return this;
    }

    public Include fields(String... fields) {

        ArrayList<String> arrayFields = new ArrayList<String>();
        arrayFields.addAll(Arrays.asList(fields));
        include.put("fields", arrayFields);
        return this;
    }

    public Include size(int size) {
        include.put("size", size);
        return this;
    }

    public HashMap<String, Object> toMap() {
        // Returns the internal map itself, so later chained calls also change a map callers
        // already hold.
        return include;
    }
}
