/*
 * Shows a swipeable pager of full-size pictures with a page counter. Pictures that carry a voice
 * clip also get a tappable clip label. onCreate reads the photo list, picture URLs and start index
 * from the Intent. BigPicPageListener then keeps currentIndex, the counter and the label in step
 * on each swipe. A tap on the label either toggles playback through playVoice or, when the clip is
 * not cached, starts DownloadVoiceService and shows a spinner until BigPicHandler answers.
 * voiceState holds the clip being played and voicePlayer its text timer; stopVoice stops the timer
 * and drops voiceState on each page change and on destroy.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.LargeAdapter;
import com.eltanix.bp.client.ClientHolder;
import com.eltanix.bp.service.DownloadVoiceService;
import com.eltanix.customview.TextViewWithVedio;
import com.eltanix.image.VoiceStorage;
import com.eltanix.model.PhotoEntity;
import com.eltanix.transfer.TaskType;

import java.io.File;
import java.util.List;

public class BaiheBigPicActivityNew extends BaseActivity implements OnClickListener {
	/**
	 * 語音資訊
	 */
	TextViewWithVedio voiceTextView;
	/**
	 * Shown while a clip downloads. While it is visible the label's click listener is detached, so
	 * repeat taps cannot start a second download.
	 */
	ProgressBar loadingProgress;
	/**
	 * 頁碼
	 */
	TextView totalPageView;
	/**
	 * 頁碼
	 */
	TextView currentPageView;
	/** 大圖片列表 **/
	List<PhotoEntity> photoList;
	/**
	 * 目前圖片索引,從0开始
	 */
	int currentIndex;
	/**
	 * 當前語音資訊
	 */
	BigPicItem voiceState;
	/**
	 * 語音播放文字即時更新器
	 */
	VoicePlayTimer voicePlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_large);
		voiceTextView = (TextViewWithVedio) findViewById(R.id.chatting_content_itv);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
		voiceTextView.setOnClickListener(this);
		totalPageView = (TextView) findViewById(R.id.total_page);
		currentPageView = (TextView) findViewById(R.id.current_page);
		Intent intent = getIntent();
		// May be null; the label checks below treat a null or empty list as having no voice clip.
		photoList = (List<PhotoEntity>) intent.getSerializableExtra("photoList");
		String[] strs = intent.getStringArrayExtra("strs");
		int index = intent.getIntExtra("index", 0);
		// handler is created with the instance, before onCreate runs, so it is already non-null
		// here even though it is declared further down.
		ClientHolder.getInstance().registerHandler(handler);
		LargeAdapter largeAdapter = new LargeAdapter(getSupportFragmentManager(), strs);
		ViewPager viewPager = (ViewPager) findViewById(R.id.large_pager);
		viewPager.setAdapter(largeAdapter);
		// A jump to item 0 from the pager's initial item 0 is no page change, so
		// BigPicPageListener is not called for it and this branch sets the label and counter
		// itself. For any other index, setCurrentItem below triggers onPageSelected, which does
		// the same work.
		if (index == 0) {
			// A clip label appears only when the photo has audio status "3" and a non-blank audio
			// time and audio id.
			if (photoList != null && photoList.size() > 0 && photoList.get(0) != null && "3".equals(photoList.get(currentIndex).getAudioStatus())
					&& !photoList.get(0).getAudioTime().trim().equals("") && !photoList.get(0).getAudioId().trim().equals("")) {

				// A negative surplus time falls back to the full audio time: surplus -1 with time
				// "12" shows 12'', while surplus 5 shows 5''.
				if (photoList.get(0).getSurplusTime() < 0) {
					voiceTextView.setText(photoList.get(0).getAudioTime() + "''");
				} else {
					voiceTextView.setText(photoList.get(0).getSurplusTime() + "''");
				}
				voiceTextView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the label's space in the layout.
				voiceTextView.setVisibility(View.INVISIBLE);
			}
			// 总页数
			totalPageView.setText("/" + strs.length);
			// 当前页
			currentPageView.setText("" + (index + 1));
		}
		// Registered before setCurrentItem so that a jump to a non-zero index reaches
		// onPageSelected.
		viewPager.setOnPageChangeListener(new BigPicPageListener(this, strs));
		// 跳到被点击的图片位置
		viewPager.setCurrentItem(index);
	}

	private Handler handler = new BigPicHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chatting_content_itv:
			// A clip already marked selected is playing, so playVoice toggles it off without any
			// file check.
			if (voiceState != null && voiceState.selected) {// 正在播放
				playVoice();
			} else {
				// 判断语音是否存在
				File f = new File(VoiceStorage.getVoiceCachePath() + "/" + BaiheApplication.getCurrentUser().getUid());
				if (!f.exists()) {
					f.mkdirs();
				}
				File file = new File(f, photoList.get(currentIndex).getAudioId() + ".spx");
				// An empty file counts as not cached, so a zero-length leftover is downloaded
				// again.
				if (file.exists() && file.length() > 0) {
					playVoice();
				} else {
					if (null != loadingProgress && loadingProgress.getVisibility() != View.VISIBLE) {
						loadingProgress.setVisibility(View.VISIBLE);
						// BigPicHandler reattaches this listener when it receives 10002 or 10003.
						voiceTextView.setOnClickListener(null);
					}
					String realPath = VoiceStorage.getVoiceCachePath() + "/" + BaiheApplication.getCurrentUser().getUid();

					// 先下载语音
					Intent service = new Intent("com.eltanix.intent.DOWNLOAD_VOICE");
					// The service gets the audio id, the same per-user folder that playVoice reads
					// from, and a task type tag.
					service.putExtra("voiceid", photoList.get(currentIndex).getAudioId());
					service.putExtra("saveFilePath", realPath);
					service.putExtra("targetType", TaskType.UPLOAD_PIC_VOICE.toString());
					service.setClass(BaiheApplication.instance, DownloadVoiceService.class);
					BaiheApplication.instance.startService(service);

				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles playback of the current photo's clip. The BigPicItem is made once and reused. Each
	 * call refreshes it with the current index, label, path and text and attaches a new
	 * VoicePlaybackListener. Starting sets selected and an animated icon before startPlaying.
	 * Stopping restores the static icon and the full audio time.
	 */
	final void playVoice() {
		// 获得语音文件路径
		String path = VoiceStorage.getVoiceCachePath() + "/" + BaiheApplication.getCurrentUser().getUid() + "/" + photoList.get(currentIndex).getAudioId() + ".spx";
		if (voiceState == null) {
			voiceState = new BigPicItem(this);
		}
		voiceState.index = currentIndex;
		voiceState.view = voiceTextView;
		voiceState.path = path;
		// text is always the full audio time, so after a stop the label shows that value, not the
		// surplus time shown when the page loaded.
		voiceState.text = photoList.get(currentIndex).getAudioTime();
		voiceState.view.setListener(new VoicePlaybackListener(this));
		if (!voiceState.selected) {// 没有选中，开始播放
			voiceState.selected = true;
			Drawable drawable = getResources().getDrawable(R.anim.anim_voice_play_from);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			voiceState.view.setCompoundDrawables(null, null, drawable, null);
			voiceState.view.startPlaying(path);
		} else {// 选中，停止播放
			voiceState.selected = false;
			voiceState.view.stopPlaying();
			Drawable drawable = getResources().getDrawable(R.drawable.voice_play);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			voiceState.view.setCompoundDrawables(null, null, drawable, null);
			voiceState.view.setText(voiceState.text + "''");
			voiceState.view.postInvalidate();
		}
	}

	/**
	 * 關閉語音播放頻道
	 */
	public final void stopVoice() {
		// Does nothing when no clip has been started. Otherwise it stops the timer and the
		// playback, restores the static icon and full time, and drops voiceState so the next
		// playVoice builds a fresh item with selected false.
		if (voiceState != null) {
			if (voicePlayer != null) {
				voicePlayer.stop();
			}
			voiceState.selected = false;
			voiceState.view.stopPlaying();
			Drawable drawable = getResources().getDrawable(R.drawable.voice_play);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			voiceState.view.setCompoundDrawables(null, null, drawable, null);
			voiceState.view.setText(voiceState.text + "''");
			voiceState = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends any clip still playing when the screen closes.
		stopVoice();
	}
}
