/*
 * Feeds a ListView from a list of NewsBean items, showing each item's title and content in the
 * item_news_list layout. The count comes from the list held by reference, and rows are recycled
 * through a Holder kept as the view tag.
 */
package com.obvivio.addadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.bean.NewsBean;
import com.obvivio.fragmentdemo.R;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	List<NewsBean> list;
	public NewsAdapter(Context context,List<NewsBean> list){
		mContext=context;
		mInflater=LayoutInflater.from(mContext);
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the NewsBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contetview, ViewGroup arg2) {
		Holder holder=null;
		// The layout is inflated and the two TextViews are looked up only when no view is offered
		// for reuse. Otherwise the cached Holder comes back from the tag.
		if (contetview==null) {
			holder=new Holder();
			contetview=mInflater.inflate(R.layout.item_news_list, null);
			holder.news_title=(TextView) contetview.findViewById(R.id.tv_news_title);
			holder.news_content=(TextView) contetview.findViewById(R.id.tv_news_contents);
			contetview.setTag(holder);
		}else {
			holder=(Holder) contetview.getTag();
		}
		// Both texts are set again each time, so a reused row never keeps another item's title or
		// content.
		holder.news_title.setText(list.get(position).getTitlt());
		holder.news_content.setText(list.get(position).getContent());
		return contetview;
	}
	class Holder{
		TextView news_title;
		TextView news_content;
	}
}
