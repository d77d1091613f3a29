package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Stand-in for andbase's com.ab.db.orm.AbSDDBHelper: the same as {@link AbDBHelper}, with the
 * database file kept in the given directory (created if missing) instead of the app's databases.
 */
public class AbSDDBHelper extends AbDBHelper {

    public AbSDDBHelper(Context context, String dirPath, String name, SQLiteDatabase.CursorFactory factory,
            int version, Class<?>[] entities) {
        super(context, inDirectory(dirPath, name), factory, version, entities);
    }

    private static String inDirectory(String dirPath, String name) {
        if (dirPath == null) {
            return name;
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }
}
