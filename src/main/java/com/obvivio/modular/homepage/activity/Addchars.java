/*
 * Registers a new vehicle for the signed-in user. The screen collects the plate, brand, engine and
 * frame numbers, displacement, mileage, a colour picked from a bottom dialog, four dates set
 * through a shared TimePickerShow, and an optional photo. The photo comes from the gallery or the
 * camera, always passes through CropImageActivity, and the crop result is stored in the file
 * field. The confirm button checks the plate against a regex and then calls initData, which posts
 * every field plus that file. A server status of "1" shows a dialog whose confirmation closes the
 * screen. The camera target path is kept across activity recreation through the saved instance
 * state.
 */
package com.obvivio.modular.homepage.activity;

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
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.obvivio.diaog.Promptdiaog.promtOnClickListener;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.modular.about.activity.ModifyInformation;
import com.obvivio.modular.homepage.adp.Addcar_Adapter;
import com.obvivio.timepicket.TimePickerShow;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.CropImageActivity;
import com.obvivio.view.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加爱车
 */
public class Addchars extends AbActivity {
    LinearLayout ll_vehicleinformationfinsh;
    MyApplication application;
    /**
     * Receives the bitmap returned by Photo.pho when a crop result arrives.
     */
    Bitmap bitmap = null;
    TextView add_queren;
    // 车牌号
    EditText et_che_plate;
    LinearLayout iv_vehicleinformation_color;
    ImageView iv_vehicleinformation_photo;
    /**
     * 车颜色
     */
    TextView tv_che_colour;
    /**
     * Adapter over list, built in onCreate after the colours are added; popwin reuses this same
     * instance every time it opens.
     */
    Addcar_Adapter myBaseAdapter;
    /**
     * 记录用户ID和电话
     */
    SharedPreferences preferences;
    /**
     * 上牌时间
     */
    TextView et_che_time;
    EditText et_che_brand;
    /** 本地相册请求码 */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    /** 照相机请求码 */
    private static final int CAMERA_WITH_DATA = 3023;
    /** 照相裁剪请求码 */
    private static final int CAMERA_CROP_DATA = 3022;
    /** 照片的存储目录 */
    private File PHOTO_DIR = null;
    /** 当前照片文件 */
    private File mCurrentPhotoFile;
    /**
     * Engine, displacement and frame number inputs; initData sends them trimmed and never checks
     * them.
     */
    EditText et_che_Engine;
    EditText et_che_displacement;
    EditText et_che_chariotest;
    /**
     * Cropped image to upload as "photo". It is null until a CAMERA_CROP_DATA result arrives, so a
     * vehicle added without a photo is posted with a null file.
     */
    private File file = null;
    /**
     * Re-inflated on every photo tap, so each bottom dialog gets fresh buttons and listeners.
     */
    private View mAvatarView = null;
    // 拍摄的照片文件名
    private String mFileName;
    // 车辆信息
    TextView addcar_tv_nianshen;
    TextView addcars_tv_baoxian;
    TextView addcars_tv_baoyangtime;
    // 保险时间
    LinearLayout addcars_lv_baoxian;
    // 年审时间
    LinearLayout addcar_lv_nianshen;
    // 保养时间
    LinearLayout addcar_lv_baoyangtime;
    /**
     * One picker shared by all four date rows; each row passes its own TextView, which receives
     * the chosen date.
     */
    TimePickerShow pickerShow;
    // 上牌时间
    LinearLayout addcar_lv_shangpaishijian;
    EditText et_upload_shop;
    //提示dialog
    Promptdiaog promptdiaog;
    /**
     * Colour names for the dialog; a row position in popwin is used directly as an index into this
     * list.
     */
    List<String> list = new ArrayList<String>();

