package com.eltanix.model;

/**
 * The server's global config (the text-config reply that StartActivity stores). Plain field
 * holder; every value is a string except adver_every_show_count, so other numbers and switches
 * must be parsed by the caller.
 */
public final class GlobalConfig {

	public int adver_every_show_count;

	public String im_auto_one_lock_0;

	public String im_auto_one_lock_1;

	public String im_chat_list_empty_0;

	public String im_chat_list_empty_1;

	public String im_gift_bubble;

	public String im_gift_buy_success;

	public String im_gift_push_text;

	public String im_gift_push_title;

	public String im_hand_one_lock_0;

	public String im_hand_one_lock_1;

	public String im_red_bean_select_count;

	public String im_reply_one_lock_0;

	public String im_reply_one_lock_1;

	public String left_menu_gift_switch;

	public String marriage_view_count;

	public String marriages_adver_picurl;

	public String small_secretary_avatar;

	public String update_time;

}
