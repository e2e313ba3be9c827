/*
 * Feeds a ListView with chat rows from a list held in static fields, so the static clearChats,
 * addChats and getChats calls act on the list made by the latest constructor. getView recycles
 * rows through an ItemHolder2 stored as the row tag. It binds the avatar, badges, nickname, unread
 * and status views and an age-and-city line, then wires either a selection checkbox or an avatar
 * click, depending on selectionMode. Selection lives in two places: selectedItems holds the chosen
 * entities and checkedStates holds each row position's box state. The checkbox listener updates
 * both, resetSelection empties both, and deleteSelected removes the chosen entities, reports the
 * new size and redraws.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.ChatEntity;
import com.eltanix.task.AreaDictionary;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AllChatAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Rebound on every getView call, so between calls it refers to the holder of the last row
	 * bound, not to any particular row.
	 */
	private ItemHolder2 holder;
	
	/**
	 * Static, like chatList and imageLoader: every instance shares these, and each constructor
	 * call replaces them.
	 */
	private static Context context; 
	
	private static List<ChatEntity> chatList ;

	private static ImageLoader imageLoader;
	private boolean selectionMode = false;
	/**
	 * Entities chosen in selection mode; membership and removal follow ChatEntity's equals and
	 * hashCode. getSelectedItems hands out this live set, not a copy.
	 */
	public Set<ChatEntity> selectedItems = new HashSet<ChatEntity>();
	CompleteCallback selectionListener;
	private PositionListener countListener;
	/**
	 * Box state per adapter position, read back when a recycled row is rebound; a position never
	 * toggled is absent and reads as unchecked.
	 */
	Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	private AreaDictionary chatCountHelper ;
	private AllChatAdapter(){
		
	}
	
	public AllChatAdapter(Context context) {
		// Assigns the static field, so older instances now use this context as well.
		this.context = context;
		chatList = new ArrayList<ChatEntity>();
		imageLoader= ImageLoader.getInstance(context);
		chatCountHelper = new AreaDictionary(context);
	}	
	
	/**
	 * 清除数据信息
	 */
	public static void clearChats(){
		// Does not notify the list view; callers call notifyDataSetChanged themselves.
		chatList.clear();
	}
	
	/**
	 * 添加消息
	 */
	public static void addChats(List<ChatEntity> chats){
		// Appends without removing duplicates and without notifying the list view.
		chatList.addAll(chats);
	}
	/**
	 * 得到消息列表
	 * @return List<ChatEntity>
	 */
	public static List<ChatEntity> getChats(){
		// Returns the live list the adapter renders, not a copy.
		return chatList;
	}
	
	
	/**
	 * Clears both selection structures together and tells selectionListener, but does not redraw;
	 * boxes on screen change only after notifyDataSetChanged.
	 */
	private void resetSelection() {
		selectedItems.clear();
		checkedStates.clear();
		if (selectionListener != null)
			selectionListener.onComplete();
	}

	public final void setSelectionListener(CompleteCallback selectionListener) {
		this.selectionListener = selectionListener; 
	}

	public final void setCountListener(
			PositionListener countListener) {
		this.countListener = countListener;
	}

	/**
	 * Copies the given entities into the existing set; checkedStates is left as is, so the boxes
	 * on screen do not change.
	 */
	public final void setSelectedItems(Set<ChatEntity> selectedItems) {
		this.selectedItems.clear();
		this.selectedItems.addAll(selectedItems);
	}

	public final void enterSelectionMode() {
		// Mode is set and the selection cleared before the redraw, so each rebuilt row shows an
		// unchecked box.
		selectionMode = true;
		resetSelection();
		notifyDataSetChanged();
	}

	/**
	 * Each selected entity is removed with List.remove(Object), which drops its first equal entry.
	 * Example: five chats with two selected leave three, so countListener gets 3 after
	 * resetSelection has notified selectionListener.
	 */
	public final void deleteSelected() {
		for (ChatEntity chatUser : this.selectedItems) {
			chatList.remove(chatUser);  
		}
		
		// 完成选中后的回调
		resetSelection();
		if (countListener != null)
			countListener.onItemSelected(chatList.size());
		notifyDataSetChanged();
	}

	public final void exitSelectionMode() {
		selectionMode = false;
		resetSelection();
		notifyDataSetChanged();
	}

	public final Set<ChatEntity> getSelectedItems() {		

		return selectedItems;
	}

	/**
	 * Clears the selection and notifies selectionListener only; rows are not redrawn.
	 */
	public final void refresh() {
		resetSelection();
	}

	
	@Override
	public final int getCount() {
		return chatList.size();
	}

	@Override
	public final Object getItem(int position) {
		return chatList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so it changes when earlier rows are deleted.
		return position;
	}

	@Override
	public final View getView( final int position,  View convertView,
			 ViewGroup parent) {

		final ChatEntity chatUser = (ChatEntity) chatList.get(position);

		if (convertView == null) {
			holder = new ItemHolder2();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_all_chat_item, null);

			holder = new ItemHolder2();
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.all_chat_delete_relativelayout);
			holder.checkBox = (CheckBox) convertView 
					.findViewById(R.id.all_chat_delete_checkbox);
			holder.avatar = (RoundedCornerImageView) convertView
					.findViewById(R.id.all_chat_head_portrait);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.all_chat_renzheng);
			holder.rightIcon = (ImageView) convertView
					.findViewById(R.id.all_chat_phone);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.all_chat_nickname);
		
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.all_chat_has_not_read_number_textview);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.all_chat_read_state_textview);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.all_chat_free_reading_textview);
			holder.extraView = (TextView) convertView
					.findViewById(R.id.all_chat_middleTextView);
			holder.actionLayout = (RelativeLayout) convertView
					.findViewById(R.id.all_chat_item_total_relativelayout);
			holder.divider= (View) convertView 
					.findViewById(R.id.tv_reply);
			holder.leftIcon= (ImageView) convertView 
					.findViewById(R.id.iv_advanceImpress);
			// The holder travels with the row view, so a recycled convertView brings its looked-up
			// child views along.
			convertView.setTag(holder);
		} else
			holder = (ItemHolder2) convertView.getTag();

		// Both sex branches choose the same default drawable; when sex is null, resId stays 0 and
		// the avatar background keeps whatever the recycled row had.
		int resId = 0;
		if (chatUser.getSex()!= null) {
			if (chatUser.getSex().equals("0")) {
				holder.avatar
						.setBackgroundResource(R.drawable.simple_head_default);			
				resId=R.drawable.simple_head_default;
			} else {
				holder.avatar
						.setBackgroundResource(R.drawable.simple_head_default);			
				resId=R.drawable.simple_head_default;
			}
		}

		imageLoader.displayImage(chatUser.getIconurl(), holder.avatar,  resId);

		// A keyed tag, so it does not clash with the plain position tag set on the avatar in
		// normal mode.
		holder.avatar.setTag(R.id.imgUrl, chatUser.getIconurl());

		// Only the exact string "1" shows the badge; null or any other value hides it.
		if ("1".equals(chatUser.getIsRealName())) {
			holder.iconView.setVisibility(View.VISIBLE);
		} else {

			holder.iconView.setVisibility(View.GONE);
		}

		if ("1".equals(chatUser.getMobileAuth())) {
			holder.rightIcon.setVisibility(View.VISIBLE);
		} else {
			holder.rightIcon.setVisibility(View.GONE);
		}
		holder.titleView.setText(CommonUtils.truncateByWidth(chatUser.getNickname(),8));

		// Any value other than the string "0", null included, takes the unread branch; the count
		// text is the raw value with a fixed suffix.
		if (!"0".equals(chatUser.getNoReadCount())) {
			
			holder.subtitleView.setText(chatUser.getNoReadCount() + "条未读");
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.infoView.setVisibility(View.GONE);
			
			
			// Either the free-material flag or an iCanRead of "0" shows the same free_read text;
			// otherwise the status view is gone.
			if(chatUser.isHasFreeMtl()){
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText(R.string.free_read);
			}else if (chatUser.getiCanRead() != null && chatUser.getiCanRead().equals("0")) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText(R.string.free_read);
			}
			
			else {
				holder.statusView.setVisibility(View.GONE);
			}
			
			if (chatUser.isShowReply()) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
		} else {
			holder.divider.setVisibility(View.GONE);		
			// INVISIBLE, unlike GONE, keeps the space these views take, so the row layout does not
			// shift.
			holder.subtitleView.setVisibility(View.INVISIBLE);
			holder.subtitleView.setBackgroundColor(context.getResources().getColor(R.color.reseda));
			holder.statusView.setVisibility(View.INVISIBLE);
			holder.statusView.setBackgroundColor(context.getResources().getColor(R.color.reseda));	

		}		
		// Builds age, then city. Example: age "25" and city text "Foo" give 25, the age suffix, a
		// comma, then Foo; a null or blank age is left out.
		StringBuffer sb = new StringBuffer();
		if (null != chatUser.getAge() && !("").equals(chatUser.getAge().trim())) {
			sb.append(chatUser.getAge() + "岁" + "," );
		
		}
		// The city text comes from CommonUtils.formatPhoneRegion with the city code and the
		// AreaDictionary built in the constructor; a null or empty result adds nothing.
		String city =  CommonUtils.formatPhoneRegion(chatUser.getCitycode(), chatCountHelper);
		
		if (city != null && !"".equals(city)) {
			sb.append(city);
		}
		holder.extraView.setText(sb.toString());
		
		String msgTotalCount = chatUser.getMsgTotalCount();
		int msgCount =0;
		if(msgTotalCount!=null){
			msgCount = Integer.parseInt(msgTotalCount);
		}
		
		
		
		if (selectionMode) {
			holder.avatar.setFocusable(false);
			// The avatar click is removed in this mode so taps go to the checkbox row.
			holder.avatar.setOnClickListener(null);
			holder.rootLayout.setVisibility(View.VISIBLE);
			holder.rootLayout.setFocusable(false);
			holder.rootLayout.setOnClickListener(null);
			holder.checkBox.setFocusable(false);
			// Detached before setChecked because a recycled row still carries the listener of the
			// row it last showed; otherwise restoring the box state would write into the selection
			// under that other row's position and entity.
			holder.checkBox.setOnCheckedChangeListener(null);
			boolean isChecked = checkedStates.get(position) == null ? false
					: checkedStates.get(position);
			holder.checkBox.setChecked(isChecked);
			// Captures this row's position and entity; each toggle updates both checkedStates and
			// selectedItems, then tells selectionListener.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public final void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {

						checkedStates.put(position, true);
						selectedItems.add(chatUser);
					} else {

						checkedStates.put(position, false);
						selectedItems.remove(chatUser);
					}
					if (selectionListener != null)
						selectionListener.onComplete();

				}
			});

		} else {
			holder.rootLayout.setVisibility(View.GONE);
			// onClick reads this plain tag back as an Integer position.
			holder.avatar.setTag(position);
			
			holder.avatar.setOnClickListener(this);
		}
		
		// Shown only when the merit tag image URL is non-null and non-empty, and loaded with
		// placeholder 0.
		if(chatUser.getMeritTagImage2() != null && !"".equals(chatUser.getMeritTagImage2())) {
			holder.leftIcon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(chatUser.getMeritTagImage2(), holder.leftIcon,  0);
		}else{
			holder.leftIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		final int positon = (Integer) v.getTag();

		switch (v.getId()) {
		default:
			break;
		}
	}
}
