/*
 * Lets the user write a post with a title, body text and an optional picture, then sends it as a
 * POST. The picture comes from the gallery or the camera, always passes through CropImageActivity,
 * and the cropped path becomes `file`, which both upload methods attach. The confirm button checks
 * the fields and the stored username, then uses the "WB" extra to pick the endpoint: "0" calls
 * initData, which posts to URL.release, and "1" calls initData1, which posts to URL.HYFB. A load
 * dialog is stored in `fragment` before each request, and the response callbacks close it. The
 * camera's target file path is kept across activity recreation so the camera result can still find
 * it.
 */
package com.obvivio.modular.homepage.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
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
import com.obvivio.https.URL;
import com.obvivio.modular.about.activity.ModifyInformation;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.CropImageActivity;
import com.obvivio.view.Photo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 车侣学堂发帖版块
 * 
 * */
public class CarSchool_Fabu extends AbActivity {
	// 返回箭头
	RelativeLayout carschool_fabu_fanhui;
	// 输入帖子标题
	EditText carschool_fabu_biaoti_et;
	// 输入内容
	EditText carschool_fabu_content;
	// 输入图片显示图片
	ImageView carschool_fabu_toupian;

	// scrollView最顶层布局
	RelativeLayout carschool_huifu_et_top;
	// 确认按钮
	RelativeLayout carschool_fabu_queren;
	/**
	 * Assigned in initView, so showSoftInput and totleShowSoftInput must not run before initView.
	 */
	InputMethodManager imm;

	MyApplication application;
	SharedPreferences preferences;
	/**
	 * Created by the confirm click just before initData or initData1 runs; the response callbacks
	 * dismiss it without a null check, so those methods must not be called without it.
	 */
	private AbLoadDialogFragment fragment;

	// 发布类型："0" 发帖，"1" 调用 initData1
	String Wb;

	/**
	 * Request codes for onActivityResult. Gallery (3021) and camera (3023) results both start the
	 * cropper, and its result returns under 3022.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;

	/**
	 * Stays null when the image download directory is empty; doTakePhoto builds the camera file
	 * inside it.
	 */
	private File PHOTO_DIR = null;
	private File mCurrentPhotoFile;// 照相机拍照得到的文件
	private String mFileName;

	Promptdiaog promptdiaog;

	Bitmap bitmap = null;

	TextView Text;

	/**
	 * Set only after a crop succeeds. While it is null, both upload methods send an empty string
	 * as "photo".
	 */
	private File file = null;

	/**
	 * Bottom-sheet view for picking the picture source, inflated again on every tap of the image.
	 */
	private View mAvatarView = null;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera app may cause this activity to be recreated, and the CAMERA_WITH_DATA branch
		// reads mCurrentPhotoFile, so its path is saved here and restored in onCreate.
		if (mCurrentPhotoFile != null) {
			outState.putString("photoPath", mCurrentPhotoFile.getPath());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.carschool_fabu);
		ImmersionBar.Bar(this);
		preferences = getSharedPreferences("student", Context.MODE_PRIVATE);
		initView();
		Wb = this.getIntent().getStringExtra("WB");
		application = (MyApplication) abApplication;

