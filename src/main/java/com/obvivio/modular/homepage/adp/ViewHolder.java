/*
 * Groups the TextView, ImageView and RelativeLayout references of one list row in package-private
 * fields, with no behavior of its own, so code in the same package fills and reads them directly.
 */
package com.obvivio.modular.homepage.adp;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	TextView carschool_hepl_tv_item_title, carschool_hepl_tv_item_zhengWen,
			carschool_helptv_chakan, carschool_hepl_tv_item_name,
			carschool_hepl_tv_item_time, carschool_hepl_tv_pinglu,
			carschool_help_id;
	RelativeLayout carschool_hudong_fenxiang;
	TextView chaschool_help_tv_fenxiang;
	ImageView chaschool_help_iv_fenxiang;
	ImageView carschool_hepl_iv_item_photo, carschool_hepl_iv_pinglu,
			carschool_hepl_iv_item_touxiang, carschool_hepl_iv_chakan;
}
