package com.eltanix.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.eltanix.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The settings switch: a tap or a drag past its middle slides it over and tells its listener. */
@RunWith(AppTestRunner.class)
// A view test: the plain Application is enough and keeps it apart from the app's start-up.
@Config(application = Application.class)
public class SwitchButtonTest {

	private SwitchButton button;
	private final List<Boolean> told = new ArrayList<Boolean>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		button = new SwitchButton(activity);
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton view, boolean checked) {
				told.add(checked);
			}
		});
		activity.setContentView(button);
		ShadowLooper.idleMainLooper();
	}

	private void drag(float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		send(down, down, MotionEvent.ACTION_DOWN, fromX);
		send(down, down + 100, MotionEvent.ACTION_MOVE, (fromX + toX) / 2);
		send(down, down + 200, MotionEvent.ACTION_MOVE, toX);
		send(down, down + 1000, MotionEvent.ACTION_UP, toX);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	private void send(long down, long time, int action, float x) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, 5, 0);
		button.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void aClickSlidesItOnAndAnotherOff() {
		button.performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(button.isChecked());
		button.performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(button.isChecked());
		assertEquals("[true, false]", told.toString());
	}

	@Test
	public void aDragPastTheMiddleTurnsItOnAndADragBackTurnsItOff() {
		int width = button.getWidth();
		drag(2, width - 2);
		assertTrue(button.isChecked());
		drag(width - 2, 2);
		assertFalse(button.isChecked());

		// A drag that stops short of the middle slides back and changes nothing.
		drag(2, width / 4);
		assertFalse(button.isChecked());
		assertEquals("[true, false]", told.toString());
	}
}
