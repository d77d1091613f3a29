package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers (see Servers): the state they keep, in memory, as named
 * tables of rows (a row is a Map of its fields; its key "id" is a string, given or numbered 1, 2, ...).
 * Catalogue data an admin would enter comes from seed.json (each top-level key a table, its array the
 * rows). Tables that several areas share, and the fields the other areas rely on:
 * - users: id, loginname (phone), password, cid (push client id of the last login), userName, userPhoto,
 *   userSex, birthday, userScore (a number), areaId1, areaId2, areaId3, address. Accounts creates them.
 * - addresses: id, uid, name, phone, areaId1, areaId2, areaId3, address, serviceId; a user's last one is
 *   the default consignee (login's addressInfo). Written by the shop's saveAddress.
 * - cars: the fields of the butlercha reply (cheId, realid "-1" = the user's own car, userid, brand,
 *   plate, ...). Written by the cars area; Accounts' userInfo reads the own car.
 * - forumUsers: id (= the forum uid), userName (the phone), password, email, nickName, regDate (seconds).
 *   Accounts' bbsRegister creates them; the forum API logs them in.
 */
public final class Store {

    private static final Map<String, Table> tables = new LinkedHashMap<String, Table>();

    private Store() {
    }

    public static synchronized Table table(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table();
            tables.put(name, table);
        }
        return table;
    }

    /** A field as text: "" when absent or null. */
    public static String text(Map<String, Object> row, String key) {
        Object value = row == null ? null : row.get(key);
        return value == null ? "" : value.toString();
    }

    @SuppressWarnings("unchecked")
    static void loadSeed(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Map<String, Object> seed = (Map<String, Object>) Json.parse(text);
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            Table table = table(e.getKey());
            for (Object row : (List<Object>) e.getValue()) {
                table.insert(new LinkedHashMap<String, Object>((Map<String, Object>) row));
            }
        }
    }

    public static final class Table {
        private final Map<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
        private long lastId;

        /** Adds the row, numbering it when it has no id; returns it. */
        public synchronized Map<String, Object> insert(Map<String, Object> row) {
            Object id = row.get("id");
            if (id == null) {
                id = String.valueOf(++lastId);
            } else {
                id = id.toString();
                if (((String) id).matches("\\d{1,18}")) {
                    lastId = Math.max(lastId, Long.parseLong((String) id));
                }
            }
            row.put("id", id);
            rows.put((String) id, row);
            return row;
        }

        public synchronized Map<String, Object> get(String id) {
            return rows.get(id);
        }

        public synchronized Map<String, Object> remove(String id) {
            return rows.remove(id);
        }

        /** The first row whose field equals value (compared as text), or null. */
        public synchronized Map<String, Object> first(String key, Object value) {
            for (Map<String, Object> row : rows.values()) {
                if (text(row, key).equals(String.valueOf(value))) {
                    return row;
                }
            }
            return null;
        }

        /** The rows whose field equals value (compared as text), in insertion order. */
        public synchronized List<Map<String, Object>> where(String key, Object value) {
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : rows.values()) {
                if (text(row, key).equals(String.valueOf(value))) {
                    found.add(row);
                }
            }
            return found;
        }

        /** Copies of all rows, in insertion order. */
        public synchronized List<Map<String, Object>> all() {
            List<Map<String, Object>> copy = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : rows.values()) {
                copy.add(new LinkedHashMap<String, Object>(row));
            }
            return copy;
        }
    }
}
