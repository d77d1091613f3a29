/*
 * Profile-editing screen: it fills a form from the "student" preferences, lets the user change
 * sex, birthday, province/city/district area and avatar, then posts everything to the server and
 * writes the same values back on success. Area data is parsed from an XML asset into inherited
 * arrays and maps plus mapbianma, which turns stored area codes back into display names. The
 * avatar path runs from an album pick or a camera capture, through CropImageActivity, into the
 * file field, which registinfor uploads and also hands to BBSSDK. initProvinceDatas must run
 * before the stored codes are looked up, because mapbianma is filled only by that parse.
 */
package com.obvivio.modular.about.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.app.MyApplication;
import com.obvivio.diaog.CityDialog;
import com.obvivio.diaog.CityDialog.SelectionOnClickListener;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.diaog.Promptdiaog.promtOnClickListener;
import com.obvivio.diaog.TimeDialog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.selectcity.model.CityModel;
import com.obvivio.selectcity.model.DistrictModel;
import com.obvivio.selectcity.model.ProvinceModel;
import com.obvivio.selectcity.service.XmlParserHandler;
import com.obvivio.tool.DiQU;
import com.obvivio.tool.ImageLoaderHelper;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.CropImageActivity;
import com.obvivio.view.Photo;
import com.igexin.sdk.GTServiceManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.mob.MobSDK;
import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.BBSViewBuilder;
import com.mob.bbssdk.gui.GUIManager;
import com.mob.bbssdk.gui.helper.ErrorCodeHelper;
import com.mob.bbssdk.model.User;
import com.mob.tools.utils.BitmapHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView1;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the current area names and codes and the area lookup maps from DiQU, and handles its own
 * view clicks and the changes of the three area wheels.
 */
