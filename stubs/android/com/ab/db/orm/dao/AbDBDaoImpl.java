package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for andbase's com.ab.db.orm.dao.AbDBDaoImpl (not served by Maven Central): reads and
 * writes entities of one class in the table named by its @Table, mapping @Column fields by
 * reflection. Selections are where-clauses with optional bound values; callers open the database
 * with startReadableDatabase() and close it with closeDatabase().
 */
public class AbDBDaoImpl<T> {

    private final SQLiteOpenHelper helper;
    private final Class<T> clazz;
    private final String tableName;
    private final List<Field> fields;
    private SQLiteDatabase db;

    public AbDBDaoImpl(SQLiteOpenHelper helper, Class<T> clazz) {
        this.helper = helper;
        this.clazz = clazz;
        this.tableName = AbDBHelper.tableName(clazz);
        this.fields = AbDBHelper.columnFields(clazz);
    }

    /** Opens the database; callers insert, update and delete after this call too, so it is writable. */
    public void startReadableDatabase() {
        db = helper.getWritableDatabase();
    }

    public void closeDatabase() {
        helper.close();
        db = null;
    }

    /** Inserts the entity's @Column values; returns the new row id, or -1. */
    public long insert(T entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                Object value = field.get(entity);
                String column = field.getAnnotation(Column.class).name();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return database().insert(tableName, null, values);
    }

    public List<T> queryList() {
        return queryList(null, null);
    }

    public List<T> queryList(String selection, String[] selectionArgs) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = database().query(tableName, null, selection, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int queryCount(String selection, String[] selectionArgs) {
        return (int) DatabaseUtils.queryNumEntries(database(), tableName, selection, selectionArgs);
    }

    public void delete(String whereClause, String[] whereArgs) {
        database().delete(tableName, whereClause, whereArgs);
    }

    public void deleteAll() {
        database().delete(tableName, null, null);
    }

    /** Runs one SQL statement with its ? placeholders bound to bindArgs (may be null). */
    public void execSql(String sql, Object[] bindArgs) {
        if (bindArgs == null) {
            database().execSQL(sql);
        } else {
            database().execSQL(sql, bindArgs);
        }
    }

    private SQLiteDatabase database() {
        if (db == null || !db.isOpen()) {
            startReadableDatabase();
        }
        return db;
    }

    private T read(Cursor cursor) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else {
                    field.set(entity, cursor.getString(index));
                }
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException("cannot build " + clazz.getName() + " from " + tableName, e);
        }
    }
}
