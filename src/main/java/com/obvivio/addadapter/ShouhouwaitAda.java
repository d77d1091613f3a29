/*
 * Renders after-sale application rows from a list of string-keyed maps, one map per row, using the
 * shouhouwait_list layout. Each row reads fixed keys: goodsurl, orderNo, remark, phone,
 * createTime, goodsName and shu. The goods image is loaded from a URL built on a fixed host, and
 * the numeric shu status is mapped to a review-state label. Views are recycled through a Holder
 * kept as the view tag.
 */
package com.obvivio.addadapter;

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

/**
 * 售后申请列表适配器
 *
 */
public class ShouhouwaitAda extends BaseAdapter {

	List<Map<String, Object>> mList;
	// 定义Context
	private Context mContext;
	private LayoutInflater mInflater;

	// 适配器的构造函数，传递上下文引用
	public ShouhouwaitAda(Context context,List<Map<String, Object>> mList) {
		this.mContext = context;
		this.mList=mList;
		mInflater = LayoutInflater.from(mContext);
	}

	// 获取条目的个数
	@Override
	public int getCount() {
		return mList.size();
	}

	// 获取条目的位置
	public Object getItem(int position) {
		return position;
	}

	// 获取条目ID
	public long getItemId(int position) {
		return position;
	}

	// 获取视图的方法

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Child views are looked up only for a newly inflated row. Every field below is then
		// rewritten on each call, so recycled rows show the current map's values.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.shouhouwait_list, null);
			holder.sh_tv_hao = (TextView)convertView.findViewById(R.id.sh_tv_hao);
			holder.sh_iv_shopping = (ImageView)convertView.findViewById(R.id.sh_iv_shopping);
			holder.sh_tv_name = (TextView)convertView.findViewById(R.id.sh_tv_name);
			holder.sh_tv_time = (TextView)convertView.findViewById(R.id.sh_tv_time);
			holder.sh_tv_zhan =(TextView) convertView.findViewById(R.id.sh_tv_zhan);
			holder.sh_tv_phone = (TextView)convertView.findViewById(R.id.sh_tv_phone);
			holder.sh_tv_shouhou = (TextView)convertView.findViewById(R.id.sh_tv_shouhou);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

			// The goodsurl value is appended to the fixed host prefix, so it is expected to be a
			// relative path. The cast requires a String, or null, under that key.
			String url="http://www.shop.example/"+(String)mList.get(position).get("goodsurl");
			AbImageLoader abImageLoader = AbImageLoader.getInstance(mContext);
			// 输出图片
			abImageLoader.display(holder.sh_iv_shopping, url, R.drawable.image_empty);
			holder.sh_tv_hao.setText("编号:"+ (String)mList.get(position).get("orderNo"));//订单编号
			holder.sh_tv_zhan.setText("服务站:"+ (String)mList.get(position).get("remark"));//服务站
			holder.sh_tv_phone.setText("电话:"+ (String)mList.get(position).get("phone"));
			// createTime is read with toString, so any object type works there, but a missing key
			// throws a NullPointerException. The other text keys are cast to String instead.
			holder.sh_tv_time.setText("提交时间:"+  mList.get(position).get("createTime").toString());//提交时间
			holder.sh_tv_name.setText((String)mList.get(position).get("goodsName"));
			// The status can be stored as any type whose text is an integer; a non-numeric value
			// throws NumberFormatException. Only 1 and 2 have their own labels: shu = 2 gives 审核中,
			// while 3, 0 or any other number reaches the else branch and shows 已通过.
			int shu = Integer.parseInt(mList.get(position).get("shu").toString());//1是未通过2是审核中3是通过
			if(shu == 1){
				holder.sh_tv_shouhou.setText("未通过");
			}else if(shu == 2){
				holder.sh_tv_shouhou.setText("审核中");
			}else{
				holder.sh_tv_shouhou.setText("已通过");
			}
		return convertView;
	}

	class Holder {
		TextView sh_tv_hao,sh_tv_zhan,sh_tv_phone,sh_tv_time,sh_tv_name,sh_tv_shouhou;
		ImageView sh_iv_shopping;
	}
}
