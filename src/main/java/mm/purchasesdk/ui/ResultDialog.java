/*
 * Shows the outcome of a payment as a dialog whose views are all built in code. The constructor
 * picks the title, icon, colors, button label and whether a detail box appears from the result
 * code. Codes 102 and 104 take the success branch, and every other code takes the failure branch.
 * show() puts the view tree inside a scroll view and makes the dialog non-cancelable, so only the
 * confirm and close listeners end it. Dismissing it also closes the purchase dialog through
 * PurchaseManager.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import mm.purchasesdk.PurchaseCallback;
import mm.purchasesdk.ResultCode;
import mm.purchasesdk.util.SdkConfig;
import mm.purchasesdk.util.LogWriter;

public final class ResultDialog extends BaseDialog
{
  private final String tag = "ResultDialog";
  private String title = "";
  private String message = "";
  private String buttonText = "";
  /**
   * Set to true on success and false on failure; show() uses it to decide whether to add the
   * detail box.
   */
  private Boolean showDetail = Boolean.valueOf(true);
  private Bitmap icon;
  Button button;
  int code;
  private ScrollView scrollView;
  private ImageView iconView;
  private TextView messageView;
  private Drawable background;
  private Drawable ninePatchBackground;
  private int textColor;
  Handler handler;
  Handler fallbackHandler;
  PurchaseCallback payCallback;
  HashMap returnObject;

  /**
   * Both listeners receive this dialog; show() attaches the confirm listener to the button row and
   * the close listener to the logo row.
   */
  private View.OnClickListener confirmListener = new ResultConfirmClickListener(this);
  private View.OnClickListener closeListener = new ResultCloseClickListener(this);

  public ResultDialog(Context paramContext, PurchaseCallback paramPurchaseCallback, Handler paramHandler1, Handler paramHandler2, int paramInt, HashMap paramHashMap)
  {
    super(paramContext);
    // The cast means the context must be an Activity.
    setOwnerActivity((Activity)paramContext);
    // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView, which
    // runs later in show().
    getWindow().requestFeature(1);
    // The SDK context is switched to this dialog's Activity when it is unset or different, so
    // every view built below and in show() uses the same Activity.
    if ((SdkConfig.getContext() == null) || ((Activity)SdkConfig.getContext() != getOwnerActivity()))
      SdkConfig.setContext(paramContext);
    this.code = paramInt;
    this.handler = paramHandler1;
    this.fallbackHandler = paramHandler2;
    this.payCallback = paramPurchaseCallback;
    this.returnObject = paramHashMap;
    // The button is made now and given its label and listener later, in show() through
    // buildButtonRow.
    this.button = new Button(SdkConfig.getContext());
    if ((paramInt == 102) || (paramInt == 104))
    {
      this.title = "支 付 成 功";
      this.buttonText = "确 定";
      this.icon = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/icon_success.png");
      this.textColor = -11037110;
      this.message = ResultCode.getMessage(paramInt);
      this.showDetail = Boolean.valueOf(true);
    }
    else
    {
      this.title = "支 付 失 败";
      this.showDetail = Boolean.valueOf(false);
      this.textColor = -4703429;
      // On failure, the info icon is used when there is no return map, and the false icon is used
      // when there is one.
      if (this.returnObject == null)
      {
        LogWriter.error("ResultDialog", "mReturnObject null order fail =" + paramInt);
        this.icon = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/icon_info.png");
      }
      else
      {
        LogWriter.error("ResultDialog", "mReturnObject order fail =" + paramInt);
        this.icon = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/icon_false.png");
      }
      this.message = ResultCode.getMessage(paramInt);
      // Only codes 403, 404 and 115 get the buy-again label; these are also the codes for which
      // PurchaseManager leaves the loading dialog up.
      if ((paramInt == 403) || (paramInt == 404) || (paramInt == 115))
        this.buttonText = "重 新 购 买";
      else
        this.buttonText = "确 定";
    }
    if (this.ninePatchBackground == null)
    {
      Bitmap localBitmap = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/infobg.9.png");
      // If the image fails to load, the drawable stays null and the card is drawn without this
      // background.
      if (localBitmap != null)
      {
        byte[] arrayOfByte = localBitmap.getNinePatchChunk();
        NinePatch.isNinePatchChunk(arrayOfByte);
        // The chunk read from the bitmap marks its stretchable regions; the empty Rect gives zero
        // padding.
        this.ninePatchBackground = new NinePatchDrawable(localBitmap, arrayOfByte, new Rect(), null);
      }
    }
    if (this.background == null)
    {
      Bitmap localBitmap = ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/bg.png");
      if (localBitmap != null)
        this.background = new BitmapDrawable(localBitmap);
    }
  }

  @Override
  public final void dismiss()
  {
    // The purchase dialog is closed first, and only if it is showing.
    PurchaseManager.getInstance().dismissPurchaseDialog();
    super.dismiss();
  }

  @Override
  public final void show()
  {
    // The root column fills the dialog and centers its children horizontally: title row, logo row,
    // card, button row, optional detail box, then footer.
    LinearLayout localLinearLayout1 = new LinearLayout(SdkConfig.getContext());
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -1);
    localLayoutParams1.gravity = 1;
    localLinearLayout1.setOrientation(1);
    localLinearLayout1.setLayoutParams(localLayoutParams1);
    localLinearLayout1.addView(buildTitleRow(SdkConfig.getContext()));
    localLinearLayout1.addView(buildLogoRow(SdkConfig.getContext(), this.closeListener));
    LinearLayout localLinearLayout2 = new LinearLayout(SdkConfig.getContext());
    // The card is 95% of the screen width, for example 684 px on a 720 px screen, and
    // ThemeConfig.dialogHeight tall.
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams((int)(0.95D * SdkConfig.screenWidth), ThemeConfig.dialogHeight);
    localLayoutParams2.gravity = 1;
    localLayoutParams2.topMargin = ThemeConfig.topMargin;
    localLinearLayout2.setOrientation(1);
    localLinearLayout2.setLayoutParams(localLayoutParams2);
    localLinearLayout2.setBackgroundDrawable(this.ninePatchBackground);
    int i;
    int j;
    // The header row takes 65% of the card height on screens with density below 1, and 75%
    // otherwise; with a height of 400 that is 260 or 300.
    if (SdkConfig.density < 1.0F)
      i = (int)(0.65D * ThemeConfig.dialogHeight);
    else
      i = (int)(0.75D * ThemeConfig.dialogHeight);
    LinearLayout localLinearLayout3 = new LinearLayout(SdkConfig.getContext());
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, i);
    localLinearLayout3.setOrientation(0);
    localLinearLayout3.setLayoutParams(localLayoutParams3);
    localLinearLayout3.setGravity(17);
    ImageView localImageView = new ImageView(SdkConfig.getContext());
    localImageView.setImageBitmap(this.icon);
    localLinearLayout3.addView(localImageView);
    TextView localTextView1 = new TextView(SdkConfig.getContext());
    localTextView1.setTextSize(30.0F);
    localTextView1.setTextColor(this.textColor);
    localTextView1.setGravity(17);
    localTextView1.setText(this.title);
    LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams5.leftMargin = 10;
    localLayoutParams5.gravity = 16;
    localTextView1.setLayoutParams(localLayoutParams5);
    localLinearLayout3.addView(localTextView1);
    localLinearLayout2.addView(localLinearLayout3);
    TextView localTextView2 = new TextView(SdkConfig.getContext());
    localTextView2.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
    localTextView2.setBackgroundDrawable(new BitmapDrawable(ThemeConfig.loadBitmap(SdkConfig.getContext(), "mmiap/image/vertical/line.png")));
    localLinearLayout2.addView(localTextView2);
    this.messageView = new TextView(SdkConfig.getContext());
    // The message takes the rest of the card minus the 2 px line; with a height of 400 and a
    // header of 300, that gives 400 − 300 − 2 = 98.
    j = -2 + (ThemeConfig.dialogHeight - i);
    LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-2, j);
    localLayoutParams6.gravity = 17;
    this.messageView.setGravity(17);
    this.messageView.setLayoutParams(localLayoutParams6);
    this.messageView.setTextColor(-8289919);
    this.messageView.setText(this.message);
    this.messageView.setTextSize(15.0F);
    localLinearLayout2.addView(this.messageView);
    localLinearLayout1.addView(localLinearLayout2);
    localLinearLayout1.addView(buildButtonRow(this.button, this.confirmListener, this.buttonText));
    // The detail box appears only on the success branch, because the failure branch sets
    // showDetail to false.
    if (this.showDetail.booleanValue())
    {
      LinearLayout localLinearLayout5 = new LinearLayout(SdkConfig.getContext());
      LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-1, -2);
      localLayoutParams7.leftMargin = 10;
      localLayoutParams7.rightMargin = 10;
      localLayoutParams7.topMargin = 10;
      localLayoutParams7.bottomMargin = 10;
      localLinearLayout5.setLayoutParams(localLayoutParams7);
      localLinearLayout5.setBackgroundDrawable(DialogBackgrounds.getBackground());
      localLinearLayout5.setPadding(6, 6, 6, 6);
      TextView localTextView3 = new TextView(SdkConfig.getContext());
      localTextView3.setTextColor(-8289919);
      String str = SdkConfig.getRedirectUrl();
      // When no redirect text is configured, a built-in notice is shown instead.
      if (str == null)
        str = "欢迎您使用中国移动手机话费支付功能，您可登陆a.10086.cn或拨打10086查询购买记录.";
      localTextView3.setText(str);
      localTextView3.setTextSize(ThemeConfig.textSize);
      // Lines are spaced 1.3 times the normal height, with no extra pixels added.
      localTextView3.setLineSpacing(1.0F, 1.3F);
      localLinearLayout5.addView(localTextView3);
      localLinearLayout1.addView(localLinearLayout5);
    }
    localLinearLayout1.addView(buildFooter(SdkConfig.getContext()));
    this.scrollView = new ScrollView(SdkConfig.getContext());
    LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-1, -1);
    this.scrollView = new ScrollView(SdkConfig.getContext());
    this.scrollView.setLayoutParams(localLayoutParams4);
    // fillViewport stretches the content to the full height when it is shorter than the screen, so
    // the background covers the whole dialog.
    this.scrollView.setFillViewport(true);
    this.scrollView.setBackgroundDrawable(this.background);
    this.scrollView.addView(localLinearLayout1);
    setContentView(this.scrollView);
    // Setting cancelable to false means the back key cannot close the dialog; only the listeners
    // can.
    setCancelable(false);
    // The content is set before super.show(), so the dialog opens with the full view tree in
    // place.
    super.show();
  }
}
