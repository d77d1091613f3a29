package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for andbase's com.ab.db.orm.AbDBHelper (not served by Maven Central): an
 * SQLiteOpenHelper that creates one table per entity class, named by its @Table, with one column
 * per @Column field. A new version drops and recreates the tables.
 */
public class AbDBHelper extends SQLiteOpenHelper {

    private final Class<?>[] entities;

    public AbDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            Class<?>[] entities) {
        super(context, name, factory, version);
        this.entities = entities == null ? new Class<?>[0] : entities;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Map.Entry<String, List<Field>> table : tables().entrySet()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getKey())
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : table.getValue()) {
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ')
                        .append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : tables().keySet()) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /** Table name to columns; entities naming the same table add their columns to it. */
    private Map<String, List<Field>> tables() {
        Map<String, List<Field>> tables = new LinkedHashMap<String, List<Field>>();
        for (Class<?> entity : entities) {
            String name = tableName(entity);
            List<Field> fields = tables.get(name);
            if (fields == null) {
                fields = new ArrayList<Field>();
                tables.put(name, fields);
            }
            for (Field field : columnFields(entity)) {
                boolean known = "_id".equals(field.getAnnotation(Column.class).name());
                for (Field f : fields) {
                    known |= f.getAnnotation(Column.class).name().equals(field.getAnnotation(Column.class).name());
                }
                if (!known) {
                    fields.add(field);
                }
            }
        }
        return tables;
    }

    /** The @Table name of an entity class, or its simple name without one. */
    public static String tableName(Class<?> entity) {
        Table table = entity.getAnnotation(Table.class);
        return table != null ? table.name() : entity.getSimpleName();
    }

    /** The @Column fields of an entity class and its superclasses, made accessible. */
    public static List<Field> columnFields(Class<?> entity) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = entity; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }
}
