/*
 * Shows one product's detail page. On creation it reads the product id and a points-type flag from
 * the launching intent, then sends three POST requests: one for banner images, one for the
 * attribute list and one for the detail fields. Their callbacks fill the views and close the
 * loading dialog. Three tab fragments share one frame, and scroll events move the tab strip
 * between an in-flow container and a pinned one. The cart, buy and redeem buttons open a bottom
 * popup once the detail JSON has arrived. Confirming in it either writes the local cart database
 * or sends a one-item order with its total to ConfirmOrder.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.sliding.AbSlidingPlayView;
import com.obvivio.PopupWindow.GoodPopupWindow;
import com.obvivio.app.MyApplication;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.diaog.TooPromptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.activity.ConfirmOrder;
import com.obvivio.addfragment.MyMessageActivity;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.modular.homepage.fragment.AttributeFragment;
import com.obvivio.modular.homepage.fragment.EvaluationFragment;
import com.obvivio.modular.homepage.fragment.ProductDetailsFragment;
import com.obvivio.modular.homepage.view.Tag;
import com.obvivio.modular.homepage.view.TagListView;
import com.obvivio.tool.FenXiang;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.UseFragmentManager;
import com.obvivio.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class Product_details extends AbActivity implements View.OnClickListener,MyScrollView.OnScrollListener {

	/**
	 * Loading dialog shown in onCreate. The detail request closes it on both success and failure;
	 * the banner and attribute requests close it only on their failure or parse-error paths.
	 */
	private AbLoadDialogFragment fragment;
	/**
	 * ll_product_dless is the in-flow slot for the tab strip and ll_product_kaka the pinned slot;
	 * onScroll moves ll_product_details between them.
	 */
	LinearLayout ll_product_dless,ll_product_kaka;
	MyScrollView ms_product;
	FrameLayout ft_product;
	LinearLayout ll_product_details;
	TextView tv_product_goodsdetails,tv_product_goodsattribute,tv_product_goodsevaluation;
	ImageView im_product_xian;
	ProductDetailsFragment productdetailsfragment;
	AttributeFragment attributefragment;
	EvaluationFragment evaluationfragment;//商品评价
	private FragmentManager fm;
	LinearLayout ll_product_main;//最顶层的LinearLayout
	/**
	 * Target x of the tab indicator, starting at 15 under the first tab. move() overwrites it with
	 * each new target, so the next animation starts from there.
	 */
	float start=15;
	/**
	 * kuan is one tab's width, a third of the screen width in pixels. For example, a 1080 px
	 * screen gives 360, so the targets are 15, 375 and 735.
	 */
	float end,kuan,kaishi,width,hegit;
	/**
	 * Holds the three tab fragments in tab order; UseFragmentManager.displayFragment receives this
	 * list plus the one to show.
	 */
	private List<Fragment> fragments;
	AbSlidingPlayView ap_product_lunbo;
	TextView tv_product_goodsname,tv_product_discountPrice,tv_product_Originaprice,tv_product_model,tv_product_partNo;
	/**
	 * Bottom of the header layout, read again on every scroll event and used as the pin threshold.
	 */
	private int searchLayoutTop;
	/**
	 * Detail response stored by goods(). It stays null until that reply parses, and
	 * initPopupWindow does nothing while it is null.
	 */
	JSONObject json;//商品详情
	LinearLayout ll_productfinsh;
	//更多
	ImageView product_goods_more;
	Button bt_product_shoppingchar;//加入购物车
	Button bt_product_Originalprice;//立即购买
	Button bt_product_duihuan;//立即兑换
	/**
	 * Container for the cash-purchase buttons; init hides it for points type "1" and type "3".
	 */
	RelativeLayout rl_product_nojifen;
	ShoppingCartDao dao;
	/**
	 * Taken from the "id" extra. It is sent as "goodsid" in all three requests and passed to each
	 * fragment as the "goodid" argument.
	 */
	String goodsid;
	/** 保存数量 */
	private int number = 1;
	/**
	 * "name:value" attribute strings filled by shopshuxing(); each popup turns them into tags.
	 */
	private final List<String> listshu = new ArrayList<>();
	TooPromptdiaog promptdiaog;//对话框
	//积分类型标识
	String jifen="0";
	/**
	 * Set only for jifen "3", from the "goods" extra, and forwarded to ConfirmOrder as "goodsn";
	 * otherwise it stays empty.
	 */
	String gooodsn="";
	/**
	 * Selection clause for the cart row count, keyed by goods id and user id.
	 */
	String sql;
	/**
	 * Preferences file "student" in mode 0 (MODE_PRIVATE). It supplies userid, key, userjifen and
	 * bangzhuphone.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	String userid;
	private MyApplication myApplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.product_details);
		ImmersionBar.Bar(this);//调用显示顶部时间栏的方法
		// The editor is kept so init can store the "key" extra.
		preferences=getSharedPreferences("student", 0);
		editor=preferences.edit();
		//加载动画
		fragment=AbDialogUtil.showLoadDialog(Product_details.this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);//设置点击阴影不消失
		// init must run before the requests, since they read goodsid and their callbacks write to
		// the views it looks up.
		init();
		// Each of the three requests has its own listener, and each listener touches only its own
		// views, so their replies may come back in any order.
		banner();//轮播显示图片
		shopshuxing();//商品属性显示
		//加载详情数据
		goods();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		myApplication = (MyApplication) abApplication;
		// Empty string when no user id is stored; it is still used as the cart row key.
		userid=preferences.getString("userid", "");
		dao = new ShoppingCartDao(this);
		//商品id
		Intent intent= getIntent();
		Bundle bundle=intent.getExtras();
		// Both "id" and "jifen" extras are required, because jifen is dereferenced straight away.
		goodsid=bundle.getString("id");
		jifen=bundle.getString("jifen");
		if(jifen.equals("3")){
			gooodsn=bundle.getString("goods");
		}
		// Copies this launch's "key" extra into preferences, so later reads of "key" (cart button,
		// quantity row) see it. commit() writes synchronously.
		editor.putString("key",bundle.getString("key"));
		editor.commit();
		im_product_xian=(ImageView) findViewById(R.id.im_product_xian);
		// Places the indicator under the first tab before any click.
		im_product_xian.setX(start);
		// Screen size in pixels from the default display; width decides between the 15 and 50 px
		// indicator offsets.
		width=getWindowManager().getDefaultDisplay().getWidth();//屏幕宽
		hegit=getWindowManager().getDefaultDisplay().getHeight();//屏幕高
		kuan=width/3;
		
		ll_product_main=(LinearLayout) findViewById(R.id.ll_product_main);
		
		
		ll_product_kaka=(LinearLayout) findViewById(R.id.ll_product_kaka);
		ll_product_dless=(LinearLayout) findViewById(R.id.ll_product_dless);
		ll_product_details=(LinearLayout) findViewById(R.id.ll_product_details);

		ms_product=(MyScrollView) findViewById(R.id.ms_product);
		tv_product_goodsdetails=(TextView) findViewById(R.id.tv_product_goodsdetails);
		tv_product_goodsattribute=(TextView) findViewById(R.id.tv_product_goodsattribute);
		tv_product_goodsevaluation=(TextView) findViewById(R.id.tv_product_goodsevaluation);
		// Indexes follow tab order: 0 details, 1 attributes, 2 evaluation. color() relies on this.
		tv=new TextView[3];
		tv[0]=(TextView) findViewById(R.id.tv_product_goodsdetails);
		tv[1]=(TextView) findViewById(R.id.tv_product_goodsattribute);
		tv[2]=(TextView) findViewById(R.id.tv_product_goodsevaluation);

		ap_product_lunbo=(AbSlidingPlayView) findViewById(R.id.ap_product_lunbo);
		// Drawables for the inactive and active page dots.
		ap_product_lunbo.setNavPageResources(R.drawable.home_bann_false, R.drawable.home_bann_true);
		ap_product_lunbo.setNavHorizontalGravity(Gravity.CENTER);

		tv_product_goodsname=(TextView) findViewById(R.id.tv_product_goodsname);
		tv_product_discountPrice=(TextView) findViewById(R.id.tv_product_discountPrice);
		tv_product_Originaprice=(TextView) findViewById(R.id.tv_product_Originaprice);		
		// The market-price line stays hidden, though goods() still sets its text.
		tv_product_Originaprice.setVisibility(View.INVISIBLE);//市场
		tv_product_model=(TextView) findViewById(R.id.tv_product_model);
		tv_product_partNo=(TextView) findViewById(R.id.tv_product_partNo);
		ll_productfinsh=(LinearLayout) findViewById(R.id.ll_productfinsh);

		ft_product=(FrameLayout) findViewById(R.id.ft_product);

		product_goods_more=(ImageView) findViewById(R.id.product_goods_more);

		bt_product_shoppingchar=(Button) findViewById(R.id.bt_product_shoppingchar);
		bt_product_Originalprice=(Button) findViewById(R.id.bt_product_Originalprice);
		bt_product_duihuan=(Button) findViewById(R.id.bt_product_duihuan);
		rl_product_nojifen=(RelativeLayout) findViewById(R.id.rl_product_nojifen);

		fragments =new ArrayList<Fragment>();
		productdetailsfragment=new ProductDetailsFragment();//商品详情
		attributefragment=new AttributeFragment();//商品属性
		evaluationfragment=new EvaluationFragment();//商品评价
		// One Bundle serves as the arguments of all three fragments.
		Bundle bundlee = new Bundle();
		bundlee.putString("goodid", goodsid);
		productdetailsfragment.setArguments(bundlee);
		attributefragment.setArguments(bundlee);
		evaluationfragment.setArguments(bundlee);
		fragments.add(productdetailsfragment);
		fragments.add(attributefragment);
		fragments.add(evaluationfragment);
		
		tv_product_goodsdetails.setOnClickListener(this);
		tv_product_goodsattribute.setOnClickListener(this);
		tv_product_goodsevaluation.setOnClickListener(this);
		ms_product.setOnScrollListener(this);

		ll_productfinsh.setOnClickListener(this);
		product_goods_more.setOnClickListener(this);

		bt_product_shoppingchar.setOnClickListener(this);
		bt_product_Originalprice.setOnClickListener(this);
		bt_product_duihuan.setOnClickListener(this);
		fm = getSupportFragmentManager();
		// The details tab is shown first, matching the indicator start at x 15.
		UseFragmentManager.displayFragment(fragments, productdetailsfragment, fm, R.id.ft_product);
		// jifen "1" shows only the redeem button. "3" shows the same button labelled buy now. Any
		// other value shows the cash buttons: the cart button is hidden when key is "1", shown
		// when "0", and left as laid out otherwise.
		if(jifen.equals("1")){
			bt_product_duihuan.setVisibility(View.VISIBLE);
			rl_product_nojifen.setVisibility(View.GONE);
		}else if(jifen.equals("3")){
			bt_product_duihuan.setVisibility(View.VISIBLE);
			bt_product_duihuan.setText("立即购买");
			rl_product_nojifen.setVisibility(View.GONE);
		}else{
			bt_product_duihuan.setVisibility(View.GONE);
			rl_product_nojifen.setVisibility(View.VISIBLE);
			if(!preferences.getString("key", "").equals("")){
				if(preferences.getString("key", "").equals("1")){
					bt_product_shoppingchar.setVisibility(View.GONE);
				}
				if(preferences.getString("key", "").equals("0")){
					bt_product_shoppingchar.setVisibility(View.VISIBLE);
				}
			}
			
		}

	}

	@Override
	public void onScroll(int scrollY) {
		// Read on every event, because the header's bottom changes once the banner and text are
		// laid out.
		searchLayoutTop = ll_product_main.getBottom();
		// Once the scroll passes the header, the strip moves to the pinned container. The parent
		// check stops it being moved again on every later event.
		if (scrollY >=searchLayoutTop ) {
			if (ll_product_details.getParent() != ll_product_kaka) {
				ll_product_dless.removeView(ll_product_details);
				ll_product_kaka.addView(ll_product_details);
				// The indicator x is reset to start plus 15 px on screens under 1000 px wide and
				// start plus 50 px otherwise, e.g. 255 + 15 = 270 on a 720 px screen with the
				// second tab selected.
				if(width<1000){
					im_product_xian.setX(start+15);
				}else{
					im_product_xian.setX(start+50);
				}

			}
		} else {
			// Scrolling back above the header returns the strip to its in-flow slot, with the same
			// indicator offset.
			if (ll_product_details.getParent() != ll_product_dless){
				ll_product_kaka.removeView(ll_product_details);
				ll_product_dless.addView(ll_product_details);
				if(width<1000){
					im_product_xian.setX(start+15);
				}else{
					im_product_xian.setX(start+50);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Each case maps a view id registered in init to its action.
		switch(v.getId()){
			case R.id.ll_productfinsh:
				//退出
				finish();
				break;
			case R.id.product_goods_more:
				//弹窗
				GoodPopupWindow	goodpopuwindow=new GoodPopupWindow(Product_details.this);
				goodpopuwindow.setGoodpopuOnClickListener(new GoodPopupWindow.GoodpopuOnClickListener() {

					@Override
					public void onShareClick() {
						// Opens the share sheet with fixed title and message strings.
						FenXiang.FXshow(Product_details.this, "车型互联(商户版)", "http://www.shop.example/", "这款App不错哦，快来下载!", "http://www.shop.example/", "", "都来下载吧！！！", "http://www.shop.example/");
					}

					@Override
					public void onNesClick() {
						Intent intent=new Intent(Product_details.this,MyMessageActivity.class);
						startActivity(intent);
					}

					@Override
					public void onHelpClick() {
						//是否拨打客服电话
						promptdiaog =new TooPromptdiaog(Product_details.this, "是否拨打客服电话:"+preferences.getString("bangzhuphone", ""));
						// The number comes from the "bangzhuphone" preference; if it is absent,
						// the dialog and the dial URI carry an empty number.
						promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

							@Override
							public void onYesClick() {
								// ACTION_CALL places the call directly and needs the CALL_PHONE
								// permission.
								Intent intent = new Intent(Intent.ACTION_CALL);
								Uri data = Uri.parse("tel:"+preferences.getString("bangzhuphone", ""));
								intent.setData(data);
								startActivity(intent);//执行意图
								promptdiaog.dismiss();
							}

							@Override
							public void onNoClick() {
								promptdiaog.dismiss();
							}
						});
						promptdiaog.show();
					}
				});
				goodpopuwindow.showPopupWindow(product_goods_more);
				break;
			case R.id.tv_product_goodsdetails:
				//商品详情
				kaishi=start;
				end=15;
				// The animation runs from the current start to 15, and move() then stores 15 as
				// start.
				move(start,15);//第一个item选中
				UseFragmentManager.displayFragment(fragments, productdetailsfragment, fm, R.id.ft_product);
				color(0);
				break;
			case R.id.tv_product_goodsattribute:
				//商品属性
				kaishi=start;
				end=kuan+15;
				// Target is one tab width plus 15, e.g. 360 + 15 = 375 on a 1080 px screen.
				move(start,kuan+15);//第二个Item选中
				UseFragmentManager.displayFragment(fragments, attributefragment, fm, R.id.ft_product);
				color(1);
				break;
			case R.id.tv_product_goodsevaluation:
				//商品评论
				kaishi=start;
				end=kuan*2+15;
				// Target is two tab widths plus 15, e.g. 735 on a 1080 px screen.
				move(start,kuan*2+15);//第三个Item选中
				UseFragmentManager.displayFragment(fragments, evaluationfragment, fm, R.id.ft_product);
				color(2);
				break;
			case R.id.bt_product_duihuan:
				// Any flag other than "1" goes down the order path, so "3" and "2" both reach
				// ConfirmOrder.
				initPopupWindow("3");
				break;
			case R.id.bt_product_Originalprice:
				//立即购买
				initPopupWindow("2");
				break;
			case R.id.bt_product_shoppingchar:
				//加入购物车
				initPopupWindow("1");					
				break;
		}
	}
	/**
	 * Filled in init, in tab order, for color().
	 */
	TextView[] tv;
	//改变字体颜色
	private void color(int colo) {
		// All three labels get the normal colour, then the selected one turns green; colo must be
		// 0 to 2.
		for(int i=0;i<3;i++){
			tv[i].setTextColor(getResources().getColor(R.color.main_ziti));
		}
		tv[colo].setTextColor(getResources().getColor(R.color.green_dark));
	}

	/**
	 * 小红点移动
	 * @param kaishi 移动起点
	 * @param jieshu 移动终点
	 */
	private void move(float kaishi,float jieshu) {
		// The x position is reset to the base offset so the translation below is measured from a
		// fixed point, not from wherever the view was left.
		if(width<1000){
			im_product_xian.setX(15);
		}else{
			im_product_xian.setX(50);
		}
		// Records the target so the next tab click animates from this position.
		start=jieshu;
		// Moves the view along x only, over absolute pixel amounts from kaishi to the new start.
		Animation animation= new TranslateAnimation(kaishi, start, 0, 0);
		animation.setDuration(200);
		im_product_xian.clearAnimation();//清除动画
		im_product_xian.startAnimation(animation);//开始动画
		//动画终止时停留在最后一帧，不然会回到没有执行之前的状态
		animation.setFillAfter(true);//true表示图片停在动画结束位置   
	}

	/**
	 * 弹窗显示位置
	 */
	public enum Location {
		/**
		 * BOTTOM is the only constant, so its ordinal is 0 and every ordinal check in
		 * initPopupWindow takes the bottom branch.
		 */
		BOTTOM;
	}
	private void banner(){
		AbRequestParams abRequestParams=new AbRequestParams();
		abRequestParams.put("goodsid", goodsid);
		// Requests the thumbnail list for this product.
		Request.Post(URL.thumbs, abRequestParams, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				// A banner failure also closes the loading dialog, even if the detail reply is
				// still pending.
				fragment.dismiss();
			}

			@Override
			public void onSuccess(int arg0, String arg1) {
				//解析
				try {
					JSONObject result=new JSONObject(arg1);
					if(result.get("data")==null){

					}else{
						// Each element's goodsThumbs path is appended to a fixed image host
						// prefix.
						JSONArray jsonarray=result.getJSONArray("data");
						// One ImageView per thumbnail; an empty array adds no pages.
						final ImageView[] iv=new ImageView[jsonarray.length()];
						for (int i = 0; i < jsonarray.length(); i++) {
							//数组赋值
							iv[i]=new ImageView(Product_details.this);
							JSONObject json=jsonarray.getJSONObject(i);
							// image_empty is shown until each picture loads.
							AbImageLoader abImageLoader = AbImageLoader.getInstance(Product_details.this);
							abImageLoader.display(iv[i], "http://www.shop.example/"+json.get("goodsThumbs"), R.drawable.image_empty);
							ap_product_lunbo.addView(iv[i]);
						}
						// Auto-play starts only after every page has been added.
						ap_product_lunbo.startPlay();
					}
				} catch (JSONException e) {
					fragment.dismiss();
					e.printStackTrace();
				}
			}
		});
	}


	/*
	 * 商品详情
	 */
	public void goods(){
		AbRequestParams params = new AbRequestParams();
		params.put("goodsid",goodsid);
		// Fetches the fields shown under the banner and reused by the popup and orders.
		Request.Post(URL.goodss, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {

				fragment.dismiss();
			}

			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					JSONObject result=new JSONObject(arg1);
					// Stored before the fields are read. If a later key is missing, json is still
					// set while some views stay blank.
					json=result;
					// get() throws JSONException on a missing key, which skips the remaining
					// setText calls; the catch still closes the dialog.
					tv_product_goodsname.setText(result.get("goodsName").toString());
					// The price line uses marketPrice, and so do the cart row and the total of a cash order.
					tv_product_discountPrice.setText("价格：￥"+result.get("marketPrice").toString());
					tv_product_Originaprice.setText("市场价：￥"+result.get("marketPrice").toString());
					tv_product_model.setText("商品型号:"+result.get("goodsSn").toString());
					tv_product_partNo.setText("商品件号:"+result.get("goodsPart").toString());
					//加载结束
					fragment.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					fragment.dismiss();
				}

			}
		});
	}



	/**
	 * Recreated on every initPopupWindow call; the close and confirm listeners read this field
	 * when clicked.
	 */
	private PopupWindow popupWindow;
	private TagListView mTagListView;

	/**
	 * biaozhi "1" adds to the cart; any other value builds an order for ConfirmOrder.
	 */
	protected void initPopupWindow(String biaozhi) {
			// The buttons do nothing until the detail reply has been stored.
			if (json == null) {
				return;
			}
			// The chosen quantity starts at 1 each time the popup opens.
			number = 1;
			View popupWindowView = getLayoutInflater().inflate(
					R.layout.shop_choose_pop, null);
			mTagListView = (TagListView) popupWindowView.findViewById(R.id.tagview);
			// Cleared first so repeated openings do not stack duplicate tags. If the attributes
			// have not arrived, the tag list is empty.
			mTags.clear();
			setUpData();
			mTagListView.setTags(mTags);
			LinearLayout layout=(LinearLayout) popupWindowView.findViewById(R.id.linercancle);
			final TextView tv_shop_number=(TextView) popupWindowView.findViewById(R.id.tv_shop_number);
			ImageView im_shoping_tu=(ImageView) popupWindowView.findViewById(R.id.im_shoping_tu);
			TextView tv_shop_price=(TextView) popupWindowView.findViewById(R.id.tv_shop_price);
			TextView tv_shop_stock=(TextView) popupWindowView.findViewById(R.id.tv_shop_stock);
			TextView tv_shoping_name=(TextView) popupWindowView.findViewById(R.id.tv_shoping_name);
			TextView view=(TextView) popupWindowView.findViewById(R.id.tv_shoping_qd);
			RelativeLayout relate_num=(RelativeLayout) popupWindowView.findViewById(R.id.relate_num);
			//给图片赋值
			try {

				AbImageLoader abImageLoader = AbImageLoader.getInstance(Product_details.this);
				abImageLoader.display(im_shoping_tu, "http://www.shop.example/"+json.get("goodsImg").toString() , R.drawable.image_empty);
				// Points goods show shopPrice as points. Others show marketPrice, and their
				// quantity row is hidden when key is "1".
				if(jifen.equals("1")){
					tv_shop_price.setText(json.get("shopPrice").toString()+"积分");
				}else{
					if(!preferences.getString("key","").equals("")){
						if(preferences.getString("key", "").equals("1")){
							relate_num.setVisibility(View.GONE);
						}
						if(preferences.getString("key", "").equals("0")){
							relate_num.setVisibility(View.VISIBLE);
						}
					}
					tv_shop_price.setText("￥"+json.get("marketPrice").toString());
				}
				tv_shop_stock.setText("库存"+json.get("goodsStock").toString());
				tv_shoping_name.setText("已选："+json.get("goodsName").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The close icon only dismisses the popup.
			popupWindowView.findViewById(R.id.image_shop_cha).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
						}
					});
			//加入购物车或跳转至确认订单
			popupWindowView.findViewById(R.id.tv_shoping_qd).setOnClickListener(
					new View.OnClickListener() {							
						@Override
						public void onClick(View v) {
							// The popup is dismissed first, then the chosen action runs.
							if (popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
							if(biaozhi.equals("1")){
								//购物车
								try {
									dao.startReadableDatabase();
									sql = "goodsid=? and userid=?";
									// Counts existing rows for this goods id and user.
									int count = dao
											.queryCount(sql, new String[] { json.get("goodsId").toString(), userid });
									System.out.println("============shuliang====="+count);
									// An existing row gets its quantity replaced, not increased: a
									// row holding 2 with 3 chosen ends at 3. Its price is
									// refreshed too.
									if (count > 0) {
										// 修改数量
										String sql = "update ShoppingCart set "
												+ "goodsnumber=?"
												+ " ,goodsprice=?"
												+ " where goodsid=?"
												+ " and userid=?";
										dao.execSql(sql, new Object[] { number,
												json.get("marketPrice").toString(),
												json.get("goodsId").toString(),
												userid });
									} else {
										// A new row stores the quantity as a string, along with
										// the image path, model and part number.
										ShoppingCart shoppingcart=new ShoppingCart();
										shoppingcart.setUserid(userid);
										shoppingcart.setGoodsid(json.get("goodsId").toString());
										shoppingcart.setGoodsname(json.get("goodsName").toString());
										shoppingcart.setGoodsurl(json.get("goodsImg").toString());
										shoppingcart.setGoodsprice(json.get("marketPrice").toString());
										shoppingcart.setGoodsnumber(""+number);
										shoppingcart.setGoodsmodel(json.get("goodsSn").toString());
										shoppingcart.setGoodspartno(json.get("goodsPart").toString());
										// 添加
										dao.insert(shoppingcart);
									}
									dao.closeDatabase();
									// The toast is shown after the write and the database close.
									Toast.makeText(Product_details.this,"加入购物车成功",Toast.LENGTH_SHORT).show();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}else{
								// The order path builds a one-item list without touching the cart
								// database.
								List<com.obvivio.modular.about.sql.ShoppingCart> list=new ArrayList<com.obvivio.modular.about.sql.ShoppingCart>();
								com.obvivio.modular.about.sql.ShoppingCart shoppingcart=new ShoppingCart();
								//立即购买
								shoppingcart.setUserid(userid);
								try {
									shoppingcart.setGoodsid(json.get("goodsId").toString());
									shoppingcart.setGoodsname(json.get("goodsName").toString());
									shoppingcart.setGoodsurl(json.get("goodsImg").toString());
									shoppingcart.setGoodsprice(json.get("marketPrice").toString());
									shoppingcart.setGoodsnumber(""+number);
									shoppingcart.setGoodsmodel(json.get("goodsSn").toString());
									shoppingcart.setGoodspartno(json.get("goodsPart").toString());
									list.add(shoppingcart);
									Bundle bundle=new Bundle();
									// The "goodslist" extra holds a single entry, the one-item
									// list, not the item itself.
									ArrayList lista = new ArrayList();
									lista.add(list);
									bundle.putParcelableArrayList("goodslist", lista);
									// The total is the quantity times the price shown: shopPrice in points
									// for points goods, else marketPrice, formatted as a float string.
									// For example, 3 × 12.5 gives "37.5".
									String price = json.get(jifen.equals("1") ? "shopPrice" : "marketPrice").toString();
									bundle.putString("zongjia", (number*Float.parseFloat(price)+""));
									bundle.putString("jifen",jifen);
									// "che" is always "0" from this screen.
									bundle.putString("che", "0");
									bundle.putString("goodsn", gooodsn);
									//判断是否是积分兑换
									if(jifen.equals("1")){
										//判断积分是否够
										if((number*Float.parseFloat(price)) > Float.parseFloat(preferences.getString("userjifen", ""))){
											//提示积分不足
											Promptdiaog promptdiog=new Promptdiaog(Product_details.this, "您的积分不足");
											promptdiog.show();
										}else{
											Intent intent=new Intent(Product_details.this, ConfirmOrder.class);//进入确认订单
											intent.putExtras(bundle);
											startActivity(intent);
										}

									}else{
										// Non-points goods go straight to order confirmation with
										// the same bundle.
										Intent intent=new Intent(Product_details.this, ConfirmOrder.class);//进入确认订单
										intent.putExtras(bundle);
										startActivity(intent);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}
					});
			// Reads the shown count, adds one, writes it back, and sets number from the text, so
			// number always matches the display.
			popupWindowView.findViewById(R.id.ib_shoping_jia).setOnClickListener(
					new View.OnClickListener() {	
						@Override
						public void onClick(View v) {
							String n = tv_shop_number.getText().toString();
							int nnn = Integer.parseInt(n)+1;
							tv_shop_number.setText(""+nnn);
							number = Integer.parseInt(tv_shop_number.getText().toString());
						}
					});
			// Subtracts one but never goes below 1: a shown 1 gives 0, which is clamped back to 1.
			popupWindowView.findViewById(R.id.ib_shopping_jian).setOnClickListener(
					new View.OnClickListener() {	
						@Override
						public void onClick(View v) {
							String n = tv_shop_number.getText().toString();
							int nn = Integer.parseInt(n)-1;
							tv_shop_number.setText(String.valueOf(nn < 1 ? 1 : nn));
							number = Integer.parseInt(tv_shop_number.getText().toString());
						}
					});

			// 最后在底部弹出
			// 初始化

			if (Location.BOTTOM.ordinal() == 0) {
					// The bottom branch is full width with height fitted to content; the
					// constructor's true makes the window focusable.
					popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, true);

			} else {
				popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT, true);
			}
			// 设置动画
			if (Location.BOTTOM.ordinal() == 0) {
				popupWindow.setAnimationStyle(R.style.PopupAnimation);
			}
			// 用于获取焦点
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			// Together with the background drawable below, touching outside the popup dismisses
			// it.
			popupWindow.setOutsideTouchable(true);
			// 设置背景，不然无法实现点击弹框外，弹框消失
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_launcher));
			if (Location.BOTTOM.ordinal() == 0) {
				// 在底部显示
				View rootView =getLayoutInflater().inflate(R.layout.product_details, null);
					// Shown at the bottom, centred horizontally, with no offset.
					popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}

		/**
		 * Tag models for the popup, rebuilt from listshu on every opening.
		 */
		private final List<Tag> mTags = new ArrayList<Tag>();

		private void setUpData() {
			// Each attribute string becomes a checked tag whose id is its index.
			for (int i = 0; i< listshu.size();i++) {
				Tag tag = new Tag();
				tag.setId(i);
				tag.setChecked(true);
				tag.setTitle(listshu.get(i));
				mTags.add(tag);
			}
		}

	/**
	 * 商品属性
	 */
	private void shopshuxing(){
		AbRequestParams abRequestParams=new AbRequestParams();
		abRequestParams.put("goodsid", goodsid);
		// Requests the attribute list; its result feeds only listshu.
		Request.Post(URL.getattr, abRequestParams, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			// Failure is ignored here, leaving the loading dialog to the other requests.
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {

			}

			@Override
			public void onSuccess(int arg0, String arg1) {
				// 成功
				JSONObject result;
				try {
					result = new JSONObject(arg1);
					if (result.get("data") == null) {

					} else {
						result.getJSONArray("data");
						JSONArray jsonArr1 = result.getJSONArray("data");
						//JSONArray 转JSONObject
						JSONObject _json;
						// Each element is read as an object with attrname and attrvalue.
						for (int i = 0; i < jsonArr1.length(); i++) {
							_json = (JSONObject) jsonArr1.get(i);
							// Entries with an empty value are skipped; a name "Color" with value
							// "Red" becomes "Color:Red".
							if(_json.get("attrvalue").toString().length()>0){
								listshu.add(_json.get("attrname").toString()+":" +_json.get("attrvalue").toString());
							}
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					fragment.dismiss();
				}

			}
		});
	}

	
	


}
