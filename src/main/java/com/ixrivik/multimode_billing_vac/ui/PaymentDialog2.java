/*
 * Builds, entirely in code, a full-screen light dialog showing a product's name and description
 * under a title bar and two logo images, with a back button below. The constructor lays out a
 * ScrollView holding a vertical LinearLayout of sections; images are read from the app's assets,
 * and logos are decoded at reduced size through loadBitmap and readAll. Both the back key and
 * releasing the back button, through ButtonTouchListener, call closeListener.onClose and then
 * dismiss. The context must be an Activity, because it is cast to one for the owner and the
 * display metrics.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.billing.product.PayProduct;
import com.ixrivik.MultimodeBilling.tools.DensityHelper;
import com.ixrivik.MultimodeBilling.tools.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PaymentDialog2 extends Dialog {
	/**
	 * Package-visible so ButtonTouchListener can open assets through it.
	 */
	Context context;
	/**
	 * Called on every close, before dismiss; a null listener makes closing throw.
	 */
	DialogCloseListener closeListener;
	private PayProduct product;
	private DensityHelper utils;

	public PaymentDialog2(Context context, PayProduct product,
			DialogCloseListener listener) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		// Any Context that is not an Activity fails here with ClassCastException.
		setOwnerActivity((Activity) context);

		this.context = context;
		closeListener = listener;
		this.product = product;
		this.utils = new DensityHelper(this.context);

		int px1dp = DensityHelper.dp(1.0F);
		int px2dp = DensityHelper.dp(2.0F);
		int px3dp = DensityHelper.dp(3.0F);
		int px5dp = DensityHelper.dp(5.0F);
		DensityHelper.dp(20.0F);
		int px30dp = DensityHelper.dp(30.0F);
		int px10dp = DensityHelper.dp(10.0F);
		int px40dp = DensityHelper.dp(40.0F);
		int px60dp = DensityHelper.dp(60.0F);
		DensityHelper.dp(120.0F);
		DensityHelper.dp(200.0F);
		// Screen size in pixels from the owner Activity sets the divider width and the button
		// width below.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		ScrollView scrollView = new ScrollView(this.context);
		// In ViewGroup.LayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
		scrollView.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1,
				-1));
		// The color -1 is opaque white, 0xFFFFFFFF.
		scrollView.setBackgroundColor(-1);
		LinearLayout mainLayout = new LinearLayout(this.context);
		mainLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1,
				-1));
		// Orientation 1 is vertical and gravity 17 is centered, so the sections stack top to
		// bottom, each centered.
		mainLayout.setOrientation(1);
		mainLayout.setGravity(17);

		RelativeLayout titleLayout = new RelativeLayout(this.context);
		titleLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1,
				-2));
		titleLayout.setPadding(0, px3dp, 0, px3dp);
		NetworkUtil.setRoundCorner(titleLayout, 0.0F);

		TextView titleText = new TextView(this.context);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				-2, -2);
		// Rule 13 is CENTER_IN_PARENT, which centers the title within the bar.
		layoutParams1.addRule(13);
		titleText.setText("手机话费支付");
		titleText.setTextColor(-1);
		titleText.setTextSize(20.0F);
		titleText.setLayoutParams(layoutParams1);
		titleLayout.addView(titleText);

		LinearLayout logoLayout = new LinearLayout(this.context);
		logoLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1,
				-2));
		// A horizontal row (0) with gravity 1, centered horizontally, so the logo columns sit side
		// by side in the middle.
		logoLayout.setOrientation(0);
		logoLayout.setGravity(1);
		logoLayout.setPadding(0, px10dp, 0, px10dp);

		LinearLayout chinaLayout = new LinearLayout(this.context);
		chinaLayout
				.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, -2));
		chinaLayout.setOrientation(1);
		chinaLayout.setGravity(1);
		chinaLayout.setPadding(0, 0, px10dp, 0);

		ImageView chinaImage = new ImageView(this.context);
		chinaImage.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2,
				px60dp));
		// loadBitmap returns null when the asset cannot be opened, which leaves this image empty.
		chinaImage.setImageBitmap(loadBitmap("chinaunicom.png"));
		chinaLayout.addView(chinaImage);
		View separator = new View(this.context);
		separator.setLayoutParams(new android.view.ViewGroup.LayoutParams(px1dp,
				px60dp));
		// Alpha 0 makes this 1 dp wide, 60 dp tall view transparent, so it only adds a gap between
		// the two logo columns.
		separator.setBackgroundColor(Color.argb(0, 255, 240, 240));
		separator.setPadding(px30dp, 0, px30dp, 0);

		LinearLayout wostoreLayout = new LinearLayout(this.context);
		wostoreLayout
				.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, -2));
		wostoreLayout.setOrientation(1);
		wostoreLayout.setGravity(1);
		wostoreLayout.setPadding(px10dp, 0, 0, 0);

		ImageView wostoreImage = new ImageView(this.context);
		wostoreImage.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				-2, px60dp));
		wostoreImage.setImageBitmap(loadBitmap("wostore_logo.png"));
		wostoreLayout.addView(wostoreImage);
		logoLayout.addView(chinaLayout);
		logoLayout.addView(separator);
		logoLayout.addView(wostoreLayout);

		View divider = new View(this.context);
		divider.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				(int) (displayMetrics.widthPixels * 0.9D), px2dp));
		// -7829368 is opaque gray, 0xFF888888.
		divider.setBackgroundColor(-7829368);

		LinearLayout closeLayout = new LinearLayout(this.context);
		closeLayout
				.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
		closeLayout.setGravity(17);
		closeLayout.setPadding(0, px5dp, 0, px5dp);
		ImageView closeButton = new ImageView(this.context);
		closeButton.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				px40dp, px40dp));
		try {
			closeButton.setBackgroundDrawable(Drawable.createFromStream(
					context.getAssets().open("chahao.jpg"), "chahao.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		TextView closeText = new TextView(this.context);
		closeText.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2,
				-1));
		// Gravity 16 centers the text vertically; the color -65536 set below is opaque red.
		closeText.setGravity(16);
		closeText.setText("");
		closeText.setTextColor(-65536);
		closeText.setTextSize(20.0F);
		closeLayout.addView(closeButton);
		closeLayout.addView(closeText);

		LinearLayout descLayout = new LinearLayout(this.context);
		descLayout
				.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
		descLayout.setOrientation(1);
		descLayout.setGravity(17);
		descLayout.setPadding(0, px10dp, 0, 0);

		TextView descText1 = new TextView(this.context);
		descText1.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1,
				-2));
		descText1.setText(this.product.getName());
		descText1.setGravity(17);
		descText1.setPadding(0, 0, 0, px10dp);
		TextView descText2 = new TextView(this.context);
		descText2.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1,
				-2));
		descText2.setGravity(17);
		TextView descText3 = new TextView(this.context);
		descText3.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1,
				-2));
		descText3.setGravity(17);
		descLayout.addView(descText1);
		descLayout.addView(descText2);
		descLayout.addView(descText3);
		// The description holds up to two parts separated by ";:;"
		String[] descLines = this.product.getDesc().split(";:;");
		// split drops trailing empty parts but always returns at least one element, so
		// descLines[0] exists. For example, "A;:;B" puts A on the second line and "      2.B" on
		// the third, and any third part is ignored.
		if (descLines.length > 1) {
			descText2.setText("" + descLines[0]);
			descText3.setText("      2." + descLines[1]);
		} else {
			descText2.setText("" + descLines[0]);
		}
		TableLayout payButtonLayout = new TableLayout(this.context);
		payButtonLayout
				.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
		payButtonLayout.setPadding(0, px10dp, 0, 0);
		TableRow buttonRow = new TableRow(this.context);
		buttonRow
				.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
		buttonRow.setWeightSum(4.0F);
		buttonRow.setGravity(17);
		// Weight 1 out of the row's sum of 4, a width of one fifth of the screen (144 px on a 720
		// px screen) and 10 dp side margins.
		TableRow.LayoutParams buttonLayoutParams = new TableRow.LayoutParams(
				-2, -2);
		buttonLayoutParams.weight = 1.0F;
		buttonLayoutParams.width = displayMetrics.widthPixels / 5;
		buttonLayoutParams.setMargins(px10dp, 0, px10dp, 0);

		Button alipayButton = new Button(this.context);
		alipayButton.setLayoutParams(buttonLayoutParams);
		if (displayMetrics.widthPixels < displayMetrics.heightPixels)
			alipayButton.setText("其它\r\n支付方式");
		else {
			alipayButton.setText("其它支付方式");
		}

		alipayButton.setTextColor(Color.rgb(100, 100, 100));
		try {
			alipayButton.setBackgroundDrawable(Drawable.createFromStream(
					context.getAssets().open("btn_an.jpg"), "btn_an.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		Button backButton = new Button(this.context);
		backButton.setLayoutParams(buttonLayoutParams);
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;

		backButton.setText("");

		backButton.setTextColor(-1);
		try {
			backButton.setBackgroundDrawable(Drawable.createFromStream(
					context.getAssets().open("back.png"), "back.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The touch listener swaps the pressed image and, on release, closes the dialog.
		backButton.setOnTouchListener(new ButtonTouchListener(this, backButton));

		buttonRow.addView(backButton);

		payButtonLayout.addView(buttonRow);
		// The order of these calls sets the order on screen: title, logos, divider, image row,
		// description, buttons.
		mainLayout.addView(titleLayout);
		mainLayout.addView(logoLayout);
		mainLayout.addView(divider);
		mainLayout.addView(closeLayout);
		mainLayout.addView(descLayout);
		mainLayout.addView(payButtonLayout);
		scrollView.addView(mainLayout);
		// The ScrollView lets the whole column scroll when it is taller than the screen.
		setContentView(scrollView);
	}

	/**
	 * Reads the stream to its end in 1 KB chunks and returns the bytes, closing both streams. If a
	 * read fails, the error is printed and the bytes read so far are returned, which may be none.
	 */
	private static byte[] readAll(InputStream input) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] bytes = new byte[1024];
		try {
			int read;
			while ((read = input.read(bytes)) != -1) {
				output.write(bytes, 0, read);
			}
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		bytes = output.toByteArray();
		try {
			input.close();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * Decodes an asset image in two passes: first only its bounds, then its pixels, with a sample
	 * size that shrinks the height toward 200 px. Returns null if the asset cannot be opened.
	 */
	private Bitmap loadBitmap(String fileName) {
		Bitmap bitmap = null;
		InputStream stream = null;

		try {
			stream = context.getAssets().open(fileName);
			byte[] bytes = readAll(stream);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decoding fills only outHeight and outWidth and
			// allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
					options);

			options.inJustDecodeBounds = false;
			// Downsample so the decoded image is about 200 pixels high
			int sampleSize = (int) (options.outHeight / 200.0F);
			options.inSampleSize = ((sampleSize > 0) ? sampleSize : 1);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0,
					bytes.length, options);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press (repeat count 0) closes, so holding the key does not call onClose
		// again and again; the event still goes to the superclass afterward.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			closeListener.onClose();
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
}