public class ModifyInformation extends DiQU implements OnClickListener,
		OnWheelChangedListener {

	EditText et_my_name;
	TextView et_my_sex, tv_my_comit, tv_my_phonenumber, tv_my_address;
	TextView tv_my_bianhao, tv_my_service;
	EditText et_my_xiangaddress;
	/**
	 * Opened on the "student" file in onCreate; editor writes to it only after a successful save
	 * in registinfor.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	LinearLayout li_my_address, liner_info_year;
	ImageView headImage;
	TextView tv_info_year;
	MyApplication application;
	Promptdiaog prompt;

	/**
	 * The three wheels are linked: onChanged refreshes the lower levels whenever a higher one
	 * moves.
	 */
	private WheelView1 mViewProvince;
	private WheelView1 mViewCity;
	private WheelView1 mViewDistrict;
	private CityDialog cityDialog;

	/**
	 * Holds the scaled avatar that Photo.pho returns after a crop.
	 */
	Bitmap bitmap = null;// 图片
	String dq, ds, dsh;

	LinearLayout ll_modif_finsh;// 返回

	/** 回调中的请求头 裁切所用 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;// 相册
	/**
	 * The three request codes must stay distinct, because onActivityResult picks its branch by
	 * them alone.
	 */
	private static final int CAMERA_CROP_DATA = 3022;// 裁剪
	private static final int CAMERA_WITH_DATA = 3023;// 相机

	/** 拍照的照片存储位置 */
	private File PHOTO_DIR = null;
	/**
	 * Target file handed to the camera; it is saved in onSaveInstanceState so that the capture
	 * result can still find it if the activity is recreated.
	 */
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	/**
	 * Stays null until a crop result arrives; registinfor uses it to decide whether a photo is
	 * uploaded.
	 */
	private File file = null;// 裁剪后的头像文件
	private String url;
	private View mAvatarView = null;
	/**
	 * Local path of the cropped avatar, read by sumbitPic and by its success callback.
	 */
	protected String userAvatar;
	private String mFileName;
	/**
	 * The chosen string itself is put into the sex field and sent, so these exact texts are what
	 * the server receives.
	 */
	private String[] sexs = { "男", "女" };// 性别
	private Object qidu;

	private AbTitleBar abTitleBar = null;
	TimeDialog timeShow;

	/**
	 * Filled by initProvinceDatas with each province, city and district code as the key and its
	 * name as the value; all three levels share one map, so a repeated code keeps the last name
	 * put.
	 */
	public Map<String, String> mapbianma = new HashMap<String, String>();

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The activity may be destroyed while the camera app runs; the path is kept so that the
		// CAMERA_WITH_DATA branch still has a file to crop.
		if (mCurrentPhotoFile != null) {
			outState.putString("photoPath", mCurrentPhotoFile.getPath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.modifyinformation);
		ImmersionBar.Bar(ModifyInformation.this);
		preferences = this
				.getSharedPreferences("student", Context.MODE_PRIVATE);
		editor = preferences.edit();
		initView();
		// 初始化应用程序，获取Application中的对象
		application = (MyApplication) abApplication;
		// 存放照片的文件夹
		String photo_dir = AbFileUtil.getImageDownloadDir(ModifyInformation.this);
		// With no image directory, PHOTO_DIR stays null and only a toast is shown.
		if (AbStrUtil.isEmpty(photo_dir)) {
			AbToastUtil.showToast(ModifyInformation.this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(photo_dir);
		}
		// Restores the camera target saved by onSaveInstanceState.
		if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("photoPath"));
		}
		// One TimeDialog serves every birthday click.
		timeShow = new TimeDialog(ModifyInformation.this);
	}

	private void initView() {
		liner_info_year = (LinearLayout) findViewById(R.id.liner_info_year);
		tv_info_year = (TextView) findViewById(R.id.tv_info_year);
		ll_modif_finsh = (LinearLayout) findViewById(R.id.ll_modif_finsh);
		ll_modif_finsh.setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.headImage);
		headImage.setOnClickListener(this);
		li_my_address = (LinearLayout) findViewById(R.id.li_my_address);
		mViewProvince = (WheelView1) findViewById(R.id.id_province);
		mViewCity = (WheelView1) findViewById(R.id.id_city);
		mViewDistrict = (WheelView1) findViewById(R.id.id_district);
		et_my_name = (EditText) findViewById(R.id.et_my_name);
		et_my_sex = (TextView) findViewById(R.id.et_my_sex);
		et_my_sex.setOnClickListener(new OnClickListener() {// 性别的点击

					@Override
					public void onClick(View v) {
						// 用户选择的性别
						AlertDialog dialog = new AlertDialog.Builder(
								ModifyInformation.this)
								.setTitle("请选择性别")
								.setItems(sexs,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// which is the tapped row, 0 or 1, used as an index
												// into sexs.
												et_my_sex.setText(sexs[which]);
											}

										}).create();
						dialog.show();
					}
				});

		tv_my_phonenumber = (TextView) findViewById(R.id.tv_my_phonenumber);
		tv_my_address = (TextView) findViewById(R.id.tv_my_address);
		tv_my_address.setOnClickListener(this);
		et_my_xiangaddress = (EditText) findViewById(R.id.et_my_xiangaddress);
		tv_my_comit = (TextView) findViewById(R.id.tv_my_comit);
		tv_my_comit.setOnClickListener(this);
		// 增加地址监听
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);

		li_my_address.setOnClickListener(this);
		liner_info_year.setOnClickListener(this);
		tv_info_year.setOnClickListener(this);
		// 解析地址数据
		initProvinceDatas();
		et_my_name.setText(preferences.getString("username", "")); // 初始化用户名
		et_my_sex.setText(preferences.getString("useravg", "")); // 初始化用户性别
		tv_my_phonenumber.setText(preferences.getString("userphone", "")); // 初始化电话号码
		// The stored birthday is shown only if it is neither empty nor the literal text "null";
		// otherwise the layout's own text stays.
		if (!preferences.getString("usershengri", "").equals("")
				&& !preferences.getString("usershengri", "").equals("null")) {
			tv_info_year.setText(preferences.getString("usershengri", " ")); // 初始时间
		}
		// The stored codes replace the defaults the parse just set, so an untouched area is
		// resubmitted unchanged.
		mCurrentProvicezipe = preferences.getString("usersheng", ""); // 省
		mCurrentCityzipe = preferences.getString("usershi", ""); // 市
		mCurrentZipCode = preferences.getString("userqu", ""); // 区
		// 地址
		// 转码
		if (mapbianma.get(mCurrentProvicezipe) != null
				&& !mapbianma.get(mCurrentProvicezipe).equals("")
				&& !mapbianma.get(mCurrentProvicezipe).equals("null")
				&& mapbianma.get(mCurrentCityzipe) != null
				&& !mapbianma.get(mCurrentCityzipe).equals("")
				&& !mapbianma.get(mCurrentCityzipe).equals("null")
				&& mapbianma.get(mCurrentZipCode) != null
				&& !mapbianma.get(mCurrentZipCode).equals("")
				&& !mapbianma.get(mCurrentZipCode).equals("null")) {
			// Shown only when all three codes resolve to non-empty names other than "null"; if the
			// names are A, B and C the text is "ABC", and if any one is missing the field is left
			// empty.
			tv_my_address.setText(mapbianma.get(mCurrentProvicezipe)
					+ mapbianma.get(mCurrentCityzipe)
					+ mapbianma.get(mCurrentZipCode));
		} else {
			tv_my_address.setText("");
		}
		et_my_xiangaddress
				.setText(preferences.getString("useraddress", "")); // 详细地址
		// 图片
		if (preferences.getString("userurl", "").length() > 0) {
			// Only runs when a stored avatar path exists; the stored value is appended to a fixed
			// host prefix.
			ImageLoader.getInstance().displayImage(
					"http://www.photo-host.example/"
							+ preferences.getString("userurl", ""), headImage,
					ImageLoaderHelper.getOptiongrid(ModifyInformation.this));
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.ll_modif_finsh:
			finish();
			break;

		case R.id.headImage:
			// The chooser view is inflated again on every tap; each of its buttons first removes
			// the dialog before acting.
			mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
			Button albumButton = (Button) mAvatarView
					.findViewById(R.id.choose_album);
			Button camButton = (Button) mAvatarView
					.findViewById(R.id.choose_cam);
			Button cancelButton = (Button) mAvatarView
					.findViewById(R.id.choose_cancel);
			// 相册选图
			albumButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AbDialogUtil.removeDialog(ModifyInformation.this);
					try {
						// The picker's answer returns to onActivityResult under
						// PHOTO_PICKED_WITH_DATA.
						Intent intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
					} catch (ActivityNotFoundException e) {
						AbToastUtil.showToast(ModifyInformation.this, "没有找到照片");
					}
				}
			});
			// 拍照获取
			camButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AbDialogUtil.removeDialog(ModifyInformation.this);
					// Goes through the storage check before the camera is started.
					doPickPhotoAction();
				}
			});
			// 取消按钮
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AbDialogUtil.removeDialog(ModifyInformation.this);
				}
			});
			AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);
			break;

		case R.id.tv_info_year:

			// TimeDialog receives the birthday view itself, and registinfor later reads that
			// view's text.
			timeShow.timePickerAlertDialog(tv_info_year);

			break;

		case R.id.tv_my_address:
			// The area data is parsed again on every open; the current province, city and
			// district codes are kept across the parse.
			String keepSheng = mCurrentProvicezipe, keepShi = mCurrentCityzipe, keepQu = mCurrentZipCode;
			initProvinceDatas();
			mCurrentProvicezipe = keepSheng;
			mCurrentCityzipe = keepShi;
			mCurrentZipCode = keepQu;
			// A new dialog is built on each open and fed the inherited name arrays, code arrays
			// and maps that the parse just rebuilt.
			cityDialog = new CityDialog(this);
			cityDialog.init(mProvinceDatas, mCitisDatasMap, mzipDatasMap,
					mDistrictDatasMap, mapzip, mProvincezipcode);
			cityDialog
					.setSelectionOnClickListener(new SelectionOnClickListener() {
						@Override
						public void onCanelClick() {
							cityDialog.dismiss();
						}

						@Override
						public void onConfirmClick(String diqu, String sheng,
								String shi, String qu) {
							tv_my_address.setText(diqu);
							// The codes from the dialog replace the current ones, so they are what
							// registinfor sends and stores; the display text comes from the
							// dialog.
							mCurrentProvicezipe = sheng;
							mCurrentCityzipe = shi;
							mCurrentZipCode = qu;
							cityDialog.dismiss();
						}
					});
			cityDialog.show();
			break;

		case R.id.tv_my_comit:
			// Only an empty nickname is blocked; a name made only of spaces still passes to
			// registinfor.
			if (et_my_name.getText().toString().length() < 1) {
				prompt = new Promptdiaog(ModifyInformation.this, "昵称不能为空");
				prompt.show();
				return;
			}
			registinfor();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交头像
	 */
	protected void sumbitPic() {
		// Captured once so that the error callback has a context for its toast.
		final Context context = MobSDK.getContext();
		// Only the avatar argument is given; the other profile fields are passed as null.
		BBSSDK.getApi(UserAPI.class).updateUserInfo(null, null, null,
				userAvatar, null, false, new APICallback<User>() {
					public void onSuccess(API api, int action, User result) {
						try {

							// The avatar is decoded from the same local path that was uploaded;
							// any failure here is caught, so updateInfoFromServer still runs.
							String avatar = userAvatar;
							android.graphics.Bitmap bitmap = BitmapHelper
									.getBitmap(avatar);
							GUIManager.getInstance().setCurrentUserAvatar(
									bitmap);

						} catch (Throwable t) {
							t.printStackTrace();
						}
						updateInfoFromServer();
					}

					public void onError(API api, int action, int errorCode,
							Throwable details) {
						ErrorCodeHelper.toastError(context, errorCode, details);
					}
				});

	}

	protected void updateInfoFromServer() {
		// When ensureLogin gives no user the screen simply closes.
		User curUser = BBSViewBuilder.getInstance().ensureLogin(true);
		if (curUser == null) {
			finish();
		} else {
			UserAPI userAPI = BBSSDK.getApi(UserAPI.class);
			// Both callbacks are empty, so the fetched user is not used here.
			userAPI.getUserInfo(curUser.userName, false, new APICallback<User>() {
				public void onSuccess(API api, int action, User result) {
				}

				public void onError(API api, int action, int errorCode,
						Throwable details) {
				}
			});
	}}

	/** nikename(昵称接口) */
	private void nikename(int uid, String nikename) {
		// Sends uid and nickname as query parameters of a GET; success is ignored and a failure
		// only shows a toast through GTServiceManager.context.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", "" + uid + "");
		params.addQueryStringParameter("nickname", nikename + "");
		HttpUtils utils = new HttpUtils();
		utils.send(HttpMethod.GET, URL.nikename, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
					}

					@Override
					public void onFailure(HttpException e, String arg1) {
						Toast.makeText(GTServiceManager.context, "网络连接超时！",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 拍照获取图片
	 */
	private void doPickPhotoAction() {
		// 判断是否已经挂载
		String status = Environment.getExternalStorageState();
		// The camera is started only when external storage is mounted, because the photo is
		// written there.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(ModifyInformation.this, "没有可用的存储卡");
		}
	}

	/**
	 * 拍照获取图片
	 */
	protected void doTakePhoto() {
		try {
			// 以当前时间毫秒数命名文件
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the image into the given file, which is why the
			// CAMERA_WITH_DATA branch reads mCurrentPhotoFile and not the result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			// 开启一个带有返回值的Activity，请求码为CAMERA_WITH_DATA
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			// Any failure to start the capture, such as no camera app, ends in this toast.
			AbToastUtil.showToast(ModifyInformation.this, "未找到系统相机程序");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		// A cancelled or failed result leaves every field as it was.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {

		case PHOTO_PICKED_WITH_DATA:
			if (mIntent != null) {
				final Uri mPhotoUri = mIntent.getData(); // 图片地址
				// getPath asks the media store first; when it yields nothing, the else branch
				// falls back to the URI's own path, and both branches open the cropper the same
				// way.
				String currentFilePath = getPath(mPhotoUri);
				if (!AbStrUtil.isEmpty(currentFilePath)) {
					// 打开首选是裁剪的activity

					Intent getImageByClipIntent = new Intent(
							ModifyInformation.this, CropImageActivity.class);
					getImageByClipIntent.putExtra("PATH", currentFilePath); // 传图片地址
					startActivityForResult(getImageByClipIntent,
							CAMERA_CROP_DATA);
				} else {
					currentFilePath = mPhotoUri.getPath();
					Intent getImageByClipIntent = new Intent(
							ModifyInformation.this, CropImageActivity.class);
					getImageByClipIntent.putExtra("PATH", currentFilePath); // 传图片地址
					startActivityForResult(getImageByClipIntent,
							CAMERA_CROP_DATA);
				}
			} else {
				AbToastUtil.showToast(ModifyInformation.this, "未在存储卡中找到这个文件");
			}
			break;
		case CAMERA_WITH_DATA:
			// Relies on mCurrentPhotoFile being set in doTakePhoto or restored in onCreate.
			String currentFilePath = mCurrentPhotoFile.getPath(); // 此处的地址是获取返回的地址 供裁剪使用
			// 打开首选是裁剪的activity
			Intent getImageByClipIntent = new Intent(ModifyInformation.this,
					CropImageActivity.class);
			getImageByClipIntent.putExtra("PATH", currentFilePath); // 图片地址
			startActivityForResult(getImageByClipIntent, CAMERA_CROP_DATA);
			break;

		case CAMERA_CROP_DATA:
			// The cropper sends the cropped image's path back in the "PATH" extra, the same key
			// used to send it the source.
			String path = mIntent.getStringExtra("PATH"); // 获取加载图片的路径 ，本地图片
			url = path;
			file = new File(path);
			// The two numbers are the size handed to Photo for the displayed avatar.
			Photo photo = new Photo(ModifyInformation.this, 116, 116);
			// 对图片进行显示
			bitmap = photo.pho(path, headImage);
			AbLogUtil.d(ModifyInformation.class, "裁剪后得到的图片的路径是 = " + path);
			break;
		default:
			break;
		}
	}

	// 根据Uri获取照片地址
	public String getPath(Uri uri) {
		// Returns null when the URI has no authority, the query gives no cursor, the DATA column
		// is absent or the cursor has no rows.
		String path = null;
		// 只有带 authority 的 Uri 才去媒体库查询
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor == null ? -1 : cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);

			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		}
		return path;
	}

	/**
	 * Loading dialog opened by registinfor and dismissed on each outcome of its request.
	 */
	private AbLoadDialogFragment fragment;

	/**
	 * Submits all profile fields; the area fields carry the current codes, not names. On status
	 * "1" the same values are saved locally and the success prompt is shown.
	 */
	private void registinfor() { // 服务器修改信息
		// Not cancellable, so the form cannot be used again until the request reports back.
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		System.out.println("================="+mCurrentProvicezipe+"=="+mCurrentCityzipe+"=="+mCurrentZipCode);
		AbRequestParams params = new AbRequestParams();
		// The user id comes only from preferences; an absent value is sent as an empty string.
		params.put("userId", preferences.getString("userid", ""));
		params.put("nickname", et_my_name.getText().toString());// 姓名
		params.put("phone", tv_my_phonenumber.getText().toString());// 电话
		params.put("usersex", et_my_sex.getText().toString());// 性别
		// 发送转码
		params.put("areaid1", mCurrentProvicezipe);
		params.put("areaid2", mCurrentCityzipe);
		params.put("areaid3", mCurrentZipCode);
		params.put("address", et_my_xiangaddress.getText().toString());
		params.put("birthday", tv_info_year.getText().toString()); // 生日

		// Without a cropped file only the nickname is synced; with one the file is also attached
		// and sent through sumbitPic.
		if (file == null) {

			User curUser = BBSViewBuilder.getInstance().ensureLogin(true);
			if (curUser != null)
				nikename(curUser.uid, et_my_name.getText().toString());

		} else {
			params.put("photo", file);

			User curUser = BBSViewBuilder.getInstance().ensureLogin(true);
			// Must be set before sumbitPic, which reads userAvatar both for the call and for its
			// callback.
			userAvatar = file.getPath();
			sumbitPic();
			if (curUser != null)
				nikename(curUser.uid, et_my_name.getText().toString());
		}

		// The nickname and avatar calls above run on their own; this post's result alone decides
		// the prompt and the local save.
		Request.Post(URL.registinfor, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject obj = new JSONObject(content);
					// status is compared as text, so a numeric 1 and a string "1" both count as
					// success; a missing key throws and lands in the catch.
					if (obj.get("status").toString().equals("1")) {

						editor.putString("username", et_my_name.getText()
								.toString());
						editor.putString("usersheng", mCurrentProvicezipe); // 省
						editor.putString("usershi", mCurrentCityzipe); // 市
						editor.putString("userqu", mCurrentZipCode); // 区
						editor.putString("useraddress", et_my_xiangaddress
								.getText().toString());
						editor.putString("usershengri", tv_info_year.getText()
								.toString());
						editor.putString("addressinfodba1", mCurrentProvicezipe);
						editor.putString("addressinfodba2", mCurrentCityzipe);
						editor.putString("addressinfodba3", mCurrentZipCode);
						editor.putString("addressinfodbaddress", et_my_xiangaddress
								.getText().toString());

						// The server's avatar path is stored only when it is not the literal text
						// "null", so the old avatar is kept otherwise.
						if (!obj.get("path").toString().equals("null")) {
							editor.putString("userurl", obj.get("path").toString());
						}
						editor.putString("useravg", et_my_sex.getText()
								.toString());
						// commit writes synchronously, before the success prompt is built.
						editor.commit();

						System.out.println("====================打印");
					} else {
						// On any status other than "1" nothing is saved and the form stays open.
						fragment.dismiss();
						prompt = new Promptdiaog(ModifyInformation.this, "保存失败");
						prompt.show();
						return;
					}
					// Closing the success prompt with yes closes the screen.
					prompt = new Promptdiaog(ModifyInformation.this, "保存成功");
					prompt.setpromtOnClickListener(new promtOnClickListener() {

						@Override
						public void onYesClick() {
							finish();
						}
					});
					prompt.show();
					fragment.dismiss();

				} catch (JSONException e) {
					// A body that is not valid JSON only dismisses the loading dialog, without any
					// prompt.
					e.printStackTrace();
					fragment.dismiss();
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Any transport failure dismisses the dialog and shows a toast, leaving
				// preferences untouched.
				fragment.dismiss();
				Toast.makeText(ModifyInformation.this, "网络连接超时", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// City names and city codes were stored as parallel arrays under the province name, so one
		// index picks both; with names {X, Y} and codes {x1, y1}, index 1 gives Y and y1.
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		mCurrentCityzipe = mzipDatasMap.get(mCurrentProviceName)[pCurrent];

		String[] areas = mDistrictDatasMap.get(mCurrentCityName);
		String[] ss = mapzip.get(mCurrentCityName);
		// The placeholder keeps the wheel showing one blank item when a city has no districts.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// The district wheel returns to its first entry, and the current district name and code
		// follow it.
		mViewDistrict.setCurrentItem(0);
		mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0]; // 区
		mCurrentZipCode = mapzip.get(mCurrentCityName)[0]; // //区 数字
		// The address text is rebuilt from the three names only when none of them is null.
		if (mCurrentProviceName != null && mCurrentCityName != null
				&& mCurrentDistrictName != null) {
			tv_my_address.setText(mCurrentProviceName + mCurrentCityName
					+ mCurrentDistrictName);
		} else {
			tv_my_address.setText("");
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// Province code and name come from the same index of the two parallel arrays filled by
		// initProvinceDatas.
		mCurrentProvicezipe = mProvincezipcode[pCurrent];
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// The city wheel is reset to its first entry, and updateAreas then cascades the change
		// down to the districts.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	@Override
	public void onChanged(WheelView1 wheel, int oldValue, int newValue) {
		// A province change updates cities and districts, a city change updates districts, and a
		// district change only sets the district name and code at newValue.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mapzip.get(mCurrentCityName)[newValue];
			tv_my_address.setText(mCurrentProviceName + mCurrentCityName
					+ mCurrentDistrictName);
		}
	}

	/**
	 * 解析省市区的XML数据
	 */
	@Override
	public void initProvinceDatas() {
		AssetManager asset = getAssets();
		try {
			// The XML is read from the app's assets on each call, including every open of the area
			// dialog.
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<ProvinceModel> provinceList = handler.getDataList();
			// 初始化默认选中的省、市、区
			if (provinceList != null && !provinceList.isEmpty()) {
				mCurrentProviceName = provinceList.get(0).getName();
				mCurrentProvicezipe = provinceList.get(0).getZide();

				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					mCurrentCityName = cityList.get(0).getName();
					mCurrentCityzipe = cityList.get(0).getZan();
					List<DistrictModel> districtList = cityList.get(0)
							.getDistrictList();
					mCurrentDistrictName = districtList.get(0).getName();
					mCurrentZipCode = districtList.get(0).getZipcode();
				}
			}
			// The name and code arrays are sized to the province count and filled at matching
			// indexes.
			mProvinceDatas = new String[provinceList.size()];
			mProvincezipcode = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i] = provinceList.get(i).getName();
				mProvincezipcode[i] = provinceList.get(i).getZide();

				// Every level puts code to name into mapbianma, which initView uses to show the
				// stored address.
				mapbianma.put(provinceList.get(i).getZide(),
						provinceList.get(i).getName());

				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				String[] cityzips = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
					cityzips[j] = cityList.get(j).getZan();

					mapbianma.put(cityList.get(j).getZan(), cityList.get(j)
							.getName());

					List<DistrictModel> districtList = cityList.get(j)
							.getDistrictList();
					String[] distrinctNameArray = new String[districtList
							.size()];
					String[] distrinctzip = new String[districtList.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList
							.size()];
					// Each district's name and code are also copied into mZipcodeDatasMap, keyed
					// by district name.
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历市下面所有区/县的数据
						DistrictModel districtModel = new DistrictModel(
								districtList.get(k).getName(), districtList
										.get(k).getZipcode());
						// 区/县对于的邮编，保存到mZipcodeDatasMap
						mZipcodeDatasMap.put(districtList.get(k).getName(),
								districtList.get(k).getZipcode());

						mapbianma.put(districtList.get(k).getZipcode(),
								districtList.get(k).getName());

						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
						distrinctzip[k] = districtModel.getZipcode();
					}
					// 市-区/县的数据，保存到mDistrictDatasMap
					mDistrictDatasMap.put(cityNames[j], distrinctNameArray);// 取到市
					// 获取区级的编码 ,取到市级
					mapzip.put(cityNames[j], distrinctzip);
				}
				// 省-市的数据，保存到mCitisDatasMap
				mCitisDatasMap
						.put(provinceList.get(i).getName(), cityNames);// 取出信息的省
				// The city code array is keyed by province name alongside the city name array,
				// which updateAreas depends on.
				mzipDatasMap.put(provinceList.get(i).getName(), cityzips);
			}
		} catch (Throwable e) {
			// Any parse failure is printed and swallowed, leaving whatever data was already in
			// place.
			e.printStackTrace();
		}
	}
}
