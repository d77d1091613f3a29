/*
 * Static lookups over the sys_region table in the bundled database. Most methods follow the same
 * steps: open DBHelper at DB_PATH, call createDataBase, get a writable database, run one query,
 * then close the cursor and database. On IOException they print the stack trace and return their
 * empty or default value. findCursorBySQL instead hands the open cursor to the caller, and closing
 * that cursor also closes the database.
 */
package com.obvivio.view.cityselect;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.obvivio.tool.CharacterParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyDBHelper {
    /**
     * Full path formed by joining DBHelper's directory and file name with nothing in between.
     */
    public static final String DB_PATH = DBHelper.DB_PATH + DBHelper.DB_NAME;
    /**
     * Returns the text of the first row with this id, or null when no row matches or IOException
     * occurs.
     */
    public static String findNameById(Context ct, String Id) {
        System.out.println(Id);
        DBHelper dbHelper = new DBHelper(ct, DB_PATH,
                null, 1);
        String areaName = null;
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // String.valueOf on a null String yields "null", so a null Id searches for that
            // literal value.
            Cursor cursor = db.rawQuery("select text from sys_region where id= ? ", new String[]{String.valueOf(Id)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                areaName = cursor.getString(0);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return areaName;
    }

    /**
     * Returns the id of the first row whose text matches the name exactly, or null.
     * CityListActivity parses this result with Integer.valueOf.
     */
    public static String findIdByName(Context ct, String name) {
        DBHelper dbHelper = new DBHelper(ct, DB_PATH,
                null, 1);
        String areaName = null;
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select id from sys_region where text= ? ", new String[]{String.valueOf(name)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                areaName = cursor.getString(0);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return areaName;
    }

    public static List<CitymMobile> finaListbyVaguename(Context ct, String vaguenName) {
        CharacterParser mCharacterParser = CharacterParser.getInstance();
        List<CitymMobile> list = new ArrayList<CitymMobile>();
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Prefix match: vaguenName "abc" becomes "abc%". The query covers levels 2 and 3 and
            // has no ORDER BY, so adapter headers follow the database's row order.
            Cursor cursor = db.rawQuery("select * from sys_region where ( levelType = 2 or levelType = 3 ) and text like ? ",
                    new String[]{vaguenName + "%"});
            while (cursor.moveToNext()) {
                // Pinyin is computed from the name with CharacterParser.getSelling instead of
                // being read from column 3 as the activity's full list does.
                CitymMobile bean = new CitymMobile(cursor.getString(2), mCharacterParser.getSelling(cursor.getString(2)),
                        cursor.getString(0), cursor.getInt(10));
                // Same marker test as the activity: such rows are typed 2.
                if (cursor.getString(5).indexOf("直辖县") > -1) {
                    bean.setType(2);
                }
                list.add(bean);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns every direct child of pId, each built as name (column 2), id (column 0) and an
     * integer from column 1.
     */
    public static List<AreaMobile> findIdAndNameByPid(Context ct, String pId) {
        List<AreaMobile> list = new ArrayList<AreaMobile>();
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        List<AreaMobile> areaList = new ArrayList<AreaMobile>();
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from sys_region where pId= ? ", new String[]{String.valueOf(pId)});
            while (cursor.moveToNext()) {
                AreaMobile bean = new AreaMobile(cursor.getString(2), cursor.getString(0), cursor.getInt(1));
                areaList.add(bean);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return areaList;
    }

    public static List<AreaMobile> findIdAndNameByPid(Context ct, String pId, String name) {
        List<AreaMobile> list = new ArrayList<AreaMobile>();
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        List<AreaMobile> areaList = new ArrayList<AreaMobile>();
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from sys_region where pId= ? ", new String[]{String.valueOf(pId)});
            while (cursor.moveToNext()) {
                AreaMobile bean = new AreaMobile(cursor.getString(2), cursor.getString(0), cursor.getInt(1));
                areaList.add(bean);
            }
            cursor.close();
            // Appends rows whose mergerName contains name followed later by the marker. A row
            // matching both queries appears twice.
            cursor = db.rawQuery("select * from sys_region where mergerName like ? ",
                    new String[]{"%" + name + "%直辖县%"});
            while (cursor.moveToNext()) {
                AreaMobile bean = new AreaMobile(cursor.getString(2), cursor.getString(0), cursor.getInt(1));
                areaList.add(bean);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return areaList;
    }

    /**
     * Joins three levels of sys_region by pId and matches each name at levelType 1, 2 and 3. The
     * result is [provinceId, cityId, areaId], or null when nothing matches. Each matching row
     * replaces the list, so the last row wins.
     */
    public static List<Long> findIdBysqlName(Context ct, String province, String city, String district) {
        List<Long> list = null;
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        String sql = "SELECT ";
        sql += "a.id AS provinceId,b.id AS cityId,c.id AS areaId ";
        sql += "FROM sys_region a ";
        sql += "INNER JOIN sys_region b ON a.id=b.pId ";
        sql += "INNER JOIN sys_region c ON b.id=c.pId ";
        sql += "WHERE ";
        sql += "a.text=? AND a.levelType=1 AND b.text=? AND b.levelType=2 AND c.text=? AND c.levelType=3";
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(province), String.valueOf(city),
                    String.valueOf(district)});
            while (cursor.moveToNext()) {
                long provinceid = cursor.getLong(0);
                long cityid = cursor.getLong(1);
                long districtid = cursor.getLong(2);
                list = new ArrayList<Long>();
                list.add(provinceid);
                list.add(cityid);
                list.add(districtid);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The SQL runs with no bound arguments. The caller must close the returned cursor, and that
     * close also closes the database.
     */
    public static Cursor findCursorBySQL(Context ct, String SQL) throws IOException {
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        dbHelper.createDataBase();
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(SQL, null);
        return new CursorWrapper(cursor) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    /**
     * Returns the parent id of the row, or "" when no row matches or IOException occurs.
     * findNameById returns null in those cases.
     */
    public static String findPidById(Context ct, String Id) {
        System.out.println(Id);
        String pid = "";
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select pid from sys_region where id= ? ", new String[]{String.valueOf(Id)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                pid = cursor.getString(0);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pid;
    }
}
