/*
 * Holds one quick-chat row's text and delete checkbox for view reuse.
 */
package com.eltanix.activity;

import android.widget.CheckBox;
import android.widget.TextView;

/**适配器中的类
 *记录item的展示数据
 *快速聊天的listItem
 */
final class ChatItemHolder {
	TextView itemText;
	CheckBox deleteCheckBox;
}
