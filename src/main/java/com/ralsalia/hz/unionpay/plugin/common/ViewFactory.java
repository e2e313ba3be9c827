/*
 * Static helpers that build the plugin's widgets in code: buttons with state-dependent background
 * images, text views, and a tip box combining an icon, a fixed heading and wrapped message text.
 * Sizes in the tip box are multiplied by UiConstants.scale. formatDate reformats a date string
 * from one SimpleDateFormat pattern to another. The one instance method, showAlert, opens a dialog
 * whose listener only cancels it.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.ui.AlertDialogFactory;
import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.ui.UserInfoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewFactory
{
  /**
   * A size or colour of -1 and a null text or image array leave the widget's default. The image
   * array needs at least two entries: index 0 goes with the single state given and index 1 with
   * the empty state set as the fallback. The file name at index 1 alone decides whether both
   * images load as nine-patches.
   */
  public static Button createButton(Context paramContext, String paramString, float paramFloat, int paramInt, String[] paramArrayOfString)
  {
    Button localButton = new Button(paramContext);
    if (paramString != null)
      localButton.setText(paramString);
    if (paramFloat != -1.0F)
      localButton.setTextSize(paramFloat);
    if (paramInt != -1)
      localButton.setTextColor(paramInt);
    if (paramArrayOfString != null) {
      StateListDrawable localStateListDrawable = new StateListDrawable();
      // StateListDrawable uses the first state set that matches, so the empty set is added last;
      // added first, it would match every state and hide the other image.
      if (paramArrayOfString[1].contains(".9.png")) {
        localStateListDrawable.addState(new int[] { 16842919 }, UserInfoView.loadNinePatch(paramContext, paramArrayOfString[0]));
        localStateListDrawable.addState(new int[0], UserInfoView.loadNinePatch(paramContext, paramArrayOfString[1]));
      } else {
        localStateListDrawable.addState(new int[] { 16842919 }, UserInfoView.loadDrawable(paramContext, paramArrayOfString[0]));
        localStateListDrawable.addState(new int[0], UserInfoView.loadDrawable(paramContext, paramArrayOfString[1]));
      }
      localButton.setBackgroundDrawable(localStateListDrawable);
    }
    return localButton;
  }

  /**
   * Parses the value with the first pattern, then formats it with the second on the same
   * formatter; for example, HHmmss to HH:mm:ss turns 093005 into 09:30:05. Unparseable input
   * becomes a RuntimeException carrying the parse message.
   */
  public static String formatDate(String paramString1, String paramString2, String paramString3) {
    try {
      SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(paramString1);
      Date localDate = localSimpleDateFormat.parse(paramString3);
      localSimpleDateFormat.applyPattern(paramString2);
      return localSimpleDateFormat.format(localDate);
    } catch (ParseException localParseException) {
      throw new RuntimeException(localParseException.getMessage());
    }
  }

  public static LinearLayout createTipLayout(Context paramContext, String paramString)
  {
    LinearLayout localLinearLayout1 = new LinearLayout(paramContext);
    // Each value is multiplied by UiConstants.scale and truncated to int; for example, 5 at scale
    // 1.5 gives 7.
    localLinearLayout1.setPadding((int)(5.0F * UiConstants.scale), (int)(5.0F * UiConstants.scale), (int)(10.0F * UiConstants.scale), (int)(5.0F * UiConstants.scale));
    localLinearLayout1.setBackgroundDrawable(UserInfoView.loadNinePatch(paramContext, "tip_box_.9.png"));
    localLinearLayout1.setOrientation(1);

    // This row holds the tip icon followed by the heading text.
    LinearLayout localLinearLayout2 = new LinearLayout(paramContext);
    localLinearLayout2.setOrientation(0);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams((int)(18.0F * UiConstants.scale), (int)(18.0F * UiConstants.scale));
    localLayoutParams1.leftMargin = (int)(6.0F * UiConstants.scale);
    localLayoutParams1.topMargin = (int)(6.0F * UiConstants.scale);
    ImageView localImageView = new ImageView(paramContext);
    localImageView.setBackgroundDrawable(UserInfoView.loadDrawable(paramContext, "tip.png"));
    localLinearLayout2.addView(localImageView, localLayoutParams1);

    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams2.leftMargin = (int)(3.0F * UiConstants.scale);
    localLayoutParams2.topMargin = (int)(7.0F * UiConstants.scale);
    TextView localTextView1 = createTextView(paramContext, "友情提示：", 14.0F, -16777216, null);
    localLinearLayout2.addView(localTextView1, localLayoutParams2);
    localLinearLayout1.addView(localLinearLayout2, new LinearLayout.LayoutParams(-1, -2));

    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, -2);
    localLayoutParams3.leftMargin = (int)(12.0F * UiConstants.scale);
    TextView localTextView2 = createTextView(paramContext, paramString, 12.0F, -10066330, null);
    localTextView2.setGravity(3);
    localTextView2.setLineSpacing(5.0F, 1.0F);
    // Sets all four margins, replacing the leftMargin assigned above: left and right become 10
    // scaled units, top and bottom 0.
    localLayoutParams3.setMargins((int)(10.0F * UiConstants.scale), (int)(0.0F * UiConstants.scale), (int)(10.0F * UiConstants.scale), (int)(0.0F * UiConstants.scale));
    localLinearLayout1.addView(localTextView2, localLayoutParams3);

    return localLinearLayout1;
  }
  public static TextView createTextView(Context paramContext, String paramString, float paramFloat, int paramInt, String[] paramArrayOfString) {
    TextView localTextView = new TextView(paramContext);
    if (paramString != null)
      localTextView.setText(paramString);
    if (paramFloat != -1.0F)
      localTextView.setTextSize(paramFloat);
    if (paramInt != -1)
      localTextView.setTextColor(paramInt);
    localTextView.setGravity(16);
    return localTextView;
  }
  /**
   * The dialog from AlertDialogFactory.create is shown straight away, and its DialogCancelListener
   * only cancels it.
   */
  protected final void showAlert(Context paramContext, String paramString) {
    new AlertDialogFactory(paramContext, 1, "提示", paramString, new DialogCancelListener(this)).create().show();
  }
}
