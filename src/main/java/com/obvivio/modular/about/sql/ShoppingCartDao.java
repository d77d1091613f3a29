/*
 * Data-access object for ShoppingCart rows, built on DBInsideHelper's database and the entity's
 * annotated column mapping.
 */
package com.obvivio.modular.about.sql;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.obvivio.sql.DBInsideHelper;

public class ShoppingCartDao extends AbDBDaoImpl<ShoppingCart>{
	public ShoppingCartDao(Context context) {
		super(new DBInsideHelper(context),ShoppingCart.class);
	}
	
}
