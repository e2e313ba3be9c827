package com.eltanix.uiframwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltanix.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's sliding menu: it opens and shuts by toggle, by a drag and by a tap. */
@RunWith(AppTestRunner.class)
// A view test: the plain Application is enough and keeps it apart from the app's start-up.
@Config(application = Application.class)
public class SlidingMenuTest {

	private SlidingMenu menu;
	private View content;
	/** Where the content's left edge stands while the menu is open. */
	private int openLeft;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		menu = new SlidingMenu(activity);
		content = new View(activity);
		menu.setContent(content);
		menu.setMenu(new View(activity));
		menu.setMenuOffset(100);
		activity.setContentView(menu);
		settle();
		openLeft = menu.getWidth() - 100;
	}

	private void settle() {
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		menu.dispatchTouchEvent(event);
		event.recycle();
	}

	private void drag(float fromX, float toX) {
		touch(MotionEvent.ACTION_DOWN, fromX, 400);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 400);
		}
		touch(MotionEvent.ACTION_UP, toX, 400);
		settle();
	}

	@Test
	public void toggleSlidesTheContentOpenAndShut() {
		menu.toggle();
		settle();
		assertTrue(menu.isMenuShowing());
		assertEquals(openLeft, content.getLeft());
		menu.toggle();
		settle();
		assertFalse(menu.isMenuShowing());
		assertEquals(0, content.getLeft());
	}

	@Test
	public void dragFromTheLeftEdgeOpensAndTapOnTheContentShuts() {
		drag(5, openLeft - 20);
		assertTrue(menu.isMenuShowing());
		assertEquals(openLeft, content.getLeft());

		touch(MotionEvent.ACTION_DOWN, openLeft + 50, 400);
		touch(MotionEvent.ACTION_UP, openLeft + 50, 400);
		settle();
		assertFalse(menu.isMenuShowing());
		assertEquals(0, content.getLeft());
	}

	@Test
	public void dragsAwayFromTheEdgeOrTooShortLeaveTheMenuShut() {
		drag(openLeft / 2, openLeft);
		assertFalse(menu.isMenuShowing());
		assertEquals(0, content.getLeft());

		drag(5, openLeft / 4);
		assertFalse(menu.isMenuShowing());
		assertEquals(0, content.getLeft());

		menu.setTouchMode(SlidingMenu.TOUCHMODE_FULLSCREEN);
		drag(60, openLeft);
		assertTrue(menu.isMenuShowing());
	}
}
