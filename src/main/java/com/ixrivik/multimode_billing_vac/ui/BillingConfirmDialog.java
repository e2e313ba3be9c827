/*
 * A full-screen confirmation page for a charge to the phone bill, built entirely in code. The
 * constructor copies the purchase details into fields and builds the whole view tree: a grey panel
 * holding a white card of label and value rows, a prompt, and confirm and cancel buttons, then two
 * asset logos with a name caption, then a version label. Each of the three ways out (the confirm
 * button, the cancel button, the back key) reports a code through the shared NetworkCheckListener
 * and then dismisses the dialog. Confirm reports 1, while cancel and back both report 2.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrivik.MultimodeBilling.tools.DensityHelper;
import com.ixrivik.MultimodeBilling.tools.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BillingConfirmDialog extends Dialog {
	/**
	 * Package-visible so the two button listeners can reach it. It must be non-null, because every
	 * exit path calls it without a check.
	 */
	NetworkCheckListener nwl;
	private Context context;
	private String phoneNumber;
	private String gameProvider;
	private String servicePhone;
	private String gameName;
	private String gameProductName;// 游戏产品计费名称
	private String amount;// 单位为元
	private DensityHelper density;

	public BillingConfirmDialog(Context context, String phoneNumber,
			String gameProvider, String servicePhone, String gameName,
			String gameProductName, String amount, NetworkCheckListener nwl) {
		super(context, android.R.style.Theme);
		// The context is cast to Activity here and again for the display metrics. Passing any
		// other Context throws ClassCastException.
		setOwnerActivity((Activity) context);
		this.context = context;
		this.phoneNumber = phoneNumber;
		this.gameProvider = gameProvider;
		this.servicePhone = servicePhone;
		this.gameName = gameName;
		this.gameProductName = gameProductName;
		this.amount = amount;
		this.nwl = nwl;
		density = new DensityHelper(this.context);
		// Window features must be requested before content is added, so this has to come ahead of
		// setContentView at the end of the constructor.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenHeight = dm.heightPixels;

		// Pixel sizes returned by DensityHelper.dp, reused below for padding, separator thickness
		// and logo height. dp_0 is simply zero.
		int dp_0 = 0;
		int dp_1 = DensityHelper.dp(1);
		int dp_3 = DensityHelper.dp(3);
		int dp_8 = DensityHelper.dp(8);
		int dp_15 = DensityHelper.dp(15);
		int dp_10 = DensityHelper.dp(10);
		int dp_40 = DensityHelper.dp(40);
		int dp_50 = DensityHelper.dp(50);
		int dp_90 = DensityHelper.dp(90);
		int dp_110 = DensityHelper.dp(110);
		int dp_20 = DensityHelper.dp(20);

		// The ScrollView root lets the stacked content scroll when it is taller than the screen.
		// Its single child, mainlayout, stacks basic_layout, about and version from top to bottom.
		ScrollView root = new ScrollView(this.context);
		root.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		root.setBackgroundColor(Color.WHITE);

		LinearLayout mainlayout = new LinearLayout(this.context);
		mainlayout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(Color.WHITE);

		LinearLayout basic_layout = new LinearLayout(this.context);
		basic_layout.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		basic_layout.setOrientation(LinearLayout.VERTICAL);
		basic_layout.setBackgroundColor(Color.LTGRAY);
		// The light-grey background shows through this padding as a margin around the white card
		// and the rows below it.
		basic_layout.setPadding(dp_8, dp_15, dp_8, dp_8);

		LinearLayout smallborderlinear = new LinearLayout(this.context);
		smallborderlinear.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		smallborderlinear.setOrientation(LinearLayout.VERTICAL);
		smallborderlinear.setBackgroundColor(Color.WHITE);

		TextView billprompt = new TextView(this.context);
		billprompt.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The gray span covers exactly the 6-character label prefix, and the value after it is
		// black. If the label text changes, the hard-coded index must change with it.
		SpannableString ss = new SpannableString("您即将购买："
				+ this.gameProductName);
		ss.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.BLACK), 6, ss.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		billprompt.setText(ss);
		billprompt.setPadding(dp_8, dp_8, dp_0, dp_8);
		// Keeps each row on one line. A value too long for the width is cut off rather than
		// wrapped.
		billprompt.setSingleLine();
		smallborderlinear.addView(billprompt);
		{
			View bottomline = new View(this.context);
			LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, dp_1);
			bottomline.setLayoutParams(mLayoutParams);
			bottomline.setBackgroundColor(Color.GRAY);
			smallborderlinear.addView(bottomline);
		}
		TextView phoneNumber2 = new TextView(this.context);
		phoneNumber2.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		SpannableString phones = new SpannableString("您的手机号码:"
				+ this.phoneNumber);
		// Here the label prefix is 7 characters long, and the phone number from index 7 on is
		// drawn in red.
		phones.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 7,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		phones.setSpan(new ForegroundColorSpan(Color.RED), 7,
				phones.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		phoneNumber2.setText(phones);
		phoneNumber2.setPadding(dp_8, dp_8, dp_0, dp_8);
		phoneNumber2.setSingleLine();
		smallborderlinear.addView(phoneNumber2);
		{
			View bottomline = new View(this.context);
			LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, dp_1);
			bottomline.setLayoutParams(mLayoutParams);
			bottomline.setBackgroundColor(Color.GRAY);
			smallborderlinear.addView(bottomline);
		}
		TextView chargePrompt = new TextView(this.context);
		chargePrompt.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// There are three spans. For amount "6", the 7-character label is gray, index 7 to 8 holds
		// "6" in red, and 8 to 9 holds the currency character in black.
		SpannableString svs = new SpannableString("共需支付话费："
				+ this.amount + "元");
		svs.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 7,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Uses amount.length() directly, so amount must be non-null, or this line throws
		// NullPointerException.
		svs.setSpan(new ForegroundColorSpan(Color.RED), 7,
				7 + amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		svs.setSpan(new ForegroundColorSpan(Color.BLACK),
				7 + amount.length(), svs.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		chargePrompt.setText(svs);
		chargePrompt.setPadding(dp_8, dp_8, dp_0, dp_8);
		chargePrompt.setSingleLine();
		smallborderlinear.addView(chargePrompt);
		{
			View bottomline = new View(this.context);
			LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, dp_1);
			bottomline.setLayoutParams(mLayoutParams);
			bottomline.setBackgroundColor(Color.GRAY);
			smallborderlinear.addView(bottomline);
		}
		TextView downloadName = new TextView(this.context);
		downloadName.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		SpannableString download = new SpannableString("游戏名称："
				+ this.gameName);
		// This prefix is 5 characters, so the black value span starts at index 5.
		download.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		download.setSpan(new ForegroundColorSpan(Color.BLACK), 5,
				download.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		downloadName.setText(download);
		downloadName.setPadding(dp_8, dp_8, dp_0, dp_8);
		downloadName.setSingleLine();
		smallborderlinear.addView(downloadName);
		{
			View bottomline = new View(this.context);
			LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, dp_1);
			bottomline.setLayoutParams(mLayoutParams);
			bottomline.setBackgroundColor(Color.GRAY);
			smallborderlinear.addView(bottomline);
		}

		TextView gameProviderview = new TextView(this.context);
		gameProviderview.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		SpannableString pgs = new SpannableString("游戏提供商："
				+ this.gameProvider);
		// This prefix is 6 characters long.
		pgs.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pgs.setSpan(new ForegroundColorSpan(Color.BLACK), 6, pgs.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		gameProviderview.setText(pgs);
		gameProviderview.setPadding(dp_8, dp_8, dp_0, dp_8);
		gameProviderview.setSingleLine();
		smallborderlinear.addView(gameProviderview);

		{
			View bottomline = new View(this.context);
			LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, dp_1);
			bottomline.setLayoutParams(mLayoutParams);
			bottomline.setBackgroundColor(Color.GRAY);
			smallborderlinear.addView(bottomline);
		}
		TextView serivesPhone = new TextView(this.context);
		serivesPhone.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		SpannableString sp = new SpannableString("客服电话："
				+ this.servicePhone);
		// This is the last card row, so no 1-pixel separator follows it. Instead, the 8-pixel grey
		// band built next separates the card from the prompt.
		sp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.BLACK), 5, sp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		serivesPhone.setText(sp);
		serivesPhone.setPadding(dp_8, dp_8, dp_0, dp_8);
		serivesPhone.setSingleLine();
		smallborderlinear.addView(serivesPhone);

		// Added to basic_layout directly after the card, at the later addView, which gives an
		// 8-pixel light-grey gap.
		View bottomline = new View(this.context);
		bottomline.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, dp_8));
		bottomline.setBackgroundColor(Color.LTGRAY);

		LinearLayout promptLinear = new LinearLayout(this.context);
		promptLinear.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		promptLinear.setOrientation(LinearLayout.VERTICAL);
		promptLinear.setBackgroundColor(Color.WHITE);
		{
			TextView prompt11 = new TextView(this.context);
			prompt11.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			// Fixed prompt text, centred horizontally, shown between the card and the buttons.
			prompt11.setText("请点击《确定》确认购买" + "\n" + "（本次支付不含通信费）");
			prompt11.setTextColor(Color.BLACK);
			prompt11.setPadding(dp_8, dp_10, dp_0, dp_8);
			prompt11.setGravity(Gravity.CENTER_HORIZONTAL);
			promptLinear.addView(prompt11);
		}

		// The buttons are centred side by side, with a 15-pixel light-grey block between them.
		LinearLayout clickLinear = new LinearLayout(this.context);
		clickLinear.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		clickLinear.setOrientation(LinearLayout.HORIZONTAL);
		clickLinear.setGravity(Gravity.CENTER_HORIZONTAL);
		clickLinear.setPadding(dp_0, dp_15, dp_0, dp_0);
		{
			Button check = new Button(this.context);
			check.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			check.setText("  确定  ");

			View centerview = new View(this.context);
			centerview.setLayoutParams(new ViewGroup.LayoutParams(dp_15,
					LayoutParams.FILL_PARENT));
			centerview.setBackgroundColor(Color.LTGRAY);

			Button cancels = new Button(this.context);
			cancels.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			cancels.setText("  取消  ");
			clickLinear.addView(check);
			clickLinear.addView(centerview);
			clickLinear.addView(cancels);

			// Each listener holds this dialog so it can reach nwl and dismiss it. The confirm
			// listener also gets the button so it can disable it.
			check.setOnClickListener(new ConfirmClickListener(this, check));
			cancels.setOnClickListener(new CancelClickListener(this));

		}
		// The order of these addView calls sets the vertical order: card, spacer, prompt, buttons.
		basic_layout.addView(smallborderlinear);
		basic_layout.addView(bottomline);
		basic_layout.addView(promptLinear);
		basic_layout.addView(clickLinear);

		// This section shows two logos side by side with a thin divider between them, and a
		// two-line caption underneath.
		LinearLayout about = new LinearLayout(this.context);
		about.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		about.setOrientation(LinearLayout.VERTICAL);
		about.setPadding(dp_8, dp_40, dp_8, dp_8);
		about.setGravity(Gravity.CENTER);
		about.setBackgroundColor(Color.WHITE);

		LinearLayout horizonallinear = new LinearLayout(this.context);
		horizonallinear.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		horizonallinear.setOrientation(LinearLayout.HORIZONTAL);
		horizonallinear.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout verticallinear = new LinearLayout(this.context);
		verticallinear.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		verticallinear.setOrientation(LinearLayout.VERTICAL);
		verticallinear.setGravity(Gravity.CENTER_HORIZONTAL);
		verticallinear.setPadding(dp_0, dp_0, dp_8, dp_0);
		{
			ImageView unicomlogo = new ImageView(this.context);
			unicomlogo.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, dp_90));
			unicomlogo.setImageBitmap(loadAsset("chinaunicom.png"));
			unicomlogo.setAdjustViewBounds(true);

			verticallinear.addView(unicomlogo);
		}

		View topline = new View(this.context);
		// A vertical divider, 1 pixel wide and as tall as the logos.
		topline.setLayoutParams(new ViewGroup.LayoutParams(dp_1, dp_90));
		topline.setBackgroundColor(Color.LTGRAY);
		topline.setPadding(dp_8, dp_0, dp_8, dp_0);

		LinearLayout ldvlinear = new LinearLayout(this.context);
		ldvlinear.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		ldvlinear.setOrientation(LinearLayout.VERTICAL);
		ldvlinear.setGravity(Gravity.CENTER_HORIZONTAL);
		ldvlinear.setPadding(dp_8, dp_0, dp_0, dp_0);
		{
			ImageView wostorelogo = new ImageView(this.context);
			wostorelogo.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, dp_90));
			wostorelogo.setAdjustViewBounds(true);
			wostorelogo.setImageBitmap(loadAsset("wostore_logo.png"));
			ldvlinear.addView(wostorelogo);
		}

		horizonallinear.addView(verticallinear);
		horizonallinear.addView(topline);
		horizonallinear.addView(ldvlinear);

		LinearLayout firstline = new LinearLayout(this.context);
		firstline.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		firstline.setOrientation(LinearLayout.VERTICAL);
		firstline.setGravity(Gravity.CENTER_HORIZONTAL);

		{
			TextView linktel = new TextView(this.context);
			linktel.setPadding(dp_0, dp_8, dp_0, dp_0);
			linktel.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			linktel.setText("中国联通");
			linktel.setTextColor(Color.BLACK);
			// The two caption lines use text sizes 22 and 13.
			linktel.setTextSize(22);

			TextView companyname = new TextView(this.context);
			companyname.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			companyname.setText("China Unicom");
			companyname.setTextColor(Color.BLACK);
			companyname.setTextSize(13);
			firstline.addView(linktel);
			firstline.addView(companyname);
		}

		about.addView(horizonallinear);
		about.addView(firstline);

		LinearLayout version = new LinearLayout(this.context);
		version.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// The version label is aligned to the bottom-right, with right padding.
		version.setPadding(dp_0, dp_20, dp_15, dp_0);
		// 版本
		TextView newVersion = new TextView(this.context);
		newVersion.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		newVersion.setText("V" + MyApplication.version);
		newVersion.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		version.addView(newVersion);
		mainlayout.addView(basic_layout);
		mainlayout.addView(about);
		mainlayout.addView(version);

		root.addView(mainlayout);
		// Called once the whole tree is built, so the window shows the finished layout.
		setContentView(root);
	}

	/**
	 * Reads an asset fully into memory, then decodes it twice from the same bytes. The first pass
	 * only measures it, and the second decodes it downsampled. Returns null if the asset cannot be
	 * opened or the bytes cannot be decoded.
	 */
	private Bitmap loadAsset(String filename) {
		Bitmap bitmap = null;
		InputStream stream = null;
		try {
			stream = context.getAssets().open(filename);
			byte[] buffer = readStream(stream);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, BitmapFactory only fills outWidth and outHeight and
			// returns no bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
			options.inJustDecodeBounds = false;
			// Integer division with a floor of 1. A 450-pixel-high image gives be = 2, so it is
			// decoded at about half size. Images under 400 pixels high give 0 or 1, and both end
			// up as 1, which means full size.
			int be = (int) (options.outHeight / (float) 200);
			if (be <= 0)
				be = 1;
			options.inSampleSize = be;
			bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length,
					options);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// readStream has already closed this stream. Closing it again here covers the case
			// where open succeeded but a later step failed.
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

	/**
	 * Copies the stream into a byte array in 1024-byte chunks, then closes both streams.
	 */
	private static byte[] readStream(InputStream is) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = -1;
		try {
			// read returns -1 at end of stream, and each chunk writes only the length actually
			// read.
			while ((length = is.read(buffer)) != -1) {
				baos.write(buffer, 0, length);
			}
			baos.flush();
		} catch (IOException e) {
			// After a read error, the bytes gathered so far are still returned, which can be empty
			// or partial. The decode then returns null.
			e.printStackTrace();
		}
		byte[] result = baos.toByteArray();
		try {
			is.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The superclass runs first, but the method returns false whatever the key is.
		super.onKeyDown(keyCode, event);
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Only the first key-down of a back press reports 2 and dismisses. Auto-repeat events
			// from a held key are ignored.
			if (event.getRepeatCount() == 0) {
				nwl.onNetworkResult(2);
				this.dismiss();
			}
		}
		return false;
	}

}
