package com.eltanix.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide shown on the first run of a version (and again from About): three pages swiped
 * with a row of indicators; a touch on the last page leaves for home or the welcome screen
 * (GuidePageChangeListener), or only closes the guide when it was opened as an introduction.
 */
public class GuideActivity extends BaseActivity {

	private static final int[] PAGE_IMAGES = { R.drawable.guide_page_1, R.drawable.guide_page_2,
			R.drawable.guide_page_3 };

	/** The page views, in order. */
	final List<View> pages = new ArrayList<View>();
	/** One indicator per page. */
	ImageView[] indicators;
	/** Opened from About ("introduction" extra): leaving only closes the guide. */
	boolean isIntroduction;
	/** Set once the last page has been left, so that the touch acts only once. */
	boolean lastPageReached;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		isIntroduction = "introduction".equals(getIntent().getStringExtra("introduction"));
		String[] texts = getResources().getStringArray(R.array.guide_texts);
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout indicatorRow = (LinearLayout) findViewById(R.id.guide_indicators);
		indicators = new ImageView[PAGE_IMAGES.length];
		for (int i = 0; i < PAGE_IMAGES.length; i++) {
			View page = inflater.inflate(R.layout.guide_page, null);
			((ImageView) page.findViewById(R.id.guide_image)).setImageResource(PAGE_IMAGES[i]);
			((TextView) page.findViewById(R.id.guide_text)).setText(texts[i]);
			pages.add(page);
			indicators[i] = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(8, 0, 8, 0);
			indicatorRow.addView(indicators[i], params);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		GuidePageChangeListener listener = new GuidePageChangeListener(this);
		pager.setAdapter(new GuidePagerAdapter(this));
		pager.setOnPageChangeListener(listener);
		listener.onPageSelected(0);
	}

	/** The last page has been left: the guide does not act on further touches. */
	void finishGuide() {
		lastPageReached = true;
	}
}
