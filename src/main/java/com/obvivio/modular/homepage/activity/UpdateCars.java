/*
 * Screen for editing a stored vehicle record. select() fills the form from the Remind object
 * passed in the launching intent under "key". The date rows open a TimePickerShow dialog, the
 * colour row opens a bottom list dialog, and the photo row offers the gallery or the camera. Both
 * photo sources go through CropImageActivity, and the cropped path it returns becomes the upload
 * file. The confirm button requires a plate number, then initData posts every field, the user's
 * phone from the "student" preferences and the record's cheid, and closes the screen once the
 * server reports status "1".
 */
package com.obvivio.modular.homepage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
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

public class UpdateCars extends AbActivity {
	TextView add_queren;
	LinearLayout ll_vehicleinformationfinsh;
	MyApplication application;
	EditText et_che_brand, et_che_plate, et_che_Engine,
			et_che_displacement, et_che_chariotest, et_upload_shop;
	LinearLayout addcar_lv_nianshen, addcar_lv_baoyangtime,
			addcar_lv_shangpaishijian, addcars_lv_baoxian;
	TextView et_che_time, tv_che_colour, addcars_tv_baoyangtime, addcar_tv_nianshen,
			addcars_tv_baoxian;
	LinearLayout iv_vehicleinformation_color;
	TimePickerShow pickerShow;
	Promptdiaog promptdiaog;
	SharedPreferences preferences;
	ImageView iv_vehicleinformation_tu, iv_vehicleinformation_photo;
	/**
	 * Request codes that let onActivityResult tell the gallery pick, the camera shot and the crop
	 * result apart; the crop code follows both photo sources.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int CAMERA_CROP_DATA = 3022;
	Bitmap bitmap = null;
	Remind remind;
	/**
	 * Set in onCreate only when AbFileUtil reports an image directory; doTakePhoto uses it as the
	 * parent of each new camera file.
	 */
	private File PHOTO_DIR = null;
	/**
	 * Target of the current camera capture; it is kept in the saved state because the camera
	 * result branch reads the path from here rather than from the returned intent.
	 */
	private File mCurrentPhotoFile;
	private View mAvatarView = null;
	private String mFileName;
	/**
	 * Colour names shared by the adapter and the item click in popwin, which indexes this list by
	 * row position, so the adapter must show them in this order.
	 */
	List<String> list = new ArrayList<String>();
	Addcar_Adapter myBaseAdapter;
	/**
	 * Stays null until a crop returns; initData sends it as "photo" whether or not a new picture
	 * was chosen.
	 */
	private File file = null;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a started camera capture leaves a path to keep; onCreate reads it back from
		// "photoPath".
		if (mCurrentPhotoFile != null) {
			outState.putString("photoPath", mCurrentPhotoFile.getPath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.vehicleinformation);
		ImmersionBar.Bar(this);
		preferences = getSharedPreferences("student", 0);
		
		// initView runs before the colour list, adapter and picker exist; this works because those
		// fields are read only inside click handlers, which fire after onCreate returns.
		initView();
		list.add("灰色");
		list.add("白色");
		list.add("蓝色");
		list.add("绿色");
		list.add("红色");
		list.add("黑色");
		list.add("银色");
		list.add("黄色");
		list.add("橙色");
		// abApplication comes from AbActivity and is cast to the app's own application class.
		application = (MyApplication) abApplication;
		String photo_dir = AbFileUtil.getImageDownloadDir(this);
		if (AbStrUtil.isEmpty(photo_dir)) {
			AbToastUtil.showToast(this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(photo_dir);
		}
		// Restores the pending camera file after the activity was recreated, for example while the
		// camera app was in front.
		if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("photoPath"));
		}
		myBaseAdapter = new Addcar_Adapter(this, list);
		pickerShow = new TimePickerShow(this);
		
	}
	public void initView(){
		ll_vehicleinformationfinsh = (LinearLayout) findViewById(R.id.ll_vehicleinformationfinsh);
		ll_vehicleinformationfinsh.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
	
		addcars_tv_baoxian = (TextView) findViewById(R.id.addcars_tv_baoxian);
		addcars_lv_baoxian = (LinearLayout) findViewById(R.id.addcars_lv_baoxian);
		iv_vehicleinformation_tu=(ImageView) findViewById(R.id.iv_vehicleinformation_tu);
		// The extra image view is hidden on this edit screen; only the photo view below shows a
		// picture.
		iv_vehicleinformation_tu.setVisibility(View.GONE);
		addcars_lv_baoxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each date row hands the picker its own TextView, so the four date fields are
				// filled independently.
				pickerShow.timePickerAlertDialog(addcars_tv_baoxian);
			}
		});
		addcar_tv_nianshen = (TextView) findViewById(R.id.addcar_tv_nianshen);
		addcar_lv_nianshen = (LinearLayout) findViewById(R.id.addcar_lv_nianshen);

		addcar_lv_nianshen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pickerShow.timePickerAlertDialog(addcar_tv_nianshen);
			}
		});
		addcars_tv_baoyangtime = (TextView) findViewById(R.id.addcars_tv_baoyangtime);
		addcar_lv_baoyangtime = (LinearLayout) findViewById(R.id.addcar_lv_baoyangtime);
		addcar_lv_baoyangtime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pickerShow.timePickerAlertDialog(addcars_tv_baoyangtime);
			}
		});
		et_che_time = (TextView) findViewById(R.id.et_che_time);
		addcar_lv_shangpaishijian = (LinearLayout) findViewById(R.id.addcar_lv_shangpaishijian);
		addcar_lv_shangpaishijian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pickerShow.timePickerAlertDialog(et_che_time);
			}
		});
		et_upload_shop = (EditText) findViewById(R.id.et_upload_shop);

		et_che_brand = (EditText) findViewById(R.id.et_che_brand);
		et_che_plate = (EditText) findViewById(R.id.addcar_lv_chepai);
		et_che_Engine = (EditText) findViewById(R.id.et_che_Engine);
		et_che_displacement = (EditText) findViewById(R.id.et_che_displacement);
		et_che_chariotest = (EditText) findViewById(R.id.et_che_chariotest);
	
		tv_che_colour = (TextView) findViewById(R.id.tv_che_colour);
		iv_vehicleinformation_color = (LinearLayout) findViewById(R.id.iv_vehicleinformation_color);
		iv_vehicleinformation_color
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popwin();
					}
				});
		iv_vehicleinformation_photo = (ImageView) findViewById(R.id.iv_vehicleinformation_photo);
		
		iv_vehicleinformation_photo
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The chooser layout is inflated anew on each tap, so every button
						// listener below is bound to a fresh view.
						Log.i("cjn", "图片跳转");
						mAvatarView = mInflater.inflate(
								R.layout.choose_avatar, null);

						Button albumButton = (Button) mAvatarView
								.findViewById(R.id.choose_album);
						Button camButton = (Button) mAvatarView
								.findViewById(R.id.choose_cam);
						Button cancelButton = (Button) mAvatarView
								.findViewById(R.id.choose_cancel);

						albumButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Each choice closes the bottom chooser first, so it is not left
								// open behind the gallery or camera screen.
								AbDialogUtil.removeDialog(UpdateCars.this);
								// 从相册中去获取
								try {
									Intent intent = new Intent(
											Intent.ACTION_PICK,
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
									startActivityForResult(intent,
											PHOTO_PICKED_WITH_DATA);
								} catch (ActivityNotFoundException e) {
									// Devices with no app that handles ACTION_PICK for images get
									// a toast instead of a crash.
									AbToastUtil.showToast(UpdateCars.this, "没有找到照片");
								}
							}
						});

						camButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AbDialogUtil.removeDialog(UpdateCars.this);
								// 判断存储卡是否可以用，可用进行存储
								doPickPhotoAction();
							}
						});

						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AbDialogUtil.removeDialog(UpdateCars.this);
							}
						});
						// The chooser slides in from the bottom of the screen.
						AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);
					}
				});
		
		add_queren = (TextView) findViewById(R.id.add_queren);
		add_queren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A plate that is empty after trimming stops the save with a prompt dialog;
				// otherwise the request is sent.
				if (et_che_plate == null
						|| et_che_plate.getText().toString().trim().length() < 0
						|| et_che_plate.getText().toString().trim().equals("")) {
					promptdiaog = new Promptdiaog(UpdateCars.this, "车牌号不能为空");
					promptdiaog.show();
				} else {
					initData();
				}
			}
		});
		// Runs last because it writes into every view found above.
		select();
	}
	// 逆向传值加载数据
	private void select(){
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry extras holding a serializable Remind under "key"; the
		// object is kept for its cheid in initData.
		remind = (Remind) bundle.getSerializable("key");
		et_che_brand.setText(remind.getBrand());
		et_che_plate.setText(remind.getPlate());
		et_che_time.setText(remind.getTime());
		tv_che_colour.setText(remind.getColour());
		et_che_Engine.setText(remind.getEngine());
		et_che_displacement.setText(remind.getDisplacement());
		et_che_chariotest.setText(remind.getChariotest());
		// The next-service mileage is shown in the et_upload_shop field and sent back from it as
		// "mileage".
		et_upload_shop.setText(remind.getMileage());
		addcars_tv_baoyangtime.setText(remind.getMaintenance());
		addcar_tv_nianshen.setText(remind.getVerification());
		addcars_tv_baoxian.setText(remind.getInsurance());
		// The photo address is the server base joined with the record's stored image path; the
		// grid options from ImageLoaderHelper control loading and display.
		ImageLoader.getInstance().displayImage("http://www.carcare.example/"+remind.getCheURL(), iv_vehicleinformation_photo,ImageLoaderHelper.getOptiongrid(this));
	}
	public void initData() {
		AbRequestParams params = new AbRequestParams();
		// The phone comes from the "student" preferences, falling back to an empty string when
		// "userphone" was never stored.
		params.put("phone", preferences.getString("userphone", ""));
		params.put("cheid", remind.getCheid());
		params.put("action","0");
		// The photo is attached as a file parameter; when no new picture was cropped, file is
		// still null.
		params.put("photo", file);
		params.put("brand", et_che_brand.getText().toString().trim());
		Log.i("cjn", "车品牌 " +et_che_brand.getText().toString().trim());
		params.put("plate", et_che_plate.getText().toString().trim());
		Log.i("cjn", "车牌号 "+et_che_plate.getText().toString().trim());
		params.put("time", et_che_time.getText().toString().trim());
		Log.i("cjn", "上牌时间"+et_che_time.getText().toString().trim());
		params.put("colour", tv_che_colour.getText().toString().trim());
		Log.i("cjn", "车辆颜色"+tv_che_colour.getText().toString().trim());
		params.put("engine", et_che_Engine.getText().toString().trim());
		Log.i("cjn", "发动机号 "+et_che_Engine.getText().toString().trim());
		params.put("chariotest", et_che_chariotest.getText().toString().trim());
		Log.i("cjn", "车架号"+et_che_chariotest.getText().toString().trim());
		params.put("displacement", et_che_displacement.getText().toString().trim());
		Log.i("cjn", "排量"+et_che_displacement.getText().toString().trim());
		params.put("mileage", et_upload_shop.getText().toString().trim());
		Log.i("cjn", "下次保养里程"+et_upload_shop.getText().toString().trim());
		params.put("maintenance", addcars_tv_baoyangtime.getText().toString().trim());
		Log.i("cjn", "下次保养时间"+addcars_tv_baoyangtime.getText().toString().trim());
		params.put("verification", addcar_tv_nianshen.getText().toString().trim());
		Log.i("cjn", "下次年审时间"+addcar_tv_nianshen.getText().toString().trim());
		params.put("insurance", addcars_tv_baoxian.getText().toString().trim());
		Log.i("cjn", "下次保险时间"+addcars_tv_baoxian.getText().toString().trim());
		// All values are read from the views at the moment of the tap, so unsaved edits in any
		// field are what get sent.
		Request.Post("http://www.carcare.example/index.php/home/api/butleredit1", params,
				new AbStringHttpResponseListener() {
					public void onSuccess(int statusCode, String content) {
						Log.i("cjn", "content数据" + content.toString());
						try {
							JSONObject json = new JSONObject(content);
							Log.i("cjn", "JSON数据" + json.toString());
							// The status is compared as text, so a JSON number 1 and the string
							// "1" both count as success.
							if (json.get("status").toString().equals("1")) {

								Log.i("cjn", json.get("message").toString());
								promptdiaog = new Promptdiaog(UpdateCars.this, "修改车辆成功");
								promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {

									@Override
									public void onYesClick() {
										// The screen closes only after the user confirms the
										// success dialog.
										finish();
									}
								});

								promptdiaog.show();
							} else {
								// Any other status shows the server's own message and keeps the
								// form open for correction.
								promptdiaog = new Promptdiaog(UpdateCars.this, json.get("message").toString());
								promptdiaog.show();
							}

						} catch (JSONException e) {
							// A body that is not valid JSON, or lacks "status" or "message", is
							// only printed; the user sees no dialog.
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}

					public void onFinish() {
					}

					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Every transport failure shows the same timeout toast, whatever the
						// status code or error.
						Toast.makeText(UpdateCars.this, "网络连接超时", 2000).show();
					}
				});

	}
	/**
	 * 执行选择图片
	 * */
	private void doPickPhotoAction() {
		// 判断存储卡是否可以用
		String status = Environment.getExternalStorageState();
		// The camera writes into external storage, so capture is offered only while it is mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(UpdateCars.this, "没有可用的存储卡");
		}
	}

	/**
	 * 拍照获取图片
	 * */
	protected void doTakePhoto() {
		try {
			// Launch camera to take photo
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// With EXTRA_OUTPUT the camera saves the full image to this file, which is why the
			// result branch reads mCurrentPhotoFile instead of the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(UpdateCars.this, "未找到系统相机程序");
		}
	}
	/**
	 * 选择图片后返回
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results from all three requests are ignored, leaving the current
		// photo and file unchanged.
		if (resultCode == Activity.RESULT_OK) {
			String currentFilePath = null;
			Uri uri = null;

			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA: // 调用Gallery返回的
				if (data != null) {
					uri = data.getData();
					// getPath resolves content URIs through MediaStore; when it yields nothing,
					// the raw URI path is passed to the crop screen instead.
					currentFilePath = getPath(uri);
					if (!AbStrUtil.isEmpty(currentFilePath)) {

						// 跳转到图片裁切页面
						Intent intent = new Intent(UpdateCars.this,
								CropImageActivity.class);
						intent.putExtra("PATH", currentFilePath);
						startActivityForResult(intent, CAMERA_CROP_DATA);

					} else {
						currentFilePath = uri.getPath();
						// 跳转到图片裁切页面
						Intent intent = new Intent(UpdateCars.this,
								CropImageActivity.class);
						intent.putExtra("PATH", currentFilePath);
						startActivityForResult(intent, CAMERA_CROP_DATA);
					}
				} else {
					// A gallery result without an intent gives nothing to crop, so only a toast is
					// shown.
					AbToastUtil.showToast(UpdateCars.this, "未在存储卡中找到这个文件");
				}
				break;
			case CAMERA_WITH_DATA: // 照相机程序返回的,再次调用图片剪辑程序去修剪图片
				// Reads the path chosen in doTakePhoto, restored in onCreate if the activity was
				// recreated meanwhile.
				currentFilePath = mCurrentPhotoFile.getPath();
				// 跳转到图片裁切页面
				Intent intent = new Intent(UpdateCars.this,
						CropImageActivity.class);
				intent.putExtra("PATH", currentFilePath);
				startActivityForResult(intent, CAMERA_CROP_DATA);
				break;
			case CAMERA_CROP_DATA: // 从剪切图片返回的数据
				// CropImageActivity returns the cropped image's path under "PATH"; it becomes the
				// upload file and is shown in the photo view at 116 by 116.
				String path = data.getStringExtra("PATH");
				file =new File(path);
				Photo photo = new Photo(UpdateCars.this, 116, 116);
				bitmap = photo.pho(path, iv_vehicleinformation_photo);
				// The log entry is tagged with the ModifyInformation class, not with this one.
				AbLogUtil.d(ModifyInformation.class, "裁剪后得到的图片的路径是 = " + path);
				break;
			}
		}
	}
	// 根据返回的uri获取路径
	public String getPath(Uri uri) {
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			// managedQuery lets the activity manage the cursor's lifecycle, so it is not closed
			// here.
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			// -1 covers both a null cursor and a provider without the DATA column, so either case
			// skips the read and returns null.
			int column_index = cursor == null ? -1 : cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		}
		return path;
	}
	// 实现选择颜色
	private void popwin() {

		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// show() comes first so the dialog builds its own layout before win.setContentView
		// replaces it with the colour list.
		alertDialog.show();

		Window win = alertDialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The attributes are applied again unchanged; only the gravity set above moves the dialog
		// to the bottom centre.
		win.setAttributes(lp);
		win.setContentView(R.layout.upload_type_listview);
		ListView lv_upload = (ListView) win.findViewById(R.id.lv_upolad);
		lv_upload.setAdapter(myBaseAdapter);
		lv_upload.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position indexes the same list the adapter shows, for example position 2
				// gives its third colour name.
				tv_che_colour.setText(list.get(arg2));
				alertDialog.dismiss();
			}
		});
	}
}
