package com.eltanix.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装单选对话框初始化操作
 *
 */
public final class SingleChoiceDialogs {

	/**
	 * 查询数组中指定元素的索引值
	 * @param value 要查找的值
	 * @param array 数组资源ID
	 * @return 值所在索引,未找到返回-1
	 */
	private static int indexOfOption(String value, int array, Context context) {
		// Returns -1 when the value is missing, so the dialog starts with nothing checked. A null
		// value also gives -1.
		int result = -1;
		String[] stringArray = context.getResources().getStringArray(array);
		for (int i = 0; i < stringArray.length; i++) {
			if (stringArray[i].equals(value)) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * 创建一个单选对话框
	 * @param title 对话框标题
	 * @param array 索引数组
	 * @param handler 当选择后回调Handler对象
	 * @param what Handler对象句柄
	 * @param targetString 目标值,既选中哪一个数组项
	 * @return 返回一个创建好的窗口
	 */
	public static Dialog createChoiceDialog(String title, int array, Context context, Handler handler, int what, String targetString) {
		// The listener carries the array resource ID so that the handler can resolve the selected
		// text later.
		Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(array, indexOfOption(targetString, array, context), new ChoiceClickListener(what, array, handler)).create();
		
		return dialog;
	}

	/**
	 * 处理来自Handler队列中的消息
	 * @return 用户选中项的索引
	 */
	public static String applyChoiceMessage(Message msg, TextView tv, Context context) {
		// arg1 must be the array resource ID and arg2 the selected index, as sent by
		// ChoiceClickListener.
		String[] stringArray3 = context.getResources().getStringArray(msg.arg1);
		tv.setText((CharSequence) stringArray3[msg.arg2]);
		
		return String.valueOf(msg.arg2);
	}

	/**
	 * 将jsonOption解析为JSONArray, 放入jsonObject中
	 * @param jsonObject 目标对象
	 * @param jsonKey 放入jsonObject时使用的key
	 * @param jsonOption JSON数组字符串,为null时不做处理
	 * @throws org.json.JSONException
	 */
	public static void putJsonArray(JSONObject jsonObject, String jsonKey, String jsonOption) throws JSONException {
		if (jsonOption != null) {
			// A malformed string throws JSONException to the caller, and the object is left
			// unchanged.
			jsonObject.put(jsonKey, (Object) new JSONArray(jsonOption));
		}
	}
}
