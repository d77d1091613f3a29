/*
 * Defines the app database andbase.db at version 1 for AbDBHelper, listing the Logindb, MapModel
 * and ShoppingCart entity classes as its tables. Each constructor call builds a helper bound to
 * the given context.
 */
package com.obvivio.sql;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;
import com.obvivio.modular.homepage.db.MapModel;
import com.obvivio.modular.homepage.db.ShoppingCart;
import com.obvivio.modular.login.sql.Logindb;

/**
 * 数据库操作类.
 *
 */
public class DBInsideHelper extends AbDBHelper {

    // 数据库名称
    private static final String DBNAME = "andbase.db";
    // 数据库版本
    private static final int DBVERSION = 1;
    // 表名称对应实体
    private static final Class<?>[] clazz = {Logindb.class, MapModel.class, ShoppingCart.class};

    public DBInsideHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
    }
}
