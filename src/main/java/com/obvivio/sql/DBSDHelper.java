/*
 * Uses the same database name and version as DBInsideHelper, but through AbSDDBHelper. The file is
 * placed in the directory from AbFileUtil.getDbDownloadDir, and only the Logindb entity is a
 * table.
 */
package com.obvivio.sql;

import android.content.Context;

import com.ab.db.orm.AbSDDBHelper;
import com.ab.util.AbFileUtil;
import com.obvivio.modular.login.sql.Logindb;

/**
 * 数据库操作类.
 * 
 */
public class DBSDHelper extends AbSDDBHelper {

	// 数据库名称
	private static final String DBNAME = "andbase.db";
	// 数据库版本
	private static final int DBVERSION = 1;
	// 表名称对应实体
	private static final Class<?>[] clazz = {Logindb.class};
	
	public DBSDHelper(Context context) {
		super(context, AbFileUtil.getDbDownloadDir(context), DBNAME, null, DBVERSION, clazz);
		
	}
}
