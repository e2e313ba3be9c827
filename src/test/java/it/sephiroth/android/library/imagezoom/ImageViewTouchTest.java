package it.sephiroth.android.library.imagezoom;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltanix.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The zoom view that the crop screen builds on: a large picture scaled down into the view at its
 * top-left corner (the crop screen reads view pixels as picture pixels), zoomed by
 * double tap through the eased zoom animation, and panned by dragging within its edges.
 */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageViewTouchTest {

	private ImageViewTouch view;

	@Before
	public void setUp() {
		view = new ImageViewTouch(RuntimeEnvironment.getApplication(), null);
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 200);
		view.setImageBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
	}

	private void touch(int action, long time, float x, float y) {
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	private void doubleTap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, t, x, y);
		touch(MotionEvent.ACTION_UP, t + 50, x, y);
		touch(MotionEvent.ACTION_DOWN, t + 150, x, y);
		touch(MotionEvent.ACTION_UP, t + 200, x, y);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/** Where the picture is drawn, in view pixels. */
	private RectF drawn() {
		RectF rect = new RectF(0, 0, 400, 200);
		view.g().mapRect(rect);
		return rect;
	}

	private void assertFitted() {
		RectF rect = drawn();
		assertEquals(0f, rect.left, 0.5f);
		assertEquals(0f, rect.top, 0.5f);
		assertEquals(200f, rect.right, 0.5f);
		assertEquals(100f, rect.bottom, 0.5f);
	}

	@Test
	public void doubleTapZoomsInUpToTheMaximumThenBackToTheFittedSize() {
		assertFitted();
		doubleTap(100, 100);
		assertEquals(2f, view.getScale(), 0.01f);
		assertEquals(400f, drawn().width(), 1f);
		doubleTap(100, 100);
		assertEquals(view.getMaxZoom(), view.getScale(), 0.01f);
		doubleTap(100, 100);
		assertEquals(1f, view.getScale(), 0.01f);
		assertFitted();
	}

	@Test
	public void dragPansTheZoomedPictureOnlyAsFarAsItsEdges() {
		view.panBy(30, 0);
		assertEquals(0f, drawn().left, 0.5f);
		doubleTap(100, 100);
		float left = drawn().left;
		view.panBy(30, 0);
		assertEquals(left + 30, drawn().left, 0.5f);
		view.panBy(1000, 0);
		assertEquals(0f, drawn().left, 0.5f);
		view.panBy(-1000, 0);
		assertEquals(200f, drawn().right, 0.5f);
	}
}
