/*
 * Feeds a ListView with followed users and offers a selection mode for deleting them. Checkbox
 * toggles update both selectedItems and the position-keyed checkedStates, resetSelection empties
 * both, and deleteSelected removes the chosen users and reports the remaining count. In normal
 * mode each row's chat button carries its position; onClick stores the clicked user in
 * attentionUser and asks ActivityRequests to run its profile check with this adapter's handler.
 * Depending on the message code, the handler then either builds a bundle from attentionUser and
 * the message object and opens MsgIMActivity, or shows a network-error toast.
 */
package com.eltanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.entitypojo.PhotoInfo;
import com.eltanix.activity.MsgIMActivity;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.AttentionUser;
import com.eltanix.sayhi.ActivityRequests;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的关注   关注人列表界面
 */
public final class MyAttentionAdapter extends BaseAdapter implements View.OnClickListener {
	
	Context context; 
	/**
	 * Rebound on each getView call, so getHolder and enterSelectionMode reach only the last row
	 * bound.
	 */
	private MyAttentionViewHolder holder;
	private ImageLoader imageLoader;
	private boolean selectionMode = false;
	/**
	 * Membership follows AttentionUser's equals and hashCode; getSelectedItems returns this live
	 * set.
	 */
	Set<AttentionUser> selectedItems = new HashSet<AttentionUser>();
	OnSelectionChangedListener selectionListener;
	private OnCountChangedListener countListener;
	  
	/**
	 * Owned by this adapter; addUsers, clearUsers and deleteSelected change it in place.
	 */
	private List<AttentionUser> attentionUsers = new ArrayList<AttentionUser>();
	
	Map<Integer,Boolean> checkedStates = new HashMap<Integer,Boolean>(); //保存什么 被选中了 
	
	
	public MyAttentionAdapter(Context context) {
		this.context = context;
		imageLoader= ImageLoader.getInstance(context);
	}
 
	/**
	 * Clears both selection structures together and notifies selectionListener without redrawing.
	 */
	private void resetSelection() {
		selectedItems.clear();
		checkedStates.clear();
		if (selectionListener != null)
			selectionListener.onSelectionChanged();
	}
	public final MyAttentionViewHolder getHolder() {
		return holder;
	}
	public final void setSelectionListener(OnSelectionChangedListener selectionListener) {
		this.selectionListener = selectionListener; 
	}

	public final void setCountListener(OnCountChangedListener countListener) {
		this.countListener = countListener;
	}
	
	/**
	 * 添加数据
	 */
	public final void addUsers(List<AttentionUser> users){
		// Appends without notifying; callers call notifyDataSetChanged to show the new users.
		this.attentionUsers.addAll(users);
	}
	
	/**
	 * Copies into the existing set; checkedStates and the boxes on screen stay unchanged.
	 */
	public final void setSelectedItems(Set<AttentionUser> selectedItems) { 
		this.selectedItems.clear();
		this.selectedItems.addAll(selectedItems);
	}

	/**
	 * The holder is null until a row has been built, so calling this before the first getView
	 * only switches the mode.
	 */
	public final void enterSelectionMode() {
		selectionMode = true;
		resetSelection();
		notifyDataSetChanged();
		// Only the last bound row's button is hidden here; the other rows lose theirs when the
		// redraw runs getView in selection mode.
		if (holder != null)
			holder.chatButton.setVisibility(View.GONE);
	}

	
	public final void exitSelectionMode() {
		// The chat buttons come back through getView's normal-mode branch during the redraw.
		selectionMode = false;
		resetSelection(); 
		notifyDataSetChanged();
	}

	/** 
	 * 清除该指定集合
	 */
	public final void clearUsers(){
		// No redraw happens here; callers notify the list afterwards.
		this.attentionUsers.clear();
	}
	
