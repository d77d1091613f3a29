/*
 * Binds a list of cargo-source posts to rows that show the poster's avatar, name and time, the
 * post's title, body and optional photo, and the comment and view counts. getView reuses recycled
 * rows through a ViewHolder tag and rebinds every field each time. The avatar goes through
 * AbImageLoader and the post photo through Universal Image Loader. A share area on each row passes
 * the post's title, content and a URL.WEBVIEW + id link to FenXiang.FXshow.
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
import com.obvivio.modular.homepage.db.HuoYuan_Entity;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HuoYuan_Adapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference, so this list's size sets the row count and position indexes straight into
	 * it.
	 */
	List<HuoYuan_Entity> list;
	AbImageLoader abImageLoader;
		public HuoYuan_Adapter(Context context,List<HuoYuan_Entity> mlist) {
		mContext = context;
		abImageLoader = AbImageLoader.getInstance(mContext);// 获得图片加载工具
		mInflater = LayoutInflater.from(mContext);
		list=mlist;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null until one of the two branches below either builds a new holder or reads the
		// one tagged on the recycled row.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.huoyuan_item, null);
			holder.huoyuan_iv_item_touxiang = (ImageView) convertView.findViewById(R.id.huoyuan_iv_item_touxiang);
			holder.huoyuan_iv_item_name = (TextView) convertView.findViewById(R.id.huoyuan_iv_item_name);
			holder.huoyuan_iv_item_time = (TextView) convertView.findViewById(R.id.huoyuan_iv_item_time);
			holder.huoyuan_iv_item_title = (TextView) convertView.findViewById(R.id.huoyuan_iv_item_title);
			holder.huoyuan_iv_item_zhengwen = (TextView) convertView.findViewById(R.id.huoyuan_iv_item_zhengwen);
			holder.huoyuan_iv_item_photo = (ImageView) convertView.findViewById(R.id.huoyuan_iv_item_photo);
			holder.huoyuan_iv_item_pinglun = (TextView) convertView.findViewById(R.id.huoyuan_iv_item_pinglun);
			holder.huoyuan_iv_item_chakan = (TextView) convertView.findViewById(R.id.huoyuan_iv_item_chakan);//为 查看的id
			holder.huoyuan_iv_item_fenxiang=(RelativeLayout)convertView.findViewById(R.id.huoyuan_iv_item_fenxiang);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		} 
		// Declared final so the share listener can capture the post shown in this row.
		final HuoYuan_Entity item = list.get(position);
		
		// The avatar path from the entity is appended to the site root.
		String userurl="http://www.carshop.example/"+item.getUserPhoto();//头像
		
		
		// The avatar is requested on every bind, with no check like the URL tag used elsewhere, so
		// a recycled row shows the new poster's image.
		abImageLoader.display(holder.huoyuan_iv_item_touxiang, userurl, R.drawable.wu);
		holder.huoyuan_iv_item_name.setText(item.getUserName());
		holder.huoyuan_iv_item_time.setText(item.getD_ttime());
		holder.huoyuan_iv_item_title.setText(item.getD_title());
		holder.huoyuan_iv_item_zhengwen.setText(item.getD_content());
		String photourl="http://www.carshop.example/"+item.getPhoto();
		// An empty photo path hides the picture. getPhoto must not return null here, or toString
		// throws.
		if (item.getPhoto().toString().equals("")) {
			holder.huoyuan_iv_item_photo.setVisibility(View.GONE);
		} else {
			// The picture is made visible again because a recycled row may still be hidden from a
			// post without a photo.
			holder.huoyuan_iv_item_photo.setVisibility(View.VISIBLE);
		    // Uses Universal Image Loader with the grid display options from ImageLoaderHelper,
		    // unlike the avatar above.
		    ImageLoader.getInstance().displayImage(photourl, holder.huoyuan_iv_item_photo,ImageLoaderHelper.getOptiongrid(mContext));
		}
		holder.huoyuan_iv_item_pinglun.setText(item.getCommentNum());
		holder.huoyuan_iv_item_chakan.setText(item.getT_cishu());
		
		//分享
		holder.huoyuan_iv_item_fenxiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each bind installs a new listener, so the shared link is always URL.WEBVIEW
				// followed by the id of the post currently in the row. It fills four argument
				// slots.
				FenXiang.FXshow(mContext, item.getD_title(), URL.WEBVIEW+item.getId().toString(), item.getD_content(), URL.WEBVIEW+item.getId().toString(), "", URL.WEBVIEW+item.getId().toString(), URL.WEBVIEW+item.getId().toString());
			}
		});
		return convertView;
	}
	/**
	 * Caches the nine child views of one inflated row so rebinding avoids repeated lookups.
	 */
	class ViewHolder{
		ImageView huoyuan_iv_item_touxiang;
		TextView huoyuan_iv_item_name;
		TextView huoyuan_iv_item_time;
		TextView huoyuan_iv_item_title;
		TextView huoyuan_iv_item_zhengwen;
		ImageView huoyuan_iv_item_photo;
		TextView huoyuan_iv_item_pinglun;
		TextView huoyuan_iv_item_chakan;
		RelativeLayout huoyuan_iv_item_fenxiang;
	}
	
}
