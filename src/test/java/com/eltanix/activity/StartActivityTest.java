package com.eltanix.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.eltanix.AppTestRunner;
import com.eltanix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, the guide on a version's first run, then the welcome screen. */
@RunWith(AppTestRunner.class)
public class StartActivityTest {

	@Before
	public void standIns() throws Exception {
		stubs.StandIns.startAll();
	}

	/** The activity that the splash opens once its delay has passed. */
	private static Intent splashLeadsTo() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsGuideThenWelcomeWithItsButtons() {
		Intent next = splashLeadsTo();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_pager);
		pager.setCurrentItem(2);
		View lastPage = guide.pages.get(2);
		lastPage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Intent welcome = shadowOf(guide).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), welcome.getComponent().getClassName());

		IndexActivity index = Robolectric.buildActivity(IndexActivity.class, welcome).setup().get();
		assertTrue(index.findViewById(R.id.index_login).isShown());
		assertTrue(index.findViewById(R.id.index_regist).isShown());
		index.findViewById(R.id.index_login).performClick();
		assertEquals(EasyLoginActivity.class.getName(),
				shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterStartWithoutSavedAccountGoesStraightToWelcome() {
		splashLeadsTo();
		Intent next = splashLeadsTo();
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
	}
}
