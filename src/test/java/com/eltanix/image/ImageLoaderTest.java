package com.eltanix.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eltanix.AppTestRunner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The photo loader: a download that fails once is tried again and the listener gets the picture;
 * a picture that can't be had tells the listener so; a picture read from a stream that can go
 * back is measured and then decoded whole.
 */
@RunWith(AppTestRunner.class)
// A view test: the plain Application is enough and keeps it apart from the app's start-up.
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

	private HttpServer server;
	private final AtomicInteger hits = new AtomicInteger();
	private byte[] png;
	private Activity activity;

	/** What the listener heard: "ok WxH" or "failed". */
	private volatile String outcome;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		png = bytes.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// /flaky fails its first request; /missing always fails; /photo always answers.
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String path = exchange.getRequestURI().getPath();
				int hit = hits.incrementAndGet();
				boolean fail = path.startsWith("/missing") || (path.startsWith("/flaky") && hit == 1);
				byte[] body = fail ? "no such picture".getBytes("UTF-8") : png;
				exchange.sendResponseHeaders(fail ? 404 : 200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path + "?t=" + System.nanoTime();
	}

	private final ImageLoadListener listener = new ImageLoadListener() {
		@Override
		public void onSuccess(Bitmap bm) {
			outcome = "ok " + bm.getWidth() + "x" + bm.getHeight();
		}

		@Override
		public void onLoadFailed() {
			outcome = "failed";
		}
	};

	private void awaitOutcome() throws InterruptedException {
		for (int i = 0; i < 200 && outcome == null; i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void aDownloadThatFailsOnceIsTriedAgainAndTheListenerGetsThePicture() throws Exception {
		ImageView view = new ImageView(activity);
		ImageLoader.getInstance(activity).display(url("/flaky"), (View) view, listener);
		awaitOutcome();
		assertEquals("ok 6x4", outcome);
		assertEquals(2, hits.get());
	}

	@Test
	public void aPictureThatCannotBeHadTellsTheListener() throws Exception {
		ImageLoader.getInstance(activity).loadImage(url("/missing"), listener);
		awaitOutcome();
		assertNotNull(outcome);
		assertEquals("failed", outcome);
		assertTrue(hits.get() >= 1);
	}

	@Test
	public void aPictureReadFromAStreamThatCanGoBackIsDecoded() throws Exception {
		Bitmap picture = VoiceStorage.decodeSampledStream(new java.io.ByteArrayInputStream(png), 6, 4);
		assertNotNull(picture);
		assertEquals("6x4", picture.getWidth() + "x" + picture.getHeight());
	}

	@Test
	public void aPictureShownWithoutStoringItLoadsAgainOnceDroppedFromMemory() throws Exception {
		boolean cacheEnabled = ImageLoader.diskCacheEnabled;
		// an SD card with room: pictures are cached there
		ImageLoader.diskCacheEnabled = true;
		try {
			String url = url("/photo");
			ImageLoader loader = ImageLoader.getInstance(activity);
			loader.displayNoStore(url, new ImageView(activity), listener);
			awaitOutcome();
			assertEquals("ok 6x4", outcome);

			outcome = null;
			loader.removeFromMemory(url);
			loader.display(url, new ImageView(activity), listener);
			awaitOutcome();
			assertEquals("ok 6x4", outcome);
		} finally {
			ImageLoader.diskCacheEnabled = cacheEnabled;
		}
	}
}
