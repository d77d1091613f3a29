/*
 * Lets the user write a reply to a driving-school help entry, whose id arrives as the "id" intent
 * extra, and optionally attach one picture. The picture comes from the gallery or the camera, and
 * either source is handed to CropImageActivity. The path that activity returns becomes the file
 * that is uploaded. The confirm button checks that the text is not empty, shows a non-cancelable
 * load dialog and posts the student's userid, the photo, the entry id and the text. The camera's
 * target file is kept in the saved instance state so a recreated activity can still find the
 * capture.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 驾校帮助里面的回复
 *
 */
    public class CarSchool_HuiFu extends AbActivity{
     /**
      * Request codes for startActivityForResult; onActivityResult switches on them to tell a
      * gallery pick, a camera capture and a crop result apart, so they only need to be distinct.
      */
     private static final int CAMERA_WITH_DATA = 3023;//相机照片返回
     private static final int PHOTO_PICKED_WITH_DATA = 3021;//照片
     private static final int CAMERA_CROP_DATA = 3022;///裁剪
	RelativeLayout carschool_huifu_fanhui,carschool_huifu_queren,carschool_huifu_top;
	int jianpan=1;
	EditText carschool_huifu_content;
	TextView Text;
	SharedPreferences preferences;
	InputMethodManager imm;
	private String id;
	String content;
	Promptdiaog promptdiaog;
	private Object qidu;
	private AbLoadDialogFragment fragment;//加载dialog
	ImageView carschool_hufu_toupian;//放照片
	Bitmap bitmap=null;//图片数据
   private String tupianlujing;//图片路径
   private String mFileName;///存入本地上的照片
   private File mCurrentPhotoFile;//图片
   private File PHOTO_DIR = null;
   /**
    * The cropped image that will be uploaded; it stays null until a crop result arrives, and while
    * null the upload sends an empty "photo" value.
    */
   private File file=null;//图片file
   private String url;
   private View mAvatarView = null;//选择图片来源的视图
	 MyApplication application;
	 String pathurl;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.carschool_huifu);
		ImmersionBar.Bar(this);
		preferences=getSharedPreferences("student", MODE_PRIVATE);
		id=getIntent().getStringExtra("id");
		initView();
		 application = (MyApplication)abApplication;
	   // PHOTO_DIR is only set when the library reports an image directory; otherwise a toast is
	   // shown and PHOTO_DIR stays null.
	   String	photo_dir = AbFileUtil.getImageDownloadDir(this);
		if (AbStrUtil.isEmpty(photo_dir)) {
			AbToastUtil.showToast(CarSchool_HuiFu.this, "存储卡不存在");
		}else{
			PHOTO_DIR = new File(photo_dir);
		}
		// Restores the camera output file when the activity is rebuilt while the camera app is in
		// front, so the CAMERA_WITH_DATA branch can still read its path.
		if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("photoPath"));
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only set once the camera flow has started, so nothing is written before the user chooses
		// the camera.
		if (mCurrentPhotoFile != null) {
			outState.putString("photoPath", mCurrentPhotoFile.getPath());
		}
	}
	/**
     * 初始化界面
     */
	private void initView() {
		carschool_huifu_fanhui=(RelativeLayout) findViewById(R.id.carschool_huifu_fanhui);
		carschool_huifu_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				  System.gc();
			}
		});
		carschool_huifu_top=(RelativeLayout) findViewById(R.id.carschool_huifu_top);
		carschool_huifu_queren=(RelativeLayout) findViewById(R.id.carschool_huifu_queren);
		carschool_huifu_content=(EditText) findViewById(R.id.carschool_huifu_content);
		carschool_hufu_toupian=(ImageView) findViewById(R.id.carschool_hufu_toupian);
			
		imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is toggled on open, and tapping the top area toggles it again, so a second
		// tap hides a keyboard that is showing.
		totleShowSoftInput();
		carschool_huifu_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				totleShowSoftInput();
			}
		});
		
		//选择图片来源（相册或相机）
		carschool_hufu_toupian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					// The chooser view is inflated again on each tap, and each of its buttons
					// first removes the dialog before acting.
					mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
					Button albumButton=(Button) mAvatarView.findViewById(R.id.choose_album);
					Button camButton=(Button) mAvatarView.findViewById(R.id.choose_cam);
					Button cancelButton=(Button) mAvatarView.findViewById(R.id.choose_cancel);
					albumButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								AbDialogUtil.removeDialog(CarSchool_HuiFu.this);
			                      try {
										// ACTION_PICK on external images; if no app can handle it,
										// the ActivityNotFoundException is caught and a toast is
										// shown instead.
										Intent intent = new Intent(Intent.ACTION_PICK,
												                                   MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
										startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
								} catch (ActivityNotFoundException e) {
										AbToastUtil.showToast(CarSchool_HuiFu.this,"没有找到照片");
								}
										
						}
					});
					camButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(CarSchool_HuiFu.this);
							doPickPhotoAction();
							
						}	
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(CarSchool_HuiFu.this);
						}
					});
					AbDialogUtil.showDialog(mAvatarView, Gravity.BOTTOM);
				}
		});

		carschool_huifu_queren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only a completely empty text is rejected; text made only of spaces passes and is
				// sent.
				if (carschool_huifu_content.getText().toString().equals("")) {
					promptdiaog=new Promptdiaog(CarSchool_HuiFu.this, "请填写回复内容");
					promptdiaog.show();
				}else {
					 // The non-cancelable load dialog is dismissed when the request succeeds,
					 // fails, or returns an unreadable reply.
					 fragment = AbDialogUtil.showLoadDialog(CarSchool_HuiFu.this, R.drawable.jiazai,"加载中");
			         fragment.setCancelable(false);
					 initdata();
				}
			}
			
			// Builds the form for the reply: "userid" from the "student" preferences (empty if
			// absent), "photo", "ans" set to the entry id and "ans2" set to the typed text.
			public void initdata(){
	  			AbRequestParams params=new AbRequestParams();
	  			params.put("userid", preferences.getString("userid",""));
				// With no cropped image the field is still sent, as an empty string, so the server
				// always receives a "photo" key.
				if(file==null){
					params.put("photo", "");
				}else {
					params.put("photo", file);
				}
	  			params.put("ans",id);
	  			params.put("ans2", carschool_huifu_content.getText().toString());
	  			Request.Post(URL.CARSCHOOL_HUIFU, params, new AbStringHttpResponseListener() {
	  				
	  				@Override
	  				public void onStart() {
	  				}

	  				@Override
	  				public void onFinish() {
	  				}

	  				@Override
	  				public void onSuccess(int statusCode, String content) {
	  					try 
	  					{
	  						JSONObject json=new JSONObject(content);
	  						// The status is compared as text, so both a numeric 1 and a string "1"
	  						// count as success; a reply with no "status" key makes get throw,
	  						// which lands in the catch below.
	  						if (json.get("status").toString().equals("1")) 
	  						{
	  							fragment.dismiss();
		  						Log.i("devlog", "请求成功"+"content"+content.toString() );
		  						promptdiaog=new Promptdiaog(CarSchool_HuiFu.this,"回复成功");
		  						// Closing the success prompt finishes the activity; the failure
		  						// prompts leave the user on the form with the text kept.
		  						promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
									@Override
									public void onYesClick() {
									finish();
									}
								});
		  							promptdiaog.show();
								}else {
									fragment.dismiss();
								promptdiaog=new Promptdiaog(CarSchool_HuiFu.this,"回复失败,没有用户名");
	  							promptdiaog.show();
								}

	  					} catch (JSONException e)
	  					{
	  						e.printStackTrace();
	  						fragment.dismiss();
	  						promptdiaog=new Promptdiaog(CarSchool_HuiFu.this,"回复失败");
	  						promptdiaog.show();
	  					}
	  				}
	  					
	  				@Override
	  				public void onFailure(int statusCode, String content, Throwable error) {
	  					// Network failure only dismisses the dialog and shows a toast; the typed
	  					// text and the attached file are kept, so the user can press confirm
	  					// again.
	  					fragment.dismiss();
	  					Toast.makeText(CarSchool_HuiFu.this, "网络连接超时", Toast.LENGTH_SHORT).show();
	  				}
	  			});
			}
		});
	}
	/**
	 * The camera is only launched when external storage is mounted, because the capture is written
	 * to a file there.
	 */
	private void doPickPhotoAction() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(CarSchool_HuiFu.this,"没有可用的存储卡");
		}
    }
	protected void doTakePhoto() {
        try {
                // A millisecond timestamp gives each capture a new file name, so an earlier
                // capture is not overwritten.
                mFileName = System.currentTimeMillis() + ".jpg";

                mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			  	// EXTRA_OUTPUT makes the camera write the full image to this file, which is why
			  	// the CAMERA_WITH_DATA branch reads mCurrentPhotoFile rather than the result
			  	// intent.
			  	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));

                startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
        	AbToastUtil.showToast(CarSchool_HuiFu.this,"未找到系统相机程序");
        }
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // Cancelled or failed results are ignored, so any image attached earlier stays attached.
        if(resultCode == RESULT_OK) {
                switch (requestCode) {
                
                case PHOTO_PICKED_WITH_DATA: {
                        if (mIntent != null) {
                                Uri uri = mIntent.getData();

                                // A content URI is resolved to a file path through MediaStore;
                                // when that gives nothing, the URI's own path is used. Both
                                // branches start the same crop request.
                                String uriPath = getPath(uri);
                                //查不到文件路径时直接用Uri的路径
                                if (AbStrUtil.isEmpty(uriPath)) {
                                        uriPath = uri.getPath();
                                        Intent intent = new Intent(CarSchool_HuiFu.this,CropImageActivity.class);
                                        intent.putExtra("PATH", uriPath);
                                        startActivityForResult(intent, CAMERA_CROP_DATA);
                                }else{
                                        // Do crop
                                        Intent intent = new Intent(CarSchool_HuiFu.this,CropImageActivity.class);
                                        intent.putExtra("PATH", uriPath);
                                        startActivityForResult(intent, CAMERA_CROP_DATA);
                                }
                        } else {
                            AbToastUtil.showToast(CarSchool_HuiFu.this,"未在存储卡中找到这个文件");
                        }
                        break;
                }
                case CAMERA_WITH_DATA: {
                        // Relies on mCurrentPhotoFile set in doTakePhoto; if the activity was
                        // recreated while the camera was open, it is restored in onCreate.
                        String path = mCurrentPhotoFile.getPath();
                        // Do crop
                        Intent intent = new Intent(CarSchool_HuiFu.this,CropImageActivity.class);
                        intent.putExtra("PATH", path);
                        startActivityForResult(intent, CAMERA_CROP_DATA);
                        break;
                }
                case CAMERA_CROP_DATA: {
						// The crop activity reports its output path in the "PATH" extra.
						String path = mIntent.getStringExtra("PATH");
						
						// A new crop replaces any earlier attachment; only the latest image is
						// uploaded.
						tupianlujing=path;
						file =new File(tupianlujing);
						Log.i("devlog", "==="+url+"这是图片地址");
						// The Photo helper is given the path and the preview ImageView, and its
						// returned bitmap is kept in the bitmap field.
						Photo photo = new Photo(this, 116, 116);
						bitmap = photo.pho(tupianlujing, carschool_hufu_toupian);
						AbLogUtil.d(ModifyInformation.class, "裁剪后得到的图片的路径是 = " + path);
						break;
				}
        	}
        }
	}
    /**
     * Only URIs with an authority, such as content URIs, are queried; file URIs have none and
     * return null. Null is also returned when the cursor is null, the DATA column is missing or
     * there are no rows.
     */
    public String getPath(Uri uri) {
            String path = null;
            if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            	  String[] projection = { MediaStore.Images.Media.DATA };  
  	            Cursor cursor = managedQuery(uri,  
  	                                        projection,  // Which columns to return  
  	                                        null,       // WHERE clause; which rows to return (all rows)  
  	                                        null,       // WHERE clause selection arguments (none)  
  	                                        null);
  	             int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);  
  	             if (column_index >= 0 && cursor.moveToFirst()) {
  	             path = cursor.getString(column_index);  
  	             }
            }
            return path;
    }
  /**
   * Toggles the keyboard rather than only showing it, so calling it while the keyboard is visible
   * hides it.
   */
  public void totleShowSoftInput(){
	    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);    
  }
   /**
    * Toggles the keyboard only when the input method manager reports that it is not active.
    */
   public void showSoftInput(){
	   if(!imm.isActive()){
		   imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	   }
   }
   /**
    * Hides the keyboard through the window token of the given field, and only while the input
    * method manager reports that it is active.
    */
   public void hideSoftInput(EditText input_email){
	   if (imm.isActive()) {
		   imm.hideSoftInputFromWindow(input_email.getWindowToken(), 0);
	   }
   }
}
