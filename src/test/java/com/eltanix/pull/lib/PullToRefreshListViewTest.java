package com.eltanix.pull.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltanix.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared list: a pull down from its top runs the refresh listener once until the refresh is
 * complete; the user scrolling it to its end runs the load-more listener once.
 */
@RunWith(AppTestRunner.class)
// A view test: the plain Application is enough and keeps it apart from the app's start-up.
@Config(application = Application.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView pullList;
	private ArrayAdapter<String> adapter;
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pullList = new PullToRefreshListView(activity);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		ListView list = pullList.getListView();
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		pullList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}
		});
		pullList.setOnLoadMoreListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loads++;
			}
		});
		activity.setContentView(pullList);
		ShadowLooper.idleMainLooper();
	}

	/** A finger moving from one height to another in small steps. */
	private void drag(float fromY, float toY) {
		drag(pullList, fromY, toY);
	}

	/** The same on any view, such as a screen's own pull-to-refresh list. */
	public static void drag(View view, float fromY, float toY) {
		long down = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, fromY, 0);
		view.dispatchTouchEvent(event);
		for (int i = 1; i <= 10; i++) {
			event = MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * i / 10, 0);
			view.dispatchTouchEvent(event);
		}
		event = MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 50, toY, 0);
		view.dispatchTouchEvent(event);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aLongPullRefreshesOnceUntilComplete() {
		drag(20, 400);
		assertEquals(1, refreshes);
		assertTrue(pullList.isRefreshing());

		drag(20, 400);
		assertEquals(1, refreshes);

		pullList.onRefreshComplete();
		ShadowLooper.idleMainLooper();
		assertFalse(pullList.isRefreshing());
		assertEquals(0, pullList.getChildAt(0).getHeight());
		drag(20, 400);
		assertEquals(2, refreshes);
	}

	@Test
	public void aShortPullOrADisabledPullDoesNotRefresh() {
		drag(20, 60);
		assertEquals(0, refreshes);
		assertFalse(pullList.isRefreshing());

		pullList.setPullEnabled(false);
		drag(20, 400);
		assertEquals(0, refreshes);
	}

	@Test
	public void scrollingToTheEndLoadsMoreOnceUntilComplete() {
		for (int i = 0; i < 30 && loads == 0; i++) {
			drag(400, 20);
		}
		assertEquals(1, loads);
		assertEquals(0, refreshes);
		drag(400, 20);
		assertEquals(1, loads);

		// The page arrives: the next scroll to the end loads the next one.
		for (int i = 40; i < 60; i++) {
			adapter.add("row " + i);
		}
		pullList.onRefreshComplete();
		for (int i = 0; i < 30 && loads == 1; i++) {
			drag(400, 20);
		}
		assertEquals(2, loads);
	}

	@Test
	public void aShortPullDuringALoadMoreDoesNotStartAnother() {
		for (int i = 0; i < 30 && loads == 0; i++) {
			drag(400, 20);
		}
		assertEquals(1, loads);
		for (int i = 0; i < 30 && !pullList.isReadyForPull(); i++) {
			drag(20, 400);
		}
		// Back at the top, a pull let go before the release point only closes the header.
		drag(20, 60);
		assertEquals(0, refreshes);
		for (int i = 0; i < 30; i++) {
			drag(400, 20);
		}
		assertEquals(1, loads);
	}
}
