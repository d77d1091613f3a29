/*
 * Shows a vehicle record passed in as the Serializable intent extra "key" and locks every field
 * against editing. When the confirm button is tapped with a non-blank plate, it posts the vehicle
 * id, action "2" and the stored user id to the server to link the vehicle. onCreate reaches select
 * and jinzhi through initView, so the extra must be present before the rest of setup runs. A
 * camera, album and crop flow shares mCurrentPhotoFile and PHOTO_DIR across onActivityResult, and
 * mCurrentPhotoFile is kept across recreation through the saved-state bundle. A bottom dialog
 * offers the colour strings in list through myBaseAdapter.
 */
package com.obvivio.modular.homepage.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.obvivio.app.MyApplication;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.modular.about.activity.ModifyInformation;
import com.obvivio.modular.homepage.adp.Addcar_Adapter;
import com.obvivio.modular.homepage.db.Remind;
import com.obvivio.timepicket.TimePickerShow;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.CropImageActivity;
import com.obvivio.view.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *查看车辆信息并关联车辆
 */
public class Saocars extends AbActivity{

	LinearLayout addcar_lv_baoyangtime;
	LinearLayout addcar_lv_nianshen;
	LinearLayout addcar_lv_shangpaishijian;
	LinearLayout iv_vehicleinformation_color;
	ImageView iv_vehicleinformation_photo;
	LinearLayout ll_vehicleinformationfinsh;

	EditText et_che_Engine;
	EditText et_che_brand;
	EditText et_che_chariotest;
	EditText et_che_displacement;
	EditText et_che_plate;

	TextView addcars_tv_baoyangtime;
	TextView addcar_tv_nianshen;
	TextView addcars_tv_baoxian;
	TextView et_che_time;
	TextView tv_che_colour;
	TextView add_queren;
	/**
	 * The cropped image returned under CAMERA_CROP_DATA; reassigned on every crop.
	 */
	private File file;
	/**
	 * Target file the camera writes into; it is saved as "photoPath" so CAMERA_WITH_DATA can still
	 * find it if the activity is recreated while the camera is open.
	 */
	private File mCurrentPhotoFile;
	TimePickerShow pickerShow;
	private String mFileName;
	LinearLayout addcars_lv_baoxian;
	ImageView iv_vehicleinformation_tu;
	/**
	 * Bitmap that Photo.pho produced from the latest cropped image.
	 */
	Bitmap bitmap = null;
	EditText et_upload_shop;

	/**
	 * Colour names; the adapter shows this same list, so a row position in popwin maps straight
	 * back to an index here.
	 */
	List<String> list = new ArrayList<String>();
	Addcar_Adapter myBaseAdapter;
	Promptdiaog promptdiaog;


	/**
	 * Request codes that onActivityResult switches on; they must stay distinct so camera, album
	 * and crop results are routed apart.
	 */
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	/**
	 * Stays null when no image download directory is available; doTakePhoto then builds its file
	 * from a null parent.
	 */
	private File PHOTO_DIR = null;
	private View mAvatarView = null;
	/**
	 * Record taken from the intent in select; initData later reads its vehicle id from it.
	 */
	Remind remind;

	/**
	 * "student" preferences; initData reads the user id from the "userid" key.
	 */
	SharedPreferences preferences;
	MyApplication application;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a pending camera capture has a path to keep; onCreate reads it back from the same
		// key.
		if (mCurrentPhotoFile != null) {
			outState.putString("photoPath", mCurrentPhotoFile.getPath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.vehicleinformation);
		ImmersionBar.Bar(Saocars.this);
		// Mode 0 is MODE_PRIVATE; preferences must be set before the confirm button can call
		// initData.
		preferences =getSharedPreferences("student",0);
		//初始化组件
		initView();
		// Colours are added after initView; the adapter built below wraps this same list object,
		// so it sees them.
		list.add("灰色");
		list.add("白色");
		list.add("蓝色");
		list.add("绿色");
		list.add("红色");

		application=(MyApplication) abApplication;
		String photo_dir = AbFileUtil.getImageDownloadDir(this);

		// With no download directory, only a toast is shown and PHOTO_DIR keeps its null value.
		if (AbStrUtil.isEmpty(photo_dir)) {
			AbToastUtil.showToast(Saocars.this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(photo_dir);
		}
		// Restores the pending camera target saved in onSaveInstanceState, so a camera result
		// after recreation still has a file to crop.
		if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("photoPath"));
		}
		myBaseAdapter = new Addcar_Adapter(Saocars.this, list);
		pickerShow = new TimePickerShow(Saocars.this);
	}

