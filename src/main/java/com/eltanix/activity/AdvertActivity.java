/*
 * Shows a list of adverts passed in the intent as an auto-flipping carousel in the top two thirds
 * of the screen, closing when the container is tapped or when the list is missing or empty. The ad
 * count is written to the shared AdFlowState and decides whether flipping and the dot indicator
 * are used. BannerAdapter then fills the flow, and every activity started from here gets custom
 * transition animations.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltanix.AdFlowState;
import com.eltanix.R;
import com.eltanix.banner.BannerAdapter;
import com.eltanix.customview.CircleFlowIndicator;
import com.eltanix.customview.ViewFlow;

import java.util.List;

/**
 * 广告宣传界面
 * 
 */
public class AdvertActivity extends Activity
{

	/**
	 * 广告宣传容器
	 */
	private LinearLayout adContainer;
	/**
	 * 广告轮播
	 */
	private ViewFlow viewFlow;
	/**
	 * 指示器
	 */
	private CircleFlowIndicator flowIndicator;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advert_view);
		// 获取传入的数据
		List advertList = null;
		Intent intent = getIntent();
		advertList = intent.getParcelableArrayListExtra("advertObjList");

		// With nothing to show the activity closes, and the return stops the rest of onCreate from
		// running on a finishing activity.
		if (advertList == null || advertList.size() == 0)
		{
			finish();
			return;
		}

		// 控件初始化
		findViewById(R.id.linForAd).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		adContainer = (LinearLayout) findViewById(R.id.linForAd);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

		// Full screen width and two thirds of the height, read from the shared AdFlowState values;
		// for example a 1920 px height gives 1280 px, since the multiply runs before the integer
		// divide.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				AdFlowState.screenWidth, AdFlowState.screenHeight * 2 / 3);
		layoutParams.gravity = Gravity.TOP;
		viewFlow.setLayoutParams(layoutParams);

		Animation myAniUtil = AnimationUtils.loadAnimation(AdvertActivity.this,
				R.anim.push_up_in);

		// false lets the fade and the loaded slide-in each keep their own interpolator; both run
		// together on the container.
		AnimationSet animationSet = new AnimationSet(false);
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(500);
		animationSet.addAnimation(alpha);
		animationSet.addAnimation(myAniUtil);

		adContainer.startAnimation(animationSet);

		Window window = AdvertActivity.this.getWindow();
		// 保持屏幕常亮
		int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		WindowManager.LayoutParams lp = window.getAttributes();
		// Plain assignment, so the window's flags become exactly FLAG_KEEP_SCREEN_ON.
		lp.flags = flag;
		window.setAttributes(lp);

		AdFlowState.advertCount = advertList.size();
		// A single ad cannot be flipped through, so flipping and the indicator are turned off;
		// with two or more the flip state is reset, the auto timer started and the indicator
		// attached.
		if (AdFlowState.advertCount == 1)
		{
			viewFlow.disableFlip();
			flowIndicator.setVisibility(View.GONE);
		}
		else
		{
			// 初始化状态值
			viewFlow.resetFlip();
			viewFlow.startAutoFlowTimer();
			flowIndicator.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(flowIndicator);
		}
		viewFlow.setCount(AdFlowState.advertCount);

		// 动态设置广告
		BannerAdapter adapter = new BannerAdapter(AdvertActivity.this,
				advertList, viewFlow, null, this);

		viewFlow.setAdapter(adapter);
	}

	/**
	 * Every launch through this instance, including calls made through the reference handed to
	 * BannerAdapter, gets the enter and exit animations.
	 */
	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		overridePendingTransition(R.anim.enter_activity_anim, // 启动动画
				R.anim.baihe_logo_exit); // 退出动画
	}
}
