/*
 * Shows a user's login name, formatted mobile number and email as a table of labels and values,
 * and provides two static helpers that load plain and nine-patch drawables from the app's assets.
 * The constructor fixes three labels and reads three values from UserInfo in the same order, and
 * buildLayout passes both lists to InfoTable. Each loader picks an asset folder and target density
 * from UiConstants.scale, retries in the hdpi folder when the file is missing there, and returns
 * null when another IOException ends the load early.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.LinearLayout;

import com.ralsalia.hz.unionpay.plugin.common.UserInfo;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class UserInfoView
{
  private String[] labels;
  private Context mContext;
  private UserInfo userInfo;
  private ArrayList values;

  public UserInfoView(Context paramContext, UserInfo paramUserInfo)
  {
    String[] arrayOfString = new String[3];
    arrayOfString[0] = "用户名";
    arrayOfString[1] = "手机号码";
    arrayOfString[2] = "邮箱地址";
    this.labels = arrayOfString;
    this.mContext = paramContext;
    this.userInfo = paramUserInfo;
    // Values are added in the same order as the labels, so index i of each list forms one row;
    // only the mobile number is reformatted.
    this.values = new ArrayList();
    ArrayList localArrayList = this.values;
    String str1 = this.userInfo.getLoginName();
    localArrayList.add(str1);
    ArrayList localArrayList2 = this.values;
    String str2 = Validator.formatMobileNumber(this.userInfo.getMobileNumber());
    localArrayList2.add(str2);
    this.values.add(this.userInfo.getEmail());
  }

  public static BitmapDrawable loadDrawable(Context paramContext, String paramString)
  {
    int i;
    String str1;
    // Scale ranges map to folders: below 1 gives ldpi at 120, [1, 1.5) gives mdpi at 160, [1.5, 2)
    // gives hdpi at 240, and 2 or more gives xhdpi at 320; e.g. scale 1.5 picks hdpi.
    if (UiConstants.scale < 1.0F)
    {
      i = 120;
      str1 = "drawable-ldpi/";
    }
    else if ((UiConstants.scale >= 1.0F) && (UiConstants.scale < 1.5D))
    {
      i = 160;
      str1 = "drawable-mdpi/";
    }
    else if ((UiConstants.scale >= 1.5F) && (UiConstants.scale < 2.0F))
    {
      i = 240;
      str1 = "drawable-hdpi/";
    }
    else
    {
      i = 320;
      str1 = "drawable-xhdpi/";
    }
    InputStream localInputStream = null;
    BitmapDrawable localBitmapDrawable = null;
    try
    {
      try
      {
        // A missing file goes to the fallback below, while any other IOException skips to the
        // outer catch and the method returns null.
        localInputStream = paramContext.getAssets().open(str1 + paramString);
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        // the density-specific asset is missing, fall back to the hdpi folder
        try
        {
          localInputStream = paramContext.getAssets().open("drawable-hdpi/" + paramString);
        }
        catch (IOException localIOException1)
        {
        }
      }
      Bitmap localBitmap = BitmapFactory.decodeStream(localInputStream);
      localBitmapDrawable = new BitmapDrawable(localBitmap);
      // The drawable gets the density that matches the folder chosen above.
      localBitmapDrawable.setTargetDensity(i);
    }
    catch (IOException localIOException2)
    {
    }
    finally
    {
      // The stream is closed on every path that opened one, and a failure to close is ignored.
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException3)
        {
        }
      }
    }
    return localBitmapDrawable;
  }

  public static NinePatchDrawable loadNinePatch(Context paramContext, String paramString)
  {
    int i;
    String str1;
    if (UiConstants.scale < 1.0F)
    {
      i = 120;
      str1 = "drawable-ldpi/";
    }
    else if ((UiConstants.scale >= 1.0F) && (UiConstants.scale < 1.5D))
    {
      i = 160;
      str1 = "drawable-mdpi/";
    }
    else if ((UiConstants.scale >= 1.5F) && (UiConstants.scale < 2.0F))
    {
      i = 240;
      str1 = "drawable-hdpi/";
    }
    else
    {
      i = 320;
      str1 = "drawable-xhdpi/";
    }
    InputStream localInputStream = null;
    NinePatchDrawable localNinePatchDrawable = null;
    try
    {
      try
      {
        localInputStream = paramContext.getAssets().open(str1 + paramString);
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        // the density-specific asset is missing, fall back to the hdpi folder
        try
        {
          localInputStream = paramContext.getAssets().open("drawable-hdpi/" + paramString);
        }
        catch (IOException localIOException1)
        {
        }
      }
      Bitmap localBitmap = BitmapFactory.decodeStream(localInputStream);
      // The nine-patch chunk is read from the decoded bitmap and passed to NinePatchChunkValidator
      // before the drawable is built.
      byte[] arrayOfByte = localBitmap.getNinePatchChunk();
      NinePatchChunkValidator.validate(arrayOfByte);
      // A zero Rect gives the drawable no padding, and null is its source name.
      localNinePatchDrawable = new NinePatchDrawable(paramContext.getResources(), localBitmap, arrayOfByte, new Rect(0, 0, 0, 0), null);
      localNinePatchDrawable.setTargetDensity(i);
    }
    catch (IOException localIOException2)
    {
    }
    finally
    {
      if (localInputStream != null)
      {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException3)
        {
        }
      }
    }
    return localNinePatchDrawable;
  }

  /**
   * Wraps the InfoTable built from the three labels and values in a vertical layout with a 10-unit
   * top margin.
   */
  public final LinearLayout buildLayout()
  {
    LinearLayout localLinearLayout1 = new LinearLayout(this.mContext);
    localLinearLayout1.setOrientation(1);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
    float f1 = UiConstants.scale;
    localLayoutParams1.topMargin = ((int)(10.0F * f1));
    InfoTable localInfoTable = new InfoTable(this.mContext, this.labels, this.values);
    LinearLayout localLinearLayout2 = localInfoTable.getRoot();
    // The table root gets the fixed id 100003 before it is added.
    localLinearLayout2.setId(100003);
    LinearLayout localLinearLayout3 = localLinearLayout2;
    localLinearLayout1.addView(localLinearLayout3, localLayoutParams1);
    return localLinearLayout1;
  }
}