//初始化组件
	public void initView() {
		addcars_tv_baoxian = (TextView) findViewById(R.id.addcars_tv_baoxian);
		addcars_lv_baoxian = (LinearLayout) findViewById(R.id.addcars_lv_baoxian);
		iv_vehicleinformation_tu = (ImageView) findViewById(R.id.iv_vehicleinformation_tu);
		// The extra image view starts hidden; no code here shows it again.
		iv_vehicleinformation_tu.setVisibility(View.GONE);
		ll_vehicleinformationfinsh=(LinearLayout) findViewById(R.id.ll_vehicleinformationfinsh);
		ll_vehicleinformationfinsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		addcar_tv_nianshen = (TextView) findViewById(R.id.addcar_tv_nianshen);
		addcar_lv_nianshen = (LinearLayout) findViewById(R.id.addcar_lv_nianshen);
		addcars_tv_baoyangtime = (TextView) findViewById(R.id.addcars_tv_baoyangtime);
		addcar_lv_baoyangtime = (LinearLayout) findViewById(R.id.addcar_lv_baoyangtime);
		et_che_time = (TextView) findViewById(R.id.et_che_time);
		addcar_lv_shangpaishijian = (LinearLayout) findViewById(R.id.addcar_lv_shangpaishijian);
		et_upload_shop = (EditText) findViewById(R.id.et_upload_shop);
		et_che_brand = (EditText) findViewById(R.id.et_che_brand);
		et_che_plate = (EditText) findViewById(R.id.addcar_lv_chepai);
		et_che_Engine = (EditText) findViewById(R.id.et_che_Engine);
		et_che_displacement = (EditText) findViewById(R.id.et_che_displacement);
		et_che_chariotest = (EditText) findViewById(R.id.et_che_chariotest);
		tv_che_colour = (TextView) findViewById(R.id.tv_che_colour);
		iv_vehicleinformation_color = (LinearLayout) findViewById(R.id.iv_vehicleinformation_color);
		iv_vehicleinformation_photo = (ImageView) findViewById(R.id.iv_vehicleinformation_photo);
		add_queren=(TextView) findViewById(R.id.add_queren);
		add_queren.setText("关联车辆");
		add_queren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Proceeds only when the trimmed plate text is non-empty; for example "  " trims
				// to "" and the prompt dialog appears instead of a request.
				if (et_che_plate!=null&& et_che_plate.getText().toString().trim().length()>=0&&!et_che_plate.getText().toString().trim().equals("")) {
					initData();
				}else{
					promptdiaog=new Promptdiaog(Saocars.this, "车牌号不能为空");
					promptdiaog.show();
				}
			}
		});
		// Runs last because select fills, and jinzhi disables, every view found above.
		select();

	}