	/**
	 * Example: ten users with three selected leave seven, so countListener gets 7 after
	 * resetSelection has notified selectionListener.
	 */
	public final void deleteSelected() {
		for (AttentionUser chatUser : this.selectedItems) {
			this.attentionUsers.remove(chatUser);
		} 
		
		// 完成选中后的回调
		resetSelection();
		if (countListener != null){
			countListener.onCountChanged(attentionUsers.size());
		}
		notifyDataSetChanged();
	}
 
	/**
	 * 刷新
	 */
	public final void refresh() {
		// Only clears the selection and notifies the listener; rows are not redrawn.
		resetSelection();
	}

	public final Set<AttentionUser> getSelectedItems() {		
		return selectedItems;
	}

	@Override
	public final int getCount() {
		return this.attentionUsers.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.attentionUsers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {	 
		// sex, marital and income are dereferenced directly below, so each user needs them
		// non-null.
		final AttentionUser user= attentionUsers.get(position);
		if (convertView == null) {
			holder = new MyAttentionViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_my_attention_item, null);
			holder = new MyAttentionViewHolder();
			holder.deleteLayout = (RelativeLayout) convertView
					.findViewById(R.id.my_attention_delete_relativelayout);//删除
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.my_attention_delete_checkbox); //选择删除
			holder.headImage = (RoundedCornerImageView) convertView
					.findViewById(R.id.my_attention_head_portrait);//头像
			holder.authBadge = (ImageView) convertView
					.findViewById(R.id.my_attention_renzheng);  //真实认证
			holder.nameView = (TextView) convertView
					.findViewById(R.id.my_attention_nickname);//昵称
			holder.ageView = (TextView) convertView
					.findViewById(R.id.my_attention_age_textview);
			holder.heightView = (TextView) convertView
					.findViewById(R.id.my_attention_height_textview);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.my_attention_middleTextView);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.my_attention_distance);   //距离
			holder.chatButton = (Button) convertView
					.findViewById(R.id.my_attention_item_chat_button);  //查看
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.my_attention_item_delete_button);

			convertView.setTag(holder);
		} else
			holder = (MyAttentionViewHolder) convertView.getTag();

		// Both branches set the same default background, and the image load below uses that
		// drawable as its placeholder too.
		if (user.sex.equals("0")) {
			holder.headImage
					.setBackgroundResource(R.drawable.simple_head_default);
		} else {
			holder.headImage
					.setBackgroundResource(R.drawable.simple_head_default);
		} 
		imageLoader.display(user.iconurl, holder.headImage,R.drawable.simple_head_default);
		
		holder.headImage.setTag(R.id.imgUrl, user.iconurl);

		if ("1".equals(user.isRealName)) {
			holder.authBadge.setVisibility(View.VISIBLE);
		}else{
			holder.authBadge.setVisibility(View.GONE);
		}

		holder.nameView.setText(user.nickname);
		holder.ageView.setText(user.age + "岁");
		holder.heightView.setText(user.height + "cm");
		
		// Joins the non-empty city, marital and income values with "|", then drops the trailing
		// separator. Example: city "A", blank marital and income "B" build "A|B|" and show "A|B";
		// with all three empty the text is empty. City is checked without trim, so a blank city is
		// still added.
		StringBuffer sb = new StringBuffer();
		
		if (!"".equals(user.city)) {
			sb.append(user.city + "|");
		}
		
		if (!"".equals(user.marital.trim())) {
			sb.append(user.marital + "|");
		}
		
		if (!"".equals(user.income.trim())) {
			sb.append(user.income + "|");
		} 
		// 去掉末尾的分隔符
		String substring = sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() -1) : "";
		holder.infoView.setText(substring);
		// Shown only for a non-null, non-empty distance that is not the placeholder literal;
		// INVISIBLE keeps the row layout from shifting.
		if (user.distance != null && !"".equals(user.distance) && !"未知".equals(user.distance)){
			holder.distanceView.setVisibility(View.VISIBLE);
			holder.distanceView.setText("距离:" + user.distance);
		}else{
			holder.distanceView.setVisibility(View.INVISIBLE);
		}
		
		if (selectionMode) {
			
			holder.chatButton.setVisibility(View.GONE);			
			holder.deleteLayout.setVisibility(View.VISIBLE);
			// Detached before setChecked; otherwise the listener left on a recycled row would
			// write the restored state into the selection under the position and user of the row
			// it last showed.
			holder.checkBox.setOnCheckedChangeListener(null);
			boolean isChecked = checkedStates.get(position) == null ? false
					: checkedStates.get(position);
			holder.checkBox.setChecked(isChecked);
			// Each toggle updates both checkedStates and selectedItems for this row and notifies
			// selectionListener.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public final void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {

						checkedStates.put(position, true);
						selectedItems.add(user);
					} else {

						checkedStates.put(position, false);
						selectedItems.remove(user);
					}
					if (selectionListener != null)
						selectionListener.onSelectionChanged();

				}
			});

		} else {
			holder.chatButton.setVisibility(View.VISIBLE);//查看
			holder.checkBox.setChecked(false);
			holder.deleteLayout.setVisibility(View.GONE); //删除
			// onClick reads this tag back to find the user.
			holder.chatButton.setTag(position);
			holder.chatButton.setOnClickListener(this);
		}
		
		return convertView;  
	}


	@Override
	public final void onClick(View v) {
		// The position comes from the tag set in getView; the cast of context to Activity below
		// means the adapter must be built with an Activity.
		final int position = (Integer)v.getTag();
		switch(v.getId()){ 
		  /**
			 * 查看按钮
			 */
			case R.id.my_attention_item_chat_button:
				// Kept in a field because the handler reads it later, when the request answers; a
				// second click before then replaces it.
				attentionUser = (AttentionUser) getItem(position);
				new ActivityRequests(context,handler).loadWithProfileCheck((Activity) context, attentionUser.userId); 
				break; 
		}
	}
	
	AttentionUser attentionUser;
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
	 * adapter, and that thread must have one.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// For this code msg.obj must be Serializable; it is passed on as "right" together with
			// the stored user's profile fields.
			case 1909://联系

				Intent i = new Intent(context,
						MsgIMActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("right",
						(Serializable) msg.obj);
				bundle.putString("destId", attentionUser.userId);
				bundle.putString("nickName", attentionUser.nickname);
				bundle.putString("otherUrl", attentionUser.iconurl);
				bundle.putInt("dest_sex",
						StringUtils.toInt(attentionUser.sex));
				bundle.putString("is_realname",
						attentionUser.isRealName);
				bundle.putString("height",
						attentionUser.height);
				bundle.putString("age",
						attentionUser.age);
				bundle.putString("marital",
						attentionUser.marital);
				bundle.putString("city",
						attentionUser.city);
				// The same user also goes out as a PhotoInfo under "commonUserInfo", with userId
				// in the url field and a fixed tags string.
				PhotoInfo info = new PhotoInfo();
				info.setTitle(attentionUser.age);// 存储了该用户的年龄属性
				info.setDate(attentionUser.city);// 存储了用户所在的城市
				info.setUrl(attentionUser.userId);
				info.setTags("AllChatFragment");
				info.setAuthor(attentionUser.isRealName);// 是否实名认证
				info.setCategory(attentionUser.nickname); // 存储了用户的昵称
				info.setDescription(attentionUser.iconurl); // 存储了该头像的地址
				info.setThumbUrl(attentionUser.sex);// 存储了该用户的性别
				bundle.putSerializable("commonUserInfo", info);
				bundle.putString("fromTag", "MyAttentionAdapter");
				i.putExtras(bundle);
				context.startActivity(i);
				break;
			case 1910:
				// This code only shows the common network-error text; nothing is opened.
				CommonUtils.showLongToast(
						context, context.getString(
								R.string.common_net_error));
			default:
				break;
			} 
		}

	};
	
	
	
}
