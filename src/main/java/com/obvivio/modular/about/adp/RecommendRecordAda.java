package com.obvivio.modular.about.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.Entity.RecommenddeRecord_Entity;
import com.obvivio.tool.QUbianma;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/***
 * 
 * @Description: 推荐记录适配器
 * 
 */
public class RecommendRecordAda extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	// 数据
	List<RecommenddeRecord_Entity> list;

	public RecommendRecordAda(Context ctx, List<RecommenddeRecord_Entity> list) {
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
		this.list = list;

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
	public View getView(int position, View contetview, ViewGroup parent) {
		Holder holder;
		if (contetview == null) {
			holder = new Holder();
			contetview = mInflater.inflate(R.layout.recommendedrecordlist,null);
			holder.recommend_time = (TextView) contetview.findViewById(R.id.recommend_time);
			holder.recommend_name = (TextView) contetview.findViewById(R.id.recommend_name);
			holder.record_tv_phone = (TextView) contetview.findViewById(R.id.record_tv_phone);
			holder.recommend_dizhi = (TextView) contetview.findViewById(R.id.recommend_dizhi);
			holder.recommend_dizhixiangqing = (TextView) contetview.findViewById(R.id.recommend_dizhixiangqing);
			holder.recommend_shengyutime = (TextView) contetview.findViewById(R.id.recommend_shengyutime);
			contetview.setTag(holder);
		} else {
			holder = (Holder) contetview.getTag();
		}

		RecommenddeRecord_Entity item = list.get(position);
		holder.recommend_name.setText(item.getName());
		holder.recommend_time.setText(data(item.getRecommend_date()));
		holder.recommend_dizhixiangqing.setText(item.getAddress());
		holder.record_tv_phone.setText(item.getPhone());
		// Built for every bound row, and initProvinceDatas rebuilds the map each time it is
		// called.
		QUbianma qUbianma=new QUbianma(mContext);
		// A null district, city or province throws here; if all three are empty the address text
		// is cleared.
		if (!(item.getDistrict()).equals("") || !(item.getCity()).equals("")
				|| !(item.getProvince()).equals("")) {
			Map<String, String> map = qUbianma.initProvinceDatas();
			// A code not found in the map shows up as "null" in the joined text.
			String sheng = map.get(item.getProvince());
			String shi = map.get(item.getCity());
			String qu = map.get(item.getDistrict());
			holder.recommend_dizhi.setText(sheng + " " + shi + " " + qu);
		} else {
			holder.recommend_dizhi.setText("");
		}
		// time() is called up to three times per row, and each call parses the date again.
		if (time(item.getRecommend_date())>0) {
			holder.recommend_shengyutime.setText("剩余时间:" + time(item.getRecommend_date())+ "天");
		}
		// A return of 0 or less means the deadline has passed, so the row is shown as expired.
		if (time(item.getRecommend_date())<=0) {
			holder.recommend_shengyutime.setText("推荐已过期");
		}
			
		return contetview;
	}

	/**
	 * Kept as a field; after a parse failure data() returns the unparsed text.
	 */
	String ndataString;

	// 时间格式话
	public String data(String data) {
		// Turns "2024-03-05" into "2024年3月5日"; the month is shown without a leading zero.
		SimpleDateFormat thisTdf = new SimpleDateFormat("yyyy-MM-dd");
		Date aa;
		try {
			aa = thisTdf.parse(data);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(aa);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DATE);
			ndataString = year + "年" + month + "月" + day + "日";
		} catch (ParseException e) {
			e.printStackTrace();
			ndataString = data;
		}
		return ndataString;
	}

	// 计算剩余时间
	public int time(String time) {
		long between_days = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// A parse failure leaves between_days at 0, which getView shows as expired.
			Date SJ = sdf.parse(time);
			// 计算N天后的日期
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(SJ);
			int gg = 5;// 5天
			calendar.add(Calendar.DATE, gg);// 把日期往后增加gg天.整数往后推,负数往前移动
			Date SJH = calendar.getTime();
			String aa = sdf.format(SJH);
			Date date = new Date();// 取时间
			String datetime = sdf.format(date);
			Calendar cal = Calendar.getInstance();
			// Formatting and then parsing again removes the time of day, so both values are local
			// midnights.
			cal.setTime(sdf.parse(aa));
			long time1 = cal.getTimeInMillis();
			cal.setTime(sdf.parse(datetime));
			long time2 = cal.getTimeInMillis();
			// Dated the 1st with today the 3rd: the 6th minus the 3rd is 3 days, plus 1 gives 4. A
			// daylight-saving change is absorbed by rounding to the nearest whole day.
			between_days = Math.round((time1 - time2) / (1000.0 * 3600 * 24)) + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The value always fits in an int for any real date gap, so the parse cannot overflow.
		return Integer.parseInt(String.valueOf(between_days));
	}

	class Holder {
		TextView recommend_time, recommend_name, record_tv_phone,
				recommend_dizhi, recommend_dizhixiangqing,
				recommend_shengyutime;
	}

}
