package mm.purchasesdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes and switches of the SDK's dialogs, which build their views in code. SdkConfig sets the
 * screen-dependent ones from the display metrics before each request; {@link #reset} restores
 * the others. Also loads the SDK's images, which lie on the class path under mmiap/image.
 */
public final class ThemeConfig {
	public static int padTop;
	public static int padLeft;
	public static int padding;
	public static int padRight;
	public static int spacing;
	public static int buttonSize;
	public static int width;
	public static int titlePadding;
	public static int bodySize;
	public static int bodyPadding;
	public static int unitWidth;
	public static float titleSize;
	public static float scale;
	public static float textSize;
	public static float smallTextSize;
	public static boolean landscape;

	/** Height of the result card, and margins above it and above each row, in pixels. */
	public static int dialogHeight;
	public static int topMargin;
	public static int rowTopMargin;
	public static float hintTextSize;
	public static float buttonTextSize;
	public static float largeTextSize;
	/** The purchase dialog puts several products on a row (in landscape). */
	public static boolean wideLayout;
	/** The phone authorisation dialog scrolls. */
	public static boolean scrollable;

	private ThemeConfig() {
	}

	public static void reset() {
		dialogHeight = 200;
		topMargin = 10;
		rowTopMargin = 10;
		hintTextSize = 15;
		buttonTextSize = 18;
		largeTextSize = 20;
		wideLayout = landscape;
		scrollable = true;
	}

	/** The image at that class path, or null when it is missing or does not decode. */
	public static Bitmap loadBitmap(Context context, String path) {
		InputStream in = ThemeConfig.class.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// the image is read already
			}
		}
	}
}
