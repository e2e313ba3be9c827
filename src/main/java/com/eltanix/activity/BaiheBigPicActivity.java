/*
 * Shows a set of pictures full screen in a swipeable pager, starting at the page given by the
 * intent, with the other user's name in the title bar. Picture URLs, user id, gender, follow
 * status and an origin flag all come from intent extras; each URL gets its own inflated page, and
 * the views and URLs go to BigPicPagerAdapter together. The follow button's label doubles as the
 * follow state: a click sends add or del through ProfileManager, and followHandler flips the label
 * when the result comes back.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.task.ProfileManager;
import com.eltanix.sayhi.SayHiManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.net.URL;
import java.util.ArrayList;

/**
 * 大图浏览
 * 
 */
public class BaiheBigPicActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory
{
	private ViewPager viewPager;
	/**
	 * viewpager适配器
	 */
	private BigPicPagerAdapter adapter;
	/**
	 * 图片在viewpager中的位置
	 */
	private int index;
	/**
	 * 所有大图url
	 */
	private String[] picUrls;

	/**
	 * 所有小图url
	 */
	private String[] thumbUrls;

	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 对方的姓名
	 */
	private String nickname;
	/**
	 * 对方的uid
	 */
	String uid;

	/**
	 * 对方的性别
	 */
	String otherSex;

	/**
	 * 对方用户姓名
	 */
	private TextView titleText;
	/**
	 * 是否已经关注
	 */
	private String favStatus;

	/**
	 * 网络请求
	 */
	HttpWorkFactory apiManager;

	/**
	 * 自己的性别
	 */
	private String gender;

	/**
	 * 关注按钮
	 */
	Button followButton;

	/**
	 * 是否已经关注
	 */
	private boolean isFollowed = false;

	/**
	 * Page index last reported by onPageScrolled; starting at -1 makes the first onItemSelected
	 * call always move the pager.
	 */
	int currentPos = -1;

	/**
	 * 标志是从哪个界面过来的
	 */
	String flag;

	/**
	 * 网络资源获取
	 */
	Bitmap bitmap = null;

	private URL url = null;

	/**
	 * 判断返回按钮，是关注界面接收
	 */
	boolean isBackPressed = true;

	/**
	 * 关注消息回调
	 */
	Handler followHandler = new Handler()
	{
		// Reads the follow button's label as the follow state: on the success message it flips the
		// label between follow and unfollow and toasts, on the failure message it only toasts;
		// other what values are ignored.
		@Override
		public void handleMessage(android.os.Message msg)
		{

			super.handleMessage(msg);
			switch (msg.what)
			{
			case 592281: // 关注或取消关注成功
				if (followButton.getText().equals("关注"))
				{
					followButton.setText("取消关注");
					CommonUtils.showLongToast(BaiheBigPicActivity.this, "关注成功");
				}
				else if (followButton.getText().equals("取消关注"))
				{
					followButton.setText("关注");
					CommonUtils.showLongToast(BaiheBigPicActivity.this, "取消成功");
				}
				break;
			case 1052689: // 关注失败
				CommonUtils.showLongToast(BaiheBigPicActivity.this, "关注失败");
				break;
			}
		};
	};

	ActivityStub loader = null;

	/**
	 * Each view the switcher asks for is a black, full-size ImageView scaled to fit and aligned to
	 * the top-left.
	 */
	@Override
	public View makeView()
	{
		ImageView view = new ImageView(this);
		view.setBackgroundColor(Color.BLACK);
		view.setScaleType(ImageView.ScaleType.FIT_START);
		view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bigpic);
		Intent intent = getIntent();
		index = intent.getIntExtra("index", 0);
		picUrls = intent.getStringArrayExtra("strs");
		thumbUrls = new String[picUrls.length];
		for (int i = 0; i < picUrls.length; i++)
		{
			// Thumbnail URL by text replacement: a URL containing 290_290 yields the same URL with
			// 52_52, and a URL without it stays unchanged.
			thumbUrls[i] = picUrls[i].replace("290_290", "52_52");
		}
		nickname = intent.getStringExtra("nickname");
		uid = intent.getStringExtra("uid");
		otherSex = intent.getStringExtra("otherSex");
		favStatus = intent.getStringExtra("fav");
		flag = intent.getStringExtra("flag");