//显示传入的车辆信息
	private void select() {
		Intent intent=getIntent();
		// Precondition: the starting intent must carry a Remind under "key", otherwise the lookups
		// here fail before any field is filled.
		remind=(Remind) intent.getExtras().getSerializable("key");
		et_che_brand.setText(remind.getBrand());
		et_che_plate.setText(remind.getPlate());
		et_che_time.setText(remind.getTime());
		tv_che_colour.setText(remind.getColour());
		et_che_Engine.setText(remind.getEngine());
		et_che_displacement.setText(remind.getDisplacement());
		et_che_chariotest.setText(remind.getChariotest());
		et_upload_shop.setText(remind.getMileage());
		addcars_tv_baoyangtime.setText(remind.getMaintenance());
		addcar_tv_nianshen.setText(remind.getVerification());
		addcars_tv_baoxian.setText(remind.getInsurance());
		// getCheURL is a path relative to the service's base address.
		ImageLoader.getInstance().displayImage("http://www.carservice.example/"+remind.getCheURL(), iv_vehicleinformation_photo, ImageLoaderHelper.getOptiongrid(Saocars.this));
		jinzhi();
	}
//控件不可编辑
	private void jinzhi() {
		// Disables both the text fields and their clickable row containers, leaving add_queren and
		// the finish row as the views that still react to taps.
		et_che_brand.setEnabled(false);
		et_che_plate.setEnabled(false);
		et_che_time.setEnabled(false);
		tv_che_colour.setEnabled(false);
		et_che_Engine.setEnabled(false);
		et_che_displacement.setEnabled(false);
		et_che_chariotest.setEnabled(false);
		et_upload_shop.setEnabled(false);
		addcars_tv_baoyangtime.setEnabled(false);
		addcar_tv_nianshen.setEnabled(false);
		addcars_tv_baoxian.setEnabled(false);
		addcar_lv_shangpaishijian.setEnabled(false);
		iv_vehicleinformation_color.setEnabled(false);
		addcar_lv_shangpaishijian.setEnabled(false);
		addcar_lv_nianshen.setEnabled(false);
		addcars_lv_baoxian.setEnabled(false);
	}

