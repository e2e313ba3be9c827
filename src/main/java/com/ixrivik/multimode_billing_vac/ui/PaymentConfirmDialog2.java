/*
 * Builds the payment-confirmation dialog entirely in code and reports the user's choice through
 * SimAltCheckListener. The constructor places a scroll view over a vertical column: title bar with
 * close button, logo row, price text, button row, divider, and notice lines. It then attaches one
 * touch listener per button, and each listener reports its code (1 confirm, 5 other payment, 2
 * close) and dismisses the dialog. The back key also reports 2. loadBitmap and readStream load
 * downscaled logo assets, and readPref reads the encrypted IMSI and phone number that
 * NumberFetchCallback stores, which decide the notice text.
 */
package com.ixrivik.multimode_billing_vac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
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

import com.cipher.core.util.CipherUtil;
import com.ixrivik.MultimodeBilling.tools.DensityHelper;
import com.ixrivik.MultimodeBilling.tools.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 话费支付确认界面
 * */
public final class PaymentConfirmDialog2 extends Dialog {
	/**
	 * Read by the touch listeners to load button images; it must be an Activity, because the
	 * constructor casts it to read display metrics.
	 */
	Context context;
	/**
	 * Receives the result codes from the three button listeners and from the back key.
	 */
	SimAltCheckListener callback;
	private DensityHelper helper;

	public PaymentConfirmDialog2(Context context, String description,
			String price, String noti, SimAltCheckListener callback) {
		super(context, android.R.style.Theme_Dialog);
		this.context = context;
		this.callback = callback;
		helper = new DensityHelper(this.context);
		// Must run before the setContentView call at the end of the constructor, or the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		int newpx1 = DensityHelper.dpToPx(1);
		DensityHelper.dpToPx(2);
		int newpx3 = DensityHelper.dpToPx(3);
		int newpx5 = DensityHelper.dpToPx(5);
		DensityHelper.dpToPx(20);
		int newpx30 = DensityHelper.dpToPx(30);
		int newpx40 = DensityHelper.dpToPx(40);
		int newpx10 = DensityHelper.dpToPx(10);
		int newpx50 = DensityHelper.dpToPx(50);
		DensityHelper.dpToPx(70);
		DensityHelper.dpToPx(70);
		DensityHelper.dpToPx(110);
		DensityHelper.dpToPx(150);
		DensityHelper.dpToPx(200);

		WindowManager.LayoutParams p = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Sizes come from the activity's display: 80% of screen width, full screen height, and
		// vertical gaps in fortieths of the height. On a 480 x 800 screen, dipwith is 384, and
		// dipheight5, dipheight10 and dipheight15 are 20, 40 and 60 px.
		int dipwith = (int) (dm.widthPixels * 0.8);
		int dipheight = dm.heightPixels;
		int dipheight5 = dm.heightPixels / 40;
		int dipheight10 = dm.heightPixels * 2 / 40;
		int dipheight15 = dm.heightPixels * 3 / 40;
		Log.v("vac", "dm.widthPixels =" + dm.widthPixels + ";dm.heightPixels = "
				+ dm.heightPixels);
		System.out.println("dipwith = " + dipwith);
		// dialog 圆角
		getWindow().setBackgroundDrawable(
				NetworkUtil.roundedDrawable(0.1f, Color.argb(0, 255, 255, 255)));

		ScrollView mainScrollView = new ScrollView(this.context);// 放入scrollview中方便适配浏览
		LayoutParams scLayoutParams = new LayoutParams(dipwith, dipheight);
		mainScrollView.setLayoutParams(scLayoutParams);
		mainScrollView.setPadding(0, dipheight15, 0, 0);

		int lineHeight = newpx1;// （中间灰色线高度）

		LinearLayout mainLayout = new LinearLayout(this.context);
		LayoutParams mainLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLp);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// Rounded light-grey background for the whole card; the title bar's corners are rounded
		// separately below.
		mainLayout.setBackgroundDrawable(NetworkUtil.roundedDrawable(10,
				Color.rgb(240, 240, 240)));

