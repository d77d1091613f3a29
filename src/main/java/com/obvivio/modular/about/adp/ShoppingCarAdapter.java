/*
 * Binds shopping-cart rows from a list of string-keyed maps and shows each goods image by URL. The
 * user can change a row's quantity with the plus and minus buttons or by typing, and each change
 * is written to the ShoppingCart table for the stored user. Row selection lives in a static map
 * from position to Boolean, which the constructor rebuilds with every entry false. After quantity
 * or selection changes, the adapter posts message 10 with the float total of the selected rows to
 * the supplied Handler. Selection clicks also post message 11 with whether every row is selected.
 */
package com.obvivio.modular.about.adp;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.obvivio.app.MyApplication;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.sql.ShoppingCartDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ShoppingCarAdapter extends BaseAdapter {
	public Application abApplication = null; 

	private LayoutInflater mInflater;
	private Context mContext;
	// 用于向外发送总价(10)和全选状态(11)
	private Handler mHandler;
	List<Map<String, Object>> mList;
	ShoppingCartDao dao;
	private MyApplication myApplication;
	AbImageLoader abImageLoader;
	SharedPreferences preferences;
	String userid;
	// 存放cb的点击状态,只有选中和未选中两种状态,默认为未选中;所以初始为false
	private static HashMap<Integer, Boolean> isSelected;

	/** 构造函数,传进数据集,handler用于通知总价和全选状态的变化 */
	public ShoppingCarAdapter(Context context, List<Map<String, Object>> list,
	Handler handler) {
		this.mHandler = handler;
		// 通过上下文取到 数据
		preferences = context.getSharedPreferences("student", 0);
		this.mContext = context;
		mList = list;
		this.mInflater = LayoutInflater.from(mContext);
		dao = new ShoppingCartDao(mContext);
		myApplication = (MyApplication) abApplication;
		// The user id defaults to an empty string when the "student" preferences hold none, and
		// update() uses it to filter rows.
		userid = preferences.getString("userid", "");
		abImageLoader = AbImageLoader.getInstance(context);
		// The map is static, so every adapter instance shares it and the newest constructor
		// replaces it. getView, getTotalPrice and isAllSelected unbox its values, so each position
		// below mList.size() needs an entry.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	public void initDate() {
		// Adds entries only for the positions present now, so rows appended to mList later get
		// none until initDate runs again.
		for (int i = 0; i < mList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return mList.size();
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
		final Holder holder;
		// Child lookups run once per inflated row and are cached in the Holder tag, and recycled
		// rows are fully rebound below.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.shopping_cartlist, null);
			holder.scl_tv_name = (TextView) convertView
					.findViewById(R.id.scl_tv_name);
			holder.scl_tv_bianhao = (TextView) convertView
					.findViewById(R.id.scl_tv_bianhao);
			holder.scl_tv_jianhao = (TextView) convertView
					.findViewById(R.id.scl_tv_jianhao);
			holder.scl_tv_price = (TextView) convertView
					.findViewById(R.id.scl_tv_price);
			holder.scl_iv_goods = (ImageView) convertView
					.findViewById(R.id.scl_iv_goods);
			holder.scl_et_tian = (EditText) convertView
					.findViewById(R.id.scl_et_tian);
			holder.scl_iv_jia = (ImageView) convertView
					.findViewById(R.id.scl_iv_jia);
			holder.scl_iv_jian = (ImageView) convertView
					.findViewById(R.id.scl_iv_jian);
			holder.scl_rb_xuan = (CheckBox) convertView
					.findViewById(R.id.scl_rb_xuan);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.scl_tv_name.setText(mList.get(position).get("sclname")
				.toString());
		holder.scl_tv_bianhao.setText(mList.get(position).get("sclbianhao")
				.toString());
		holder.scl_tv_jianhao.setText(mList.get(position).get("scljianhao")
				.toString());
		holder.scl_tv_price.setText(mList.get(position).get("sclprice")
				.toString());
		holder.scl_et_tian.setText(mList.get(position).get("number").toString());
	// goodsid, index and rowHolder are captured by the listeners. The listeners are replaced on
	// every bind, so they act on the row currently shown.
	final String	goodsid = mList.get(position).get("goodsid").toString();
		final String imurl = mList.get(position).get("imgurl").toString();
		System.out.println("========1111============"
				+ isSelected.get(position));
		// Restores the checkbox from the map, because a recycled CheckBox still shows the state of
		// the row it last displayed.
		holder.scl_rb_xuan.setChecked(getIsSelected().get(position));
		final int index = position;
		final Holder rowHolder = holder;
		// The URL is kept as the ImageView tag, so a recycled row already showing this image skips
		// another load.
		if (holder.scl_iv_goods.getTag() == null || !holder.scl_iv_goods.getTag().equals(imurl)) {
				holder.scl_iv_goods.setTag(imurl);
				abImageLoader.display(holder.scl_iv_goods,
						"http://www.shop.example/" + imurl, R.drawable.image_empty);
		}
		
		holder.scl_iv_jia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String	num = rowHolder.scl_et_tian.getText().toString();
				// Ignores the click if the field holds non-digits or is empty, since
				// the user can type into it.
				try {
					// For example, "4" becomes "5". The field, the database row and the map's
					// "number" all take the new text before the total is posted again.
					num=""+(Integer.parseInt(num)+1);
				} catch (NumberFormatException e) {
					return;
				}
				rowHolder.scl_et_tian.setText(num);
				update(num,goodsid);
				mList.get(index).put("number",rowHolder.scl_et_tian.getText().toString());
				mHandler.sendMessage(mHandler.obtainMessage(10,
						getTotalPrice()));
			}
		});
		holder.scl_iv_jian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String	num = rowHolder.scl_et_tian.getText().toString();
				int count;
				try {
					count = Integer.parseInt(num);
				} catch (NumberFormatException e) {
					return;
				}
				// This button never lowers the quantity below 1: at 1 the click does nothing.
				if(count>1){
					num=""+(count-1);
					rowHolder.scl_et_tian.setText(num);
					update(num,goodsid);
					mList.get(index).put("number",rowHolder.scl_et_tian.getText().toString());
					mHandler.sendMessage(mHandler.obtainMessage(10,
							getTotalPrice()));
				}
			}
		});
		holder.scl_et_tian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// 失去焦点时保存输入的数量
				if(arg1==false){
					String num = rowHolder.scl_et_tian.getText().toString();
					update(num,goodsid);
					// The map and the total are updated only for numeric text, because
					// getTotalPrice parses each selected row's "number" with Integer.parseInt.
					try {
						Integer.parseInt(num);
					} catch (NumberFormatException e) {
						return;
					}
					// The row may have been removed or rebound to other goods before focus left it.
					if (index < mList.size() && goodsid.equals(mList.get(index).get("goodsid").toString())) {
						mList.get(index).put("number",num);
						mHandler.sendMessage(mHandler.obtainMessage(10,
								getTotalPrice()));
					}
				}
			}
		});
		holder.scl_rb_xuan
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Posts the total (10) and the all-selected flag (11) again from the map's
						// current state.
						if (getIsSelected().get(index)) {
							getIsSelected().put(index, true);
						} else
							getIsSelected().put(index, false);
						mHandler.sendMessage(mHandler.obtainMessage(10,
								getTotalPrice()));
						mHandler.sendMessage(mHandler.obtainMessage(11,
								isAllSelected()));
					}

				});
		holder.scl_rb_xuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Toggles this position's entry, which is the state read by the total, by the
				// all-selected check and by the next rebind at setChecked.
				if (getIsSelected().get(index)) {
					getIsSelected().put(index, false);
				} else
					getIsSelected().put(index, true);
				mHandler.sendMessage(mHandler.obtainMessage(10,
						getTotalPrice()));
				mHandler.sendMessage(mHandler.obtainMessage(11,
						isAllSelected()));// 进行全选框状态的判断
			}
		});
		return convertView;
	}

	/** 返回isSelected */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/** 设置isSelected的值 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ShoppingCarAdapter.isSelected = isSelected;
	}

	/** 返回选中商品的总价 */
	private float getTotalPrice() {
		float totalPrice = 0;
		for (int i = 0; i < mList.size(); i++) {
			if (getIsSelected().get(i)) {
				// 总价累加
				String newStr = mList.get(i).get("sclprice").toString()
						.replaceAll("\uffe5", "");
				totalPrice += Double.parseDouble(newStr)
						* Integer.parseInt(mList.get(i).get("number").toString());
			}
		}
		return totalPrice;
	}

	// 判断是否全选
	private boolean isAllSelected() {
		// An empty list counts as all selected, because the loop never clears the flag.
		boolean flag = true;
		for (int i = 0; i < mList.size(); i++) {
			if (!getIsSelected().get(i)) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	class Holder {
		TextView scl_tv_name, scl_tv_bianhao, scl_tv_jianhao, scl_tv_price;
		ImageView scl_iv_goods, scl_iv_jia,scl_iv_jian;
		EditText scl_et_tian;
		CheckBox scl_rb_xuan;
	}
	/**
	 * Opens the database and sets goodsnumber for the matching goods and user, binding the
	 * placeholders in the order shu, goodsid, userid. It then closes the database, and it runs on
	 * every quantity change.
	 */
	private void update(String shu,String goodsid){

		dao.startReadableDatabase();
		String sql = "update ShoppingCart set goodsnumber=? where goodsid=? and userid=?";
		dao.execSql(sql, new String[] { shu, goodsid, userid });
		dao.closeDatabase();

	}


}
