package com.eltanix.customview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltanix.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The advert pager: swiped or flipping by itself, it goes round its pages; a single page stays. */
@RunWith(AppTestRunner.class)
// A view test: the plain Application is enough and keeps it apart from the app's start-up.
@Config(application = Application.class)
public class ViewFlowTest {

	private ViewFlow flow;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		flow = new ViewFlow(activity);
		flow.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView page = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
				page.setText("page " + position);
				return page;
			}
		});
		flow.setCount(3);
		activity.setContentView(flow);
		ShadowLooper.idleMainLooper();
	}

	private String shownPage() {
		return ((TextView) flow.getSelectedView()).getText().toString();
	}

	private void swipeLeft() {
		int w = flow.getWidth();
		long now = SystemClock.uptimeMillis();
		float[] xs = { w * 0.9f, w * 0.7f, w * 0.5f, w * 0.3f, w * 0.1f };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(now, now, action, xs[i], 50, 0);
			flow.dispatchTouchEvent(event);
			event.recycle();
		}
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xs[xs.length - 1], 50, 0);
		flow.dispatchTouchEvent(up);
		up.recycle();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void swipesGoToTheNextPageAndRoundFromTheLast() {
		assertEquals("page 0", shownPage());
		swipeLeft();
		assertEquals(1, flow.getSelectedItemPosition());
		assertEquals("page 1", shownPage());
		swipeLeft();
		swipeLeft();
		assertEquals(0, flow.getSelectedItemPosition());
		assertEquals("page 0", shownPage());
	}

	@Test
	public void autoFlowFlipsEachIntervalUntilFlippingIsDisabled() {
		flow.startAutoFlowTimer();
		ShadowLooper.idleMainLooper(ViewFlow.FLIP_INTERVAL_MS + 500, TimeUnit.MILLISECONDS);
		assertEquals(1, flow.getSelectedItemPosition());
		ShadowLooper.idleMainLooper(ViewFlow.FLIP_INTERVAL_MS, TimeUnit.MILLISECONDS);
		assertEquals(2, flow.getSelectedItemPosition());

		flow.disableFlip();
		ShadowLooper.idleMainLooper(3 * ViewFlow.FLIP_INTERVAL_MS, TimeUnit.MILLISECONDS);
		swipeLeft();
		assertEquals(2, flow.getSelectedItemPosition());
	}
}
