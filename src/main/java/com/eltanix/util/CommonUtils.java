package com.eltanix.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.ActivityStack;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.IndexActivity;
import com.eltanix.task.AreaDictionary;
import com.eltanix.AppConfig;
import com.eltanix.ScreenUtil;
import com.eltanix.entitypojo.NoteInfo;
import com.eltanix.fragment.RecommendFragment;
import com.eltanix.data.Callback;
import com.eltanix.session.LogoutListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Common utilities
 * 
 */
public final class CommonUtils {
	
	/** Record time of last click event */
	private static long lastClickTime;
	
	static byte[] buffer = new byte[1024];
	
	public static final Integer shortTimeout = 10000;
	
	public static final Integer longTimeout = 60000;
	
	public static final Integer pageSize = 100;
	
	/** Sent sms action */
	private static String sentSmsAction = "SENT_SMS_ACTION";
	
	/** Delivered sms action */
	private static String deliveredSmsAction = "DELIVERED_SMS_ACTION";
	
	/** Application directory on SD card */
	private static String baiheDir;

	static {
		boolean canUseSdCard = false;
		File sdCardDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite()) {
			canUseSdCard = true;
			sdCardDir = Environment.getExternalStorageDirectory();
		}
		if (!canUseSdCard) {
			baiheDir = null;
		} else {
			// Set only when external storage is mounted and writable; otherwise it stays null and
			// callers must allow for that.
			baiheDir = sdCardDir + "/baihe/";
		}
	}
		
	/** Place holder A*/
	public static void placeholderA() {};
	/** Place holder B*/
	public static void placeholderB() {};
	/** Place holder C*/
	public static void placeholderC() {};
	/** Place holder D*/
	public static void placeholderD() {};
	/** Place holder E*/
	public static void placeholderE() {};
	/** Place holder F*/
	public static void placeholderF() {};
	/** Place holder G*/
	public static void placeholderG() {};
	
	/**
	 * Check network connection type
	 * 
	 * @param context Application context
	 * @return Network Type, 0 for no network, 1 for Wifi, 2 for Mobile network
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the result is 0; other network types also give 0.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		} else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			netType = 2;
		}
		return netType;
	}
	
	/**
	 * Get Json data type
	 * 
	 * @param obj Json object
	 * @return Json data type, 0 for unknown, 1 for Json object, 2 for Json array
	 */
	public static int getJsonType(Object obj) {
		if (obj instanceof JSONObject) {
			return 1;
		} else if (obj instanceof JSONArray) {
			return 2;
		} else {
			return 0;
		}
	}
	
	/**
	 * Create login alert dialog
	 * 
	 * @param context Application context
	 * @param title Dialog title
	 * @param buttonTitle Value handed to the OK button listener
	 * @return The dialog created
	 */
	public static Dialog createLoginDialog(Context context,
			String title, String buttonTitle) {
		// The context must be an Activity, because it is cast for the inflater and for the dialog
		// theme.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View layout = inflater
				.inflate(
						R.layout.login_dialog,
						(ViewGroup) ((Activity) context)
								.findViewById(R.layout.login_dialog));
		Button ok = (Button) layout.findViewById(R.id.ok);
		// Set title
		((TextView) layout.findViewById(R.id.title)).setText(title);
		// Set button listener
		ok.setOnClickListener(new LoginDialogClickListener(context, buttonTitle) );
		Dialog loginDialog = new AlertDialog.Builder(
				new ContextThemeWrapper((Activity) context,
						R.style.AlertDialogLogin)).setView(layout)
				.create();

		return loginDialog;
	}
	
	/**
	 * Rotate bitmap with given degrees
	 * 
	 * @param b Bitmap object
	 * @param degrees Degree to be rotated
	 * @return The rotated bitmap object
	 */
	public static Bitmap rotateBitmap(Bitmap b, int degrees) {
		// A null bitmap or 0 degrees is returned as it is.
		if (degrees != 0 && b != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) b.getWidth() / 2,
					(float) b.getHeight() / 2);
			try {
				Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
						b.getHeight(), m, true);
				// createBitmap may return the same instance when nothing changes. The source is
				// recycled only when a new bitmap was made, so the caller's reference stays valid.
				if (b != b2) {
					b.recycle();
					b = b2;
				}
			} catch(OutOfMemoryError ex) {
				
			}
		}
		return b;
	}
	
	/**
	 * Convert the specified string into an input stream
	 * 
	 * @param str String to be converted
	 * @return Input stream
	 */
    public static InputStream stringToStream(String str) {
        return new ByteArrayInputStream(str.getBytes());
    }
    
    /**
     * Read object from given file
     * 
     * @param file File to read object from
     * @return Object read
     */
    public static Object readObjectFromFile(File file) {
    	ObjectInputStream objectInputStream = null;
    	Object object = null;
        try {
        	 objectInputStream = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
        	 object = objectInputStream.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
         
        return object;
    }
    
    /**
     * Get ret value from json object
     * 
     * @param jsonRet Json object
     * @param ret Ret value
     * @return Ret value
     * @throws JSONException
     */
    public static Object getRetValue(JSONObject jsonRet, Object ret) throws JSONException {
		if (ret instanceof JSONObject) {
			// The runtime type of ret only chooses which accessor to use; its contents are
			// replaced. getJSONObject and getJSONArray throw JSONException when "ret" has another
			// type.
			ret = jsonRet.getJSONObject("ret");
		} else if (ret instanceof JSONArray){
			ret = jsonRet.getJSONArray("ret");
		} else {
			ret = jsonRet.get("ret");
		}
		return ret;
	}
    
    /**
     * Cut out part of the specified string
     * 
     * @param sourceStr Original string
     * @param len Length of the cut-out part
     * @return String after cutting
     */
    public static String truncateByWidth(String sourceStr, int len) {
        try {
            // Width counts CJK characters as 2 and everything else as 1.
            int totalLength = getCharWidth(sourceStr);
            if (totalLength > len) {
                int curLen = 0;
                StringBuffer buf = new StringBuffer();
                for (int index = 0; index < totalLength; index++) {
                    String tmpStr = sourceStr.substring(index, index + 1);
                    // This range is narrower than the one getCharWidth uses, so some wide
                    // characters count as 2 there but as 1 here.
                    if (tmpStr.matches("[" + "\u4e00-\u9fa5]")) {
                        curLen = curLen + 2;
                    } else {
                        curLen = curLen + 1;
                    }
                    // Two width units are reserved for the ".." suffix. With len 6, "abcdefgh"
                    // (width 8) stops once the running width would pass 4, which gives "abcd..".
                    if (curLen > (len - 2)) {
                        break;
                    }
                    buf.append(tmpStr);
                }
                buf.append("..");
                sourceStr = buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sourceStr;
    }
	
    /**
	 * Add area information after phone number
	 * 
	 * @param phone Phone number
	 * @param areaDic Area dictionary object
	 * @return Formatted phone number
	 */
    public static String formatPhoneRegion(String phone, AreaDictionary areaDic) {
		String registeredAt = null;
		// Only a 6-character code is resolved; any other length returns null. The first 4
		// characters look up the province and the full code looks up the city.
		if (phone.length() == 6) {
			String provinceStr = areaDic
					.getNameByCode(phone.substring(0, 4));
			String cityStr = areaDic.getNameByCode(phone);
			// When there is no province name, only the city is used; otherwise the result is
			// "province city".
			if (provinceStr == null || provinceStr.trim().equals("")) {
				registeredAt = cityStr;
			} else {
				registeredAt = provinceStr + " " + cityStr;
			}
		}
		return registeredAt;
	}
    
    /**
	 * Set string in emotion style
	 * 
	 * @param textView Text view where emotion string should be set
	 * @param string Emotion string to be inserted
	 * @param eRender Emoji render object
	 */
	public static void setEmotionText(TextView textView,
			String string, EmojiRenderer eRender) {
		if (eRender != null) {
			// 杀text,避免text中的emotion与 eRender.render()解析时衔接到一起
			CharSequence text = eRender.render("杀" + string);
			textView.setText(text);
			// Clearing the text and then appending the rendered range leaves only the real text in
			// the view, without the placeholder.
			textView.setText("");
			textView.append(text, 1, text.length());
		}
	}
	
	/**
	 * Show short toast
	 * 
	 * @param resId ResId
	 * @param context Application context
	 */
	public static void showResToast(int resId, Context context) {
		String text = context.getResources().getString(resId);
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Show short toast
	 * 
	 * @param resId ResId
	 * @param context Application context
	 */
	public static void showShortToastRes(Context context, int resId) {
		String text = context.getResources().getString(resId);
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Show long toast
	 * 
	 * @param resId ResId
	 * @param context Application context
	 */
	public static void showLongToastRes(Context context, int resId) {
		String text = context.getResources().getString(resId);
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();		
	}
	
	/**
	 * Hide keyboard
	 * 
	 * @param activity Activity object where keyboard is
	 */
    public static void hideKeyboard(Activity activity) {
        try {
            if (((InputMethodManager) activity.getSystemService(
            		Activity.INPUT_METHOD_SERVICE)).isActive()) {
                ((InputMethodManager) activity.getSystemService(
                		Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                		activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        	// If error occurs while hiding the keyboard, just ignore it
        }
    }
    
    /**
	 * Show photo popup for fragment
	 * 
	 * @param fragment Fragment object where photo popup is shown
	 */
    public static void showPhotoPopupForFragment(final Activity activity,
    		final Fragment fragment, String popTitle) {
		// Popup layout view
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layoutView = inflater.inflate(
				R.layout.common_pop_window_photo, null);

		final PopupWindow mPopupWindow = new PopupWindow(layoutView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) layoutView
				.findViewById(R.id.pop_title);
		Button albumBtn = (Button) layoutView
				.findViewById(R.id.pop_ablum_take_pic);
		Button cameraBtn = (Button) layoutView
				.findViewById(R.id.pop_camera_take_pic);
		Button cancelBtn = (Button) layoutView
				.findViewById(R.id.pop_cancel_take_pic);
		title.setText(popTitle);

		// Cancel button listener
		cancelBtn.setOnClickListener(new FragmentCancelListener(
				mPopupWindow));
		// Album button listener
		albumBtn.setOnClickListener(new FragmentAlbumListener(
				mPopupWindow, activity, fragment));
		// Camera button listener
		cameraBtn.setOnClickListener(new FragmentCameraListener(
				mPopupWindow, activity, fragment));

		// Set bg
		ColorDrawable cd = new ColorDrawable(0x000000);
		// Each popup is set as touchable, focusable and dismissable from outside, and is given a
		// background before it is shown at the bottom.
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(cd);
		mPopupWindow.setAnimationStyle(R.style.popupWindowAnim);
		mPopupWindow
				.showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
		mPopupWindow.showAsDropDown(layoutView);
	}
    
    /**
     * Clear the login state and return to the index screen
     * 
     * @param activity Current activity
     * @param listener Listener notified on logout, may be null
     */
    public static void logout(Activity activity, LogoutListener listener) {
    	// Stored login state is cleared before the listener runs, so the listener already sees a
    	// logged-out state.
    	AppConfig.getPreferences().edit().remove("firstInHome").commit();
    	ScreenUtil.saveUid(AppConfig.getPreferences().edit(), "");
    	AppConfig.setCachedList(null);
    	BaiheApplication.loggedIn = false;
    	if (listener != null) {
    		listener.onLogout();
    	}
    	// The activity stack is emptied before the index screen starts, so the new screen is not
    	// cleared with it.
    	ActivityStack.clear();
    	ActivityStack.onLogout();
    	activity.startActivity(new Intent(activity, IndexActivity.class));
    }
    
    /**
	 * Show photo popup
	 * 
	 * @param activity Activity object where photo popup is shown
	 */
    public static void showPhotoPopup(final Activity activity,
    		String popTitle) {
		// Popup layout view
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layoutView = inflater.inflate(
				R.layout.common_pop_window_photo, null);

		final PopupWindow mPopupWindow = new PopupWindow(layoutView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) layoutView
				.findViewById(R.id.pop_title);
		Button albumBtn = (Button) layoutView
				.findViewById(R.id.pop_ablum_take_pic);
		Button cameraBtn = (Button) layoutView
				.findViewById(R.id.pop_camera_take_pic);
		Button cancelBtn = (Button) layoutView
				.findViewById(R.id.pop_cancel_take_pic);
		title.setText(popTitle);

		// Cancel button listener
		cancelBtn.setOnClickListener(new ActivityCancelListener(
				mPopupWindow));
		// Album button listener
		albumBtn.setOnClickListener(new ActivityAlbumListener(
				mPopupWindow, activity));
		// Camera button listener
		cameraBtn.setOnClickListener(new ActivityCameraListener(
				mPopupWindow, activity));

		// Set bg
		ColorDrawable cd = new ColorDrawable(0x000000);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(cd);
		mPopupWindow.setAnimationStyle(R.style.popupWindowAnim);
		mPopupWindow
				.showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
		mPopupWindow.showAsDropDown(layoutView);
	}
    
    /**
     * Show dialog if it's not showing
     * 
     * @param dialog Dialog object to be shown
     */
    public static void showDialog(Dialog dialog) {
    	if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
    }
    
    /**
     * Cancel dialog if it's showing
     * 
     * @param dialog Dialog object to be cancelled
     */
    public static void cancelDialog(Dialog dialog) {
    	if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
    }
    
    public static void showLongToast(Context context, String string) {
    	Toast.makeText(context, string, Toast.LENGTH_LONG).show();
    }
    
    /**
     * Show short toast
     * 
     * @param context Application context
     * @param string Toast message
     */
    public static void showToast(Context context, String string) {
    	Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Show long toast using the application context
     * 
     * @param string Toast message
     */
    public static void showGlobalToast(String string) {
    	Toast.makeText(BaiheApplication.appContext, string, Toast.LENGTH_LONG).show();
    }
    
    /**
     * Send control view changing broadcast
     * 
     * @param context Application context
     * @param viewIx View id
     * @param changeUrl URL that view should change to
     */
    public static void sendViewUrlChange(Context context, int viewIx,
    		String changeUrl) {
    	Intent intent = new Intent("control_view_chanage_url");
		intent.putExtra("view_id", viewIx);
		intent.putExtra("change_url", changeUrl);
		context.sendBroadcast(intent);
    }
    
    /**
     * Send control view changing broadcast for view 2 with a flag
     * 
     * @param context Application context
     * @param changeUrl URL that view should change to
     * @param getFlag Flag sent along with the URL
     */
    public static void sendViewUrlChangeWithFlag(Context context,
    		String changeUrl, int getFlag) {
    	Intent intent = new Intent("control_view_chanage_url");
		intent.putExtra("view_id", 2);
		intent.putExtra("change_url", changeUrl);
		intent.putExtra("get_flag", getFlag);
		context.sendBroadcast(intent);
    }
    
    /**
     * Send control view broadcast
     * 
     * @param context Application context
     * @param viewIx View id
     */
    public static void sendViewChange(Context context, int viewIx) {
    	Intent intent = new Intent("control_view");
		intent.putExtra("view_id", viewIx);
		context.sendBroadcast(intent);
    }
    
    /**
     * Show short toast at the bottom of the screen
     * 
     * @param toast Toast message
     * @param context Activity context
     */
    public static void showShortToast(String toast, Context context) {
    	Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }
    
    /**
	 * Increment stat count by one and report it
	 * 
	 * @param userInfo User preference
	 * @param context Application context
	 * @param umengEvtName Name of Umeng event
	 */
    public static void incrementStatCount(SharedPreferences userInfo,
    		Context context, String umengEvtName) {
    	SharedPreferences.Editor editor = userInfo.edit();
   		int statCount = userInfo.getInt(umengEvtName, 0);
   		editor.putInt(umengEvtName, statCount + 1);
   		editor.commit();
   		
   		com.b.a.a.a.c.a(context, umengEvtName, userInfo.getInt(umengEvtName, 0));
   		com.umeng.a.a_2.a(context, umengEvtName, userInfo.getInt(umengEvtName, 0));
    }
    
    /**
     * Show voice record tip popup window
     * 
     * @param context Application context
     * @param titleMsg Title of the pop up window
     * @param confirmMsg Text of the confirm button
     * @param callback Callback handed to the confirm button listener
     */
    public static void showVoiceRecordTip(Context context, String titleMsg,
    		String confirmMsg, Callback callback) {
		// Popup layout view
		LayoutInflater inflater = LayoutInflater.from(context);
		View layoutView = inflater.inflate(
				R.layout.common_voice_record_tip_popwindow, null);

		final PopupWindow mPopupWindow = new PopupWindow(layoutView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) layoutView
				.findViewById(R.id.title);
		Button confirmBtn = (Button) layoutView
				.findViewById(R.id.button0);
		Button cancelBtn = (Button) layoutView
				.findViewById(R.id.up);
		title.setText(titleMsg);
		confirmBtn.setText(confirmMsg);
		cancelBtn.setText("取消");

		confirmBtn.setOnClickListener(new VoiceTipConfirmListener(
				mPopupWindow, callback));
		// Cancel button listener
		cancelBtn.setOnClickListener(new VoiceTipCancelListener(
				mPopupWindow));

		// Set bg
		ColorDrawable cd = new ColorDrawable(0x000000);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(cd);
		mPopupWindow.setAnimationStyle(R.style.popupWindowAnim);
		mPopupWindow
				.showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
		mPopupWindow.showAsDropDown(layoutView);
    }
    
    /**
     * Show common popup window
     * 
     * @param context
     *            Application context
     * @param titleMsg
     *            Title of the pop up window
     * @param okMsg
     *            OK message
     * @param cameraMsg
     *            Camera message
     * @param okButtonClickListener
     *            Ok button click listener
     * @param cameraButtonClickListener
     *            Camera button click listener
     */
	public static void showTwoButtonPopup(Context context, String titleMsg,
			String okMsg, String cameraMsg,
			View.OnClickListener okButtonClickListener,
			View.OnClickListener cameraButtonClickListener) {
		// Popup layout view
		LayoutInflater inflater = LayoutInflater.from(context);
		View layoutView = inflater.inflate(
				R.layout.common_pop_window_photo, null);

		final PopupWindow mPopupWindow = new PopupWindow(layoutView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) layoutView
				.findViewById(R.id.pop_title);
		Button albumBtn = (Button) layoutView
				.findViewById(R.id.pop_ablum_take_pic);
		Button cameraBtn = (Button) layoutView
				.findViewById(R.id.pop_camera_take_pic);
		Button cancelBtn = (Button) layoutView
				.findViewById(R.id.pop_cancel_take_pic);
		title.setText(Html.fromHtml(titleMsg));
		albumBtn.setText(okMsg);
		cameraBtn.setText(cameraMsg);
		cancelBtn.setText("取消");

		// Hide camera button
		cameraBtn.setVisibility(View.GONE);

		albumBtn.setOnClickListener(new PopupOkListener(
				okButtonClickListener, mPopupWindow));

		cameraBtn.setOnClickListener(new PopupCameraListener(
				cameraButtonClickListener, mPopupWindow));
		
		// Cancel button listener
		cancelBtn.setOnClickListener(new PopupCancelListener(
				mPopupWindow));

		// Set bg
		ColorDrawable cd = new ColorDrawable(0x000000);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(cd);
		mPopupWindow.setAnimationStyle(R.style.popupWindowAnim);
		mPopupWindow
				.showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
		mPopupWindow.showAsDropDown(layoutView);
	}
	
    /**
     * Show common popup window whose first button is hidden when it has no listener
     * 
     * @param context
     *            Application context
     * @param titleMsg
     *            Title of the pop up window
     * @param okMsg
     *            OK message
     * @param cameraMsg
     *            Camera message
     * @param okButtonClickListener
     *            Ok button click listener, may be null
     * @param cameraButtonClickListener
     *            Camera button click listener
     */
	public static void showOptionalButtonPopup(Context context, String titleMsg,
			String okMsg, String cameraMsg,
			View.OnClickListener okButtonClickListener,
			View.OnClickListener cameraButtonClickListener) {
		// Popup layout view
		LayoutInflater inflater = LayoutInflater.from(context);
		View layoutView = inflater.inflate(
				R.layout.common_pop_window_photo, null);

		final PopupWindow mPopupWindow = new PopupWindow(layoutView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) layoutView
				.findViewById(R.id.pop_title);
		Button albumBtn = (Button) layoutView
				.findViewById(R.id.pop_ablum_take_pic);
		Button cameraBtn = (Button) layoutView
				.findViewById(R.id.pop_camera_take_pic);
		Button cancelBtn = (Button) layoutView
				.findViewById(R.id.pop_cancel_take_pic);
		title.setText(Html.fromHtml(titleMsg));
		albumBtn.setText(okMsg);
		cameraBtn.setText(cameraMsg);
		cancelBtn.setText("取消");

		// Without a listener the first button is removed from the layout instead of having nothing
		// attached.
		if (okButtonClickListener == null) {
			albumBtn.setVisibility(View.GONE);
		} else {
			albumBtn.setOnClickListener(new OptionalOkListener(
					okButtonClickListener, mPopupWindow));
		}

		cameraBtn.setOnClickListener(new OptionalSecondListener(
				cameraButtonClickListener, mPopupWindow));
		
		// Cancel button listener
		cancelBtn.setOnClickListener(new OptionalCancelListener(
				mPopupWindow));

		// Set bg
		ColorDrawable cd = new ColorDrawable(0x000000);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(cd);
		mPopupWindow.setAnimationStyle(R.style.popupWindowAnim);
		mPopupWindow
				.showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
		mPopupWindow.showAsDropDown(layoutView);
	}
	
	/**
     * Send refresh message
     * 
     * @param mainHandler Handler
     */
    public static void sendRefreshMessage(Handler mainHandler) {
		Message msg = new Message();
		// Message code 8 has to match what the receiving handler treats as a refresh.
		msg.what = 8;
		mainHandler.sendMessage(msg);
    }
    
    /**
     * Insert emotion string at the cursor position of the edit text
     * 
     * @param emotion Emotion string to be inserted
     * @param editText Edit text where emotion is inserted
     * @param eRender Emoji render object
     */
    public static void insertEmotionText(String emotion, EditText editText,
    		EmojiRenderer eRender) {
    	int selectionStart = editText.getSelectionStart();
    	// The emotion goes in at the cursor and the whole text is rendered again, so emoji already
    	// in the text are rendered too.
    	editText.setText(eRender.render(editText.getText().toString().substring(0, selectionStart) + emotion
    			+ editText.getText().toString().substring(selectionStart, editText.getText().toString().length())));
    	// The cursor is placed right after the inserted emotion, measured in raw string length.
    	editText.setSelection(selectionStart + emotion.length());
    }
    
    /**
     * Get current date and time
     * 
     * @return Date and time
     */
    public static String currentDateTime() {
        // A new formatter is made on each call because SimpleDateFormat keeps state between uses
        // and is not meant to be shared across threads.
        SimpleDateFormat mDateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = mDateFormater.format(new Date(System.currentTimeMillis()));
        return date;
    }
    
    /**
     * Delete application database
     * 
     * @param context Application context
     */
    public static void deleteDatabase(Context context) {
    	File dbFile;
		String mInternalDbfilePath = context.getFilesDir()
				.getAbsoluteFile().getParent()
				+ "/databases/baihe.db";
		dbFile = new File(mInternalDbfilePath);
		
		if (dbFile.exists()) {
			dbFile.delete();
		}
    }
    
    /**
     * Send long SMS
     * 
     * @param num The receiver of an sms
     * @param text Content of sms
     * @param context Application context
     */    
    public static void sendLongSms(String num, String text, Context context) {
        SmsManager smsManager = SmsManager.getDefault();
        // The text is split into parts that fit in single messages, with one sent intent per part;
        // no delivery intents are passed.
        ArrayList<String> divideContents = smsManager.divideMessage(text);
        int subMsmCount = divideContents.size();
        ArrayList<PendingIntent> deliverPendingIntents = new ArrayList<PendingIntent>(
                subMsmCount);
        ArrayList<PendingIntent> sentPendingIntents = new ArrayList<PendingIntent>(
                subMsmCount);
        for (int i = 0; i < subMsmCount; i++) {
            PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                    new Intent("uuu"), 0);
            sentPendingIntents.add(sentPI);
        }

        smsManager.sendMultipartTextMessage(num, null, divideContents,
                sentPendingIntents, null);
    }
    
    /**
	 * Compare given version with local
	 * 
	 * @param localVersion Local version string
	 * @param compareVersion Version to be compared
	 * @return True if local version is greater, false otherwise
	 */
    public static boolean isVersionGreater(String localVersion,
			String compareVersion) {
    	// Each dot-separated part is compared as its own number, so "1.10" is greater than "1.2".
    	String[] localParts = localVersion.split("\\.");
        String[] compareParts = compareVersion.split("\\.");
        int count = Math.max(localParts.length, compareParts.length);
        // A missing part counts as zero. "1.2" against "1.2.1" gives 0 against 1 in the last
        // part, so the result is false.
        for (int i = 0; i < count; i++) {
            String localPart = i < localParts.length ? localParts[i] : "0";
            String comparePart = i < compareParts.length ? compareParts[i] : "0";
            long localNumber = StringUtils.parseNumber(localPart);
            long compareNumber = StringUtils.parseNumber(comparePart);
            if (localNumber != compareNumber) {
                return localNumber > compareNumber;
            }
        }

        // Strictly greater: equal versions return false.
        return false;
    }
    
    /**
     * 获取手机IEME,需要有READ_PHONE_STATE权限
     * 
     * @param context
     * @return
     */
    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
    
    /**
	 * 提取邮箱地址
	 * 
	 * @param s
	 * @return
	 */
    public static String extractEmail(String s) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        // Returns the first match only; no match gives "".
        while (m.find())
            return m.group(0);
        return "";
    }
    
    /**
	 * 根据地区编码获取所在地
	 * 
	 * @param phone
	 *            地区编码
	 * @return 返回所在地
	 */
    public static String getRegionByPhone(final String phone, final Context context) {
        String registeredPhoneStr = null;
        // Same rule as formatPhoneRegion, but a new AreaDictionary is built on every call.
        if (phone.length() == 6) {
            final AreaDictionary areaDic = new AreaDictionary(context);
            String provinceStr = areaDic.getNameByCode(phone.substring(0, 4));
            String cityStr = areaDic.getNameByCode(phone);
            if (provinceStr == null || provinceStr.trim().equals("")) {
                registeredPhoneStr = cityStr;
            } else {
                registeredPhoneStr = provinceStr + " " + cityStr;
            }
        }
        return registeredPhoneStr;
    }
    
    /**
	 * Toggle keyboard
	 * 
	 * @param activity
	 *            Activity object where keyboard is
	 */
    public static void toggleKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
	 * 获取字符串末尾的六个字符
	 * 
	 * @param number
	 * @return 如果为空或不足六位返回null
	 */
    public static String getLastSixChars(String number) {
        String lastSixChars = null;
        int length = number.length();
        if (StringUtils.isEmpty(number) || length < 6) {
            return lastSixChars;
        }
        // Keeps the last 6 characters; "13800001234" gives "001234".
        lastSixChars = number.substring(length - 6);
        return lastSixChars;
    }
   
	/**
	 * 创建拨打客服电话的确认对话框
	 * 
	 * @param phone
	 *            电话号码
	 */
    public static Dialog createCallDialog(final Context context, final String phone) {
        return new AlertDialog.Builder(context).setTitle("确定拨打客服电话吗")
                .setPositiveButton("确定", new CallConfirmListener(phone, context))
                .setNegativeButton("取消", new CallCancelListener())
                .create();
    }
    
    /**
	 * 根据经纬的计算两点间的距离
	 * 
	 * @param latitude
	 *            纬度
	 * @param longitude
	 *            经度
	 * @return
	 */
    public static String calculateDistance(final String latitude, final String longitude) {
        String distance = "";
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        // A zero latitude or longitude on either side is treated as "no location", and the result
        // stays an empty string.
        if (lat == 0.0 || lng == 0.0) {
            return distance;
        }
        double myLat = AppConfig.getInstance().getLatitude();
        double myLng = AppConfig.getInstance().getLongitude();
        if (myLat != 0.0 && myLng != 0.0) {
            // Flat approximation at about 110 km per degree, taken straight from the coordinate
            // differences. A difference of 1 degree in longitude and 0 in latitude gives 110.0km.
            double dist = 110D * (Math.sqrt(Math.pow(Double.valueOf(longitude) - myLng, 2.0)
                    + Math.pow(Double.valueOf(latitude) - myLat, 2.0)));
            // Anything above 3000 km is shown as ">3000km" instead of a number.
            if (dist > 3000D) {
                distance = String.valueOf(">3000km");
            } else {
                // Keeps one decimal place, so 12.345 becomes "12.3km".
                DecimalFormat decimalformat = new DecimalFormat("####0.0");
                distance = decimalformat.format(dist) + "km";
            }
        }
        return distance;
    }
    
    /** 根据婚姻状况编号获取显示文字
     * @param context 上下文
     * @param marriageFlag 婚姻状况编号
     * @return 婚姻状况文字
     */
    public static String getMarriageLabel(Context context, String marriageFlag){
    	// Flags "1" to "3" map to array entries 0 to 2. Any other flag falls back to entry 0.
    	if(marriageFlag.equals("1")){
    		return context.getResources().getStringArray(R.array.marriage_array)[0];
    	}else if(marriageFlag.equals("2")){
    		return context.getResources().getStringArray(R.array.marriage_array)[1];
    	}else if(marriageFlag.equals("3")){
    		return context.getResources().getStringArray(R.array.marriage_array)[2];
    	}else {
    		return context.getResources().getStringArray(R.array.marriage_array)[0];
    	}
    }
    
    public static void goToHome(Context context){
    	int currentapiVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(context.ACTIVITY_SERVICE);

		// Set before leaving so the advert can show again the next time the recommend screen
		// appears.
		RecommendFragment.advertShowable = true;
		Intent i = new Intent(Intent.ACTION_MAIN);
		// Sends the user to the launcher and then empties the app's own activity stack.
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
		ActivityStack.clear();
		ActivityStack.onExit();
    }
    
    /**
     * 抽取字符串中的手机号码
     * 
     * @param s
     * @return 如果不存在返回""
     */
    public static String extractMobileNumber(String s) {
        // Anchored at both ends, so it matches only when the whole string is one number: an
        // optional +86 or 86, then "1" and 10 more digits.
        String regex = "^((\\+86)|(86))?(1)\\d{10}$";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(s);
        if (matcher.find())
            return matcher.group(0);
        return "";
    }
    
    /**
     * Check if given string is mobile number
     * 
     * @param string Number to be checked
     * @return True if given string is mobile number, false otherwise
     */
    public static boolean isMobileNumber(String string) {    	
            // matches() requires the whole string to be 11 digits starting with 1; a country
            // prefix is rejected.
            Pattern p = Pattern.compile("1[0-9]{10}");
            Matcher m = p.matcher(string);
            return m.matches();
    }
    
    /**
	 * 获取手机IEME,需要有READ_PHONE_STATE权限
	 * 
	 * @param context
	 * @return
	 */
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
    
    /** 
     * 获取最上层运行Activity的名字
     * @return 
     */
    public static String getTopActivityName() {
        ActivityManager activityManager = (ActivityManager) BaiheApplication.appContext.getSystemService("activity");
        String topApplicationName = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        // Keeps only the simple class name after the last dot.
        topApplicationName = topApplicationName.substring(topApplicationName.lastIndexOf(".") + 1);
        return StringUtils.isEmpty(topApplicationName) ? "" : topApplicationName;
    }
    
    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) BaiheApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // True only when the top task belongs to the package "com.eltanix".
        return am.getRunningTasks(1).get(0).topActivity.getPackageName().equals("com.eltanix");
    }
    
    /**
     * 获取WiFi的MAC地址
     * 
     * @return MAC地址
     */
    public static String getMacAddress2() {
    	WifiManager wifiMng = (WifiManager) BaiheApplication.appContext.getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMng.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }
    
    /**
     * 解析表情配置文件
     */
    public static List<NoteInfo> parseEmotionsXml(Context context) {
        InputStream xmlStream = null;
        List<NoteInfo> emotions = null;
        try {
            xmlStream = context.getResources().getAssets().open("Emotions.xml");   
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(xmlStream, "UTF-8");
            int xmlEventType = xpp.getEventType();
            NoteInfo note = null;
            while (xmlEventType != XmlPullParser.END_DOCUMENT) {
                switch (xmlEventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list exists only after START_DOCUMENT. If opening or parsing fails
                        // before that, null is returned, not an empty list.
                        emotions = new ArrayList<NoteInfo>();
                        break;
                    case XmlPullParser.START_TAG:
                        String xmlName = xpp.getName();
                        if (xmlName.equalsIgnoreCase("dict")) {
                            note = new NoteInfo();
                        } else if (note != null) {
                            if (xmlName.equalsIgnoreCase("tag")) {
                                // tag
                                note.setTitle(xpp.nextText());
                            } else if (xmlName.equalsIgnoreCase("hintValue")) {
                                // hintValue
                                note.setContent(xpp.nextText());
                            } else if (xmlName.equalsIgnoreCase("iconUrl")) {
                                // iconUrl
                                note.setCreatedAt(xpp.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // A note is added only when its dict element closes. A file cut off before
                        // that leaves the last note out.
                        if (xpp.getName().equalsIgnoreCase("dict") && note != null) {
                            emotions.add(note);
                            note = null;
                        }
                        break;
                    default:
                        break;
                }
                // get the next event
                xmlEventType = xpp.next();
            }
            xmlStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        return emotions;
    }
    
    /**
	 * 获取字符串字节数
	 * 
	 * @param value
	 * @return 字符串的字节个数
	 */
    public static int getCharWidth(String value) {
        int valueLength = 0;
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            // Characters from U+0391 to U+FFE5, which covers Greek, CJK and full-width forms,
            // count as 2. "ab中" has width 4.
            if (temp.matches("[" + "\u0391-\uffe5]")) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }
    
    /**
     * 简短的显示名字
     * 
     * @param fullName 全名
     * @return 简短切换的全名
     */
    public static String abbreviateText(String fullName) {
        int valueLength = getCharWidth(fullName);
        String shortName = fullName;
        if (valueLength > 8) { // 长度超8截取
            // All single-width names keep 8 characters and all double-width names keep 4, both
            // with "..". A mixed-width name longer than 8 is returned unchanged.
            if (fullName.length() == valueLength) { // 单字节
                shortName = fullName.substring(0, 8) + "..";
            } else if (fullName.length() * 2 == valueLength) { // 双字节
                shortName = fullName.substring(0, 4) + "..";
            } 
        }
        return shortName;
    }
    
    /**
     * 获得当前版本的名字
     * 
     * @param context 上下文
     * @return 当前版本的名字
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Read from the fixed package name, not from context.getPackageName().
            PackageInfo pi = pm.getPackageInfo("com.eltanix", 0);
            // 返回版本号
            versionName = String.valueOf(pi.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * 压缩本地图片
     */
    public static String compressImageToFile(String picUrl) {
        BufferedOutputStream bos = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels, so the
        // sample size can be worked out before the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picUrl, opts);
        int scale = 1;
        if (opts.outWidth > 480 || opts.outHeight > 480) {
            // Picks the power of two nearest to the ratio of 480 to the longer side. A 2000 px
            // side gives 480/2000 = 0.24, and log(0.24)/log(0.5) ≈ 2.06, which rounds to 2, so the
            // scale is 4 and the decoded side is about 500 px. Rounding can also pick the smaller
            // power, which leaves the result a little above 480.
            scale = (int) Math.pow(
                    2D,
                    (int) Math.round(Math.log(480 * 1.0 / Math.max(opts.outHeight, opts.outWidth)) / Math.log(0.5D)));
        }
        // Must be reset before the second decode, or no bitmap would be returned.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        Bitmap bm = BitmapFactory.decodeFile(picUrl, opts);
        String path = AppConfig.compressedImagePath;
        if (bm != null) {
            try {
                bos = new BufferedOutputStream(new FileOutputStream(new File(path)));
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } catch (IOException e) {
                e.getMessage();
            } finally {
            	if (bos != null) {
                    try {
                        // The bitmap is recycled here only when the stream was opened.
                        bm.recycle();
            			bos.flush();
            			bos.close();
                    } catch (IOException e) {
            			
            		}
				}
            }
        }
        // The fixed path is returned even when the decode gave null and nothing was written, so
        // callers get a path whatever happened.
        return AppConfig.compressedImagePath;
    }
    
    /**
     * Save image in .jpeg format to the application directory on SD card
     * 
     * @param fileName file name which image to be save
     * @param bitmap image in Bitmap format
     * @throws IOException
     */
    public static void saveJpegImage(String fileName, Bitmap bitmap) throws IOException {
		File targetFile = new File(AppConfig.imageDir + "/" + fileName + ".jpg");
		// Creates the file first. The directory in AppConfig.imageDir has to exist already.
		targetFile.createNewFile();
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(targetFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// Quality 100 keeps the JPEG at the highest setting.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
		try {
			fileOutputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Save bitmap in .png format to a specified location
     * 
     * @param b bitmap to be saved
     * @param strFileName file name which bitmap to be saved
     * @throws IOException 
     */
    public static void saveBitmapPng(Bitmap b, String strFileName) throws IOException {
        FileOutputStream fos = new FileOutputStream(new File(strFileName));
        ByteArrayOutputStream bytesout = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, bytesout); // 由于Quality对PNG无效，所以使用最高值
        fos.write(bytesout.toByteArray());
        fos.close();
    }

	/**
	 * Check app first run version
	 * 
	 * @param context
	 *            Application context
	 * @return True if version code is greater than the stored one, false otherwise
	 */
	public static boolean checkFirstRunVersion(Context context) {
		try {
			SharedPreferences prefs = context.getSharedPreferences(
					"baihe_enter_state_sf", Context.MODE_PRIVATE);
			int localCode = prefs.getInt("localCode", 0);
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo("com.eltanix", 0);
			int serviceCode = pi.versionCode;
			// Returns true only once for each newer versionCode, because the stored code is raised
			// right away. A failure to read the package info returns false.
			if (serviceCode > localCode) {
				// Save service version code to sharedpreferences, the next time
				// check again will return false
				prefs.edit().putInt("localCode", serviceCode).commit();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    /**
     * 删除 "["、"]"、"""字符
     * 
     * @param str
     * @return
     */
    public static CharSequence stripBrackets(String str) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            String tmpStr = str.substring(i, i + 1);
            if (!tmpStr.equals("[") && !tmpStr.equals("]") && !tmpStr.equals("\"")) {
                buffer.append(tmpStr);
            }
        }
        return buffer.toString();
    }
    
    /**
	 * Load data in background
	 * 
	 * @param activity
	 *            Home activity object where home views are shown
	 */
    public static void loadInBackground(HomeActivity activity) {    	
		LoadInBackgroundTask task = new LoadInBackgroundTask(activity);
		task.execute();
    }
    
    /**
     * Write object to a specified file
     * 
     * @param file File object where object to be saved
     * @param object Object to be saved
     */
    public static void writeObjectToFile(File file, Object object) {
    	ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            objectOutputStream.writeObject(object);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    /**
	 * Copy file from assets
	 * 
	 * @param context
	 *            Application context
	 * @param staticResDir
	 *            Directory which asset should be copied info
	 * @param path
	 *            Path which asset is stored
	 * @return True if copy is success, false otherwise
	 */
    public static boolean copyAssetToFile(Context context, String staticResDir,
			String path) {
		// Put the image files from assets to a designated directory
		File file = new File(staticResDir, path);
		// Any existing copy is deleted first so the asset always replaces it fully.
		if (file.exists()) {
			file.delete();
		}
		file.getParentFile().mkdirs();
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int readCharCount = 0;
			InputStream stream = context.getAssets().open(path);
			// Copies until read returns -1 at the end of the asset, in chunks of up to 1024 bytes.
			while ((readCharCount = stream.read(buffer)) > 0) {
				outStream.write(buffer, 0, readCharCount);
			}
			outStream.flush();
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					// Returning from finally replaces the earlier result, so a failed close
					// reports false even after a good copy.
					return false;
				}
			}
		}

		return true;
	}
    
    /**
	 * Pick image from album for fragment
	 * 
	 * @param fragment
	 *            The fragment which image action performed on
	 */
    public static void pickImageFromFragment(Fragment fragment) {
		// Intent to pick image from gallery
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// Request code 0 stands for the album and 1 for the camera; onActivityResult has to use
		// the same codes.
		fragment.startActivityForResult(intent, 0);
	}
    
    /**
	 * Capture image from fragment
	 * 
	 * @param fragment
	 *            The fragment which image action performed on
	 */
    public static void captureImageFromFragment(Fragment fragment) {
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Every capture writes to the same temp.jpg, so a new photo replaces the previous one.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(AppConfig.imageDir + "/temp.jpg")));
		fragment.startActivityForResult(intent, 1);
	}

	/**
	 * Pick image from activity
	 * 
	 * @param activity
	 *            Activity object where image action performed on
	 */
    public static void pickImageFromActivity(Activity activity) {
		// Intent to pick image from gallery
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		activity.startActivityForResult(intent, 0);
	}
    
	/**
	 * Capture image from activity
	 * 
	 * @param activity
	 *            Activity object where image action performed on
	 */
    public static void captureImageFromActivity(Activity activity) {
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Same fixed temp.jpg target as the fragment variant.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(AppConfig.imageDir + "/temp.jpg")));
		activity.startActivityForResult(intent, 1);
	}
    
    /**
     * Refresh the network status
     * 
     * @param context
     *            Application context
     * @return Network connection status
     */
    public static boolean refreshNetworkStatus(Context context) {
		boolean connected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
		// A null array from the manager is treated as having no networks.
		int count = networkInfos != null ? networkInfos.length : 0;

		for (int i = 0; i < count; i++) {
			// Any single connected network is enough; the result is also stored in
			// AppConfig.isOnline.
			if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
				connected = true;
				break;
			}
		}
		// Updated even when nothing is connected, so a stale true is cleared.
		AppConfig.isOnline = connected;

		return connected;
	}
    
    /**
     * 获取友盟渠道信息
     * 
     * @return
     */
    public static String getAppChannelInfo(Context context) {
        String channelRes = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The UMENG_CHANNEL meta-data is preferred, and CNZZ_CHANNEL_ID is used only when it
            // is absent.
            String umChannel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (umChannel == null) {
                umChannel = appInfo.metaData.getString("CNZZ_CHANNEL_ID");
            }
            // The format is "android||Android_<release>||<channel>||<channel name>". The last part
            // may be the string "null" when getChannelName fails.
            channelRes = "android||Android_" + Build.VERSION.RELEASE + "||" + umChannel + "||"
                    + getChannelName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelRes;
    }
    
    /**
     * 获取当前版本号
     * 
     * @param context 上下文
     * @return 版本号字符串
     */    
    private static String getVersionCodeString(Context context) {
        String versionCode = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.eltanix", 0);
            versionCode = String.valueOf(pi.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    
    /**
     * Get app type
     * 
     * @return App type, 0 for unknown
     */
    public static int getAppType() {
    	// The app type is chosen by matching the localized app_name exactly; any other name gives
    	// 0.
    	String appName = BaiheApplication.appContext.getResources().getString(R.string.app_name);
    	if (appName.equals("百合婚恋")) {
    		return 1;
    	} else if (appName.equals("简单爱")) {
    		return 2;
    	} else if (appName.equals("男才女貌")) {
    		return 3;
    	} else if (appName.equals("高端猎婚")) {
    		return 4;
    	} else {
    		return 0;
    	}
    }
    
    /**
	 * Return true if last click happens within 400ms, false otherwise
	 * 
	 * @return True if last click happens within 400ms, false otherwise
	 */
    public static boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		long diffTime = currentTime - lastClickTime;
		// Only a strictly positive gap under 400 ms counts as a double click, so an equal or
		// backward clock reading is not treated as one. lastClickTime is not updated on a double
		// click, so a fast series is measured from the last accepted click.
		if (0 < diffTime && diffTime < 400) {
			return true;
		}
		// Only accepted clicks move the reference time.
		lastClickTime = currentTime;
		return false;
	}
    
    /**
     * 获取app渠道
     * 
     * @param context
     *            The activity
     * @return app渠道
     */
    private static String getChannelName(Context context) {
        String channelRes = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String umChannel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (umChannel == null) {
                umChannel = appInfo.metaData.getString("CNZZ_CHANNEL_ID");
            }
            // 16 is the length of "EltaNix_android", and the extra 1 skips the separator after
            // it. The app name runs from there to the last underscore. For
            // "3##EltaNix_android_foo_x" this gives "foo", and the index before "##" is "3".
            int start = umChannel.indexOf("EltaNix_android") + 16 + 1;
            int endIndex = umChannel.lastIndexOf("_");
            String appName = umChannel.substring(start, endIndex);
            String index = umChannel.substring(0, umChannel.indexOf("##"));
            String versionCode = getVersionCodeString(context);
            // Joined as appName_non_index_versionCode_versionName. Any exception in the parsing
            // makes the whole result null.
            channelRes = appName + "_non_" + index + "_" + versionCode + "_" + getAppVersionName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelRes;
    }
}
