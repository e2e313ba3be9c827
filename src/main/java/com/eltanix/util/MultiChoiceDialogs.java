/*
 * Builds AlertDialogs for picking from string-array resources and applies the handler messages
 * their listeners send back to a TextView. Multi-choice dialogs take their initial checks from the
 * TextView's current text and parse it into a fresh list. The checkbox listener edits that list
 * and the confirm listener reads it. createMultiChoiceDialog splits the text on the full-width
 * comma, and createCommaMultiChoiceDialog on the ASCII comma. applyIdsMessage and applyTextMessage
 * read the "text"/"ids" Bundle from the confirm listeners. applyValueMessage and applyKeyMessage
 * read the "key"/"value" Bundle from SingleChoiceClickListener.
 */
package com.eltanix.util;

import com.eltanix.AppConfig;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.eltanix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 多项选择辅助工具类
 *
 */
public final class MultiChoiceDialogs {

	/**
	 * 获取数组中与之对应的索引值
	 * @param st 要查找的值
	 * @param array 数组资源ID
	 * @return 数组值对应的索引值,未找到或为"保密"时返回-1
	 */
	private static int indexOfOption(Context ctx, String st, int array) {

		// Stays -1 for "保密" or a value absent from the array, and setSingleChoiceItems treats -1
		// as no preselected item. st must be non-null because equals is called on it.
		int index = -1;
		//特殊判断
		if (st.equals("保密")) {
			return index;
		}

		String[] stringArray2 = getStringArray2(ctx, array);
		for (int i = 0; i < stringArray2.length; i++) {
			if (stringArray2[i].equals(st)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * 创建一个多选对话框,使用辅助类MultiChoiceListener处理多项选择,
	 * 辅助类NegativeCancelListener处理取消,
	 * MultiChoiceConfirmListener处理确定选择事件
	 * @param title 标题
	 * @param i 数据数组的资源ID
	 * @param ctx 上下文
	 * @param handler 当选中后回调handler
	 * @param what handler句柄
	 * @param desc 显示当前选中项的TextView
	 * @return 返回一个包含多项选择的对象
	 */
	public static Dialog createMultiChoiceDialog(String title, int i, Context ctx, Handler handler, int what, TextView desc) {
		// Each dialog gets its own list of checked indices as strings. markSelectedItems fills it
		// to match the initial checks, and both listeners share it.
		ArrayList arrayList1 = new ArrayList();

		boolean[] temp_select = markSelectedItems(i, ctx, desc, arrayList1);
		Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(ctx, R.style.AlertDialogSayhi)).setTitle(title).setMultiChoiceItems(i, temp_select, new MultiChoiceListener(arrayList1)).setPositiveButton("确定", new MultiChoiceConfirmListener(arrayList1, ctx, i, what, handler)).setNegativeButton("取消", new NegativeCancelListener()).create();

		return dialog;
	}

	/**
	 * 创建一个单选对话框,初始化数据数组选项,在根据和判断得到选中项.
	 * 当用户选中后使用辅助类SingleChoiceClickListener处理回调, 加入到Handler队列.
	 * @param title 对话框标题
	 * @param message 当前值,用于确定默认选中项
	 * @param id 数据数组索引值
	 * @param name 数据数组
	 * @param handler 处理器
	 * @param what Handler句柄
	 * @param ctx 上下文
	 * @return 创建后的Dialog
	 */
	public static Dialog createSingleChoiceDialog(String title, String message, int id, int name, Handler handler, int what, Context ctx) {
		// The id array holds keys parallel to the name labels, and the listener reads both at the
		// tapped index, so id needs an entry for every label. E.g. tapping item 2 sends key id[2]
		// and value name[2].
		Dialog dialog = new AlertDialog.Builder(ctx).setTitle(title).setSingleChoiceItems(name, indexOfOption(ctx, message, name), new SingleChoiceClickListener(ctx, id, name, what, handler)).create();

		return dialog;
	}

	/**
	 * 处理Handler队列中的消息
	 * @return 所在项
	 */
	public static String applyValueMessage(Message msg, TextView tv_name) {
		Bundle data = msg.getData();
		String value = data.getString("key");
		// Shows and returns the label under "value"; the "key" read above is not returned.
		tv_name.setText(data.getString("value"));
		String s = "需要上传的ID:" + value + "," + data.getString("value");
		CommonUtils.placeholderA();
		return data.getString("value");
	}

	/**
	 * 获取数据数组
	 * @param ctx 上下文
	 * @param array 数据数组的索引值
	 * @return 数据数组
	 */
	public static String[] getStringArray2(Context ctx, int array) {
		return ctx.getResources().getStringArray(array);
	}

	/**
	 * 根据TextView中以全角逗号分隔的文字, 计算各项的初始选中状态,
	 * 并将选中项的索引加入selectedItems
	 * @return 各项的选中状态
	 */
	private static boolean[] markSelectedItems(int i, Context ctx, TextView tv_name, List<String> selectedItems) {
		String str = tv_name.getText().toString();
		LinkedList linkedList = new LinkedList();
		Collections.addAll(linkedList, ctx.getResources().getStringArray(i));

		boolean[] result = new boolean[linkedList.size()];
		// "不限" checks every item, e.g. a 4-item array yields all true and ["0","1","2","3"].
		if (str.equals("不限")) {
			for (int i1 = 0; i1 < result.length; i1++) {
				result[i1] = true;
				
		        selectedItems.add(i1 + "");
			}
		} else {

			// Pieces are compared exactly with each label, and matching indices are added once in
			// array order. E.g. "B，D" over [A,B,C,D] gives [false,true,false,true] and ["1","3"];
			// unmatched pieces are ignored.
			String[] arguments = str.split("，");
			for (int i1 = 0; i1 < linkedList.size(); i1++) {

				String item = (String) linkedList.get(i1);
				result[i1] = false;

				for (int i2 = 0; i2 < arguments.length; i2++) {
					if (arguments[i2].equals(item)) {
						result[i1] = true;
						selectedItems.add(String.valueOf(i1));
						break;
					}
				}

			}
		}
		return result;
	}

	/**
	 * 创建一个多选对话框,使用辅助类CommaMultiChoiceListener处理多项选择,
	 * 辅助类NegativeCancelMultiListener处理取消,
	 * CommaMultiChoiceConfirmListener处理确定选择事件
	 * @param i 数据数组的资源ID
	 * @param ctx 上下文
	 * @param handler 当选中后回调handler
	 * @param what handler句柄
	 * @param desc 显示当前选中项的TextView
	 * @return 返回一个包含多项选择的对象
	 */
	public static Dialog createCommaMultiChoiceDialog(String string, int i, Context ctx, Handler handler, int what, TextView desc) {
		ArrayList arrayList1 = new ArrayList();

		// Same flow as createMultiChoiceDialog, but markCommaSelectedItems parses the initial text
		// on ASCII commas.
		boolean[] temp_select = markCommaSelectedItems(i, ctx, desc, arrayList1);
		Dialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(ctx, R.style.AlertDialogSayhi)).setTitle(string).setMultiChoiceItems(i, temp_select, new CommaMultiChoiceListener(arrayList1)).setPositiveButton("确定", new CommaMultiChoiceConfirmListener(arrayList1, ctx, i, what, handler)).setNegativeButton("取消", new NegativeCancelMultiListener()).create();

		return dialog;
	}

	/**
	 *处理Handler队列中的消息
	 * @return 所在项
	 */
	public static String applyKeyMessage(Message msg, TextView tv_name) {
		Bundle data = msg.getData();
		String key = data.getString("key");
		tv_name.setText(data.getString("value"));
		String s = "需要上传的ID:" + key + "," + data.getString("value");
		CommonUtils.placeholderA();
		// Displays the "value" label but returns the "key".
		return key;
	}

	/**
	 * 根据TextView中以半角逗号分隔的文字, 计算各项的初始选中状态,
	 * 并将选中项的索引加入selectedItems
	 * @return 各项的选中状态
	 */
	private static boolean[] markCommaSelectedItems(int i, Context ctx, TextView tv_name, List<String> selectedItems) {
		String str = tv_name.getText().toString();
		LinkedList linkedList = new LinkedList();
		Collections.addAll(linkedList, ctx.getResources().getStringArray(i));

		boolean[] result = new boolean[linkedList.size()];
		if (str.equals("不限")) {
			for (int i1 = 0; i1 < result.length; i1++) {
				result[i1] = true;

				selectedItems.add(i1 + "");
			}
		} else {

			// E.g. "A,C" over [A,B,C] gives [true,false,true] and ["0","2"]. "A, C" would not
			// match C, because the space stays in the piece.
			String[] arguments = str.split(",");
			for (int i1 = 0; i1 < linkedList.size(); i1++) {

				String item = (String) linkedList.get(i1);
				result[i1] = false;

				for (int i2 = 0; i2 < arguments.length; i2++) {
					if (arguments[i2].equals(item)) {
						result[i1] = true;
						selectedItems.add(String.valueOf(i1));
						break;
					}
				}

			}
		}
		return result;
	}

	/**
	 *处理Handler队列中的消息
	 * @return 所在项
	 */
	public static String applyIdsMessage(Message msg, TextView tv_name) {

		Bundle data = msg.getData();
		tv_name.setText(data.getString("text"));
		// Returns the JSON string of selected indices, e.g. ["0","2"], after showing the joined
		// labels.
		String ids = data.getString("ids");
		String s = "^*^:" + ids;
		CommonUtils.placeholderA();

		return ids;
	}

	/**
	 *处理Handler队列中的消息
	 * @return 所在项, 为空时TextView显示"未填写"
	 */
	public static String applyTextMessage(Message msg, TextView tv_name) {
		Bundle data = msg.getData();
		String s1 = data.getString("text");
		// An empty or missing "text" shows "未填写", but the raw value, possibly null or "", is
		// returned.
		tv_name.setText(TextUtils.isEmpty(s1) ? "未填写" : s1);
		String s = "^*^:" + s1;
		CommonUtils.placeholderA();

		return s1;
	}

}
