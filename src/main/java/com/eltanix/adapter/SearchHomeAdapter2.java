/*
 * Shows search results as rows with an avatar, nickname, age, height, love type, a summary line,
 * distance, verification and phone marks, a seal image and a greet button. addItems appends to
 * items, and clearItems empties it along with greetedPositions, the set of row positions already
 * greeted. The greet button's click goes to this adapter's onClick. It reads the row position from
 * the button's tag, sends a greeting through GreetingSender and disables that position's button.
 * The handler turns message 1909 into a MsgIMActivity launch for the user at selectedPosition, and
 * message 1910 into a network error toast.
 */
package com.eltanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.GreetingSender;
import com.eltanix.R;
import com.eltanix.activity.MsgIMActivity;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.entitypojo.PhotoInfo;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.SearchUserEntity;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SearchHomeAdapter2 extends BaseAdapter implements View.OnClickListener {

	List<SearchUserEntity> items = new ArrayList<SearchUserEntity>();
	// 已打过招呼的列表位置
	private HashSet<Integer> greetedPositions = new HashSet<Integer>();

	Context context;
	private ImageLoader imageLoader;

	private GreetingSender sayHiService;

	/**
	 * Shared across getView calls and reassigned on each one.
	 */
	private SearchHomeViewHolder holder = null;

	public SearchHomeAdapter2(Context context) {
		this.context = context;
		sayHiService = new GreetingSender(context);
		// The returned instance is discarded.
		BaiheApplication.getInstance();
		imageLoader = ImageLoader.getInstance(context);
	}

	/**
	 * Returns the live list, so changes made through it reach the view only after
	 * notifyDataSetChanged.
	 */
	public List<SearchUserEntity> getItems() {
		return items;
	}

	public void addItems(List<SearchUserEntity> entities) {
		items.addAll(entities);
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged. greetedPositions is cleared along with the items.
	 */
	public void clearItems() {
		items.clear();
		greetedPositions.clear();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchUserEntity entity = items.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_home_item, null);
			holder = new SearchHomeViewHolder();

			holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
			holder.ageView = (TextView) convertView.findViewById(R.id.age);
			holder.heightView = (TextView) convertView.findViewById(R.id.height);
			holder.loveStyleView = (TextView) convertView.findViewById(R.id.love_style);
			holder.middleView = (TextView) convertView.findViewById(R.id.middleTextView);
			holder.localIcon = (ImageView) convertView.findViewById(R.id.local_icon);
			holder.distanceView = (TextView) convertView.findViewById(R.id.distanceTextView);
			holder.strikeButton = (ImageView) convertView.findViewById(R.id.strikeButton);
			holder.sealView = (ImageView) convertView.findViewById(R.id.iv_seal);
			// 给strikeButton绑定打招呼事件
			holder.strikeButton.setOnClickListener(this);
			holder.headPortrait = (RoundedCornerImageView) convertView.findViewById(R.id.head_portrait);
			convertView.setTag(holder);
		} else {
			holder = (SearchHomeViewHolder) convertView.getTag();
		}

		holder.nicknameView.setText(CommonUtils.abbreviateText(entity.nickname));
		holder.ageView.setText(entity.age + "岁");
		holder.heightView.setText(entity.height + "cm");
		holder.loveStyleView.setText(entity.lovetype);

		// 中间一行的简介内容
		holder.middleView.setText(entity.getMiddleContent());

		// 计算用户和当前手机所在位置的距离
		String distance = CommonUtils.calculateDistance(entity.longitude, entity.latitude);
		// 只要distance为空字符串，那么定位图标和距离都不该显示
		if (distance.equals("")) {
			// An empty distance hides both the icon and the text with INVISIBLE, which keeps their
			// layout space. calculateDistance must not return null here.
			holder.localIcon.setVisibility(View.INVISIBLE);
			holder.distanceView.setVisibility(View.INVISIBLE);
		} else {
			holder.localIcon.setVisibility(View.VISIBLE);
			holder.distanceView.setVisibility(View.VISIBLE);
			holder.distanceView.setText(distance);
		}

		// A null realname flag counts as unverified.
		if (entity.is_realname != null && entity.is_realname.equals("1")) {
			// 完成实名认证
			holder.headPortrait.setVerified(true);
		} else {
			// 没有完成实名认证
			holder.headPortrait.setVerified(false);
		}

		if (entity.mobile_auth == 1) {
			// 手机号验证过了
			holder.headPortrait.setPhoneShown(true);
		} else {
			holder.headPortrait.setPhoneShown(false);
		}

		// 遍历打过招呼的位置集合，查看该用户是否可以打招呼
		if (greetedPositions.contains(position)) {
			// Rows are recycled, so both branches set the enabled state and the background.
			// Otherwise a greeted row's grey button would carry over to another position.
			holder.strikeButton.setEnabled(false);
			holder.strikeButton.setBackgroundResource(R.drawable.search_say_hi_btn_pressed);
		} else {
			holder.strikeButton.setEnabled(true);
			holder.strikeButton.setBackgroundResource(R.drawable.search_say_hi_btn);

		}

		// 给被点击控件加上位置信息
		holder.strikeButton.setTag(position);
		String sex = entity.sex;
		// sex must be non-null. Both branches set the same default drawable.
		if (sex.equals("0")) {
			holder.headPortrait.setBackgroundResource(R.drawable.simple_head_default);
		} else {
			holder.headPortrait.setBackgroundResource(R.drawable.simple_head_default);
		}
		String url = entity.iconurl;
		// 绑定图片前先清空
		holder.headPortrait.setImageBitmap(null);
		// The bitmap was cleared just before, so nothing from the previous user stays on the
		// recycled view. The URL is then stored under R.id.imgUrl.
		imageLoader.display(url, holder.headPortrait, R.drawable.simple_head_default);
		// 给headPortrait打上图片地址的tag
		holder.headPortrait.setTag(R.id.imgUrl, url);

		// 有印章图片时才显示
		if (entity.meritTagImage2 == null || StringUtils.isBlank(entity.meritTagImage2)) {
			// A null or blank seal URL hides the seal. Otherwise the seal is cleared, loaded and
			// tagged in the same way as the avatar.
			holder.sealView.setVisibility(View.INVISIBLE);
		} else {
			holder.sealView.setImageBitmap(null);
			imageLoader.display(entity.meritTagImage2, holder.sealView, 0);
			// 给sealView打上标签
			holder.sealView.setTag(R.id.imgUrl, entity.meritTagImage2);
			holder.sealView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Position of the last greeted row, read by handler when message 1909 arrives.
	 */
	int selectedPosition;

	@Override
	public void onClick(View v) {
		// The context is cast to Activity, so this adapter must be created with one. When this
		// check returns false nothing else runs and the button stays enabled.
		if (CommonUtils.refreshNetworkStatus((Activity) context)) {
			// The tag is the Integer set in getView, and toString followed by parseInt turns it
			// back, so 5 becomes "5" and then 5.
			selectedPosition = Integer.parseInt(v.getTag().toString());

			SearchUserEntity selectedItem = (SearchUserEntity) items.get(selectedPosition);
			String destId = selectedItem.uid;
			String gender = selectedItem.sex;
			sayHiService.setTarget(destId, gender);
			sayHiService.trySayHi();

			// 置灰按钮
			((ImageView) v).setEnabled(false);
			// 记录已打过招呼的位置
			greetedPositions.add(selectedPosition);
			v.setBackgroundResource(R.drawable.search_say_hi_btn_pressed);
		}
	}
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1909:
				// The most recently tapped position is used, so items must still hold an entry at
				// that index.
				SearchUserEntity selectedItem = (SearchUserEntity) items.get(selectedPosition);
				Intent intent=new Intent(context,MsgIMActivity.class);
				Bundle b=new Bundle();
				b.putString("destId", selectedItem.uid);
				b.putString("nickName", selectedItem.nickname);
				b.putString("otherUrl", selectedItem.iconurl);
				// sex is a String here and is converted with StringUtils.toInt for the int
				// dest_sex extra.
				b.putInt("dest_sex", StringUtils.toInt(selectedItem.sex));
				b.putString("is_realname", selectedItem.is_realname);
				b.putString("fromTag", "AllChatFragment");

				// Age, city, uid, realname flag, nickname, icon URL and sex go into PhotoInfo's
				// title, date, url, author, category, description and thumbUrl fields.
				PhotoInfo commonUserInfo=new PhotoInfo();
				commonUserInfo.setTitle(selectedItem.age);
				commonUserInfo.setDate(selectedItem.cityChn);
				commonUserInfo.setUrl(selectedItem.uid);
				commonUserInfo.setTags("SearchHomeAdapter");
				commonUserInfo.setAuthor(selectedItem.is_realname);
				commonUserInfo.setCategory(selectedItem.nickname);
				commonUserInfo.setDescription(selectedItem.iconurl);
				commonUserInfo.setThumbUrl(selectedItem.sex);

				b.putSerializable("right", (Serializable) msg.obj);
				b.putSerializable("commonUserInfo", commonUserInfo );
				intent.putExtras(b);
				context.startActivity(intent);
				break;
			case 1910:
				CommonUtils.showLongToast(context,context.getString(R.string.common_net_error));
				break;

			}

		};
	};
	
	
	
}
