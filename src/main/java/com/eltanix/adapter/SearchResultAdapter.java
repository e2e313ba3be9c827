/*
 * Lists users from search results with avatar, real-name badge, profile details, distance and a
 * chat button, plus a per-row checkbox in edit mode for bulk removal. Checkbox changes update both
 * checkedStates, keyed by row position, and selectedItems, keyed by user object; removeItems drops
 * the chosen users and clears both. A chat tap runs an ActivityRequests check and routes its reply
 * through a per-click handler into the shared handler, which opens MsgIMActivity for that user or
 * shows a network error. The optional ProgressListener hears about selection and list changes.
 */
package com.eltanix.adapter;

import android.app.Activity;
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
import com.eltanix.activity.MsgIMActivity;
import com.eltanix.callback.ProgressListener;
import com.eltanix.entitypojo.PhotoInfo;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.SearchUserEntity;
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
 * 搜索结果适配器
 * 
 */
public final class SearchResultAdapter extends BaseAdapter {

	/**
	 * Index of the row whose chat button was tapped last.
	 */
	int clickedPosition;

	// User whose chat-right reply is being handled; set just before the handler runs.
	SearchUserEntity clickedEntity;
	/**
	 * Used to inflate rows, start activities and show toasts; the ImageLoader is obtained from it
	 * too.
	 */
	Activity activity;

	// 是否是编辑模式
	private boolean editMode = false;

	/**
	 * Optional; when set it gets onComplete after each checkbox change and after removeItems, and
	 * onProgress with the remaining count after removeItems.
	 */
	ProgressListener callback;

	private ImageLoader imageLoader;
	// 搜索的数据
	List<SearchUserEntity> items = new ArrayList<SearchUserEntity>();

	// 选中的项
	Set<SearchUserEntity> selectedItems = new HashSet<SearchUserEntity>();

	// 保存checkbox状态信息
	Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	public SearchResultAdapter(Activity activity) {
		super();
		this.activity = activity;
		imageLoader = ImageLoader.getInstance(activity);
	}

	/**
	 * Handles replies routed from a chat tap: what 1909 builds a Bundle from clickedEntity and
	 * opens MsgIMActivity, what 1910 shows the network error string, and any other what is
	 * ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1909:
				SearchUserEntity entity = clickedEntity;
				Intent intent = new Intent(activity, MsgIMActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("destId", entity.uid);
				bundle.putString("nickName", entity.nickname);
				bundle.putString("otherUrl", entity.iconurl);
				bundle.putInt("dest_sex", StringUtils.toInt(entity.sex));
				bundle.putString("is_realname", entity.is_realname);
				bundle.putString("fromTag", "AllChatFragment");
				// PhotoInfo carries user fields under other names: title holds age, date the city,
				// url the uid, author the real-name flag, category the nickname, description the
				// icon URL and thumbUrl the sex; a reader of commonUserInfo must use the same
				// mapping.
				PhotoInfo info = new PhotoInfo();
				info.setTitle(entity.age);
				info.setDate(entity.cityChn);
				info.setUrl(entity.uid);
				info.setTags("SearchHomeAdapter");
				info.setAuthor(entity.is_realname);
				info.setCategory(entity.nickname);
				info.setDescription(entity.iconurl);
				info.setThumbUrl(entity.sex);
				// msg.obj must be Serializable or this cast throws ClassCastException.
				bundle.putSerializable("right", (Serializable) msg.obj);
				bundle.putSerializable("commonUserInfo", info);
				intent.putExtras(bundle);
				activity.startActivity(intent);

				break;

			case 1910:
				CommonUtils.showToast(activity, activity.getString(R.string.common_net_error));
				break;
			}

		}

	};

	/**
	 * 获取当前选中的个数
	 * 
	 * @return
	 */
	public int getSelectedCount() {
		return selectedItems.size();
	}

	public void setCallback(ProgressListener callback) {
		this.callback = callback;
	}

	/**
	 * Appends without calling notifyDataSetChanged, unlike removeItems.
	 */
	public void addItems(List<SearchUserEntity> items) {
		this.items.addAll(items);
	}

	/**
	 * Removes by equals, one matching entry per user in the set; the position-keyed states are
	 * cleared with the selection so no stale position stays checked, then the callback hears
	 * onComplete and the new count before the list redraws.
	 */
	public void removeItems(Set<SearchUserEntity> removeSet) {
		for (SearchUserEntity entity : removeSet) {
			items.remove(entity);
		}
		selectedItems.clear();
		checkedStates.clear();
		if (callback != null) {
			callback.onComplete();
		}
		if (callback != null) {
			callback.onProgress(items.size());
		}
		this.notifyDataSetChanged();
	}

	public void setEditMode(boolean edit) {
		editMode = edit;
	}

