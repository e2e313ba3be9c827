/*
 * Builds a payment confirmation dialog entirely in code, sized from the host Activity's screen. It
 * shows a header with a close button, two logo images and a line naming the item and its price.
 * Below that are a confirm button and an alternative-payment button, then footer text with a
 * service phone number. The three buttons get touch listeners that read the shared `context` and
 * `callback` fields, report a result code through `callback.onSimResult` and dismiss the dialog.
 * The back key does the same.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrivik.MultimodeBilling.tools.DensityHelper;
import com.ixrivik.MultimodeBilling.tools.NetworkUtil;
import com.cipher.core.util.CipherUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ButtonBar extends Dialog {

	private DensityHelper dpConverter;

	/**
	 * Read by the three touch listeners to load their button images from assets.
	 */
	Context context;
	/**
	 * Receives the code from whichever action ends the dialog: confirm sends 1, other-pay sends 5,
	 * and the close button and back key both send 2.
	 */
	SimCheckListener callback;

	/**
	 * The context must be an Activity, because the constructor casts it to read display metrics
	 * and would throw ClassCastException otherwise.
	 */
	public ButtonBar(Context context, String gameName, String priceAmount,
			String phoneNumber, SimCheckListener callback) {
		super(context, android.R.style.Theme_Dialog);
		this.context = context;
		this.callback = callback;

		dpConverter = new DensityHelper(context);

		// This must run before setContentView at the end of the constructor, since window features
		// cannot be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		int dp1 = DensityHelper.dipToPx(1);
		DensityHelper.dipToPx(2);
		int dp3 = DensityHelper.dipToPx(3);
		int dp5 = DensityHelper.dipToPx(5);
		int dp20 = DensityHelper.dipToPx(20);
		int dp30 = DensityHelper.dipToPx(30);
		int dp40 = DensityHelper.dipToPx(40);
		int dp10 = DensityHelper.dipToPx(10);
		int dp50 = DensityHelper.dipToPx(50);
		DensityHelper.dipToPx(70);
		DensityHelper.dipToPx(70);
		DensityHelper.dipToPx(110);
		DensityHelper.dipToPx(150);
		DensityHelper.dipToPx(200);


		WindowManager.LayoutParams lParams = getWindow().getAttributes();

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		// Dialog width is 90% of the screen and the spacing base is 60% of its height; on a
		// 1080x1920 screen that gives width 972 and height 1152.
		int width = (int) (0.9 * dm.widthPixels);
		int height = (int) (0.6 * dm.heightPixels);
		// Spacing units use integer division of that height: with 1152, m = 28, n = 2304/40 = 57
		// and p = 3456/40 = 86.
		int m = height/40;
		int n = height*2/40;
		int p = height*3/40;
		Log.v("xyf", "dm.widthPixels ="+dm.widthPixels+";dm.heightPixels = "+dm.heightPixels);
		float radius = 0.1F;

		// The window background uses alpha 0, so only the rounded grey background of totalLayout
		// is visible.
		getWindow()
				.setBackgroundDrawable(
						NetworkUtil.roundedBackground(radius, Color.argb(0,
								255, 255, 255)));

		ScrollView totalScroll = new ScrollView(context);
		totalScroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// Top padding of p pushes the whole content down by 3/40 of the computed height.
		totalScroll.setPadding(0, p, 0, 0);

		LinearLayout totalLayout = new LinearLayout(context);
		totalLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		totalLayout.setOrientation(LinearLayout.VERTICAL);
		totalLayout.setBackgroundDrawable(NetworkUtil.roundedBackground(
				10.0F, Color.rgb(240, 240, 240)));

		RelativeLayout headLayout = new RelativeLayout(context);
		headLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				dp40));
		headLayout.setPadding(0, dp3, dp5, dp3);
		NetworkUtil.setCornerRadius(headLayout, 10.0f);
		RelativeLayout.LayoutParams closeParas = new RelativeLayout.LayoutParams(
				dp30, dp30);
		closeParas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParas.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams textParas = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParas.addRule(RelativeLayout.CENTER_IN_PARENT);

		TextView titleBar = new TextView(context);
		titleBar.setText("中国联通沃商店游戏中心");
		titleBar.setTextColor(Color.WHITE);
		titleBar.setLayoutParams(textParas);

		final Button close = new Button(context);
		try {
			// If the asset cannot be opened, the IOException is only printed and the button keeps
			// its default background.
			close.setBackgroundDrawable(Drawable.createFromStream(context.getAssets().open("close.png"), "close.png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		close.setLayoutParams(closeParas);

		headLayout.addView(titleBar);
		headLayout.addView(close);

		LinearLayout center = new LinearLayout(context);
		center.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		center.setOrientation(LinearLayout.HORIZONTAL);
		center.setGravity(Gravity.CENTER_HORIZONTAL);
		center.setBackgroundColor(Color.rgb(255, 240, 240));
		center.setPadding(0, n, 0, n);

		LinearLayout left = new LinearLayout(context);
		left.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		left.setOrientation(LinearLayout.VERTICAL);
		left.setGravity(Gravity.CENTER_HORIZONTAL);
		left.setPadding(0, 0, dp10, 0);

		ImageView cmcc = new ImageView(context);
		// Each logo is 8/40 of the computed height tall (230 px for height 1152); with
		// adjustViewBounds, the wrap-content width follows the image's aspect ratio.
		cmcc.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				8*height/40));
		// loadAsset returns null on a read failure, which leaves the ImageView empty.
		Bitmap cmccLogo  = loadAsset("chinaunicom.png");
		cmcc.setImageBitmap(cmccLogo);
		cmcc.setAdjustViewBounds(true);
		left.addView(cmcc);

		View line = new View(context);
		line.setLayoutParams(new LayoutParams(dp1, LayoutParams.MATCH_PARENT));
		line.setBackgroundColor(Color.rgb(255, 240, 240));
		line.setPadding(m, 0, m, 0);

		LinearLayout right = new LinearLayout(context);
		right.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		right.setOrientation(LinearLayout.VERTICAL);
		right.setGravity(Gravity.CENTER_HORIZONTAL);
		right.setPadding(dp10, 0, 0, 0);

		ImageView wostore = new ImageView(context);
		wostore.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				8*height/40));
		wostore.setAdjustViewBounds(true);
		Bitmap wostoreLogo = loadAsset("wostore_logo.png");
		wostore.setImageBitmap(wostoreLogo);
		right.addView(wostore);

		center.addView(left);
		center.addView(line);
		center.addView(right);

		View line2 = new View(context);
		line2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp1));
		line2.setBackgroundColor(Color.rgb(116, 116, 116));

		LinearLayout information = new LinearLayout(context);
		information.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		information.setPadding(n, dp3, n, dp3);

		TextView tv = new TextView(context);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Line layout: grey lead-in text containing the item name, then the price, then a
		// two-character unit suffix that is appended when the SpannableString is built.
		String textBegin = "您将选择使用『" + gameName + "』业务\t共需花费人民币 ";
		String textContent = textBegin + priceAmount;
		SpannableString textInfo = new SpannableString(textContent + " 元");
		// Flag 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow when text is
		// inserted at its edges.
		textInfo.setSpan(
				new ForegroundColorSpan(Color.rgb(100, 100, 100)),
				0, textBegin.length(), 33);
		// The red span starts where textBegin ends and stops two characters before the end, so it
		// covers exactly priceAmount and not the suffix; for price "2.00" only those four
		// characters are red.
		textInfo.setSpan(new ForegroundColorSpan(Color.RED),
				textBegin.length(), textInfo.length() - 2, 33);
		tv.setText(textInfo);
		tv.setTextSize(12.0F);
		tv.setGravity(Gravity.CENTER);
		information.addView(tv);

		LinearLayout mainButtonsLayout = new LinearLayout(context);
		mainButtonsLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mainButtonsLayout.setOrientation(LinearLayout.VERTICAL);
		mainButtonsLayout.setPadding(0, n, 0, m);
		mainButtonsLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		final Button enter = new Button(context);
		// The confirm button is half the dialog width and other-pay is a third; for width 972 that
		// is 486 and 324 px, both 50 dp tall.
		enter.setLayoutParams(new LayoutParams(width / 2, dp50));
		enter.setText("确认话费支付");
		enter.setTextColor(Color.WHITE);

		try {
			enter.setBackgroundDrawable(BitmapDrawable.createFromStream(context.getAssets().open("btn_ac.png"), "btn_ac.png"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		View line3 = new View(context);
		line3.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, dp20));

		final Button otherPay = new Button(context);
		otherPay.setLayoutParams(new LayoutParams(width / 3, dp50));
		otherPay.setText("其他支付方式");
		// The look of the other-pay button depends on the controller's isCancelled state: a png
		// image with white text when true, otherwise a jpg image with grey text and clickable set
		// to false.
		if (VacBillingController.getInstance().isCancelled()) {
			try {
				otherPay.setBackgroundDrawable(Drawable.createFromStream(context.getAssets().open("btn_an.png"), "btn_an.png"));
			} catch (Exception e) {
				e.printStackTrace();
			} 
			otherPay.setTextColor(Color.WHITE);
		} else {
			try {
				otherPay.setBackgroundDrawable(BitmapDrawable.createFromStream(context.getAssets().open("btn_an.jpg"), "btn_an.jpg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			otherPay.setTextColor(Color.rgb(100, 100, 100));
			otherPay.setClickable(false);
		}
		otherPay.setTextSize(12.0F);

		mainButtonsLayout.addView(enter);
		mainButtonsLayout.addView(line3);
		mainButtonsLayout.addView(otherPay);

		LinearLayout cmccLayout = new LinearLayout(context);
		cmccLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		cmccLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		cmccLayout.setOrientation(LinearLayout.VERTICAL);
		cmccLayout.setPadding(0, m, 0, 0);

		final View line5 = new View(context);
		line5.setLayoutParams(new LayoutParams((int) (0.8 * width), dp1));
		line5.setBackgroundColor(Color.rgb(150, 150, 150));
		cmccLayout.addView(line5);


		LinearLayout sources = new LinearLayout(context);
		sources.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		sources.setOrientation(LinearLayout.VERTICAL);
		sources.setPadding(0, m, 0, m);

		TextView thanks = new TextView(context);
		thanks.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		thanks.setGravity(Gravity.CENTER);
		// Both values come from the private "vacmsg" preferences file, and getPref yields "" when
		// a key is absent.
		String imsi = getPref(context, "vacmsg", "i");
		String tel = getPref(context, "vacmsg", "p");
		// The first text variant is shown when the stored "i" value is missing or its decryption
		// does not match the app signature. It is also shown when "p" is missing. The other
		// variant appears only when both checks pass.
		if (imsi.equals("")
				|| (!CipherUtil.decrypt(imsi, "PREFS_CIPHER_KEY").equals(NetworkUtil.getSignature(context)))) {
			thanks.setText("感谢支持正版游戏(首次使用需0.1元短信费)");
		} else {
			if (tel.equals("")){
				thanks.setText("感谢支持正版游戏(首次使用需0.1元短信费)");
			} else {
				thanks.setText("感谢支持正版游戏，轻松点击获得更多乐趣！");
			}
		}
		thanks.setTextColor(Color.rgb(100, 100, 100));
		thanks.setTextSize(12.0F);
		
		TextView service = new TextView(context);
		service.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		service.setGravity(Gravity.CENTER);
		SpannableString servicePhone = new SpannableString("客服电话:"
				+ phoneNumber);
		// The "客服电话:" prefix is five characters long, so indices 0 to 5 are grey and the appended
		// phone number from index 5 onward is blue.
		servicePhone.setSpan(
				new ForegroundColorSpan(Color.rgb(100, 100, 100)), 0, 5,
				33);
		servicePhone.setSpan(new ForegroundColorSpan(Color.rgb(14,
				36, 241)), 5, servicePhone.length(), 33);
		service.setText(servicePhone);
		service.setTextSize(12.0F);
		sources.addView(thanks);
		sources.addView(service);

		// The order of these addView calls sets the top-to-bottom order of the dialog's sections.
		totalLayout.addView(headLayout);
		totalLayout.addView(center);
		totalLayout.addView(line2);
		totalLayout.addView(information);
		totalLayout.addView(mainButtonsLayout);
		totalLayout.addView(cmccLayout);
		totalLayout.addView(sources);

		totalScroll.addView(totalLayout);

		// Touch listeners are used here rather than click listeners, so each button reacts to raw
		// touch actions as handled in its listener class.
		enter.setOnTouchListener(new ConfirmListener(this, enter));
		otherPay.setOnTouchListener(new OtherPayListener(this, otherPay));
		close.setOnTouchListener(new CloseListener(this, close));

		setContentView(totalScroll);
		// Only the width is overridden, using the attributes fetched earlier; the window height is
		// left as the dialog's default wrap behaviour.
		lParams.width = width;
		getWindow().setAttributes(lParams);
		// Touches outside the dialog do not dismiss it. The buttons and the back key each report a
		// code to callback before they dismiss it.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Reads the whole asset into memory, decodes it twice (bounds first, then pixels) and returns
	 * the bitmap, or null if the asset cannot be read.
	 */
	private Bitmap loadAsset(String fileName) {
		Bitmap bitmap = null;
        InputStream open = null;
		try {
			open = context.getAssets().open(fileName);
			byte[] byteArray = readAll(open);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The bounds-only pass fills options.outHeight without allocating pixel memory, which
			// gives the height needed for the sample size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(byteArray, 0,
					byteArray.length, options);
			options.inJustDecodeBounds = false;
			// downsample so that the decoded height stays near 200 px
			int inSampleSize = (int) (options.outHeight / 200.0f);
			// Integer truncation sets the factor: a 650 px tall image gives 3, while a 150 px
			// image gives 0, which is clamped to 1 (full size).
			options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
			
			bitmap = BitmapFactory.decodeByteArray(byteArray,
					0, byteArray.length, options);

		} catch (IOException err) {
			err.printStackTrace();			
		} finally {
			// readAll already closes the stream; this second close runs on every path, including
			// when open() succeeded but decoding threw.
			if (open != null) {
				try {
					open.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Returns the string stored under the key in a MODE_PRIVATE preferences file, or "" when the
	 * key is absent.
	 */
	private static String getPref(Context context, String file, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				file, Context.MODE_PRIVATE);

		return sharedPreferences.getString(key, "");

	}

	/**
	 * Copies the stream into a byte array in 1 KB chunks until read returns -1, then closes the
	 * input.
	 */
	private static byte[] readAll(InputStream ins) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bytes = new byte[1024];
		int i;
		try {
			while ((i = ins.read(bytes)) != -1)
				baos.write(bytes, 0, i);
			baos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If a read fails midway, the bytes gathered so far are still returned, so callers may get
		// a truncated or empty array.
		byte[] ret = baos.toByteArray();
		try {
			ins.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		return ret;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event (repeat count 0) reports code 2 and dismisses, so holding
		// the key does not send repeated reports.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			callback.onSimResult(2);
			dismiss();
		}
		// The event is still passed to the superclass after the dismiss.
		return super.onKeyDown(keyCode, event);
	}

}
