/*
 * Lets the user file a service request for an order item: it shows fields from the map passed in
 * the intent, collects at least six cropped photos, uploads them one at a time, and then posts the
 * request with the returned picture paths joined by "|". Photos come from the album or the camera,
 * and each raw image goes through CropImageActivity. onActivityResult receives the cropped path
 * and either appends it at the add tile or replaces the tapped slot, updating filelist at the
 * matching index. On submit, uploadFile walks filelist from the cursor where, recursing after each
 * success and collecting URLs in imageUrl, then calls maintain.
 */
package com.obvivio.modular.about.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.obvivio.diaog.Promptdiaog;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.Request;
import com.obvivio.https.URL;
import com.obvivio.modular.about.adp.ImageShowAdapter;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.QUbianma;
import com.obvivio.view.CropImageActivity;
import com.obvivio.view.GridViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShenQingCustomActivity extends AbActivity  implements View.OnClickListener{
	
	Button bt_sanbao_tijiao;
	TextView tv_custom_part,tv_custom_region,tv_custom_service_station,tv_custom_detial_addres;
	EditText et_custom_nubmer,tv_custom_sales_reason;
	LinearLayout ll_custom_finsh;
	ImageView custom_reco,img_custom;
	String goodsName,goodsid,orderid;
	/**
	 * First element of the "map" list from the intent; it fills the display fields and supplies
	 * maintain's parameters, so keys such as goodsid, orderId, custom_tv_zhan, custom_tv_phone and
	 * userAddress must be present.
	 */
	Map<String, Object> map;
	private AbLoadDialogFragment fragment;
	Promptdiaog prompt;
	/**
	 * Server picture paths in upload order; comparing its size with filelist decides whether a
	 * submit uploads again or posts directly.
	 */
	private List<String> imageUrl;
	List<File> filelist;//往服务器上传数据的集合
	SharedPreferences preferences;
	/**
	 * 从相册获取
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	
	
	/**
	 * 从Camera获取图片并进行裁剪
	 */
	private static final int CAMERA_CROP_DATA = 3022;
	
	
	/**
	 * 从Camera获取图片
	 */
	private static final int CAMERA_WITH_DATA = 3023;
	
	
	/**
	 * 当前拍照的照片
	 */
	private  File mCurrentPhotoFile = null;
	
	/**
	 * 拍照文件存储的名字
	 */
	private String mFileName;
	
	/**
	 * 选择图片来源的弹出界面
	 */
	private View mAvatarView = null;
	
	
	/**
	 * 拍照文件存放路径
	 */
	private File PHOTO_DIR  = null;
	
	/**
	 * 上传图片
	 */
	private GridViewForScrollView customGrid = null;
	
	/**
	 * 上传图片适配器
	 */
	private ImageShowAdapter mImagePathAdapter = null;
	
	/**
	 * 上传图片集合
	 */
	private ArrayList<String> mPhotoList = null;
	
	/**
	 * 上传图片集合游标
	 */
	private int where = 0;
	
	/**
	 * 相机按钮索引
	 */
	private int camIndex = 0;
	
	/**
	 * 选择触发的对象索引
	 */
	private int selectIndex = 0;
	/**
	 * 0 when the add tile was tapped and 1 when an existing photo was tapped; the crop branch of
	 * onActivityResult uses it to choose between appending and replacing.
	 */
	int panduan = 0;
	/**
	 * Grid position last tapped, kept as the index to replace when panduan is 1.
	 */
	int aa;
	/**
	 * AbHttpUtil 网络请求
	 */
	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * 存点击订单详情的map
	 */
	ArrayList  list=new ArrayList();
	
    /**
     * The camera result is read through mCurrentPhotoFile, not the returned intent, so its path is
     * saved here and restored in onCreate in case the activity is recreated while the camera is
     * open.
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
		setAbContentView(R.layout.custom_list);
		ImmersionBar.Bar(this);
		
		preferences=getSharedPreferences("student", MODE_PRIVATE);
		filelist=new ArrayList<File>();
		initView();
		final QUbianma qUbianma=new QUbianma(this);
		//得到订单详情传过来的item
		Intent	intent1=getIntent();
		list=intent1.getExtras().getParcelableArrayList("map");
		map=(Map<String, Object>) list.get(0);
		tv_custom_part.setText(map.get("goodsPart").toString());
		tv_custom_service_station.setText(map.get("custom_tv_zhan").toString());
		et_custom_nubmer.setText(map.get("custom_tv_phone").toString());
		tv_custom_detial_addres.setText(map.get("userAddress").toString());
		// The region text is filled only when at least one area id is non-empty; each id is looked
		// up in the code-to-name map from QUbianma and the three names are joined with spaces.
		if (!map.get("areaId1").equals("")||!map.get("areaId2").equals("")||!map.get("areaId3").equals("")) {
			Map<String, String> mapbianma=	qUbianma.initProvinceDatas();
			String sheng=mapbianma.get(map.get("areaId1")); 
			String shi=mapbianma.get(map.get("areaId2")); 
			String qu=mapbianma.get(map.get("areaId3")); 
			tv_custom_region.setText(sheng+" "+shi+" "+qu); 
			
		}
		
		imageUrl = new ArrayList<String>();
		mPhotoList = new ArrayList<String>();	
        mAbHttpUtil = AbHttpUtil.getInstance(this);
	    
    	// The grid starts with one item, the upload-button drawable id as a string, so position 0
    	// is the add tile, matching camIndex 0.
    	mPhotoList.add(String.valueOf(R.drawable.up_bt_shangchaun));
        
        //使用适配器和图片的列表
        customGrid = (GridViewForScrollView)findViewById(R.id.customGrid);
        mImagePathAdapter = new ImageShowAdapter(this, this.mPhotoList, 200,200); 
        customGrid.setAdapter(mImagePathAdapter);
        
        //拍照图片路径
        String photo_dir = AbFileUtil.getImageDownloadDir(ShenQingCustomActivity.this);
        // PHOTO_DIR is set only when the image directory string is non-empty; otherwise the user
        // is told and it stays null.
        if(AbStrUtil.isEmpty(photo_dir)){
        	AbToastUtil.showToast(this, "存储卡不存在");
        }else{
        	PHOTO_DIR = new File(photo_dir);
        }
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("photoPath"));
        }
        customGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectIndex = position;
				aa = position;
				if(selectIndex == camIndex){
					panduan = 0;
					mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
					
					Button albumButton =  (Button)mAvatarView.findViewById(R.id.choose_album);
					Button camButton =  (Button)mAvatarView.findViewById(R.id.choose_cam);
					Button cancelButton = (Button)mAvatarView.findViewById(R.id.choose_cancel);
					
					albumButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
							
							try{
	
								Intent intent = new Intent(Intent.ACTION_PICK, 
								   android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
								startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
							} catch (ActivityNotFoundException e) {
								AbToastUtil.showToast(ShenQingCustomActivity.this, "没有找到照片");
							}
						}        	
		            });
					camButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
							//拍照
							doPickPhotoAction();
						}        	
		            });
					
					cancelButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
						}
					});
					
					AbDialogUtil.showDialog(mAvatarView,Gravity.BOTTOM);
					
				}else{
					panduan = 1;
					mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
					
					Button albumButton =  (Button)mAvatarView.findViewById(R.id.choose_album);
					Button camButton =  (Button)mAvatarView.findViewById(R.id.choose_cam);
					Button cancelButton = (Button)mAvatarView.findViewById(R.id.choose_cancel);
					
					albumButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
							try{
	
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null); 
								intent.setType("image/*"); 
								startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
								
							} catch (ActivityNotFoundException e) {
								AbToastUtil.showToast(ShenQingCustomActivity.this, "没有找到照片");
							}
						}        	
		            });
					camButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
							//拍照
							doPickPhotoAction();
						}        	
		            });
					
					cancelButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							AbDialogUtil.removeDialog(ShenQingCustomActivity.this);
						}
					});
					
					AbDialogUtil.showDialog(mAvatarView,Gravity.BOTTOM);
				}
	
			}
        });
        bt_sanbao_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Submission needs at least six files; with five photos only a prompt appears and
				// nothing is sent.
				if (filelist.size()<6) {
					prompt=new Promptdiaog(ShenQingCustomActivity.this, "照片不足6张!");
					prompt.show();
				}else{
					
					fragment = AbDialogUtil.showLoadDialog(ShenQingCustomActivity.this, R.drawable.jiazai, "加载中");
					fragment.setCancelable(false);
					// If earlier uploads already covered every file, the request is posted
					// directly; otherwise upload resumes at where. For example, with six files, if
					// the fourth upload fails then where is 3 and imageUrl holds 3 paths, so the
					// next submit starts at file index 3.
					if (imageUrl.size() == filelist.size()) {
						maintain();
					} else {
						uploadFile();
					}
				
				}
			}
		});
	}
	private void initView(){
		bt_sanbao_tijiao=(Button)findViewById(R.id.bt_sanbao_tijiao);
		tv_custom_part=(TextView) findViewById(R.id.tv_custom_part);
		tv_custom_region=(TextView) findViewById(R.id.tv_custom_region);
		tv_custom_detial_addres=(TextView)findViewById(R.id.tv_custom_detial_addres);
		tv_custom_service_station=(TextView) findViewById(R.id.tv_custom_service_station);
		et_custom_nubmer=(EditText) findViewById(R.id.et_custom_nubmer);
		tv_custom_sales_reason=(EditText) findViewById(R.id.tv_custom_sales_reason);
		ll_custom_finsh=(LinearLayout)findViewById(R.id.ll_custom_finsh);
		custom_reco=(ImageView)findViewById(R.id.custom_reco);
		ll_custom_finsh.setOnClickListener(this);
		custom_reco.setOnClickListener(this);
	}
	
	

	/**
	 * 拍照获取图片
	 */
	private void doPickPhotoAction() {
		// The camera is started only when external storage reports MEDIA_MOUNTED.
		String status = Environment.getExternalStorageState();
		// 判断是否有SD卡,有则拍照
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(ShenQingCustomActivity.this, "没有可用的存储卡");
		}
	}
	
	
	/**
	 * 拍照获取图片
	 */
	protected void doTakePhoto() {
		try{
			
			//获取系统时间 然后将其转化为字符串
			mFileName = System.currentTimeMillis() + "";
			
			// The millisecond timestamp becomes a file name with no extension inside PHOTO_DIR.
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
	
			final Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE, null
			);
			
			//从文件中创建uri
			Uri uri = Uri.fromFile(mCurrentPhotoFile);
			// EXTRA_OUTPUT makes the camera write the image into mCurrentPhotoFile, which is why
			// the CAMERA_WITH_DATA case ignores the result intent.
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			
			startActivityForResult(intentFromCapture, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(ShenQingCustomActivity.this, "未找到系统相机程序");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		// Cancelled or failed results are ignored, so the grid, filelist and camIndex stay
		// unchanged.
		if(resultCode == RESULT_OK){
		switch (requestCode) {
		
			//相册选取ICON
			case PHOTO_PICKED_WITH_DATA: {
				
				if(mIntent != null){
					
					//再得到文件路径URI
					Uri uri = mIntent.getData();
					
					// getPath resolves the file through the media store; when it yields nothing,
					// the code falls back to the URI's own path, which suits file URIs.
					String currentFilePath = getPath(uri);
					
					if(!AbStrUtil.isEmpty(currentFilePath)){
						Intent intent1 = new Intent(ShenQingCustomActivity.this,CropImageActivity.class);
						intent1.putExtra("PATH", currentFilePath);
						startActivityForResult(intent1, CAMERA_CROP_DATA);
					}
					else
			        {
						currentFilePath = uri.getPath();
						Intent intent1 = new Intent(ShenQingCustomActivity.this,CropImageActivity.class);
						intent1.putExtra("PATH", currentFilePath);
						startActivityForResult(intent1, CAMERA_CROP_DATA);
			        }
				}else{
					AbToastUtil.showToast(ShenQingCustomActivity.this,"未在存储卡中找到这个文件");
				}
				break;
			}
			
			//拍照获取
			case CAMERA_WITH_DATA: {
				
				AbLogUtil.d(ShenQingCustomActivity.class, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
				String currentFilePath = mCurrentPhotoFile.getPath();
				Intent intent2 = new Intent(ShenQingCustomActivity.this,CropImageActivity.class);
				intent2.putExtra("PATH", currentFilePath);
				startActivityForResult(intent2, CAMERA_CROP_DATA);
				break;
			}
			//裁剪结果
			case CAMERA_CROP_DATA: {
				
				//取出返回的结果
				final String path = mIntent.getStringExtra("PATH");
				AbLogUtil.d(ShenQingCustomActivity.class, "裁剪后得到的图片的路径是 = " + path);
				if(panduan==0){
				// Inserts before the last item so the add tile stays at the end; camIndex moves
				// with it. For example, [p0,p1,tile] with camIndex 2 becomes [p0,p1,p2,tile] with
				// camIndex 3. After a sixth photo the count reaches 7 and the trailing tile is
				// removed, leaving six photos.
				mImagePathAdapter.addItem(mImagePathAdapter.getCount()- 1, path);
				
				if(mImagePathAdapter.getCount()>6){
					mImagePathAdapter.clearItem( mImagePathAdapter.getCount()-1);
				}
				
				File file = new File(path);
				
				filelist.add(file);
				camIndex++;
				}else{
					
					// Inserts the new path at the tapped position and then removes the old photo,
					// which has shifted to aa+1; filelist is overwritten at aa, or appended to
					// when it is shorter than aa+1.
					mImagePathAdapter.addItem(aa, path);
					File file = new File(path);
					if(filelist.size()<=aa){
						filelist.add(file);
					}else{
						filelist.set(aa, file);
					}
					mImagePathAdapter.clearItem(aa+1);
					mImagePathAdapter.notifyDataSetChanged();
				}
				break;
			}
		
		}		
		}
	}
	/**
	 * Returns the DATA column of the first row for a URI that has an authority; it returns null
	 * when there is no authority or cursor, the column is missing or the result is empty, and the
	 * caller then uses uri.getPath().
	 */
	public String getPath(Uri uri) {
	  String path=null;
	  if (!AbStrUtil.isEmpty(uri.getAuthority())) {
	    String[] projection = { MediaStore.Images.Media.DATA };     
	    Cursor cursor = managedQuery(uri, projection, null, null, null);     
	    int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);     
	    if (column_index >= 0 && cursor.moveToFirst()) {
	    path = cursor.getString(column_index);
	    }
	  }
	  
	  return path;
	}
	@Override
	public void onClick(View v) {
		// The back row closes the screen, and the record icon opens CustomRecordActivity.
		switch (v.getId()) {
		case R.id.ll_custom_finsh:
			
			finish();
			break;
		case R.id.custom_reco:
			Intent intent=new Intent(ShenQingCustomActivity.this,CustomRecordActivity.class);
			startActivity(intent);
			break;
		}
	}
	//逐张上传图片
	private void uploadFile() {
		System.out.println("=========================="+where+filelist.size());
		AbRequestParams params = new AbRequestParams();
		// Sends only the file at index where; the server reply's "pic" field is the stored path
		// appended to imageUrl.
		params.put("uploadfile", filelist.get(where));
		   Request.Post(URL.updata, params, new AbStringHttpResponseListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onFinish() {
					
				}
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					fragment.dismiss();
					
				}
				@Override
				public void onSuccess(int statusCode, String content) {

					try {
						JSONObject result = new JSONObject(content);
						imageUrl.add(result.get("pic").toString());
					
						System.out.println("========="+result.get("pic").toString());
						// Recurses until the last index has succeeded and then posts the request;
						// a failure or parse error leaves where on the failed file, so a retry
						// resumes there.
						if (where<filelist.size()-1) {
							
							where++;
							uploadFile();
							
						}else {
							
							maintain();
						}
						
					} catch (JSONException e) {
						fragment.dismiss();
						e.printStackTrace();
						
					}
					
				}
			});
	}
	/**
	 * 上报维修订单
	 */
	private void maintain() {
		 // Builds the request from the intent map, the saved user id and the reason text; shopid
		 // takes the custom_tv_zhan value.
		 AbRequestParams requestparams = new AbRequestParams();
		 requestparams.put("userid",preferences.getString("userid", ""));
		 requestparams.put("goodsid",map.get("goodsid").toString());
		 requestparams.put("orderid",map.get("orderId").toString());
		 requestparams.put("shopid",map.get("custom_tv_zhan").toString());
		 requestparams.put("phone",map.get("custom_tv_phone").toString());
		 requestparams.put("content",tv_custom_sales_reason.getText().toString());
		 requestparams.put("address",map.get("userAddress").toString());
		 StringBuffer buffer=new StringBuffer();
		 
		 String st="";
		 // Joins the URLs with "|": ["a","b","c"] becomes "a|b|c", and an empty list gives "".
		 if (imageUrl.size()>0) {
			 
			 st=imageUrl.get(0);
		}
		 for (int i = 1; i < imageUrl.size(); i++) {
			 st=st+"|"+imageUrl.get(i);
		   }

		 requestparams.put("newFilePath", st);
		 Request.Post(URL.maintain, requestparams, new AbStringHttpResponseListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						JSONObject	json=new JSONObject(content);
						// Status "1" shows a success prompt whose confirm button finishes the
						// activity; status "0" shows the server's msg1 text.
						if (json.get("status").toString().equals("1")) {
							fragment.dismiss();
							prompt=new Promptdiaog(ShenQingCustomActivity.this, "提交成功");
							prompt.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
								
								@Override
								public void onYesClick() {
									finish();
									
								}
							});
							prompt.show();
							fragment.dismiss();
							
						}else if (json.get("status").toString().equals("0")) {
							fragment.dismiss();
							prompt=new Promptdiaog(ShenQingCustomActivity.this,json.get("msg1").toString());
							prompt.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						fragment.dismiss();
					}
					
				}
				
				@Override
				public void onFinish() {
					
				}
				
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					fragment.dismiss();
					Toast.makeText(ShenQingCustomActivity.this, "网络连接超时请重试", Toast.LENGTH_LONG).show();
					
				}
			});
	}
	
	
}
