/*
 * Gives AbDBDaoImpl data access to MapModel rows through a new DBInsideHelper for each instance.
 */
package com.obvivio.modular.homepage.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.obvivio.sql.DBInsideHelper;

public class MapDao extends AbDBDaoImpl<MapModel>{

	public MapDao(Context context ) {  
        super(new DBInsideHelper(context), MapModel.class);  
    } 
}
