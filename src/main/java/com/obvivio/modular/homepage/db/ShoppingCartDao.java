/*
 * Gives AbDBDaoImpl data access to ShoppingCart rows through a new DBInsideHelper for each
 * instance.
 */
package com.obvivio.modular.homepage.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.obvivio.sql.DBInsideHelper;

public class ShoppingCartDao extends AbDBDaoImpl<ShoppingCart>{

	public ShoppingCartDao(Context context ) {  
        super(new DBInsideHelper(context), ShoppingCart.class);  
    } 
}
