/*
 * Shows evaluation rows built from maps, each with a name, content text, time and an image loaded
 * through AbImageLoader. The view is inflated once per recycled row and its children are cached in
 * a Holder. On each bind the texts are refreshed, and the image is reloaded only if its URL
 * differs from the one tagged on the image view.
 */
package com.obvivio.modular.homepage.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.fragmentdemo.R;

import java.util.List;
import java.util.Map;

public class GoodevalutionAdp extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Each map must hold non-null values for "name", "neirong", "time" and "url", since getView
	 * calls toString on all four.
	 */
	List<Map<String, Object>> mList;
	AbImageLoader abImageLoader;
	public GoodevalutionAdp(Context context,List<Map<String, Object>> list) {
		mContext = context;
		mList = list;
		this.mInflater = LayoutInflater.from(mContext);
		abImageLoader=AbImageLoader.getInstance(context);
		
	}
	@Override
	public int getCount() {
		return mList.size();
	}
	@Override
	public Object getItem(int arg0) {
		return arg0;
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		Holder holder;
		if (arg1 == null) {
			holder = new Holder();
			arg1 = mInflater.inflate(R.layout.goodsevaluationitem, null);
			holder.rm_evaluationitem = (ImageView) arg1.findViewById(R.id.rm_evaluationitem);
			holder.tv_evalutionname = (TextView) arg1.findViewById(R.id.tv_evalutionname);
			holder.tv_evalutionneirong = (TextView) arg1.findViewById(R.id.tv_evalutionneirong);
			holder.tv_evalution_time = (TextView) arg1.findViewById(R.id.tv_evalution_time);
			arg1.setTag(holder);
		} else {
			holder = (Holder) arg1.getTag();
		}
		holder.tv_evalutionname.setText(mList.get(arg0).get("name").toString());
		holder.tv_evalutionneirong.setText(mList.get(arg0).get("neirong").toString());
		// A fixed label is placed in front of the time value.
		holder.tv_evalution_time.setText("评论时间"+mList.get(arg0).get("time").toString());
		String url= mList.get(arg0).get("url").toString();
		// only reload the image when the recycled view shows a different url
		if (holder.rm_evaluationitem.getTag() == null || !holder.rm_evaluationitem.getTag().equals(url)) {
					// The URL tag goes on the ImageView, not on the row, whose tag already holds
					// the Holder, so the two tags never collide.
					holder.rm_evaluationitem.setTag(url);
					// The stored path is appended to the site root, and R.drawable.wu is passed as
					// the drawable argument to AbImageLoader.display.
					abImageLoader.display(holder.rm_evaluationitem,"http://www.carshop.example/"+url,R.drawable.wu);
		}
		return arg1;
	}
	class Holder{
		ImageView rm_evaluationitem;
		TextView tv_evalutionname;
		TextView tv_evalutionneirong;
		TextView tv_evalution_time;
	}
}
