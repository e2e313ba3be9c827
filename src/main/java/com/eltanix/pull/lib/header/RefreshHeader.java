/*
 * Pull-to-refresh header view that switches its arrow, texts and progress spinner between idle,
 * release-to-refresh, refreshing and pulled-back states. The base class's callbacks drive it:
 * reset shows the idle view, onReleaseToRefresh turns the arrow up and stamps the current time,
 * onRefreshing swaps the arrow and titles for a spinner and loading text, and onPullBack turns the
 * arrow down again. The time stamped on release becomes the last-refresh text shown on the next
 * reset.
 */
package com.eltanix.pull.lib.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.util.CommonUtils;

/**
 * 刷新Header
 * 
 */
public final class RefreshHeader extends HeaderBase
{
	private Context context;
	private final TextView titleText;
	private final TextView subtitleText;
	private TextView loadingText;
	private final ImageView arrowImage;
	private final ProgressBar progressBar;

	private final Animation rotateUpAnimation;
	private final Animation rotateDownAnimation;
	private String releaseText;
	private String pullText;
	private String releaseSubText;
	private String loadingSubText;
	private String idleSubText;

	/**
	 * Set by each onReleaseToRefresh and read by reset; while it is still null, reset shows the
	 * just-refreshed subtitle instead of a time.
	 */
	private String lastRefreshTime;
	private String currentTime;
	private final ImageView headPic;
	/**
	 * When true, each state method ends by calling showHeadPic, which overrides that state's own
	 * visibility changes.
	 */
	private boolean headPicEnabled;

	public RefreshHeader(Context context, String release, String releaseSub, String pull, String lastRefresh, String refreshing)
	{
		super(context);
		this.context = context;
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
		titleText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		subtitleText = (TextView) header.findViewById(R.id.pull_to_refresh_text1);
		loadingText = (TextView) header.findViewById(R.id.pull_to_refresh_loading_text);
		arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);

		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		this.headPic = (ImageView) header.findViewById(R.id.pull_head_pic);
		headPicEnabled = false; // 关闭动态表情
		if (headPicEnabled)
		{
			showHeadPic();
		}

		final LinearInterpolator interpolator = new LinearInterpolator();
		// Turns the arrow from 0 to -180 degrees about its own centre in 150 ms; fillAfter keeps
		// it pointing up after the animation ends instead of snapping back.
		rotateUpAnimation = new RotateAnimation(0, -180,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(interpolator);
		rotateUpAnimation.setDuration(150);
		rotateUpAnimation.setFillAfter(true);

		// Mirror of the up rotation, from -180 back to 0, played when the pull drops back below
		// the release point.
		rotateDownAnimation = new RotateAnimation(-180, 0,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(interpolator);
		rotateDownAnimation.setDuration(150);
		rotateDownAnimation.setFillAfter(true);
		releaseText = release;
		pullText = pull;
		releaseSubText = releaseSub;
		loadingSubText = refreshing;
		// Chooses the idle subtitle from whether a last-refresh text was passed in.
		if (lastRefresh.equals("")){
			this.idleSubText=this.context.getResources().getString(R.string.pull_loading_old_geng_ganggang);
		}else{
			this.idleSubText=this.context.getResources().getString(R.string.pull_loading_old_geng)+this.lastRefreshTime;
		}
		this.currentTime = CommonUtils.currentDateTime();
		// The release subtitle is built from a resource prefix plus the current time, replacing
		// the releaseSub value stored just above; onReleaseToRefresh rebuilds it each time.
		this.releaseSubText=this.context.getResources().getString(R.string.pull_loading_new_geng)+this.currentTime;
		arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
	}

	// 显示动态表情图
	private void showHeadPic()
	{
		// Hides every other child so only the image remains; callers invoke this last so it wins
		// over their own visibility settings.
		headPic.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		subtitleText.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
	}
	
	@Override
	public final void reset()
	{
		
		// Recomputed on every reset so the subtitle shows the time recorded by the latest
		// onReleaseToRefresh.
		if (this.lastRefreshTime == null){
			this.idleSubText=this.context.getResources().getString(R.string.pull_loading_old_geng_ganggang);
		}
		else
		{
			this.idleSubText = this.context.getResources()
					.getString(R.string.pull_loading_old_geng)
					+ this.lastRefreshTime;
		}
		// Undoes onRefreshing: spinner and loading text hidden, titles and arrow shown again.
		progressBar.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);
		subtitleText.setVisibility(View.VISIBLE);
		titleText.setText(pullText);
		subtitleText.setText(idleSubText);
		arrowImage.setVisibility(View.VISIBLE);
		if (headPicEnabled)
		{
			showHeadPic();
		}
	}

	@Override
	public final void setTextColor(int color)
	{
		// Only the title is recoloured; the subtitle and loading texts keep their layout colours.
		titleText.setTextColor(color);
	}

	@Override
	public final void onReleaseToRefresh()
	{
		this.currentTime = CommonUtils.currentDateTime();
		this.releaseSubText = this.context.getResources()
				.getString(R.string.pull_loading_new_geng)
				+ this.currentTime;
		// Stored for the next reset, which shows it as the last refresh time.
		this.lastRefreshTime = currentTime;
        titleText.setVisibility(View.VISIBLE);
        subtitleText.setVisibility(View.VISIBLE);
		titleText.setText(releaseText);
		subtitleText.setText(releaseSubText);
		// Stops any rotation still running before the up rotation starts.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(rotateUpAnimation);
		if (headPicEnabled)
		{
			showHeadPic();
		}
	}

	@Override
	public final void onRefreshing()
	{
		loadingText.setText(loadingSubText);
		loadingText.setVisibility(View.VISIBLE);
		// The arrow's filled rotation is cleared before it is hidden, so it is level again when
		// reset shows it.
		arrowImage.clearAnimation();
		titleText.setVisibility(View.GONE);
		subtitleText.setVisibility(View.GONE);
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		if (headPicEnabled)
		{
			showHeadPic();
		}
	}

	@Override
	public final void onPullBack()
	{
		// Only the title changes; the subtitle keeps the release text until the next reset or
		// release.
		titleText.setText(pullText);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(rotateDownAnimation);
	}
}
