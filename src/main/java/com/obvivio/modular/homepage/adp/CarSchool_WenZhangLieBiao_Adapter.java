/*
 * Binds a list of article entities to list rows, each showing a title, body text, view count,
 * time, an optional picture and a share area. getView inflates the row layout only when no
 * recycled view is given, caches the child views in a ViewHolder stored as the row's tag, and then
 * refills them from the entity at that position on every call. Tapping the share area passes the
 * article's title, content and a link built from URL.WEBVIEW plus the article id to
 * FenXiang.FXshow. The adapter keeps the caller's list by reference, so changes to that list
 * appear after notifyDataSetChanged.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarSchool_WenZhangLieBiao_Adapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * The caller's list, held by reference; getCount and getView read it on each call.
	 */
	private List<CarSchool_WenZhangLieBiao_Entity> list;
	private AbImageLoader abImageLoader;
	public CarSchool_WenZhangLieBiao_Adapter(Context Context,List<CarSchool_WenZhangLieBiao_Entity> list) {
		this.mContext = Context;
		abImageLoader = AbImageLoader.getInstance(mContext);
		this.mInflater = LayoutInflater.from(mContext);
		this.list = list;
	}
	@Override
	public int getCount() {
		return this.list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the entity, so code that needs the
		// article must index the list.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// children are looked up once; a recycled row already carries the holder set in this
		// branch.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.carschool_wenzhengliebiao_item, null);
			holder.carschoolhelp_wenzhangfenxiang_title = (TextView) convertView.findViewById(R.id.carschoolhelp_wenzhangfenxiang_title);
			holder.carschoolhelp_wenzhangfenxiang_item_photo = (ImageView) convertView.findViewById(R.id.carschoolhelp_wenzhangfenxiang_item_photo);
			holder.carschoolhelp_wenzhangfenxiang_zhengWen = (TextView) convertView.findViewById(R.id.carschoolhelp_wenzhangfenxiang_zhengWen);
			holder.carschoolhelp_wenzhangliebiao_item_chakan = (TextView) convertView.findViewById(R.id.carschoolhelp_wenzhangliebiao_item_chakan);
			holder.carschoolhelp_wenzhangliebiao_item_time = (TextView) convertView.findViewById(R.id.carschoolhelp_wenzhangliebiao_item_time);
			holder.carschool_wenzhangliebiao_fenxiang=(RelativeLayout)convertView.findViewById(R.id.carschool_wenzhangliebiao_fenxiang);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		} 
		// Declared final so the share listener created below can capture the entity bound at this
		// position.
		final CarSchool_WenZhangLieBiao_Entity item = list.get(position);
		holder.carschoolhelp_wenzhangfenxiang_title.setText(item.getD_title());
		holder.carschoolhelp_wenzhangfenxiang_zhengWen.setText(item.getD_content());
		holder.carschoolhelp_wenzhangliebiao_item_chakan.setText(item.getT_cishu());
		holder.carschoolhelp_wenzhangliebiao_item_time.setText(item.getD_ttime());
		String photourl="http://www.carshop.example/"+item.getPhoto();
		// hide the picture when the article has none
		if (item.getPhoto().toString().equals("")) {
			holder.carschoolhelp_wenzhangfenxiang_item_photo.setVisibility(View.GONE);
		} else {
			// Visibility is set back to VISIBLE because a recycled row may have been hidden while
			// it showed an earlier article with no photo.
			holder.carschoolhelp_wenzhangfenxiang_item_photo.setVisibility(View.VISIBLE);
		    ImageLoader.getInstance().displayImage(photourl, holder.carschoolhelp_wenzhangfenxiang_item_photo,ImageLoaderHelper.getOptiongrid(mContext));
		}
		
		// A new listener is set on every bind and replaces the one from the row's previous item,
		// so sharing always uses the article currently shown.
		holder.carschool_wenzhangliebiao_fenxiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same URL.WEBVIEW + id link appears in four of the argument slots, and an
				// empty string fills the sixth. For example, an id of "42" gives URL.WEBVIEW
				// followed by "42".
				FenXiang.FXshow(mContext, item.getD_title(), URL.WEBVIEW+item.getId().toString(), item.getD_content(), URL.WEBVIEW+item.getId().toString(), "", URL.WEBVIEW+item.getId().toString(), URL.WEBVIEW+item.getId().toString());
			}
		});
		return convertView;
	}
	/**
	 * Holds the six child views found once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	class ViewHolder{
		TextView carschoolhelp_wenzhangfenxiang_title;
		ImageView carschoolhelp_wenzhangfenxiang_item_photo;
		TextView carschoolhelp_wenzhangfenxiang_zhengWen;
		TextView carschoolhelp_wenzhangliebiao_item_chakan;
		TextView carschoolhelp_wenzhangliebiao_item_time;
		RelativeLayout carschool_wenzhangliebiao_fenxiang;
	}

	
}