    /**
     * The camera writes to mCurrentPhotoFile. If the activity is recreated while the camera runs,
     * this saved path lets the CAMERA_WITH_DATA branch still find the file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile != null) {
            outState.putString("photoPath", mCurrentPhotoFile.getPath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        this.setAbContentView(R.layout.vehicleinformation);
        ImmersionBar.Bar(this);
        preferences = this.getSharedPreferences("student", MODE_PRIVATE);
        initView();
        // The colours are added after initView but before the adapter is built at the end of
        // onCreate; the click listeners only read list when tapped.
        list.add("白色");
        list.add("黑色");
        list.add("银灰色");
        list.add("银色");
        list.add("黄色");
        list.add("橘色");
        list.add("原色");
        list.add("红色");
        // 初始化应用，获得用户信息等
        application = (MyApplication) abApplication;
        // 获取默认图片的保存目录
        String photo_dir = AbFileUtil.getImageDownloadDir(Addchars.this);
        // When no image directory is available, PHOTO_DIR stays null and only a toast is shown;
        // doTakePhoto still builds its file from that field.
        if (AbStrUtil.isEmpty(photo_dir)) {
            AbToastUtil.showToast(Addchars.this, "存储卡不存在");
        } else {
            PHOTO_DIR = new File(photo_dir);
        }
        // Restores the path saved in onSaveInstanceState, so a camera result delivered to a
        // recreated activity has a file to crop.
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("photoPath"));
        }
        myBaseAdapter = new Addcar_Adapter(Addchars.this, list);
        // Created after initView; this is fine because the date listeners dereference pickerShow
        // only when clicked.
        pickerShow = new TimePickerShow(Addchars.this);
    }

    /**
     * 方法:找控件
     */
    public void initView() {
        // 返回键
        ll_vehicleinformationfinsh = (LinearLayout) findViewById(R.id.ll_vehicleinformationfinsh);
        // The back row simply finishes; nothing entered is kept.
        ll_vehicleinformationfinsh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // 保险
        addcars_tv_baoxian = (TextView) findViewById(R.id.addcars_tv_baoxian);
        addcars_lv_baoxian = (LinearLayout) findViewById(R.id.addcars_lv_baoxian);
        // Each of the four date rows works the same way: a tap opens the picker, which writes into
        // the row's TextView, and initData later reads that text.
        addcars_lv_baoxian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pickerShow.timePickerAlertDialog(addcars_tv_baoxian);
            }
        });

        // 年审
        addcar_tv_nianshen = (TextView) findViewById(R.id.addcar_tv_nianshen);
        addcar_lv_nianshen = (LinearLayout) findViewById(R.id.addcar_lv_nianshen);
        addcar_lv_nianshen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pickerShow.timePickerAlertDialog(addcar_tv_nianshen);
            }
        });
        // 保养
        addcars_tv_baoyangtime = (TextView) findViewById(R.id.addcars_tv_baoyangtime);
        addcar_lv_baoyangtime = (LinearLayout) findViewById(R.id.addcar_lv_baoyangtime);
        addcar_lv_baoyangtime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pickerShow.timePickerAlertDialog(addcars_tv_baoyangtime);
            }
        });
        // 上牌时间
        et_che_time = (TextView) findViewById(R.id.et_che_time);
        addcar_lv_shangpaishijian = (LinearLayout) findViewById(R.id.addcar_lv_shangpaishijian);
        addcar_lv_shangpaishijian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pickerShow.timePickerAlertDialog(et_che_time);
            }
        });
        // 下一次保养里程
        et_upload_shop = (EditText) findViewById(R.id.et_upload_shop);
        // 车品牌
        et_che_brand = (EditText) findViewById(R.id.et_che_brand);
        // 车牌号
        et_che_plate = (EditText) findViewById(R.id.addcar_lv_chepai);
        // 发动机号
        et_che_Engine = (EditText) findViewById(R.id.et_che_Engine);
        // 排量
        et_che_displacement = (EditText) findViewById(R.id.et_che_displacement);
        // 车架号
        et_che_chariotest = (EditText) findViewById(R.id.et_che_chariotest);
        tv_che_colour = (TextView) findViewById(R.id.tv_che_colour);// 车颜色
        iv_vehicleinformation_color = (LinearLayout) findViewById(R.id.iv_vehicleinformation_color);// 颜色弹框
        // Opens the colour dialog; the chosen name ends up in tv_che_colour and is sent as
        // "colour".
        iv_vehicleinformation_color.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popwin();
            }
        });
        iv_vehicleinformation_photo = (ImageView) findViewById(R.id.iv_vehicleinformation_photo);
        // Builds a bottom dialog with album, camera and cancel buttons. Each button first removes
        // the dialog before doing its own work.
        iv_vehicleinformation_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	Log.i("addcar", "图片跳转");
                mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
                Button albumButton = (Button) mAvatarView
				.findViewById(R.id.choose_album);
			Button camButton = (Button) mAvatarView
				.findViewById(R.id.choose_cam);
			Button cancelButton = (Button) mAvatarView
				.findViewById(R.id.choose_cancel);
			albumButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 取消拟态框
					AbDialogUtil.removeDialog(Addchars.this);
					// 从相册取图片
					try {
						// Asks any gallery app for an image from external media. The result
						// returns as PHOTO_PICKED_WITH_DATA; if no app handles the intent, a toast
						// is shown.
						Intent intent = new Intent(Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);

					} catch (ActivityNotFoundException e) {
						AbToastUtil
								.showToast(Addchars.this, "没有找到照片");
					}

				}
			});

			// 拍照点击事件
			camButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 取消拟态框
					AbDialogUtil.removeDialog(Addchars.this);
					// Goes through the storage check before the camera is launched.
					doPickPhotoAction();

				}
			});

			// 取消点击事件
			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 取消拟态框
					AbDialogUtil.removeDialog(Addchars.this);
				}
			});
                // Shown anchored to the bottom of the screen.
                AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);
            }
        });
        // 确认
        add_queren = (TextView) findViewById(R.id.add_queren);
        add_queren.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
    			// 车牌号判空和正则等验证
    			Pattern pattern = Pattern
    					.compile("^[京,津,渝,沪,冀,晋,辽,吉,黑,苏,浙,皖,闽,赣,鲁,豫,鄂,湘,粤,琼,川,贵,云,陕,秦,甘,陇,青,台,内蒙古,桂,宁,新,藏,澳,军,海,航,警][A-Z][0-9,A-Z]{5}$");
    			// The matcher reads the untrimmed text while the emptiness check trims it. So
    			// "京A12345 " with a trailing space passes the empty check, then gets the format
    			// error.
    			Matcher matcher = pattern.matcher(et_che_plate.getText()
    					.toString());
    			// Three outcomes: text that is blank after trimming gets the "cannot be empty"
    			// dialog; non-blank text that fails the pattern gets the format dialog; only a
    			// matching plate reaches initData.
    			if (et_che_plate != null
    					&& et_che_plate.getText().toString().trim().length() >= 0
    					&& !et_che_plate.getText().toString().trim().equals("")) {
    				if (!matcher.matches()) {
    					promptdiaog = new Promptdiaog(Addchars.this,
    							"车牌号格式不正确");
    					promptdiaog.show();
    				} else {
    					initData();
    				}
    			} else {
    				promptdiaog = new Promptdiaog(Addchars.this,
    						"车牌号不能为空");
    				promptdiaog.show();
    			}
            }
        });
    }

    /**
     * Builds the form from the current view texts. Empty fields and unpicked dates go out as
     * whatever text the views hold, trimmed; only the plate was checked.
     */
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        // The phone and user id come from the "student" preferences and default to empty strings
        // when absent.
        params.put("phone", preferences.getString("userphone", ""));
        params.put("uid", preferences.getString("userid", ""));
        params.put("action", "1");
        params.put("photo", file);
        params.put("brand", et_che_brand.getText().toString().trim());
        Log.i("addcar", "车品牌 " + et_che_brand.getText().toString().trim());
        params.put("plate", et_che_plate.getText().toString().trim());
        Log.i("addcar", "车牌号 " + et_che_plate.getText().toString().trim());
        params.put("time", et_che_time.getText().toString().trim());
        Log.i("addcar", "上牌时间" + et_che_time.getText().toString().trim());
        params.put("colour", tv_che_colour.getText().toString().trim());
        Log.i("addcar", "车辆颜色" + tv_che_colour.getText().toString().trim());
        params.put("engine", et_che_Engine.getText().toString().trim());
        Log.i("addcar", "发动机号 " + et_che_Engine.getText().toString().trim());
        params.put("chariotest", et_che_chariotest.getText().toString().trim());
        Log.i("addcar", "车架号" + et_che_chariotest.getText().toString().trim());
        params.put("displacement", et_che_displacement.getText().toString()
                .trim());
        Log.i("addcar", "排量" + et_che_displacement.getText().toString().trim());
        params.put("mileage", et_upload_shop.getText().toString().trim());
        Log.i("addcar", "下次保养里程"
                + et_upload_shop.getText().toString().trim());
        params.put("maintenance", addcars_tv_baoyangtime.getText().toString()
                .trim());
        Log.i("addcar", "下次保养时间"
                + addcars_tv_baoyangtime.getText().toString().trim());
        params.put("verification", addcar_tv_nianshen.getText().toString()
                .trim());
        Log.i("addcar", "下次年审时间" + addcar_tv_nianshen.getText().toString().trim());
        params.put("insurance", addcars_tv_baoxian.getText().toString().trim());
        Log.i("addcar", "下次保险时间"
                + addcars_tv_baoxian.getText().toString().trim());
        // Posts the form to the vehicle-edit endpoint with action "1"; the listener below turns
        // the reply into a dialog.
        Request.Post("http://www.carservice.example/index.php/home/api/butleredit1",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.i("addcar", "content数据" + content.toString());
                        try {
                            // The reply must be a JSON object with "status" and "message". A
                            // non-JSON body or a missing key throws JSONException, which is only
                            // printed, so no dialog appears.
                            JSONObject jsonObject = new JSONObject(content);
                            Log.i("addcar", "JSON数据" + jsonObject.toString());
                            // Status is compared as text, so a numeric 1 or the string "1" both
                            // count as success.
                            if (jsonObject.get("status").toString().equals("1")) {
                                Log.i("addcar", jsonObject.get("message")
                                        .toString());
                                promptdiaog = new Promptdiaog(Addchars.this,
                                        "添加车辆成功");
                                promptdiaog
                                        .setpromtOnClickListener(new promtOnClickListener() {

                                            // Confirming the success dialog closes the screen; a
                                            // failure dialog leaves the form open for correction.
                                            @Override
                                            public void onYesClick() {
                                                finish();
                                            }
                                        });
                                promptdiaog.show();
                            } else {
                                promptdiaog = new Promptdiaog(Addchars.this,
                                        jsonObject.get("message").toString());
                                promptdiaog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    /**
                     * 完成后调用，失败，成功
                     */
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
						// Every transport failure gets the same timeout toast, whatever the status
						// code or error.
						Toast.makeText(Addchars.this, "网络连接超时", 2000).show();
                    }
                });
    }

    /**
	 * 功能描述:调用相机拍照
	 */
	private void doPickPhotoAction() {
		// 判断是否挂载了SD卡
		String storageState = Environment.getExternalStorageState();
		// The camera is started only while external storage is mounted, since the photo file is
		// written there.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(Addchars.this, "没有可用的存储卡");
		}
	}

	/**
	 * 功能描述:处理结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent mIntent) {

		// Cancelled or failed results are ignored, so file keeps any earlier crop.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// For a gallery pick, the real path is resolved first. When getPath returns nothing, for
		// example for a URI without an authority, the URI's own path is used instead; both paths
		// go to the cropper.
		case PHOTO_PICKED_WITH_DATA:
			if (mIntent != null) {
				Uri uri = mIntent.getData();
				String currentFilePath = getPath(uri);
				if (!AbStrUtil.isEmpty(currentFilePath)) {
					Intent intent = new Intent(Addchars.this,
							CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					currentFilePath = uri.getPath();
					Intent intent = new Intent(Addchars.this,
							CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				}
			} else {
				AbToastUtil.showToast(Addchars.this,
						"未在存储卡中找到这个文件");
			}

			break;
		// The camera was told to write into mCurrentPhotoFile, so the path is known without
		// reading the result intent.
		case CAMERA_WITH_DATA:

			String currentFilePath = mCurrentPhotoFile.getPath();
			Intent intent = new Intent(Addchars.this,
					CropImageActivity.class);
			intent.putExtra("PATH", currentFilePath);
			startActivityForResult(intent, CAMERA_CROP_DATA);
			break;
		// The cropper returns the final path in the "PATH" extra; it becomes the upload file and
		// the preview.
		case CAMERA_CROP_DATA:
			
			String path = mIntent.getStringExtra("PATH");

			file = new File(path);
			// Photo is built with 116 and 116 and loads the cropped path into the vehicle image
			// view.
			Photo photo = new Photo(Addchars.this,
					116, 116);
			bitmap = photo.pho(path,
					iv_vehicleinformation_photo);

			AbLogUtil.d(ModifyInformation.class, "裁剪后得到的图片的路径是 = "
					+ path);

			break;
		}
		
	}

	/**
	 * 功能描述://获取相册图片的真实路径
	 * 
	 * @param uri
	 * @return
	 */
	public String getPath(Uri uri) {
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { Media.DATA };
			// managedQuery lets the activity manage the cursor's lifecycle, so it is not closed
			// here.
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor == null ? -1 : cursor.getColumnIndex(Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		}
		return path;
	}

    /**
     * 功能描述:通过系统调用相机
     */
    protected void doTakePhoto() {
        // Any exception, including no camera app handling the intent, ends in the "no camera"
        // toast.
        try {

            // 用当前时间给取得的图片命名
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            AbToastUtil.showToast(Addchars.this,
                    "未找到系统相机程序");
        }
    }

    /*
     * 选择颜色
     */
    private void popwin() {
        // The dialog is shown before its window is changed; the content view and gravity are then
        // set on the live window so they replace the default dialog layout.
        final AlertDialog alertDialog = new AlertDialog.Builder(Addchars.this)
                .create();
        alertDialog.show();
        Window win = alertDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        win.setAttributes(lp);
        win.setContentView(R.layout.upload_type_listview);
        ListView lv_upload = (ListView) win.findViewById(R.id.lv_upolad);
        lv_upload.setAdapter(myBaseAdapter);
        lv_upload.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The clicked position indexes list directly, which matches the adapter because
                // both were built from the same list.
                tv_che_colour.setText(list.get(arg2));
                alertDialog.dismiss();
            }
        });
    }

}
