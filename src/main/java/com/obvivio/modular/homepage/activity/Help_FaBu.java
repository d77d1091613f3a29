/*
 * Lets the user compose a post with a title, body and optional picture, and sends it to the
 * server. The picture comes from the gallery or the camera. Either way it is passed through
 * CropImageActivity, and the cropped path ends up in the file field, which is shown as a
 * thumbnail. Tapping confirm checks the fields and the stored username, then shows a
 * non-cancelable loading dialog and calls initData. initData posts the form and, on a status of
 * "1", shows a success dialog whose confirm button closes the activity.
 */
package com.obvivio.modular.homepage.activity;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class Help_FaBu extends AbActivity {
	
	
	EditText help_fabu_titel;
	EditText help_fabu_content;
	RelativeLayout help_fabu__queren;
	RelativeLayout help_fabu_content_rl;
	InputMethodManager imm;
	RelativeLayout help_fabu_fanhui;
	SharedPreferences preferences;
	Promptdiaog promptdiaog;
	ImageView help_fabu_toupian;
	
	/**
	 * ----------上传----------------
	 */
	private View mAvatarView = null;


	/**
	 * Image download directory resolved in onCreate; stays null when AbFileUtil reports no
	 * directory, and doTakePhoto builds the camera file inside it.
	 */
	private File PHOTO_DIR = null;
	private String mFileName;
	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so the camera result handler can
	 * still find the photo if the activity is recreated while the camera app is open.
	 */
	private File mCurrentPhotoFile;//照相机拍照得到的图片
	/**
	 * Request codes for startActivityForResult: gallery and camera results both lead to a
	 * CAMERA_CROP_DATA request, whose result sets the upload file.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;//相册
	private static final int CAMERA_CROP_DATA = 3022;//裁剪
	private static final int CAMERA_WITH_DATA = 3023;//摄像头
	MyApplication application;
	Bitmap bitmap = null;
	private AbLoadDialogFragment fragment;
	/**
	 * Cropped image to upload; stays null until a crop result arrives, in which case initData
	 * sends an empty photo value instead.
	 */
	private File file=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.help_fabu);
		ImmersionBar.Bar(this);
		// The "student" preferences supply both the username checked before posting and the userid
		// sent as uid.
		preferences = getSharedPreferences("student",MODE_PRIVATE);
		application = (MyApplication)abApplication;
		initView();
		// Restores the pending camera file path written by onSaveInstanceState.
		if (savedInstanceState != null && savedInstanceState.getString("mCurrentPhotoFile") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
		}
		String photo_dir= AbFileUtil.getImageDownloadDir(Help_FaBu.this);
		if(AbStrUtil.isEmpty(photo_dir)){
			AbToastUtil.showToast(Help_FaBu.this, "存储卡不存在");
		}else{
			PHOTO_DIR= new File(photo_dir);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentPhotoFile != null) {
			outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
		}
	}

	private void initView() {

		help_fabu_titel = (EditText) findViewById(R.id.help_fabu_titel);
		help_fabu_content = (EditText) findViewById(R.id.help_fabu_content);
		help_fabu__queren = (RelativeLayout) findViewById(R.id.help_fabu__queren);
		help_fabu_content_rl=(RelativeLayout) findViewById(R.id.help_fabu_content_rl);
		help_fabu_toupian=(ImageView) findViewById(R.id.help_fabu_toupian);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// toggleSoftInput flips the keyboard state, so this opens it when the screen starts with
		// it hidden.
		totleShowSoftInput();
		help_fabu_content_rl.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				help_fabu_content.setFocusable(true);
				help_fabu_content.setFocusableInTouchMode(true);
				help_fabu_titel.setFocusable(true);
				help_fabu_titel.setFocusableInTouchMode(true);
				
				// Moving focus from the title to the body makes the keyboard type into the body
				// when this tap opens it; since the call below toggles, tapping while the keyboard
				// is shown hides it.
				help_fabu_titel.clearFocus();
				help_fabu_content.requestFocus();

				totleShowSoftInput();		
			}
		});
		
		
		/**
		 * --------------上传图片---------------
		 */
		help_fabu_toupian.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				shangchuan();
			}
		});

		
		help_fabu__queren.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Only exactly empty strings are rejected; a field holding just spaces passes this
				// check.
				if (help_fabu_titel.getText().toString().equals("")	||help_fabu_content.getText().toString().equals("")) {
					promptdiaog = new Promptdiaog(Help_FaBu.this, "请填写完整内容");
					promptdiaog.show();
				}
				else {
					Log.i("cjn", "帖子标题："+help_fabu_titel.getText().toString()+"帖子内容"+help_fabu_content.getText().toString());
					// The post needs a stored "username", although the request itself sends
					// "userid" as uid.
					if (preferences.getString("username","").equals(""))
					{
						promptdiaog = new Promptdiaog(Help_FaBu.this,"发布失败,没有用户名");
						promptdiaog.show();
					}
					else
					{
						// Not cancelable, so the user cannot leave while the request runs; every
						// response path of initData dismisses it.
						fragment = AbDialogUtil.showLoadDialog(Help_FaBu.this, R.drawable.jiazai, "加载中");
						fragment.setCancelable(false);
						initData();
					}
				}
			}
		});


		help_fabu_fanhui=(RelativeLayout) findViewById(R.id.help_fabu_fanhui);
		help_fabu_fanhui.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
				System.gc();
			}
		});

	}


	public  void initData()
	{
		AbRequestParams params = new AbRequestParams();
		// A missing userid is sent as an empty string rather than stopping the request.
		params.put("uid", preferences.getString("userid", ""));
		params.put("d_title", help_fabu_titel.getText().toString());
		params.put("d_content", help_fabu_content.getText().toString());
		// Fixed board number the post is filed under.
		params.put("typeid","26");//固定的板块编号
		// With no cropped picture the photo field is an empty string; otherwise the File object
		// itself is added so the request carries the image.
		if (file==null) {
			params.put("photo", "");
		}
		else {
			params.put("photo", file);
		}
		Request.Post(URL.JYFX, params, new AbStringHttpResponseListener() 
		{

			@Override
			public void onStart() 
			{

			}

			@Override
			public void onFinish() 
			{

			}

			@Override
			public void onFailure(int statusCode, String content,Throwable error) 
			{
				Log.i("cjn","请求失败");
				fragment.dismiss();
				AbToastUtil.showToast(Help_FaBu.this, "发布失败");
			}

			@Override
			public void onSuccess(int statusCode, String content) 
			{
				Log.i("cjn","请求成功"+"+"+"content"+content.toString());
				try {
					JSONObject json = new JSONObject(content);
					// Only a status of "1" counts as success; any other status, or a body that is
					// not JSON with a status key, shows the failure toast.
					if (json.get("status").toString().equals("1")) 
					{
						fragment.dismiss();
						showkuang();
					}
					else
					{
						AbToastUtil.showToast(Help_FaBu.this, "发布失败");
					}
					fragment.dismiss();
				} 
				catch (JSONException e) {
					e.printStackTrace();
					fragment.dismiss();
					AbToastUtil.showToast(Help_FaBu.this, "发布失败");
				}

			}
		});

	}

	/**
	 * The success dialog's confirm button closes the composer, returning to the previous screen.
	 */
	public void showkuang() {
		promptdiaog = new Promptdiaog(Help_FaBu.this, "发布成功");
		promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
			@Override
			public void onYesClick() {
				finish();
				System.gc();
			}
		});
		promptdiaog.show();
	}




	/**
	 * -----------------------------------------------------------上传---------------------------------------------------------------
	 */

	// 选择图片上传
	public void shangchuan() {

		// Builds the bottom-sheet chooser with album, camera and cancel buttons; each button first
		// removes the dialog before acting.
		mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
		// 从相册中选择按钮
		Button pickPhotoBtn = (Button) mAvatarView.findViewById(R.id.choose_album);
		Button camBtn = (Button) mAvatarView.findViewById(R.id.choose_cam);
		Button cancelBtn = (Button) mAvatarView.findViewById(R.id.choose_cancel);
		// 从相册中选择
		pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(Help_FaBu.this);

				try {
					// 激活系统图库，选择一张图片
					Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// 开启一个带有返回值的Activity，请求码为PHOTO_PICKED_WITH_DATA
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(Help_FaBu.this, "没有找到照片");
				}
			}
		});
		// 点击拍照
		camBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(Help_FaBu.this);
				doPickPhotoAction();
			}
		});
		// 点击取消
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(Help_FaBu.this);
			}
		});
		AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);
	}

	/**
	 * 拍照获取图片
	 */
	private void doPickPhotoAction() 
	{
		// The camera writes its output to a file on external storage, so nothing is started unless
		// that storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(Help_FaBu.this, "没有可用的存储卡");
		}
	}

	protected void doTakePhoto() {
		try {

			// The millisecond timestamp gives each capture its own name, for example
			// 1700000000000.jpg.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile, so the
			// result intent carries no image and the path is read from the field later.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);

		} catch (Exception e) {
			AbToastUtil.showToast(Help_FaBu.this, "未找到系统相机程序");
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent)
	{
		String currentFilePath;
		// -1 is Activity.RESULT_OK; cancelled or failed picks and crops fall through and leave the
		// current image unchanged.
		if (resultCode == -1)
		{
			switch (requestCode)
			{
			case PHOTO_PICKED_WITH_DATA:

				if (mIntent != null) {
					Uri uri = mIntent.getData();
					currentFilePath = this.getPath(uri);
					// getPath returns null when the Uri has no authority or the media query finds
					// no data column; in that case the Uri's own path is tried as the file path.
					if (!AbStrUtil.isEmpty(currentFilePath)) {
						Intent intent1 = new Intent(this, CropImageActivity.class);
						intent1.putExtra("PATH", currentFilePath);
						startActivityForResult(intent1, CAMERA_CROP_DATA);
					} else {
						currentFilePath = uri.getPath();
						Intent intent1 = new Intent(this, CropImageActivity.class);
						intent1.putExtra("PATH", currentFilePath);
						startActivityForResult(intent1, CAMERA_CROP_DATA);
					}

				}else {
					AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
				}

				break;
			case CAMERA_WITH_DATA:

				// Uses the path chosen in doTakePhoto, or the one restored from saved state.
				currentFilePath = mCurrentPhotoFile.getPath();
				Intent intent2 = new Intent(this, CropImageActivity.class);
				intent2.putExtra("PATH", currentFilePath);
				startActivityForResult(intent2, CAMERA_CROP_DATA);
				break;

			case CAMERA_CROP_DATA:

				// CropImageActivity returns the cropped image's location under the "PATH" extra.
				String path = mIntent.getStringExtra("PATH");
				file = new File(path);
				// Decodes the cropped image at 116 by 116 into the thumbnail view; the file field
				// set above is what initData uploads.
				Photo photo=new Photo(Help_FaBu.this, 116, 116);
				bitmap = photo.pho(path, help_fabu_toupian);
				
				AbLogUtil.d(ModifyInformation.class,
						"裁剪后得到的图片的路径是 = "+ path);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 根据uri获取path路径
	 */
	public String getPath(Uri uri) {
		// Looks up the MediaStore DATA column for the Uri. It returns null if the Uri has no
		// authority, the cursor is null or empty, or the column is absent.
		String path = null;
		if(!AbStrUtil.isEmpty(uri.getAuthority())){
			String[] projection = {MediaStore.Images.Media.DATA};

			Cursor cursor = managedQuery(uri, projection, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

				if (column_index >= 0) {
					path = cursor.getString(column_index);
				}
			}
		}
		return path;
	}

	/**
	 * ----------------------------------------------------------END------------------------------------------------------------------
	 */


	public void totleShowSoftInput() 
	{
		// Toggles rather than shows: SHOW_FORCED opens the keyboard if hidden, and an open
		// keyboard is closed.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}



}
