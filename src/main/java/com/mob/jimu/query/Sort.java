package com.mob.jimu.query;

import java.util.HashMap;

/**
 * One sort order of a query: a field, ascending or descending.
 */
public class Sort {
    private final String field;
    private final boolean ascending;

    public Sort(String field, boolean ascending) {
        this.field = field;
        this.ascending = ascending;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("field", field);
        map.put("order", ascending ? "asc" : "desc");
        return map;
    }
}