	/**
	 * Returns the live set, so changes made by the caller alter the adapter's selection.
	 */
	public Set<SearchUserEntity> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Clears only items; selectedItems and checkedStates keep their entries and no redraw is
	 * triggered.
	 */
	public void clearItems() {
		items.clear();
	}

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		SearchResultViewHolder holder = new SearchResultViewHolder();
		final SearchUserEntity user = items.get(position);
		if (null == convertView) {
			v = LayoutInflater.from(activity).inflate(R.layout.my_online_notice_item, null);
			holder = new SearchResultViewHolder();
			holder.headView = (ImageView) v.findViewById(R.id.iv_head);
			holder.realNameView = (ImageView) v.findViewById(R.id.iv_renzheng);
			holder.nicknameText = (TextView) v.findViewById(R.id.tv_nickname);
			holder.ageText = (TextView) v.findViewById(R.id.tv_age);
			holder.heightText = (TextView) v.findViewById(R.id.tv_height);
			holder.infoText = (TextView) v.findViewById(R.id.tv_middle);
			holder.distanceText = (TextView) v.findViewById(R.id.tv_distance);
			holder.deleteLayout = (RelativeLayout) v.findViewById(R.id.rl_delete);
			holder.deleteCheckBox = (CheckBox) v.findViewById(R.id.cb_delete);
			holder.deleteButton = (Button) v.findViewById(R.id.btn_delete);
			holder.chatButton = (Button) v.findViewById(R.id.btn_chat);
			v.setTag(holder);
		} else {
			holder = (SearchResultViewHolder) convertView.getTag();
		}

		// 1.头像
		int defaultImgRes = 0;
		// With a null sex no background is set and defaultImgRes stays 0 when passed to the
		// loader.
		if (user.sex != null) {
			defaultImgRes = (user.sex.equals("0") || user.sex.equals("0")) ? R.drawable.simple_head_default : R.drawable.simple_head_default;
			holder.headView.setBackgroundResource(defaultImgRes);
		}
		imageLoader.display(user.iconurl, holder.headView, defaultImgRes);
		// The URL goes under the R.id.imgUrl key, separate from the keyless tag used outside edit
		// mode.
		holder.headView.setTag(R.id.imgUrl, user.iconurl);
		// 2.实名
		if ("1".equals(user.is_realname)) {
			holder.realNameView.setVisibility(View.VISIBLE);
		} else {
			holder.realNameView.setVisibility(View.GONE);
		}
		// 3.昵称
		holder.nicknameText.setText(CommonUtils.truncateByWidth(user.nickname, 8));
		// 4.年龄
		holder.ageText.setText(user.age + "岁");
		// 5.身高
		holder.heightText.setText(user.height + "cm");
		// 6.教育程度/婚姻/收入
		StringBuffer ebs = new StringBuffer();
		// Each non-blank field is added, education and marital status with a trailing comma; "A",
		// "B", "C" gives "A,B,C".
		if (user.education != null && !"".equals(user.education.trim())) {
			ebs.append(user.education + ",");
		}
		if (user.marital != null && !"".equals(user.marital.trim())) {
			ebs.append(user.marital + ",");
		}
		if (user.income != null && !"".equals(user.income.trim())) {
			ebs.append(user.income);
		}
		holder.infoText.setText(ebs.toString());
		// 7.距离
		if (user.distance != null && !user.distance.trim().equals("")) {
			holder.distanceText.setText(user.distance);
		} else {
			holder.distanceText.setText("未知");
		}
		// Each tap builds a new ActivityRequests with its own handler, created in onClick on the
		// main thread; that handler stores this row's user in clickedEntity and then calls the
		// shared handler's handleMessage directly.
		holder.chatButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickedPosition = position;
				ActivityRequests ar = new ActivityRequests(activity, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						clickedEntity = user;
						handler.handleMessage(msg);
					}
				});
				ar.loadWithProfileCheck(activity, user.uid);
			}
		});
		if (editMode) {
			holder.headView.setFocusable(false);
			holder.headView.setOnClickListener(null);
			holder.deleteLayout.setVisibility(View.VISIBLE);
			holder.deleteLayout.setFocusable(false);
			holder.deleteLayout.setOnClickListener(null);
			holder.deleteButton.setVisibility(View.GONE);
			holder.deleteCheckBox.setFocusable(false);
			// The old listener is removed before setChecked so restoring a recycled row's state
			// does not fire it and change the selection for another row.
			holder.deleteCheckBox.setOnCheckedChangeListener(null);
			boolean checked = false;
			// A position never toggled has no map entry and shows unchecked.
			if (checkedStates.get(position) != null) {
				checked = checkedStates.get(position);
			}
			holder.deleteCheckBox.setChecked(checked);
			holder.deleteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Both structures change together: checkedStates restores the box on
						// redraw, selectedItems feeds getSelectedItems and getSelectedCount.
						checkedStates.put(position, true);
						selectedItems.add(user);
					} else {
						checkedStates.put(position, false);
						selectedItems.remove(user);
					}

					if (callback != null) {
						callback.onComplete();
					}
				}
			});

		} else {
			// Outside edit mode the checkbox layout is hidden and the head view's keyless tag
			// holds the row position.
			holder.deleteLayout.setVisibility(View.GONE);
			holder.headView.setTag(Integer.valueOf(position));
		}
		return v;
	}

}