		/* 标题 */
		RelativeLayout titleLayout = new RelativeLayout(this.context);// 标题布局
		LayoutParams titleLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				newpx40);
		titleLayout.setLayoutParams(titleLp);
		titleLayout.setPadding(0, newpx3, newpx5, newpx3);
		NetworkUtil.roundCorners(titleLayout, 10);
		// 标题右边关闭按钮
		RelativeLayout.LayoutParams titleBt = new RelativeLayout.LayoutParams(
				newpx30, newpx30);
		// Close button pinned to the right and centred vertically; the title text is centred in
		// the whole bar on its own.
		titleBt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleBt.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView closeTitle = new TextView(this.context);// 标题
		closeTitle.setText("中国联通沃商店游戏中心");
		closeTitle.setTextColor(Color.WHITE);
		closeTitle.setLayoutParams(tvlp);
		final Button closeTitleBt = new Button(this.context);
		// If close.png cannot be opened, the button keeps its default background but still gets
		// its listener below.
		try {
			Drawable dd = Drawable.createFromStream(this.context.getAssets()
					.open("close.png"), "close.png");
			closeTitleBt.setBackgroundDrawable(dd);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		closeTitleBt.setLayoutParams(titleBt);
		titleLayout.addView(closeTitle);
		titleLayout.addView(closeTitleBt);

		LinearLayout mainViewLayout = new LinearLayout(this.context);
		LayoutParams mainViewLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mainViewLayout.setLayoutParams(mainViewLp);
		mainViewLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainViewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainViewLayout.setBackgroundColor(Color.rgb(0xff, 0xf0, 0xf0));
		mainViewLayout.setPadding(0, dipheight5, 0, dipheight5);

		LinearLayout leftLayout = new LinearLayout(this.context);// 左部Logo
		LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		leftLayout.setLayoutParams(leftLp);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		leftLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView wostore = new ImageView(this.context);
		LayoutParams ivLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				dipheight * 8 / 40);
		wostore.setLayoutParams(ivLp);
		wostore.setImageBitmap(loadBitmap("chinaunicom.png"));
		wostore.setAdjustViewBounds(true);
		leftLayout.addView(wostore);

		// A 1 px vertical view between the two logos; its colour equals the row background, so it
		// shows as spacing, not as a visible line.
		View line = new View(this.context);
		LayoutParams lineLp = new LayoutParams(newpx1, LayoutParams.MATCH_PARENT);
		line.setLayoutParams(lineLp);
		line.setBackgroundColor(Color.rgb(0xff, 0xf0, 0xf0));
		line.setPadding(newpx30, 0, newpx30, 0);

		LinearLayout rightLayout = new LinearLayout(this.context);// 右部
		LayoutParams rightLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightLayout.setLayoutParams(rightLp);
		rightLayout.setOrientation(LinearLayout.VERTICAL);
		rightLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		rightLayout.setPadding(newpx10, 0, 0, 0);

		ImageView chinaunicom = new ImageView(this.context);
		LayoutParams ivLp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				dipheight * 8 / 40);

		chinaunicom.setLayoutParams(ivLp1);
		chinaunicom.setImageBitmap(loadBitmap("wostore_logo.png"));
		chinaunicom.setAdjustViewBounds(true);
		rightLayout.addView(chinaunicom);

		mainViewLayout.addView(leftLayout);
		mainViewLayout.addView(line);
		mainViewLayout.addView(rightLayout);
		/* 中横线 */
		View lineCenter = new View(this.context);
		LayoutParams lineLp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				lineHeight);
		lineCenter.setLayoutParams(lineLp1);
		lineCenter.setBackgroundColor(Color.rgb(0x74, 0x74, 0x74));
		/* 支付消息区域 */
		LinearLayout layoutPay = new LinearLayout(this.context);
		LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layoutPay.setLayoutParams(llp);
		layoutPay.setPadding(newpx3, dipheight5, newpx3, dipheight10);

		TextView tv = new TextView(this.context);
		LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(ll);

		// The message is built in three parts so spans can be placed by length: head in grey,
		// price in red, unit in grey. With price "2", the red span covers only that character,
		// from headStr.length() to the total length minus endStr's two characters.
		final String headStr = "您将选择使用『" + description + "』业务" + "\t共需花费人民币 ";
		final String endStr = " 元";
		final String contentString = headStr + price + endStr;
		SpannableString msp = new SpannableString(contentString);
		msp.setSpan(new ForegroundColorSpan(Color.rgb(100, 100, 100)), 0,
				0 + headStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// rgb(100,100,100)
		msp.setSpan(new ForegroundColorSpan(Color.RED), 0 + headStr.length(),
				msp.length() - endStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new ForegroundColorSpan(Color.rgb(100, 100, 100)),
				msp.length() - endStr.length(), msp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(msp);
		tv.setTextSize(12);
		tv.setGravity(Gravity.CENTER);
		layoutPay.addView(tv);
		/* 按钮 */
		LinearLayout buttonLayout = new LinearLayout(this.context);
		LayoutParams buttonTp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		buttonLayout.setLayoutParams(buttonTp);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setPadding(0, dipheight5, 0, dipheight5);
		buttonLayout.setGravity(Gravity.CENTER);

		final Button btnOk = new Button(this.context);
		// Button widths are fractions of the dialog width: on a 384 px dialog, confirm is 384*4/10
		// = 153 px and other-payment is 384*3/13 = 88 px, with a 30 dp spacer between them.
		LayoutParams btko = new LayoutParams(dipwith * 4 / 10, newpx50);
		btnOk.setLayoutParams(btko);
		btnOk.setText("确认话费支付");
		btnOk.setTextColor(Color.WHITE);
		try {
			Drawable bp = BitmapDrawable.createFromStream(this.context
					.getAssets().open("btn_ac.png"), "btn_ac.png");
			btnOk.setBackgroundDrawable(bp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		View viewMiddle = new View(this.context);
		LayoutParams vmp = new LayoutParams(newpx30, newpx50);
		viewMiddle.setLayoutParams(vmp);
		final Button otherPaybtn = new Button(this.context);
		LayoutParams ltp = new LayoutParams(dipwith * 3 / 13, newpx50);
		otherPaybtn.setLayoutParams(ltp);
		otherPaybtn.setText("其他支付方式");
		
		// When the controller reports cancelled, the other-payment button gets the PNG background
		// and white text. Otherwise it gets the JPG background and grey text, and is set not
		// clickable.
		if(VacBillingController.getInstance().isCancelled()){
			try {
				Drawable af = BitmapDrawable.createFromStream(this.context
						.getAssets().open("btn_an.png"), "btn_an.png");
				otherPaybtn.setBackgroundDrawable(af);
			} catch (Exception e) {
				e.printStackTrace();
			}
			otherPaybtn.setTextColor(Color.WHITE);	
		}else{
			try {
				Drawable af = BitmapDrawable.createFromStream(this.context
						.getAssets().open("btn_an.jpg"), "btn_an.jpg");
				otherPaybtn.setBackgroundDrawable(af);
			} catch (Exception e) {
				e.printStackTrace();
			}
			otherPaybtn.setTextColor(Color.rgb(100, 100, 100));	
			otherPaybtn.setClickable(false);
		}
		
		otherPaybtn.setTextSize(11);
		buttonLayout.addView(btnOk);
		buttonLayout.addView(viewMiddle);
		buttonLayout.addView(otherPaybtn);

		/* 分割线 */
		LinearLayout lineLayout = new LinearLayout(this.context);
		LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lineLayout.setLayoutParams(lineParams);
		lineLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		lineLayout.setOrientation(LinearLayout.VERTICAL);
		lineLayout.setPadding(0, dipheight5, 0, 0);

		View viewParting = new View(this.context);
		LayoutParams vpp = new LayoutParams((int) (dipwith * 0.8),
				newpx1);
		viewParting.setLayoutParams(vpp);
		viewParting.setBackgroundColor(Color.rgb(0x96, 0x96, 0x96));
		
		lineLayout.addView(viewParting);
		
		LinearLayout protocalLayout = new LinearLayout(this.context);
		LayoutParams protocalLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		protocalLayout.setLayoutParams(protocalLayoutParams);
		protocalLayout.setOrientation(LinearLayout.VERTICAL);
		protocalLayout.setPadding(0, dipheight5, 0, dipheight5);

		TextView protocal = new TextView(this.context);
		LayoutParams protocalLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		protocal.setLayoutParams(protocalLp);
		protocal.setGravity(Gravity.CENTER);
		// 读取SP中加密存储的IMSI和手机号码
		String imsixx = readPref(this.context, "vacmsg", "i");
		String phone = readPref(this.context, "vacmsg", "p");
		// The shorter thank-you notice appears only when the stored IMSI decrypts to the device's
		// current IMSI and a phone number is stored; a missing IMSI, a differing IMSI or a missing
		// number all show the first-use notice.
		if (imsixx.equals("")
				|| (!CipherUtil.decrypt(imsixx, "PREFS_CIPHER_KEY").equals(
						NetworkUtil.getImsi(this.context)))) {
			protocal.setText("感谢支持正版游戏(首次使用需0.1元短信费)");
		} else if (!phone.equals("")) {
			protocal.setText("感谢支持正版游戏，轻松点击获得更多乐趣！");
		} else {
			protocal.setText("感谢支持正版游戏(首次使用需0.1元短信费)");
		}
		protocal.setTextColor(Color.rgb(100, 100, 100));
		protocal.setTextSize(10);

		TextView noti1 = new TextView(this.context);
		LayoutParams noti1Lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		noti1.setLayoutParams(noti1Lp);
		noti1.setGravity(Gravity.CENTER);
		// The label is five characters, so indexes 0 to 5 are grey and the number after them is
		// blue; a null noti would appear as the text null.
		final String contentString2 = "客服电话:" + noti;
		SpannableString msp2 = new SpannableString(contentString2);
		msp2.setSpan(new ForegroundColorSpan(Color.rgb(100, 100, 100)), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp2.setSpan(new ForegroundColorSpan(Color.rgb(0x0e, 0x24, 0xf1)), 5,
				msp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		noti1.setText(msp2);
		noti1.setTextSize(10);

		protocalLayout.addView(protocal);
		protocalLayout.addView(noti1);

		mainLayout.addView(titleLayout);
		mainLayout.addView(mainViewLayout);
		mainLayout.addView(lineCenter);
		mainLayout.addView(layoutPay);
		mainLayout.addView(buttonLayout);
		mainLayout.addView(lineLayout);
		mainLayout.addView(protocalLayout);

		mainScrollView.addView(mainLayout);

		// Each listener holds this dialog so it can read context and callback and dismiss it.
		btnOk.setOnTouchListener(new PayTouchListener(this, btnOk));
		otherPaybtn.setOnTouchListener(new OtherPayTouchListener(this, otherPaybtn));
		closeTitleBt.setOnTouchListener(new CloseTouchListener(this, closeTitleBt));

		setContentView(mainScrollView);
		
		// 设置窗口宽度
		p.width = dipwith;
		p.height = dipheight;
		getWindow().setAttributes(p);
		setCanceledOnTouchOutside(false);// 点击屏幕不消失
	}

	/**
	 * Reads the whole asset into memory and decodes only its bounds, then decodes again with a
	 * sample size of outHeight / 200 rounded down, at least 1. A 450 px tall image gets 2 (half
	 * size); a 150 px one gets 1. Returns null if the asset cannot be opened.
	 */
	private Bitmap loadBitmap(final String url) {
		Bitmap bitmap = null;
		InputStream stream = null;
		Options ipo = null;
		try {
			stream = this.context.getAssets().open(url);

			byte[] byt = readStream(stream);
			ipo = new BitmapFactory.Options();
			ipo.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(byt, 0, byt.length, ipo);
			ipo.inJustDecodeBounds = false;
			if ((int) (ipo.outHeight / 200.0f) > 0) {
				ipo.inSampleSize = (int) (ipo.outHeight / 200.0f);
			} else {
				ipo.inSampleSize = 1;
			}
			bitmap = BitmapFactory.decodeByteArray(byt, 0, byt.length, ipo);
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

	/**
	 * Reads a string from a private preferences file, giving an empty string when the key is
	 * absent, so callers compare against an empty string rather than null.
	 */
	private static String readPref(Context cc, String sppfName, String key) {
		SharedPreferences sp = cc.getSharedPreferences(sppfName,
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * Copies the stream into a byte array in 1 KB chunks and closes both streams; if a read fails,
	 * the bytes read so far are returned instead of an exception.
	 */
	private static byte[] readStream(InputStream inStream) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] data = outStream.toByteArray();
		try {
			inStream.close();
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Only the first back-key event (repeat count 0) reports 2 and dismisses, so holding the key
	 * does not report again; the event still goes on to Dialog's own handling.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				callback.onSimAltResult(2);
				this.dismiss();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