		// An empty result only shows a toast and leaves PHOTO_DIR null, and the screen stays
		// usable.
		String photo_dir = AbFileUtil.getImageDownloadDir(this);
		if (AbStrUtil.isEmpty(photo_dir)) {
			AbToastUtil.showToast(this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(photo_dir);
		}
		if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("photoPath"));
		}
	}

	public void initView() {
		carschool_fabu_fanhui = (RelativeLayout) findViewById(R.id.carschool_fabu_fanhui);
		carschool_fabu_fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				System.gc();
			}
		});

		carschool_fabu_biaoti_et = (EditText) findViewById(R.id.carschool_fabu_biaoti_et);
		carschool_fabu_content = (EditText) findViewById(R.id.carschool_fabu_content);

		carschool_fabu_toupian = (ImageView) findViewById(R.id.carschool_fabu_toupian);
		carschool_fabu_queren = (RelativeLayout) findViewById(R.id.carschool_fabu_queren);

		carschool_huifu_et_top = (RelativeLayout) findViewById(R.id.carschool_huifu_et_top);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Toggles the keyboard as soon as the screen opens.
		totleShowSoftInput();

		// Tapping the top of the layout moves focus from the title to the content field and
		// toggles the keyboard again.
		carschool_huifu_et_top.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				carschool_fabu_content.setFocusable(true);
				carschool_fabu_content.setFocusableInTouchMode(true);
				carschool_fabu_biaoti_et.setFocusable(true);
				carschool_fabu_biaoti_et.setFocusableInTouchMode(true);

				carschool_fabu_biaoti_et.clearFocus();
				carschool_fabu_content.requestFocus();
				totleShowSoftInput();
			}
		});

		carschool_fabu_toupian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i("cjn", "点击了上传图片");
				shangchuan();
			}
		});

		carschool_fabu_queren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 标题和内容不为空
				if (!carschool_fabu_biaoti_et.getText().toString().equals("")
						&& !carschool_fabu_content.getText().toString()
								.equals("")) {
					Log.i("cjn", "帖子标题："
							+ carschool_fabu_biaoti_et.getText().toString()
							+ "帖子内容"
							+ carschool_fabu_content.getText().toString());

					// The check reads "username", but the requests send "userid". An empty
					// username stops posting with a message.
					if (preferences.getString("username", "").equals("")) {
						promptdiaog = new Promptdiaog(CarSchool_Fabu.this,
								"发布失败,没有用户名");
						promptdiaog.show();
					} else {
						// A null, empty or other value such as "2" sends nothing, and no dialog or
						// message appears.
						if (Wb != null && !Wb.equals("")) {
							if (Wb.equals("0")) {
								fragment = AbDialogUtil.showLoadDialog(
										CarSchool_Fabu.this, R.drawable.jiazai,
										"加载中");
								fragment.setCancelable(false);
								initData();
							}
							if (Wb.equals("1")) {
								fragment = AbDialogUtil.showLoadDialog(
										CarSchool_Fabu.this, R.drawable.jiazai,
										"加载中");
								fragment.setCancelable(false);
								initData1();
							}
						}
					}
				} else {
					promptdiaog = new Promptdiaog(CarSchool_Fabu.this, "请填写完整内容");
					promptdiaog.show();
				}
			}
		});
	}

	public void initData1() {
		AbRequestParams params = new AbRequestParams();

		// Same parameters as initData; only the endpoint URL differs.
		params.put("uid", preferences.getString("userid", ""));// 用户id
		params.put("d_title", carschool_fabu_biaoti_et.getText().toString());// 标题
		params.put("d_content", carschool_fabu_content.getText().toString());// 内容
		// With no cropped image the "photo" key is still present, as an empty string.
		if (file == null) {
			params.put("photo", "");// 图片
		} else {
			params.put("photo", file);// 图片
		}

		Request.Post(URL.HYFB, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("cjn", "请求成功+content" + content.toString());
				try {
					JSONObject json = new JSONObject(content);
					// 发布成功，弹出提示
					if (json.get("status").toString().equals("1")) {
						fragment.dismiss();
						showkuang();
					}
					// Reached for any parsed response, so a status other than "1" just closes the
					// spinner with no message, and the form keeps its text for another try.
					fragment.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					fragment.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Failure only closes the spinner. The form keeps its content so the user can
				// resend.
				Log.i("cjn", "请求失败");
				fragment.dismiss();
			}
		});

	}

	// 论坛发布帖子
	public void initData() {
		AbRequestParams params = new AbRequestParams();

		// uid falls back to an empty string when no "userid" is stored.
		params.put("uid", preferences.getString("userid", ""));// 用户id
		params.put("d_title", carschool_fabu_biaoti_et.getText().toString());// 帖子标题
		params.put("d_content", carschool_fabu_content.getText().toString());// 帖子内容
		if (file == null) {
			params.put("photo", "");// 帖子图片
		} else {
			params.put("photo", file);// 帖子图片
		}

		Request.Post(URL.release, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("cjn", "请求成功+content" + content.toString());
				try {
					JSONObject json = new JSONObject(content);
					// 发布成功，弹出提示
					if (json.get("status").toString().equals("1")) {
						fragment.dismiss();
						showkuang();
					}
					fragment.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					fragment.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.i("cjn", "请求失败");
				fragment.dismiss();
			}
		});
	}

	// 发布成功后提示，确认后关闭界面
	public void showkuang() {
		// The screen closes only after the user confirms the success dialog.
		promptdiaog = new Promptdiaog(CarSchool_Fabu.this, "发布成功");
		promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
			@Override
			public void onYesClick() {
				finish();
				System.gc();
			}
		});
		promptdiaog.show();
	}

	public void shangchuan() {
		mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);

		Button albumButton = (Button) mAvatarView
				.findViewById(R.id.choose_album);

		Button camButton = (Button) mAvatarView.findViewById(R.id.choose_cam);

		Button cancelButton = (Button) mAvatarView
				.findViewById(R.id.choose_cancel);

		// 从相册中去获取
		albumButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Each button closes the sheet before acting, so the sheet does not stay open
				// behind the gallery or camera.
				AbDialogUtil.removeDialog(CarSchool_Fabu.this);
				try {
					Intent intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(CarSchool_Fabu.this, "没有找到照片");
				}
			}
		});

		// 手机拍照获取
		camButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AbDialogUtil.removeDialog(CarSchool_Fabu.this);
				// Goes through the storage check before the camera is launched.
				doPickPhotoAction();
			}
		});

		// 取消按钮
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AbDialogUtil.removeDialog(CarSchool_Fabu.this);
			}
		});

		AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);

	}

	private void doPickPhotoAction() {

		// 检测SD卡的状态
		String status = Environment.getExternalStorageState();
		// SD卡已挂载
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(this, "没有可用的存储卡");
		}
	}

	// 拍摄照片
	protected void doTakePhoto() {
		try {

			// 指定调用相机拍照后照片的储存路径
			String fileName = System.currentTimeMillis() + ".jpg";
			mFileName = fileName;
			mCurrentPhotoFile = new File(PHOTO_DIR, fileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write to mCurrentPhotoFile, so the result intent is
			// not used and the CAMERA_WITH_DATA branch takes the path from the field.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(this, "未找到系统相机程序");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {

		// A cancelled pick, capture or crop returns here, so any earlier `file` and preview stay
		// as they were.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {

		case PHOTO_PICKED_WITH_DATA: {
			// 取得返回的Uri,基本上选择照片的时候返回的是以Uri形式，但是在拍照中有得机子呢Uri是空的，所以要特别注意
			if (mIntent != null) {
				// 得到图片的全路径
				Uri uri = mIntent.getData();

				// getPath returns null when the URI has no authority or no MediaStore DATA column.
				// The else branch then falls back to the URI's own path.
				String currentFilePath = getPath(uri);
				if (!AbStrUtil.isEmpty(currentFilePath)) {
					// 交给裁剪界面处理
					Intent intent1 = new Intent(this, CropImageActivity.class);

					intent1.putExtra("PATH", currentFilePath);
					startActivityForResult(intent1, CAMERA_CROP_DATA);
				} else {
					currentFilePath = uri.getPath();
					Intent intent1 = new Intent(this, CropImageActivity.class);
					intent1.putExtra("PATH", currentFilePath);
					startActivityForResult(intent1, CAMERA_CROP_DATA);
				}
			} else {
				AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
			}

		}
			break;
		// 裁剪图片
		case CAMERA_CROP_DATA: {

			// The cropper returns the cropped image's path under the "PATH" extra, the same key
			// used to send it the source path.
			String path = mIntent.getStringExtra("PATH");

			// file 就是用来上传到服务器端的文件
			file = new File(path);

			// Decodes the cropped file at 116 by 116 into the preview ImageView and keeps the
			// returned bitmap.
			Photo photo = new Photo(this, 116, 116);
			bitmap = photo.pho(path, carschool_fabu_toupian);

			AbLogUtil.d(ModifyInformation.class, "裁剪后得到的图片的路径是 = " + path);

		}
			break;
		// 拍照
		case CAMERA_WITH_DATA: {
			// 得到拍照文件的路径
			String currentFilePath = mCurrentPhotoFile.getPath();
			Intent intent1 = new Intent(this, CropImageActivity.class);
			intent1.putExtra("PATH", currentFilePath);
			startActivityForResult(intent1, CAMERA_CROP_DATA);
		}
			break;
		}

	}

	// 获取选择图片的绝对路径
	public String getPath(Uri uri) {
		// URIs without an authority, such as file paths, return null at once so the caller uses
		// uri.getPath() instead.
		if (AbStrUtil.isEmpty(uri.getAuthority())) {
			return null;
		}
		// 查询我们需要的数据
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, // Which columns to return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		// A null cursor or a missing DATA column gives -1, which skips the read and returns null.
		int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index >= 0 && cursor.moveToFirst()) {
			return cursor.getString(column_index);
		}
		return null;

	}

	// 输入法未激活时切换软键盘
	public void showSoftInput() {
		// Toggles only when the input method is not active for this window.
		if (!imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 切换软键盘的显示与关闭
	public void totleShowSoftInput() {
		// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so each
		// call flips the current state.
		imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,
				InputMethodManager.SHOW_IMPLICIT);

	}

}
