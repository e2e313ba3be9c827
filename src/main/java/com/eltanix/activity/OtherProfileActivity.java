package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.OtherProfileAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.task.DataRequestTask;
import com.eltanix.task.ProfileManager;
import com.eltanix.util.CommonUtils;
import com.umeng.a.a_2;

/**
 * Shows another user's profile, loaded for the "uid" extra.
 */
public class OtherProfileActivity extends BaseActivity{

	private int fromPage = 0;
	
	View loadingView;
	
	OtherProfileAdapter adapter;
	
	ListView profileList;
	
    LinearLayout profileContainer;
	
	String uid;
	
	private Button backButton;
	
	// title
	TextView titleView;
	
	// 实名认证图标
	ImageView realIcon;
	
	// 手机认证图标
	ImageView mobileAuthIcon;
	
	// 在线状态图标
	ImageView onlineIcon;
	
	Button chatButton;
	
	OtherProfileActivity self = this;

	private Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 592137:
				Object object = msg.obj;
				// Any other obj type, null included, skips the view updates but still hides the
				// loading view and enables the list.
				if (object instanceof UserProfile) {
					final UserProfile obj = (UserProfile) object;
					if (obj != null){
						
						adapter.setUserProfile(obj);

						// 判断是否跟自己是同一性别，如果是同一性别，则按钮不可用
						int userGender = BaiheApplication.getCurrentUser().getGender();
						// parseInt throws if the gender is not a decimal integer string. The share
						// listener is attached only in the opposite-gender branch.
						if (Integer.parseInt(obj.getBase().getGender()) != userGender)
						{
							new DataRequestTask().execute(obj.getBase().getRequestParam());
							
							// 分享给联系人
							chatButton.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									a_2.b(self, "O_RecommendFriend");
									Intent intent = new Intent(self, ShareToContactActivity.class);
									intent.putExtra("inviteUid", uid);
									intent.putExtra("other_sex",obj.getBase().getGender());
									startActivity(intent);
								}
							});
							
							chatButton.setEnabled(true);
							
						}
						else
						{
							chatButton.setEnabled(false);
						}
						
						if(obj.getBase().getDisplayName()!=null){
							titleView.setText(obj.getBase().getDisplayName());
						}
						
						// getIsRealname() and getVersion() are dereferenced directly, so both must
						// be non-null here.
						if(obj.getBase().getIsRealname().equals("1")){
							realIcon.setVisibility(View.VISIBLE);
						}
						else{
							realIcon.setVisibility(View.GONE);
						}
						
						// Only level 1 shows the icon and the container, both linked to
						// AuthExplainActivity. Other levels leave them as the layout set them.
						if(obj.getLevel()==1){
							mobileAuthIcon.setVisibility(View.VISIBLE);
							mobileAuthIcon.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startActivity(new Intent(self,
											AuthExplainActivity.class));
								}
							});
							
						}
						
						if(obj.getLevel()==1){
							profileContainer.setVisibility(View.VISIBLE);
							profileContainer.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									startActivity(new Intent(self,
											AuthExplainActivity.class));
								}
							});
							
						}
						
						// "5" hides the icon but keeps its space. Values not listed get the
						// default icon.
						onlineIcon.setVisibility(View.VISIBLE);
						if(obj.getVersion().equals("4")){
							onlineIcon.setImageResource(R.drawable.current_on_line3);
							
						}else if(obj.getVersion().equals("2")){
							onlineIcon.setImageResource(R.drawable.current_on_line2);
							
						}else if(obj.getVersion().equals("3")){
							onlineIcon.setImageResource(R.drawable.current_on_line1);
							
						}else if (obj.getVersion().equals("5")) {
							onlineIcon.setVisibility(View.INVISIBLE);
						}else {
							onlineIcon.setImageResource(R.drawable.current_on_line);
						}
					}
				}
				loadingView.setVisibility(View.GONE);

				// allow click listview
				profileList.setEnabled(true);
				break;
			// Each of these codes hides the loading view, shows a toast and closes the screen.
			case 1052690:
				// 用户不存在或已被关闭
				loadingView.setVisibility(View.GONE);
				CommonUtils.showLongToastRes(self,
						R.string.user_not_exit_or_already_closed);
				finish();
				break;
			case 1052688:
				loadingView.setVisibility(View.GONE);
				CommonUtils.showLongToastRes(self,R.string.common_net_error);
				finish();
				break;
			case 1052691:
				loadingView.setVisibility(View.GONE);
				CommonUtils.showLongToastRes(self, R.string.common_net_error);
				finish();
				break;
			}
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 89:
				finish();
				CommonUtils.sendViewChange(this, 1);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_profile);
		Intent intent = getIntent();
		
		uid = intent.getStringExtra("uid");
		// Defaults to 0 and is passed to the adapter as its top offset.
		fromPage = intent.getIntExtra("top", 0);
		
		final HttpWorkFactory factory = HttpWorkFactory.getInstance();
		// Messages sent to the handler are processed on the main thread after onCreate returns, so
		// the view fields below are set by then.
		if (CommonUtils.refreshNetworkStatus(self)) 
		{
			new ProfileManager(factory, handler).loadProfile(this, uid);
		}
		else 
		{
			// When offline only a toast appears. The loading view stays visible and the list stays
			// disabled.
			CommonUtils.showLongToastRes(self, R.string.common_net_error);
		}
		
		loadingView = findViewById(R.id.view_loading);
		loadingView.setVisibility(View.VISIBLE);
		
		backButton = (Button)findViewById(R.id.topbarleftBtn);
		chatButton = (Button)findViewById(R.id.topbarrightBtn);
		titleView = (TextView)findViewById(R.id.topbar_title);
		realIcon = (ImageView)findViewById(R.id.iv_real);
		mobileAuthIcon = (ImageView)findViewById(R.id.iv_mobile_auth);
		profileContainer = (LinearLayout)findViewById(R.id.ll_mobile_and_real);
		onlineIcon = (ImageView)findViewById(R.id.tv_online);
		profileList = (ListView)findViewById(R.id.lv_other_profile);
		
		backButton.setBackgroundResource(R.drawable.switch_go_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 获取屏幕尺寸
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		adapter = new OtherProfileAdapter(self);
		adapter.setHeaderHeight(metrics.heightPixels);
		adapter.setHeaderWidth(metrics.widthPixels);
		adapter.setDetailButton((Button) findViewById(R.id.bt_profile_detail));
		adapter.setSaySayTabButton((Button)findViewById(R.id.bt_profile_saysay));
		adapter.setChatTabButton((Button)findViewById(R.id.bt_profile_message_chat));
		adapter.setHeaderView((View)findViewById(R.id.today_topbar));
		adapter.setStickyHeader((View)findViewById(R.id.wb_layout_foot));
		adapter.setTopOffset(fromPage);
		
		// disallow list view clicks until the profile is loaded
		profileList.setEnabled(false);
		profileList.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConfig.release();
		adapter.clearTagCache();
	}
	
}
