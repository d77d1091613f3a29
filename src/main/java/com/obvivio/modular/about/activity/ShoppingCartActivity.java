/*
 * Shows the signed-in user's shopping cart from a local database, lets the user select rows,
 * delete the selected rows or the whole cart, and start checkout with the selected goods. select()
 * reloads the rows for the user id read from preferences into both list (the records) and mList
 * (the display maps for the adapter), so the two stay index-aligned. Selection lives in the
 * adapter's static map from position to boolean, and every action here reads that map by position.
 * The adapter is given the handler and sends the total price and the all-selected state back
 * through it.
 */
package com.obvivio.modular.about.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.adp.ShoppingCarAdapter;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.tool.ImmersionBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *购物车的类
 */
public class ShoppingCartActivity extends AbActivity implements
		View.OnClickListener {

	private ListView listView;
	private MyApplication myApplication;
	CheckBox rb_shoppingcart_quan;
	SharedPreferences preferences;
	ShoppingCartDao dao;
	String sql;
	List<ShoppingCart> list = null;
	String userid;
	TextView sc_tv_buy, tv_shoppingcart_delectall, tv_shoppingcart_quan;
	List<Map<String, Object>> mList;
	ShoppingCarAdapter shoppingcaradspter;
	ImageView iv_shopping_delect;
	LinearLayout ll_shoppingcartfinsh;
	View view;
	TextView sc_tv_zongprice, tv_shoppingcart_wu;
	DecimalFormat df = new DecimalFormat("######0.00");
	String zongjia;
	/**
	 * Runs on the main thread. A message with what 10 carries the total as a Float, which is shown
	 * and kept in zongjia with two decimals, so 12.5 becomes "12.50". A message with what 11
	 * carries a Boolean that sets the select-all checkbox and its label to match.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10) {
				System.out.println("========================ceshi");
				float price = (float) msg.obj;
				sc_tv_zongprice.setText("总价格￥" + df.format(price) + "");
				zongjia = df.format(price);

			} else if (msg.what == 11) {

				if ((boolean) msg.obj) {
					tv_shoppingcart_quan.setText("取消全选");
				} else {
					tv_shoppingcart_quan.setText("全选");
				}
				rb_shoppingcart_quan.setChecked((boolean) msg.obj);

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.shopping_cart);
		ImmersionBar.Bar(this);
		// This preferences file holds the logged-in user's id; init() reads it with an
		// empty-string default.
		preferences = getSharedPreferences("student", Context.MODE_PRIVATE);
		init();
	}

	@Override
	protected void onResume() {
		// Reloading on each resume picks up cart changes made on other screens. The select-all
		// controls are then reset to unchecked.
		select();
		rb_shoppingcart_quan.setChecked(false);
		tv_shoppingcart_quan.setText("全选");

		super.onResume();
	}

	/**
	 * Order matters here: mList and the adapter must exist before the select() call at the end
	 * fills them, and the views must be bound before any click can reach onClick.
	 */
	private void init() {

		myApplication = (MyApplication) abApplication;
		userid = preferences.getString("userid", "");

		listView = (ListView) findViewById(R.id.sc_list);
		mList = new ArrayList<Map<String, Object>>();
		shoppingcaradspter = new ShoppingCarAdapter(this, mList, handler);
		dao = new ShoppingCartDao(this);
		listView.setAdapter(shoppingcaradspter);
		ll_shoppingcartfinsh = (LinearLayout) findViewById(R.id.ll_shoppingcartfinsh);
		iv_shopping_delect = (ImageView) findViewById(R.id.iv_shopping_delect);
		rb_shoppingcart_quan = (CheckBox) findViewById(R.id.rb_shoppingcart_quan);
		tv_shoppingcart_quan = (TextView) findViewById(R.id.tv_shoppingcart_quan);
		sc_tv_zongprice = (TextView) findViewById(R.id.sc_tv_zongprice);
		sc_tv_buy = (TextView) findViewById(R.id.sc_tv_buy);
		tv_shoppingcart_delectall = (TextView) findViewById(R.id.tv_shoppingcart_delectall);
		tv_shoppingcart_wu = (TextView) findViewById(R.id.tv_shoppingcart_wu);
		tv_shoppingcart_quan.setOnClickListener(this);
		sc_tv_buy.setOnClickListener(this);
		ll_shoppingcartfinsh.setOnClickListener(this);
		iv_shopping_delect.setOnClickListener(this);
		tv_shoppingcart_delectall.setOnClickListener(this);
		// By the time this runs the checkbox has already toggled itself, so isChecked() is the new
		// state. Every position in list is set to match it, and then the rows are redrawn.
		rb_shoppingcart_quan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> isSelected = new HashMap<>();

				if (rb_shoppingcart_quan.isChecked() == true) {
					tv_shoppingcart_quan.setText("取消全选");
					for (int i = 0; i < list.size(); i++) {
						ShoppingCarAdapter.getIsSelected().put(i, true);
					}
					shoppingcaradspter.notifyDataSetChanged();
				} else {
					tv_shoppingcart_quan.setText("全选");
					for (int i = 0; i < list.size(); i++) {
						ShoppingCarAdapter.getIsSelected().put(i, false);
					}
					shoppingcaradspter.notifyDataSetChanged();
				}

			}
		});
		select();
	}

	private void sc_list() {
		for (int i = 0; i < 10; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("sclname", "江雁JP85H3-1118010-WWF锡柴6DL2-33");
			map.put("sclbianhao", "商品编号：41548468486468");
			map.put("scljianhao", "商品件号：4786798798744");
			map.put("sclprice", "￥500.00");
			mList.add(map);
		}
		shoppingcaradspter.initDate();
		shoppingcaradspter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_shoppingcartfinsh:
			finish();// 返回

			break;
		case R.id.tv_shoppingcart_quan:// 全选
			Map<String, Object> isSelected;

			isSelected = new HashMap<String, Object>();
			// Tapping the label flips the checkbox by hand, which is the reverse of the checkbox's
			// own listener. The same state is then applied to every row.
			if (rb_shoppingcart_quan.isChecked() == true) {
				rb_shoppingcart_quan.setChecked(false);
				tv_shoppingcart_quan.setText("全选");
				for (int i = 0; i < list.size(); i++) {
					ShoppingCarAdapter.getIsSelected().put(i, false);
				}
				shoppingcaradspter.notifyDataSetChanged();
			} else {
				rb_shoppingcart_quan.setChecked(true);
				tv_shoppingcart_quan.setText("取消全选");
				for (int i = 0; i < list.size(); i++) {
					ShoppingCarAdapter.getIsSelected().put(i, true);
				}
				shoppingcaradspter.notifyDataSetChanged();
			}

			break;
		case R.id.sc_tv_buy:// 结算

			// Clearing() re-reads the cart from the database, then keeps only the rows whose
			// positions are flagged as selected.
			List<ShoppingCart> listbuy = Clearing();
			Bundle bundle = new Bundle();
			if (listbuy.size() > 0) {
				// The selected list is packed as the only element of an outer list under
				// goodslist. The last total from the handler goes under zongjia, and che is set to
				// "1".
				ArrayList lista = new ArrayList();
				lista.add(listbuy);
				bundle.putParcelableArrayList("goodslist", lista);
				bundle.putString("zongjia", zongjia + "");
				bundle.putString("jifen", "0");
				bundle.putString("che", "1");
				Intent intent = new Intent(ShoppingCartActivity.this,
						ConfirmOrder.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Promptdiaog normaldialog = new Promptdiaog(
						ShoppingCartActivity.this, "您没有选中任何商品");
				normaldialog.show();
			}

			break;
		case R.id.iv_shopping_delect:// 删除选中的商品

			// All positions are scanned first, so the confirmation dialog only appears when at
			// least one row is selected.
			boolean select = false;
			for (int i = 0; i < list.size(); i++) {
				if (ShoppingCarAdapter.getIsSelected().get(i) == true) {
					select = true;
				}
			}
			if (select) {
				final TooPromptdiaog tpd = new TooPromptdiaog(
						ShoppingCartActivity.this, "您确定删除选中的商品吗？");
				tpd.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

					@Override
					public void onYesClick() {
						dao.startReadableDatabase();
						// Each row is removed by the goods id and user id taken from list at a
						// selected position. list is not changed during the loop, so positions
						// stay valid until select() reloads it.
						for (int i = 0; i < list.size(); i++) {
							if (ShoppingCarAdapter.getIsSelected().get(i) == true) {
								String Sql = "goodsid=" + list.get(i).getGoodsid()
										+ " and userid=" + list.get(i).getUserid();
								dao.delete(Sql, null);
							}
						}
						dao.closeDatabase();
						select();
						// The total label is set to zero directly instead of waiting for a handler
						// message.
						sc_tv_zongprice.setText("总价格￥0.0");
						tpd.dismiss();
					}

					@Override
					public void onNoClick() {
						tpd.dismiss();// 点击取消
					}
				});
				tpd.show();

			} else {
				Promptdiaog normaldialog = new Promptdiaog(
						ShoppingCartActivity.this, "请选择商品");
				normaldialog.show();
			}

			break;
		case R.id.tv_shoppingcart_delectall:// 清空购物车
			final TooPromptdiaog tpdg = new TooPromptdiaog(
					ShoppingCartActivity.this, "您确定要清空购物车吗？");
			tpdg.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

				@Override
				public void onYesClick() {
					dao.startReadableDatabase();
					// Deletes every row for this user, then reloads so the empty-cart text shows,
					// and resets the select-all controls.
					sql = "userid=" + userid;
					dao.delete(sql, null);
					dao.closeDatabase();
					select();
					tv_shoppingcart_quan.setText("全选");
					rb_shoppingcart_quan.setChecked(false);
					sc_tv_zongprice.setText("总价格￥0.0");
					tpdg.dismiss();
				}

				@Override
				public void onNoClick() {
					tpdg.dismiss();// 点击取消
				}
			});
			tpdg.show();

			break;
		default:
			break;
		}
	}

	/*
	 *获取选择的进行结算
	 */
	private List<ShoppingCart> Clearing() {
		// Selection flags are matched by position, so this query must return rows in the same
		// order as select() did. It also replaces list, which the other actions index.
		list = new ArrayList<ShoppingCart>();
		dao.startReadableDatabase();
		sql = "userid=" + userid;
		list = dao.queryList(sql, null);
		dao.closeDatabase();
		List<ShoppingCart> listjs = new ArrayList<ShoppingCart>();
		for (int i = 0; i < list.size(); i++) {
			if (ShoppingCarAdapter.getIsSelected().get(i) == true) {
				listjs.add(list.get(i));
			}
		}
		return listjs;
	}

	/*
	 * 查询数据库
	 */
	private void select() {
		// The display maps are cleared first so repeated calls don't duplicate rows. Each record
		// then becomes one map whose keys the adapter reads.
		mList.clear();
		list = new ArrayList<ShoppingCart>();
		dao.startReadableDatabase();
		sql = "userid=" + userid;
		list = dao.queryList(sql, null);
		dao.closeDatabase();
		// An empty result hides the list and shows the empty-cart text instead.
		if (list.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			tv_shoppingcart_wu.setVisibility(View.GONE);
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("sclname", list.get(i).getGoodsname()); // 商品名字
				map.put("sclbianhao", "商品型号：" + list.get(i).getGoodsid());
				map.put("scljianhao", "商品件号：" + list.get(i).getGoodspartno());// 商品件号
				map.put("sclprice", "￥" + list.get(i).getGoodsprice()); // 商品价格
				map.put("goodsid", list.get(i).getGoodsid()); // 商品id
				map.put("imgurl", list.get(i).getGoodsurl()); // 商品图片
				map.put("number", list.get(i).getGoodsnumber());// 商品数量
				mList.add(map);
			}
		} else {
			listView.setVisibility(View.GONE);
			tv_shoppingcart_wu.setVisibility(View.VISIBLE);
		}
		shoppingcaradspter.initDate();
		shoppingcaradspter.notifyDataSetChanged();
	}

}
