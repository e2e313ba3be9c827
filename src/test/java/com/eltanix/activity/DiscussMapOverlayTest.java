package com.eltanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltanix.AppTestRunner;
import com.eltanix.model.StatusEntity;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The nearby talks on the map: each talk's marker sits at its coordinates, and tapping it opens
 * the list of talks there.
 */
@RunWith(AppTestRunner.class)
public class DiscussMapOverlayTest {

	private static StatusEntity talk(String latitude, String longitude) {
		StatusEntity talk = new StatusEntity();
		talk.setLatitude(latitude);
		talk.setLongitude(longitude);
		return talk;
	}

	private static void tap(MapView map, int x, int y) {
		long now = SystemClock.uptimeMillis();
		map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void tappingATalksMarkerOpensTheListAtItsCoordinates() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MapView map = new MapView(activity, null);
		map.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		map.layout(0, 0, 400, 400);
		map.b().b(new k(39900000, 116400000));
		map.b().a(12);
		List<StatusEntity> talks = new ArrayList<StatusEntity>();
		talks.add(talk("39.91", "116.39"));
		talks.add(talk("39.89", "116.42"));
		BitmapDrawable marker = new BitmapDrawable(activity.getResources(),
				Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888));
		map.e().add(new DiscussMapOverlay(marker, activity, talks));

		// Far from both markers: nothing opens.
		tap(map, 5, 395);
		assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

		// The marker stands on its point: a tap just above the point hits it.
		Point point = map.f().a(new k(39890000, 116420000), null);
		tap(map, point.x, point.y - 10);
		Intent list = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(DisscussMapListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(39.89, list.getDoubleExtra("lat", 0), 1e-6);
		assertEquals(116.42, list.getDoubleExtra("lng", 0), 1e-6);
	}
}
