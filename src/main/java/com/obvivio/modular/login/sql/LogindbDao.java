/*
 * Gives database access to Logindb records through the AbDBDaoImpl base class, using a
 * DBInsideHelper built from the given context.
 */
package com.obvivio.modular.login.sql;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.obvivio.sql.DBInsideHelper;

public class LogindbDao extends AbDBDaoImpl<Logindb> {

	public LogindbDao(Context context){
		
		super(new DBInsideHelper(context), Logindb.class);
	}
	
}
