/*
 * Shows the current user's avatar and, in one of two modes chosen by the "flag" intent extra,
 * either a grid of their photos with an edit toggle (flag null) or an avatar upload step with skip
 * and complete buttons (flag set). The photo list is fetched by request 5 through
 * AsyncRequestController when online, or read from the local database when offline; both paths end
 * in handler case 5, which binds the grid. Tapping the avatar or the complete button sets
 * pickingPhoto and opens the photo popup, so picked images go through CropActivity, then get saved
 * as a PNG and uploaded as the avatar. With pickingPhoto false, picked images are uploaded
 * compressed instead. Upload results come back through the handler, which reports timing, reloads
 * the list and marks the upload done.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.PhotoGridAdapter;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.LoginResult;
import com.eltanix.model.PhotoEntity;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.ImageUploader;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.FileUtils;
import com.eltanix.util.StatsTracker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ProfileMyphotoActivity extends BaseActivity implements OnClickListener {

    private static String TAG = "ProfileMyphotoActivity";
    /**
     * Set to this activity in onCreate; handler cases cast it back to Activity when calling the
     * request controller.
     */
    Context context; 

    AsyncRequestController uploadManager;
    GridView photoGrid;
    PhotoGridAdapter photoAdapter;
    Button completeButton;
    private Button deleteButton;
    private Button skipButton;
    private Button backButton;
    private ImageView profileImage;
    /**
     * Selects the branch in onActivityResult: true sends results through cropping and avatar
     * upload, false sends them to the compressed upload. Only clearPickingFlag resets it to false.
     */
    private boolean pickingPhoto = false;
    private TextView titleText;
    private boolean uploadPending = false;
    StatsTracker reporter;
    /**
     * startTime is stamped only on the request-code-1 compressed upload; endTime is stamped in
     * handler case 1, and both go to reporter.
     */
    long startTime;
    long endTime;
    /**
     * Main-thread handler for results from the uploader and the request controller; msg.what
     * selects the action.
     */
    Handler handler = new Handler(){
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    // After a successful upload, reports the elapsed time and the size of temp.jpg
                    // (0 if that file is absent), then re-requests the photo list so case 5
                    // refreshes the grid.
                    case 1:
                    	endTime = System.currentTimeMillis();
                    	reporter.report("m2", "d1", StatsTracker.formatValue(System.currentTimeMillis()+""), startTime, endTime,
                    			new File(AppConfig.imageDir+"/temp.jpg").length(), StatsTracker.getEnvironmentInfo(ProfileMyphotoActivity.this));
                    	uploadManager.executeRequest((Activity) context, 5,
                                new String[] {}, handler);
                        break;
                    case 2:
                    	CommonUtils.showToast((Context)context,"上传照片失败");
                        break;
                    // Marks the upload done, so the next tap on complete leaves the screen instead
                    // of reopening the picker; in flag mode it also relabels the button and shows
                    // the verifying view.
                    case 3:
                    	uploadDone = true;
                        if(flag != null) {
                        	completeButton.setText("完成");
                        	findViewById(R.id.verifying).setVisibility(View.VISIBLE);
                        }
                        break;

                    // msg.obj is the PhotoEntity list, from either the request controller or the
                    // offline cache. The adapter is created once, and later lists replace its
                    // photos; the adapter is then set again so the grid redraws.
                    case 5:
                    	List<PhotoEntity> photos = (List<PhotoEntity>)msg.obj;
                       	if(photoAdapter == null) {
                      		photoAdapter = new PhotoGridAdapter(photos, context);
                       		photoGrid.setAdapter(photoAdapter);
                      	} else {
                            photoAdapter.setPhotos(photos);
    						photoGrid.setAdapter(photoAdapter);
                        } 
                      	
                       	break;
                }
            }
        };
    private TextView uploadText;
    private TextView uploadIcon;
    private LinearLayout uploadIconLayout;
    boolean uploadDone = false;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);	
	        // Any non-null value selects the upload-step layout and controls; onClick and
	        // onKeyDown also branch on it.
	        flag = getIntent().getStringExtra("flag");
	        if(flag == null) {
	        	setContentView(R.layout.profile_my_photo);
	        } else {
	        	setContentView(R.layout.perfect_profile_my_photo);
	        }
	        photoGrid = (GridView)findViewById(R.id.profile_gridview);
	        // Both modes use R.id.topbarrightBtn for the right button, as a delete/edit toggle
	        // here and as skip in the else branch; onClick tells them apart by flag.
	        if(flag == null)
			{	
	          findViewById(R.id.topbarleftBtn).setBackgroundResource(R.drawable.switch_go_back);
	         	findViewById(R.id.topbarleftBtn).setOnClickListener(this);

	            ((TextView) findViewById(R.id.topbar_title)).setText(R.string.profile_my_photo_welcome);

	            deleteButton = (Button) findViewById(R.id.topbarrightBtn);
	            deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setBackgroundResource(R.drawable.common_title_delete);
				deleteButton.setOnClickListener(this);
			}
	        else
	        {
	        	skipButton = (Button) findViewById(R.id.topbarrightBtn);
	            skipButton.setText("跳过");
				skipButton.setOnClickListener(this);
				backButton = (Button) findViewById(R.id.topbarleftBtn);
	            backButton.setOnClickListener(this);
	            titleText = (TextView) findViewById(R.id.topbar_title);
	            	titleText.setText("上传头像"); 
	            completeButton = (Button)findViewById(R.id.complete);
				completeButton.setOnClickListener(this);
				completeButton.setText("点击上传");
				findViewById(R.id.skip).setOnClickListener(this);
				findViewById(R.id.other).setOnClickListener(this);
				
				uploadIcon = (TextView)findViewById(R.id.upload_icon);
				uploadIconLayout = (LinearLayout)findViewById(R.id.upload_icon_text);
				uploadText = (TextView)findViewById(R.id.upload_text);
					// The upload step starts with the hint, upload icon, upload text and grid
					// hidden, so only the complete button invites an upload.
					findViewById(R.id.upload_hint).setVisibility(View.GONE);
					completeButton.setVisibility(View.VISIBLE);
					
					uploadIcon.setVisibility(View.GONE);
					uploadText.setVisibility(View.GONE);
					photoGrid.setVisibility(View.GONE);



	        }
	        profileImage = (ImageView)findViewById(R.id.profile_picture);
	        View realnameView = (View) findViewById(R.id.realname_topv);
	        LoginResult user = BaiheApplication.getCurrentUser();
	        // The real-name badge shows only when the user's flag is the string "1".
	        if("1".equals(user.getIsRealname()))
	        	realnameView.setVisibility(View.VISIBLE);
			 else
				 realnameView.setVisibility(View.GONE);
	        if("1".equals(user.getGender())){
	        }else {
	        } 
	        
	        ImageLoader.getInstance(this).display(user.getUrl(), profileImage, R.drawable.easy_default_head);
	        profileImage.setOnClickListener(this);
	        // context, reporter and uploadManager must be set before loadPhotos, because it uses
	        // uploadManager and its results reach the handler, which reads context.
	        context = this;
	        reporter= new StatsTracker(context);
	        uploadManager = AsyncRequestController.getInstance();
	        loadPhotos();
	    }
	    
	    String flag;
	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	    }


	    /**
	     * Both paths deliver through handler message 5, so adapter binding stays in one place. The
	     * offline path posts the cached rows after 200 ms, and posts nothing when queryForAll
	     * returns null.
	     */
	    private void loadPhotos() {
	    	if(CommonUtils.refreshNetworkStatus(this)) {
	    		uploadManager.executeRequest(this, 5,
	                    new String[] {}, handler);
	    	} else {
	    		// offline: show the photos cached in the local database
	    		try {
					this.getApplicationContext();
					List<PhotoEntity> photos = BaiheApplication.databaseHelper.getContactDao().queryForAll();
					if(photos != null) {
						Message msg = new Message();
						msg.what = 5;
						msg.obj = photos;
						handler.sendMessageDelayed(msg,  200);
					}					
				} catch (SQLException e) {
					// On a database error a toast is shown and the grid keeps whatever it showed
					// before.
					CommonUtils.showShortToast("从本地缓存获取数据异常", this);
					e.printStackTrace();
				}
	    	}
	    }

	    public final void clearPickingFlag() {
			pickingPhoto = false;
	            
		}
	        


	    /**
	     * Only RESULT_OK results are handled; the request code and pickingPhoto choose between the
	     * crop and avatar flow and the direct compressed upload.
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        String picturePath = null;
	        if (resultCode == RESULT_OK) {
	        	if(pickingPhoto)
				{
	        		// Code 1 always crops the fixed file imageDir/temp.jpg; the crop result
	        		// returns as code 17.
	        		if(requestCode == 1) 
	        		{

	        			Uri uri = null;
	        			try {
	        				DisplayMetrics dm = new DisplayMetrics();
	        				getWindowManager().getDefaultDisplay().getMetrics(dm);
	        				uri = Uri.fromFile(new File(AppConfig.imageDir + "/temp.jpg"));	        			
	        			} catch (Exception e) {
	        				e.printStackTrace();
	        			}

	        			Intent intent = new Intent(ProfileMyphotoActivity.this, CropActivity.class);
	        			intent.setData(uri);
	        			startActivityForResult(intent, 17);
	        		}else if(requestCode == 0) {
	        			// Code 0 forwards the returned URI to the crop screen and is ignored when
	        			// data is null.
	        			if(data != null) {
	        				Intent intent = new Intent(ProfileMyphotoActivity.this, CropActivity.class);
	        				intent.setData(data.getData());
	        				startActivityForResult(intent, 17);
	        			}	        		
	        		} else if(requestCode == 17) {
	        			
	        			// The cropped file path comes in the "path" extra and is decoded scaled to
	        			// the screen metrics, then shown. Only if the PNG save to avatarPath
	        			// succeeds is it uploaded, with height before width: a 480x640 (w x h)
	        			// bitmap sends "640", "480".
	        			if(data != null) {
	        				String filePath = data.getStringExtra("path");
	        				DisplayMetrics metrics = new DisplayMetrics();
	        				getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        				Bitmap bitMap = null;
	        				try {
	        					bitMap = FileUtils.decodeScaledBitmap(filePath, metrics);
	        				} catch(Exception e) {
	        					e.printStackTrace();
	        				}
	        				// Clearing the image first releases the view's previous bitmap before
	        				// the new one is set.
	        				profileImage.setImageBitmap(null);
	        				profileImage.setImageBitmap(bitMap);
	        				boolean succeed = false;
	        				try {
	        					if(bitMap != null) {
	        						CommonUtils.saveBitmapPng(bitMap, AppConfig.avatarPath);
	        						succeed = true;
	        					} else {
	        						CommonUtils.showToast(this,"上传照片失败");
	        					}
	        				} catch (IOException e) {
	        					succeed = false;
	        					e.printStackTrace();
	        				}
	        				if(succeed) {
	        					CommonUtils.showShortToast("开始上传图片", getApplicationContext());
	        					ImageUploader	.getInstance(ProfileMyphotoActivity.this,handler)
	        					.uploadAvatar(AppConfig.avatarPath, bitMap.getHeight()+"",bitMap.getWidth()+"");
	        				}
	        			}
	        		}
				}
	        	else 
	        	{
	        		// Without picking, code 1 uploads temp.jpg directly with uid, gender as a
	        		// string (1 becomes "1") and nickname.
	        		if(requestCode == 1)
	        		{
	        			picturePath = AppConfig.imageDir + "/temp.jpg";
	        			try {
                            startTime = System.currentTimeMillis();
	        				ImageUploader.getInstance((Activity)context,handler)
	        				.uploadCompressed(picturePath, BaiheApplication.getCurrentUser().getUid(), BaiheApplication.getCurrentUser().getGender()+"",
	        						BaiheApplication.getCurrentUser().getNickname());

	        			} catch(Exception ex) {
	        				ex.printStackTrace();
	        			}

	        		} else if(requestCode == 0) {
	        			Uri theUri = data.getData();
	        			String test = theUri.toString();

	        			if(test.contains("file")) {
	        				picturePath = theUri.getPath();
	        			} else {
	        				Cursor cursor = null;
	        				try {
	        					@SuppressWarnings("deprecation")
	        					Cursor camera_cursor = getContentResolver().query(theUri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
	        					cursor = camera_cursor;
	        					if(cursor != null) {
	        						camera_cursor.moveToFirst();
	        						int column_index = camera_cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	        						picturePath = camera_cursor.getString(column_index);
	        					}
	        				} catch(Exception ex) {
	        					ex.printStackTrace();
	        				} finally {
	        					// The cursor is closed in finally, on both success and exception.
	        					if(cursor != null) {
	        						try {
	        							cursor.close();
	        						} catch(Exception ex) {
	        							ex.printStackTrace();
	        						}
	        					}
	        				}
	        			}
	        			try {
	        				ImageUploader.getInstance((Activity)this.context,handler)
	        				.uploadCompressed(picturePath, BaiheApplication.getCurrentUser().getUid(), BaiheApplication.getCurrentUser().getGender()+"",
	        						BaiheApplication.getCurrentUser().getNickname());
	        			} catch (Exception e) {
	        				e.printStackTrace();
	        			}
	        		} else if(requestCode == 100)
	        		    loadPhotos();
	        	}        	
	        }
	        // super is called for every result, including ones that are not RESULT_OK.
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	    
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.topbarrightBtn:
			case  R.id.skip:
				// In the upload step, skip logs an event, opens TopRecommendActivity for gender 0
				// or HomeActivity with auto_login false otherwise, and finishes.
				if(flag != null) {
					MobclickAgent.onEvent(ProfileMyphotoActivity.this, "click_passuploadfacepic");
					if(BaiheApplication.getCurrentUser().getGender() == 0) {
						Intent i = new Intent(this,TopRecommendActivity.class);
						startActivity(i);
					} else 
					 {
					 Intent intent = new Intent(this, HomeActivity.class);
	         		 intent.putExtra("auto_login", false);
					 startActivity(intent);
					 }
					finish();
				
					break;
				} else {
					// Toggles the shared static PhotoGridAdapter.canEdit, swapping the icon (true
					// pairs with delete, false with cancel). This only happens once an adapter
					// exists, and cells then redraw through notifyDataSetChanged.
					if(deleteButton != null && photoAdapter != null)
					 {if (PhotoGridAdapter.canEdit) {
						 PhotoGridAdapter.canEdit = false;
						 deleteButton.setBackgroundResource(R.drawable.common_title_cancel);
					 } else {
						 PhotoGridAdapter.canEdit = true;
						 deleteButton.setBackgroundResource(R.drawable.common_title_delete);
					 }
					 photoAdapter.notifyDataSetChanged();
					 }
				}
				 
				break;
			// Opens the recommendation screen without finishing this one.
			case R.id.other:
				startActivity(new Intent(this,TopRecommendActivity.class));

				break;
				
			// Always finishes; only in the upload step with gender 0 does it first open
			// TopRecommendActivity.
			case R.id.topbarleftBtn:
				 MobclickAgent.onEvent(ProfileMyphotoActivity.this, "click_passuploadfacepic");
				if(flag != null && BaiheApplication.getCurrentUser().getGender()==0){
					Intent i = new Intent(this,TopRecommendActivity.class);
					startActivity(i);
				}
				finish();
				break;
			case R.id.complete:
				// After an upload, complete navigates onward like skip; before that it opens the
				// photo popup with pickingPhoto set, so the result takes the crop path.
				if(uploadDone ) {

					MobclickAgent.onEvent(ProfileMyphotoActivity.this, "click_uploadpicdone");
					if(flag != null && BaiheApplication.getCurrentUser().getGender()==0){

						startActivity(new Intent(this,TopRecommendActivity.class)); 
	            	
			        }
	            	 else 
					 {
					 Intent intent = new Intent(this, HomeActivity.class);
	         		 intent.putExtra("auto_login", false);
					 startActivity(intent);
					 }
					 finish();
			        break;
				}

			   MobclickAgent.onEvent(ProfileMyphotoActivity.this, "click_uploadfacepic");
			   pickingPhoto = true;
			   CommonUtils.showPhotoPopup(ProfileMyphotoActivity.this,"上传头像");
				break;
			 case R.id.profile_picture:
				pickingPhoto = true;
				
				CommonUtils.showPhotoPopup(ProfileMyphotoActivity.this,"上传头像");
				break;
			}
		}
		/**
		 * canEdit is static and shared across instances, so it is restored to true, matching the
		 * delete icon that onCreate sets.
		 */
		protected void onDestroy() {
	        super.onDestroy();
	       	 PhotoGridAdapter.canEdit = true;
	    }


	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// In the upload step back returns false without calling super, so the default back
	    	// handling does not run; the screen is left through skip, the top-left button or
	    	// complete.
	    	if(keyCode == KeyEvent.KEYCODE_BACK && flag != null)
	    		return false;
			return super.onKeyDown(keyCode, event);
		} 
	   
}