		apiManager = HttpWorkFactory.getInstance();
		gender = String.valueOf(BaiheApplication.getCurrentUser().getGender());
		viewPager = (ViewPager) findViewById(R.id.switcher);
		ArrayList<View> views = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();
		// One page view per picture in URL order, so views index i pairs with picUrls[i] in the
		// adapter.
		for (int i = 0; i < picUrls.length; i++)
		{
			views.add(i, inflater.inflate(R.layout.image_have_progressbar, null));
		}

		adapter = new BigPicPagerAdapter(BaiheBigPicActivity.this, picUrls,
				views);

		viewPager.setAdapter(adapter);
		// 跳到当前位置
		viewPager.setCurrentItem(index);
		viewPager.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning false leaves every touch to the pager's own swipe handling.
				return false;
			}

		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
				// Tracks the leftmost visible page while scrolling so onItemSelected can skip
				// jumps to the page already shown.
				currentPos = arg0;
			}

			@Override
			public void onPageSelected(int arg0)
			{

			}
		});

		backButton = (Button) findViewById(R.id.topbarleftBtn);
		backButton.setBackgroundResource(R.drawable.switch_go_back);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				isBackPressed = true;
				finish();
			}
		});
		titleText = (TextView) findViewById(R.id.topbar_title);
		titleText.setText(nickname);
		followButton = (Button) findViewById(R.id.topbarrightBtn);
		followButton.setVisibility(View.GONE);
		followButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (CommonUtils.refreshNetworkStatus(BaiheBigPicActivity.this))
				{
					ProfileManager profileManager = new ProfileManager(
							apiManager, followHandler);
					// Picks add or del from the current label, so the label must stay in step with
					// the server; the result arrives through followHandler, which updates the
					// label.
					if (followButton.getText().equals("关注"))
					{
						profileManager.submitUpdate(BaiheBigPicActivity.this,
								"add", BaiheApplication.getCurrentUser().getUid(), uid);
					}
					else if (followButton.getText().equals("取消关注"))
					{
						profileManager.submitUpdate(BaiheBigPicActivity.this,
								"del", BaiheApplication.getCurrentUser().getUid(), uid);
					}
				}
				else
				{
					CommonUtils.showLongToastRes(BaiheBigPicActivity.this,
							R.string.common_net_error);
				}
			}
		});

		// 判断是不是从我的界面跳转过来的
		if (flag != null && flag.equals("from_my_profile"))
		{
			// Opened from the user's own profile: the greeting button and the title bar are
			// hidden.
			findViewById(R.id.loveYou).setVisibility(View.GONE); // 隐藏我心悦你按钮
			findViewById(R.id.ll_title).setVisibility(View.GONE); // 隐藏标题栏按钮
		}
		else
		{
			findViewById(R.id.loveYou).setOnClickListener(
					new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// 我心悦你
							new SayHiManager(BaiheBigPicActivity.this,
									BaiheBigPicActivity.this).sayHi(
									uid, StringUtils.toInt(otherSex),
									"您的心意已传达");
						}
					});
		}

		// Only the exact string "1" counts as followed; null or any other value starts with the
		// follow label.
		if ("1".equals(favStatus))
		{
			isFollowed = true;
			followButton.setText("取消关注");
		}
		else
		{
			isFollowed = false;
			followButton.setText("关注");
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id)
	{

		// Moves the pager only when the selected position differs from the tracked one, then
		// records it so a repeat selection does nothing.
		if (currentPos != position)
		{
			viewPager.setCurrentItem(position);
			currentPos = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