//关联车辆
	public void initData() {
		// A new parameter set is built on each tap, so repeated taps send repeated link requests.
		AbRequestParams params = new AbRequestParams();

		params.put("cheid", remind.getCheid());//车辆id
		params.put("action","2");//操作 2关联车辆
		// Sends an empty user id when none was ever stored.
		params.put("uid", preferences.getString("userid", ""));//用户ID
		Log.i("cjn", "下次保险时间"+addcars_tv_baoxian.getText().toString().trim());
		
		Request.Post("http://www.carservice.example/index.php/home/api/butleredit1", params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("cjn", "content数据"+content.toString()) ;
				try {
					JSONObject json = new JSONObject(content);
					Log.i("cjn", "JSON数据"+json.toString()) ;

					// status is compared as text, so a numeric 1 and the string "1" both give "1"
					// and count as success.
					if (json.get("status").toString().equals("1")) {
					
						promptdiaog=new Promptdiaog(Saocars.this, "关联车辆成功");
						promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
							
							@Override
							public void onYesClick() {
								
								finish();
							}
						});
						promptdiaog.show();
					}else{
						// Any other status shows the server's message; in both branches,
						// confirming the dialog closes the activity.
						promptdiaog=new Promptdiaog(Saocars.this, json.get("message").toString());
						promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
							
							@Override
							public void onYesClick() {
								
								finish();
							}
						});
						promptdiaog.show();
					}

				} catch (JSONException e) {
					// Reached when the body is not JSON or lacks "status" or "message"; this
					// dialog has no listener, so the activity stays open.
					e.printStackTrace();
					promptdiaog=new Promptdiaog(Saocars.this, "关联车辆失败");
					promptdiaog.show();
				}

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(Saocars.this, "网络连接超时", 2000).show();
			}
		});
	}

	/**
	 * 检查存储卡后拍照
	 */
	private void doPickPhotoAction() {

		String status=Environment.getExternalStorageState();
		// The camera is launched only when external storage is mounted, because the photo is
		// written to a file there.
		if (status.equals(Environment.MEDIA_MOUNTED)) {//判断是否有外部存储设备sdcard
			doTakePhoto();//从照相机获取
		}else {
			AbToastUtil.showToast(Saocars.this, "没有可用的存储卡");
		}
	}

	/**
	 * 拍照获取图片
	 *
	 */
	protected void doTakePhoto() {
		try {
			// 用当前时间给照片命名并启动相机
			mFileName = System.currentTimeMillis() + ".jpg";
			// The file name is the current millisecond count plus ".jpg", so each capture gets its
			// own file.
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,null);
			// The camera writes the full image to this Uri, so the result intent may carry no
			// data; CAMERA_WITH_DATA reads mCurrentPhotoFile instead.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(Saocars.this, "未找到系统相机程序");
		}
	}

	/**
	 * 处理相册、相机和裁剪返回的结果
	 *
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {

		// Cancelled or failed results are dropped for all three request codes, leaving the state
		// as it was.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {

			//如果是直接从相册获取
			case PHOTO_PICKED_WITH_DATA:

				if(mIntent != null){
					Uri uri = mIntent.getData();
					String currentFilePath = getPath(uri);
					// Falls back to the raw Uri path when the media query gives no file path.
					if(AbStrUtil.isEmpty(currentFilePath)){
						currentFilePath = uri.getPath();
					}
					Intent intent1 = new Intent(Saocars.this, CropImageActivity.class);
					intent1.putExtra("PATH", currentFilePath);
					startActivityForResult(intent1, CAMERA_CROP_DATA);
				}else{
					AbToastUtil.showToast(Saocars.this, "未在存储卡中找到这个文件");
				}
				break;
			//上传图片
			case CAMERA_CROP_DATA:
				// Expects CropImageActivity to return the cropped file's path under "PATH".
				String path = mIntent.getStringExtra("PATH");
				file = new File(path);
				// Loads the cropped file at 116 by 116 into the vehicle photo view.
				Photo photo=new Photo(Saocars.this, 116, 116);
				bitmap=photo.pho(path, iv_vehicleinformation_photo);
				AbLogUtil.d(ModifyInformation.class, "裁剪后得到的图片的路径是 = " + path);
				break;
			//从相机中获取
			case CAMERA_WITH_DATA:

				// 照相机程序返回的,再次调用图片剪辑程序去修剪图片
				String currentFilePath2 = mCurrentPhotoFile.getPath();
				// A camera shot goes through the same crop step as an album pick, and both end in
				// CAMERA_CROP_DATA.
				Intent intent2 = new Intent(Saocars.this, CropImageActivity.class);
				intent2.putExtra("PATH", currentFilePath2);
				startActivityForResult(intent2, CAMERA_CROP_DATA);
				break;

			default:
				break;

		}

	}

	/**
	 * 通过URI取得File的路径
	 *
	 * @param uri
	 * @return
	 */
	public String getPath(Uri uri) {
		String path = null;
		// A Uri with an empty authority skips the query and returns null, so the caller uses
		// uri.getPath().
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			// -1 marks a null cursor or a missing DATA column, and either one leaves path null.
			int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// The first row's DATA column, if there is one, is taken as the file path.
			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		}
		return path;
	}

	//弹出颜色选择列表
	private void popwin() {

		final AlertDialog alertDialog = new AlertDialog.Builder(Saocars.this).create();
		// show() comes first so the window exists; its content is then replaced with the list
		// layout.
		alertDialog.show();
		Window win = alertDialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// Anchors the dialog at the bottom centre of the screen.
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		win.setAttributes(lp);
		win.setContentView(R.layout.upload_type_listview);
		ListView lv_upload = (ListView) win.findViewById(R.id.lv_upolad);
		lv_upload.setAdapter(myBaseAdapter);
		lv_upload.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// position indexes list directly; for example, tapping the third row (position 2)
				// sets "蓝色".
				tv_che_colour.setText(list.get(position));

				alertDialog.dismiss();

			}
		});

	}

}
