/*
 * Builds a full-screen confirmation dialog for a charge entirely in code. A grey left pane lists
 * the product, the phone number, the price, the game, the provider and the service line, and a
 * white right pane holds two logos, a title, confirm and cancel buttons and a version label. The
 * constructor does all the work: it sizes views from the screen's pixel size and from a resolution
 * class derived from it, and it loads the logos from assets through loadAssetBitmap and
 * readStream. The outcome reaches the caller only through the shared listener field. The confirm
 * listener reports 1, while the cancel listener and the Back key report 2, and each then dismisses
 * the dialog.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivik.MultimodeBilling.tools.DensityHelper;
import com.ixrivik.MultimodeBilling.tools.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PaymentConfirmDialog extends Dialog
{
	/**
	 * Display values for the order pane, each appended after its label; a null here shows as the
	 * text null rather than failing, except for price, as noted below.
	 */
	private String phone;
	private String providerName;
	private String serviceHotline;
	private String gameName;
	private String productName;
	private String price;

	/**
	 * Used to create every view and to open the logo assets; the constructor also casts it to
	 * Activity to read the screen size.
	 */
	private Context context;

	private DensityHelper dimensionHelper;
	/**
	 * Package-private so PaymentConfirmClickListener and PaymentCancelClickListener can report
	 * through it; it is called without a null check on every path, so callers must pass a non-null
	 * listener.
	 */
	StatusListener		listener;

	/**
	 * Returns the default display's width in physical pixels for the current orientation, so a
	 * phone held in landscape reports its long side.
	 */
	private static int getScreenWidth(Activity a)
	{
		DisplayMetrics dm = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public PaymentConfirmDialog(Context context, final String phone, final String providerName, final String serviceProvider, 
			final String gameName, final String productName, final String price, StatusListener listener)
	{
		// The plain Theme rather than a dialog theme gives a non-floating window that covers the
		// screen, which the FILL_PARENT root layout below relies on.
		super(context, android.R.style.Theme);
		// The context is cast to Activity without a check, here and in each later getScreenWidth
		// call, so passing any other Context fails with ClassCastException.
		setOwnerActivity((Activity) context);
		this.context = context;
		this.phone = phone;
		this.providerName = providerName;
		this.serviceHotline = serviceProvider;
		this.gameName = gameName;
		this.productName = productName;
		this.price = price;
		this.listener = listener;
		dimensionHelper = new DensityHelper(this.context);
		// requestFeature must run before setContentView at the end of the constructor, because
		// Android rejects feature requests once content has been set.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // x and y are raw pixel sizes in the current orientation; they are used only to pick the
        // resolution class below.
        int x = getScreenWidth((Activity)context);
        DisplayMetrics d=new DisplayMetrics();
		Activity a=((Activity)context);
		a.getWindowManager().getDefaultDisplay().getMetrics(d);
		int y=d.heightPixels;
		System.out.println("with:"+x+";height:"+y);
        // Classify the screen resolution; the class picks the logo heights below
        int densityType = 3;
		// Each size pair is matched exactly and in both orientations. For example, 480x800 gives
		// class 2 and so 60 dp logos, while an unlisted size such as 1080x1920 falls through to 3.
		// Classes 3 to 6 all get 70 dp logos, because the logo code only tells 1 and 2 apart.
		if(x==320&&y==480||x==480&&y==320)
			densityType=1;
		else if(x==320&&y==533||x==533&&y==320)
			densityType=2;
		else if(x==480&&y==800||x==800&&y==480)
			densityType=2;
		else if(x==540&&y==960||x==960&&y==540)
			densityType=2;
		else if(x==640&&y==960||x==960&&y==640)
			densityType=4;
		else if(x==720&&y==1280||x==1280&&y==720)
			densityType=5;
		else if(x==800&&y==1280||x==1280&&y==800)
			densityType=5;
		else if(x==768&&y==1280||x==1280&&y==768)
			densityType=5;
		else if(x==1080&&y==1776||x==1776&&y==1080)
			densityType=6;
		else
			densityType=3;
		// Pixel equivalents of the dp values named in each variable; they are computed once and
		// reused for padding, divider thickness and logo heights.
		int _1PX=DensityHelper.dipToPx(1f);
		int _3PX= DensityHelper.dipToPx(3f);
		int _8PX= DensityHelper.dipToPx(8f);
		int _15PX= DensityHelper.dipToPx(15f);
		int _10PX= DensityHelper.dipToPx(10f);
		int _50PX= DensityHelper.dipToPx(50f);
		int _60PX= DensityHelper.dipToPx(60f);
		int _70PX= DensityHelper.dipToPx(70f);
		int _90PX= DensityHelper.dipToPx(90f);
		int _110PX= DensityHelper.dipToPx(110f);
		int _20PX= DensityHelper.dipToPx(20f);
		
		// The root row holds the left order pane and then the right pane, which takes whatever
		// width is left.
		LinearLayout container = new LinearLayout(this.context);
		container.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setBackgroundColor(Color.WHITE);

		LinearLayout splitLayoutLeft = new LinearLayout(this.context);
		// Both branches give the left pane three fifths of the screen width in pixels whatever the
		// class, e.g. 800 * 3 / 5 = 480 px on an 800 px wide screen.
		if(densityType==1){
			splitLayoutLeft.setLayoutParams(new LayoutParams(getScreenWidth((Activity)context)*3/5, LayoutParams.FILL_PARENT));
		}else{
			splitLayoutLeft.setLayoutParams(new LayoutParams(getScreenWidth((Activity)context)*3/5, LayoutParams.FILL_PARENT));
		}
		splitLayoutLeft.setOrientation(LinearLayout.VERTICAL);
		splitLayoutLeft.setBackgroundColor(Color.LTGRAY);
		// The 8 dp padding on the light-grey pane shows as a grey border around the white order
		// card and tip box.
		splitLayoutLeft.setPadding(_8PX, _8PX, _8PX, _8PX);

		LinearLayout orderContainer = new LinearLayout(this.context);
		orderContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		orderContainer.setOrientation(LinearLayout.VERTICAL);
		orderContainer.setBackgroundColor(Color.WHITE);

		TextView buyingPrefix = new TextView(this.context);
		buyingPrefix.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The grey span runs from 0 to 6, exactly the six characters of the label, so only the
		// product name is black; changing the label text means changing these offsets too.
		SpannableString textBuyingPrefix = new SpannableString("您即将购买：" + productName);
		textBuyingPrefix.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textBuyingPrefix.setSpan(new ForegroundColorSpan(Color.BLACK), 6, textBuyingPrefix.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		buyingPrefix.setText(textBuyingPrefix);
		buyingPrefix.setPadding(_8PX, _8PX, 0, _8PX);
		// Single-line rows keep each entry one line high, so a long value does not wrap and push
		// the rows below it down.
		buyingPrefix.setSingleLine();

		View phonePartition = new View(this.context);
		phonePartition.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, _1PX));
		phonePartition.setBackgroundColor(Color.GRAY);

		TextView yourPhone = new TextView(this.context);
		yourPhone.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// This label is seven characters long, so the phone number from index 7 onward is drawn in
		// red.
		SpannableString textPhone = new SpannableString("您的手机号码:" + phone);
		textPhone.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textPhone.setSpan(new ForegroundColorSpan(Color.RED), 7, textPhone.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		yourPhone.setText(textPhone);
		yourPhone.setPadding(_8PX, _8PX, 0, _8PX);
		yourPhone.setSingleLine();

		View priceParition = new View(this.context);
		priceParition.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, _1PX));
		priceParition.setBackgroundColor(Color.GRAY);

		TextView yourPrice = new TextView(this.context);
		yourPrice.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Three spans: the label at 0 to 7 in grey, the price in red, and the trailing unit in
		// black. With price "12", the red span is 7 to 9 and the black one is 9 to 10. price must
		// not be null, because its length is read directly for these offsets.
		SpannableString textPrice = new SpannableString("共需支付话费：" + price + "元");
		textPrice.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textPrice.setSpan(new ForegroundColorSpan(Color.RED), 7, 7 + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textPrice.setSpan(new ForegroundColorSpan(Color.BLACK), 7 + price.length(), textPrice.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		yourPrice.setText(textPrice);
		yourPrice.setPadding(_8PX, _8PX, 0, _8PX);
		yourPrice.setSingleLine();

		View gamePartition = new View(this.context);
		gamePartition.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, _1PX));
		gamePartition.setBackgroundColor(Color.GRAY);

		TextView safeGameName = new TextView(this.context);
		safeGameName.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		SpannableString sgn = new SpannableString("游戏名称：" + gameName);
		// This label is five characters long, so the game name starts at index 5.
		sgn.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sgn.setSpan(new ForegroundColorSpan(Color.BLACK), 5, sgn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		safeGameName.setText(sgn);
		safeGameName.setPadding(_8PX, _8PX, 0, _8PX);
		safeGameName.setSingleLine();

		View priParition = new View(this.context);
		priParition.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, _1PX));
		priParition.setBackgroundColor(Color.GRAY);

		TextView gameProvider = new TextView(this.context);
		gameProvider.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		SpannableString gp = new SpannableString("游戏提供商：" + providerName);
		// This label is six characters long, one more than the game-name label, so its black span
		// starts at 6.
		gp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		gp.setSpan(new ForegroundColorSpan(Color.BLACK), 6, gp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		gameProvider.setText(gp);
		gameProvider.setPadding(_8PX, _8PX, 0, _8PX);
		gameProvider.setSingleLine();

		View secParition = new View(this.context);
		secParition.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, _1PX));
		secParition.setBackgroundColor(Color.GRAY);

		TextView servicePhone = new TextView(this.context);
		servicePhone.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		SpannableString sp = new SpannableString("客服电话：" + serviceHotline);
		// This label is five characters long, like the game-name label, so the service line number
		// starts at index 5.
		sp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.BLACK), 5, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		servicePhone.setText(sp);
		servicePhone.setPadding(_8PX, _8PX, 0, _8PX);
		servicePhone.setSingleLine();

		// An 8 dp light-grey band separates the order card from the tip box below it.
		View thirdParition = new View(this.context);
		thirdParition.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, _8PX));
		thirdParition.setBackgroundColor(Color.LTGRAY);

		LinearLayout layoutTip = new LinearLayout(this.context);
		layoutTip.setLayoutParams(new LayoutParams(getScreenWidth((Activity)context)*3/5, LayoutParams.WRAP_CONTENT));
		layoutTip.setOrientation(LinearLayout.VERTICAL);
		layoutTip.setBackgroundColor(Color.WHITE);

		TextView tip = new TextView(this.context);
		tip.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tip.setText("请点击《确定》确认购买\n（本次支付不含通信费）");
		tip.setTextColor(Color.BLACK);
		tip.setPadding(_8PX, _10PX, 0, _8PX);

		// Rows are added in display order: item, phone, price, game, provider and service line,
		// with a 1 dp grey divider before each row except the first.
		orderContainer.addView(buyingPrefix);
		orderContainer.addView(phonePartition);
		orderContainer.addView(yourPhone);
		orderContainer.addView(priceParition);
		orderContainer.addView(yourPrice);
		orderContainer.addView(gamePartition);
		orderContainer.addView(safeGameName);
		orderContainer.addView(priParition);
		orderContainer.addView(gameProvider);
		orderContainer.addView(secParition);
		orderContainer.addView(servicePhone);

		layoutTip.addView(tip);

		splitLayoutLeft.addView(orderContainer);
		splitLayoutLeft.addView(thirdParition);
		splitLayoutLeft.addView(layoutTip);

		View splitLayoutMiddle = new View(this.context);
		splitLayoutMiddle.setLayoutParams(new LayoutParams(_1PX, LayoutParams.FILL_PARENT));
		splitLayoutMiddle.setBackgroundColor(Color.GRAY);

		// The right pane fills the width the left pane leaves and centres its contents, with extra
		// top padding above the logos.
		LinearLayout splitLayoutRight = new LinearLayout(this.context);
		splitLayoutRight.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		splitLayoutRight.setOrientation(LinearLayout.VERTICAL);
		splitLayoutRight.setPadding(_8PX, _15PX, _8PX, _8PX);
		splitLayoutRight.setGravity(Gravity.CENTER);
		splitLayoutRight.setBackgroundColor(Color.WHITE);

		LinearLayout logoLayout = new LinearLayout(this.context);
		logoLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		logoLayout.setOrientation(LinearLayout.HORIZONTAL);
		logoLayout.setGravity(Gravity.CENTER);

		LinearLayout logoContainerLeft = new LinearLayout(this.context);
		logoContainerLeft.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		logoContainerLeft.setOrientation(LinearLayout.VERTICAL);
		logoContainerLeft.setGravity(Gravity.CENTER_HORIZONTAL);
		logoContainerLeft.setPadding(0, 0, _8PX, 0);

		ImageView imageLeft = new ImageView(this.context);
		// The logo height depends on the class: 50 dp for 1, 60 dp for 2 and 70 dp otherwise.
		// adjustViewBounds, set below, lets the wrap-content width follow the bitmap's aspect
		// ratio at that height.
		if(densityType==1)
			imageLeft.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, _50PX));
		else if(densityType==2)
			imageLeft.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, _60PX));
		else
			imageLeft.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, _70PX));
		// If the asset cannot be read, loadAssetBitmap returns null and the view is left empty
		// instead of the constructor failing.
		imageLeft.setImageBitmap(loadAssetBitmap("chinaunicom.png"));
		logoContainerLeft.addView(imageLeft);
		imageLeft.setAdjustViewBounds(true);

		View leftLines = new View(this.context);
		// A 1 dp wide, 90 dp tall light-grey rule stands between the two logo columns.
		leftLines.setLayoutParams(new LayoutParams(_1PX, _90PX));
		leftLines.setBackgroundColor(Color.LTGRAY);
		leftLines.setPadding(_8PX, 0, _8PX, 0);

		LinearLayout logoContainerRight = new LinearLayout(this.context);
		logoContainerRight.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		logoContainerRight.setOrientation(LinearLayout.VERTICAL);
		logoContainerRight.setGravity(Gravity.CENTER_HORIZONTAL);
		logoContainerRight.setPadding(_8PX, 0, 0, 0);

		ImageView imageRight = new ImageView(this.context);
		if(densityType==1)
			imageRight.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, _50PX));
		else if(densityType==2)
			imageRight.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, _60PX));
		else
			imageRight.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, _70PX));
		imageRight.setImageBitmap(loadAssetBitmap("wostore_logo.png"));
		logoContainerRight.addView(imageRight);
		imageRight.setAdjustViewBounds(true);

		logoLayout.addView(logoContainerLeft);
		logoLayout.addView(leftLines);
		logoLayout.addView(logoContainerRight);

		LinearLayout titleLayout = new LinearLayout(this.context);
		titleLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleLayout.setPadding(0, _8PX, 0, _8PX);
		titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView titleZh = new TextView(this.context);
		titleZh.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Fixed carrier title in two lines: a larger 22 sp heading with a 13 sp line underneath.
		titleZh.setText("中国联通");
		titleZh.setTextColor(Color.BLACK);
		titleZh.setTextSize(22);

		TextView titleEn = new TextView(this.context);
		titleEn.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleEn.setText("China Unicom");
		titleEn.setTextColor(Color.BLACK);
		titleEn.setTextSize(13);

		titleLayout.addView(titleZh);
		titleLayout.addView(titleEn);

		LinearLayout buttonContainer = new LinearLayout(this.context);
		buttonContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		buttonContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		buttonContainer.setPadding(0, _8PX, 0, 0);

		Button confirm = new Button(this.context);
		confirm.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		confirm.setText("确定");
		// Each button is two fifteenths of the screen width, using integer division, e.g. 800 * 2
		// / 15 = 106 px.
		confirm.setWidth(getScreenWidth((Activity)context) * 2 /15);

		// A 15 dp white spacer keeps the two buttons apart.
		View buttonPartition = new View(this.context);
		buttonPartition.setLayoutParams(new LayoutParams(_15PX, LayoutParams.FILL_PARENT));
		buttonPartition.setBackgroundColor(Color.WHITE);

		Button cancel = new Button(this.context);
		cancel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		cancel.setText("取消");
		cancel.setWidth(getScreenWidth((Activity)context) * 2/15);

		buttonContainer.addView(confirm);
		buttonContainer.addView(buttonPartition);
		buttonContainer.addView(cancel);

		LinearLayout versionContainer = new LinearLayout(this.context);
		// The container stretches to fill the pane, so the RIGHT | BOTTOM gravity on the label
		// pushes the version toward the pane's lower right corner.
		versionContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		versionContainer.setOrientation(LinearLayout.VERTICAL);
		versionContainer.setPadding(0, _15PX, 0, 0);


		TextView version = new TextView(this.context);
		version.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// The static MyApplication.versionName is read once, at construction; if it is null the
		// label reads Vnull.
		version.setText("V" + MyApplication.versionName);
		version.setGravity(Gravity.RIGHT | Gravity.BOTTOM);

		versionContainer.addView(version);

		splitLayoutRight.addView(logoLayout);
		splitLayoutRight.addView(titleLayout);
		splitLayoutRight.addView(buttonContainer);
		splitLayoutRight.addView(versionContainer);

		container.addView(splitLayoutLeft);
		container.addView(splitLayoutRight);

		setContentView(container);

		// The click listeners are attached after the view tree is built. Both take this dialog so
		// they can reach listener and call dismiss, and the confirm listener also gets its button
		// so it can disable it on the first tap.
		confirm.setOnClickListener(new PaymentConfirmClickListener(this, confirm));
		cancel.setOnClickListener(new PaymentCancelClickListener(this));

	}

	/**
	 * Reads the whole asset into memory and decodes it twice: first for bounds only, to learn the
	 * height, then for pixels with a sample size of about height / 200. It returns null if the
	 * asset cannot be opened or if decoding yields nothing.
	 */
	private Bitmap loadAssetBitmap(String fileName)
	{
		Bitmap bitmap = null;
		InputStream in = null;
		try
		{
			in = context.getAssets().open(fileName);
			// Buffering the bytes once lets both decode passes read the same data.
			byte[] tempData = readStream(in);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(tempData, 0, tempData.length, options);
			options.inJustDecodeBounds = false;
			// Downsample so the decoded height stays around 200 pixels
			int sampleSize1 = (int) (options.outHeight / (float) 200);
			// Truncation sets the factor: a 450 px tall image gives 2, while a 150 px one gives 0,
			// which is raised to 1 so the image is decoded at full size.
			int sampleSize = sampleSize1 <= 0 ? 1 : sampleSize1;
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeByteArray(tempData, 0, tempData.length, options);
		}
		catch (IOException e)
		{
			// The error is only printed, and bitmap stays null for the caller.
			e.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Copies the stream into a byte array 1024 bytes at a time until read returns -1, then closes
	 * both streams. On a read error the stack trace is printed and the bytes gathered so far are
	 * returned, so the result can be short or empty. An empty array makes the decodes yield no
	 * bitmap.
	 */
	private static byte[] readStream(InputStream inStream)
	{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		try
		{
			while ((len = inStream.read(buffer)) != -1)
			{
				outStream.write(buffer, 0, len);
			}
			outStream.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		byte[] data = outStream.toByteArray();

		try
		{
			// Closes the stream it was given, so the stream is already closed when this returns to
			// loadAssetBitmap.
			inStream.close();
			outStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Treats the first Back press like cancel: it reports 2 and dismisses. A held key's
	 * auto-repeats have a repeat count above 0 and are ignored. The superclass sees every key
	 * first, and the method always returns false.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			listener.onStatus(2);
			this.dismiss();
		}
		return false;
	}
}
