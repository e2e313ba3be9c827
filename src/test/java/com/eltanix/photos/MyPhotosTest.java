package com.eltanix.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.eltanix.AppTestRunner;
import com.eltanix.R;
import com.eltanix.activity.CropActivity;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.activity.ProfileMyphotoRecordActivity;
import com.eltanix.activity.ProfileMyphotoActivity;
import com.eltanix.start.Device;
import com.eltanix.start.DeviceMedia;
import com.eltanix.start.Phone;
import com.eltanix.start.StartRun;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * My photos: a picture picked from the gallery is uploaded, shown in the grid as loaded back
 * from the server, and deleted; one taken with the camera is uploaded; a picked avatar is cropped, uploaded and, from the next log-on, shown
 * in the menu header; a voice note recorded on
 * a photo plays on the member's profile.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MyPhotosTest {

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandIns.startAll();
	}

	private static void settle(int ms) throws InterruptedException {
		for (int i = 0; i < ms / 20; i++) {
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** Taps a choice (album, camera) of the shown photo popup. */
	private static void tapPopup(int id) {
		List<View> roots = ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
		View choice = null;
		for (View root : roots) {
			int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
			if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && root.isShown()) {
				choice = root.findViewById(id);
			}
		}
		choice.performClick();
	}

	/** Taps the album choice of the photo popup, and the gallery hands back a picture. */
	private static void pickFromAlbum(Activity activity, int color) throws Exception {
		tapPopup(R.id.pop_ablum_take_pic);
		ShadowActivity.IntentForResult gallery = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + color + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(StartRun.picture(color));
		out.close();
		Shadows.shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	@Test
	public void pickedPhotoIsUploadedShownAndDeleted() throws Exception {
		Phone.logInHere(Phone.fields("13922000001", "Ann", "0", "1994-06-01", "8611"));
		ProfileMyphotoActivity photos = Robolectric.buildActivity(ProfileMyphotoActivity.class).setup().get();
		GridView grid = (GridView) photos.findViewById(R.id.profile_gridview);
		for (int i = 0; i < 100 && grid.getCount() < 1; i++) {
			settle(40);
		}
		assertEquals(1, grid.getCount()); // the add placeholder
		grid.getChildAt(0).findViewById(R.id.profile_my_photo_imageview_item).performClick();
		pickFromAlbum(photos, 0x3366CC);
		for (int i = 0; i < 100 && grid.getCount() < 2; i++) {
			settle(40);
		}
		assertEquals(2, grid.getCount());
		settle(600);
		ImageView first = (ImageView) grid.getChildAt(0).findViewById(R.id.profile_my_photo_imageview_item);
		assertNotNull(first.getDrawable());

		photos.findViewById(R.id.topbarrightBtn).performClick(); // delete mode
		grid.getChildAt(0).findViewById(R.id.profile_my_photo_imageview_item_delete).performClick();
		for (int i = 0; i < 100 && grid.getCount() > 1; i++) {
			settle(40);
		}
		assertEquals(1, grid.getCount());
	}

	@Test
	public void cameraPhotoIsUploadedAndShown() throws Exception {
		DeviceMedia.install();
		Phone.logInHere(Phone.fields("13922000005", "Cat", "0", "1994-06-01", "8611"));
		ProfileMyphotoActivity photos = Robolectric.buildActivity(ProfileMyphotoActivity.class).setup().get();
		GridView grid = (GridView) photos.findViewById(R.id.profile_gridview);
		for (int i = 0; i < 100 && grid.getCount() < 1; i++) {
			settle(40);
		}
		grid.getChildAt(0).findViewById(R.id.profile_my_photo_imageview_item).performClick();
		tapPopup(R.id.pop_camera_take_pic);
		// the camera app writes its picture to the output the app asked for
		ShadowActivity.IntentForResult camera = Shadows.shadowOf(photos).getNextStartedActivityForResult();
		java.io.OutputStream out = photos.getContentResolver().openOutputStream(
				(Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
		out.write(StartRun.picture(0x33AA55));
		out.close();
		Shadows.shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
		for (int i = 0; i < 100 && grid.getCount() < 2; i++) {
			settle(40);
		}
		assertEquals(2, grid.getCount());
	}

	@Test
	public void pickedAvatarIsCroppedAndUploaded() throws Exception {
		java.util.Map<String, String> bea = Phone.fields("13922000002", "Bea", "0", "1995-06-01", "8611");
		Phone.logInHere(bea);
		ProfileMyphotoActivity photos = Robolectric.buildActivity(ProfileMyphotoActivity.class).setup().get();
		photos.findViewById(R.id.profile_picture).performClick();
		pickFromAlbum(photos, 0xCC3366);
		ShadowActivity.IntentForResult crop = Shadows.shadowOf(photos).getNextStartedActivityForResult();
		assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
		CropActivity cropping = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
		settle(500);
		cropping.findViewById(R.id.confirm).performClick();
		settle(200);
		assertTrue(cropping.isFinishing());
		Shadows.shadowOf(photos).receiveResult(crop.intent, Shadows.shadowOf(cropping).getResultCode(),
				Shadows.shadowOf(cropping).getResultIntent());
		for (int i = 0; i < 100 && !"图片上传成功,正在审核中...".equals(ShadowToast.getTextOfLatestToast()); i++) {
			settle(40);
		}
		assertEquals("图片上传成功,正在审核中...", ShadowToast.getTextOfLatestToast());

		// from the next log-on, the menu header shows it
		Phone.logIn(bea);
		com.eltanix.activity.HomeActivity home = Robolectric.buildActivity(com.eltanix.activity.HomeActivity.class).setup().get();
		ImageView header = (ImageView) home.menuFragment.getView().findViewById(R.id.munu_0_headicon);
		android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		int pixel = 0;
		for (int i = 0; i < 100 && !(android.graphics.Color.red(pixel) > 150 && android.graphics.Color.green(pixel) < 120); i++) {
			settle(40);
			header.getDrawable().setBounds(0, 0, 8, 8);
			header.getDrawable().draw(new android.graphics.Canvas(shown));
			pixel = shown.getPixel(0, 0); // the picked pink, not the grey default
		}
		assertTrue(Integer.toHexString(pixel), android.graphics.Color.red(pixel) > 150 && android.graphics.Color.green(pixel) < 120);
	}

	@Test
	public void voiceRecordedOnPhotoPlaysOnProfile() throws Exception {
		java.util.Map<String, String> fields = Phone.fields("13922000003", "Cara", "0", "1993-06-01", "8611");
		Phone cara = Phone.signUp(fields);
		cara.avatar(StartRun.picture(0x33AA55));
		stubs.backend.Backend.store().find("13922000003").fields.put("isRealname", "1"); // recording needs a real name
		Phone.logIn(fields);
		ProfileMyphotoActivity photos = Robolectric.buildActivity(ProfileMyphotoActivity.class).setup().get();
		GridView grid = (GridView) photos.findViewById(R.id.profile_gridview);
		for (int i = 0; i < 100 && grid.getCount() < 2; i++) {
			settle(40);
		}
		grid.getChildAt(0).findViewById(R.id.profile_myphoto_recoder_textview).performClick();
		Intent recording = Shadows.shadowOf(photos).getNextStartedActivity();
		ProfileMyphotoRecordActivity record = Robolectric.buildActivity(ProfileMyphotoRecordActivity.class, recording).setup().get();
		Device.microphone();
		View button = record.findViewById(R.id.button0);
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(2500);
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
		settle(500);
		record.findViewById(R.id.save_record).performClick();
		for (int i = 0; i < 100 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Device.runServices();
			settle(40);
		}

		// Dan opens her profile and taps the photo's voice: it is downloaded and played
		Phone.logInHere(Phone.fields("13922000004", "Dan", "1", "1990-06-01", "8611"));
		final java.io.ByteArrayOutputStream played = new java.io.ByteArrayOutputStream();
		ShadowAudioTrack.OnAudioDataWrittenListener speaker = new ShadowAudioTrack.OnAudioDataWrittenListener() {
			@Override
			public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
				synchronized (played) {
					played.write(data, 0, data.length);
				}
			}
		};
		ShadowAudioTrack.addAudioDataListener(speaker);
		try {
			OtherProfileActivity profile = Robolectric.buildActivity(OtherProfileActivity.class,
					new Intent().putExtra("uid", cara.uid)).setup().get();
			View voice = null;
			for (int i = 0; i < 100 && (voice == null || !voice.isShown()); i++) {
				settle(40);
				voice = profile.findViewById(R.id.chatting_content_itv);
			}
			File[] cached = new File(com.eltanix.image.VoiceStorage.getVoiceCachePath(), cara.uid).listFiles();
			for (int i = 0; cached != null && i < cached.length; i++) {
				cached[i].delete(); // the recording is on this phone, Dan's has none: it must be downloaded
			}
			voice.performClick();
			for (int i = 0; i < 200 && played.size() < 8000 * 2 * 2; i++) {
				Device.runServices();
				settle(40);
			}
			assertTrue("two seconds recorded are played: " + played.size(), played.size() >= 8000 * 2 * 2);
		} finally {
			ShadowAudioTrack.removeAudioDataListener(speaker);
		}
	}
}
