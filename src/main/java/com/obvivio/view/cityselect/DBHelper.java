package com.obvivio.view.cityselect;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The region database of the city picker: table sys_region, installed on first use from the rows
 * of assets/sys_region.txt.
 */
public class DBHelper extends SQLiteOpenHelper {
    /** Folder of the database; empty for this app's own databases folder. */
    public static final String DB_PATH = "";
    public static final String DB_NAME = "sys_region.db";
    private static final String ASSET = "sys_region.txt";
    private Context context;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table sys_region (id integer primary key, pId integer, text text, pinyin text,"
                + " shortName text, mergerName text, cityCode text, zipCode text, lng text, lat text, levelType integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the database when it is missing and fills sys_region when it is empty.
     */
    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "sys_region") > 0) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"));
        SQLiteStatement insert = null;
        db.beginTransaction();
        try {
            insert = db.compileStatement("insert into sys_region values (?,?,?,?,?,?,?,?,?,?,?)");
            // the first line that is not a comment names the columns
            boolean header = true;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#") || line.trim().length() == 0) {
                    continue;
                }
                if (header) {
                    header = false;
                    continue;
                }
                String[] fields = line.split("\\|", -1);
                insert.clearBindings();
                for (int i = 0; i < fields.length; i++) {
                    if (fields[i].length() > 0) {
                        insert.bindString(i + 1, fields[i]);
                    }
                }
                insert.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            if (insert != null) {
                insert.close();
            }
            db.endTransaction();
            reader.close();
        }
    }
}
