/*
 * Binds a list of CommentEntity replies to ListView rows, and opens the poster's profile when a
 * row's avatar is tapped. getView inflates or recycles a row, caching its child views in a
 * DiscussReplyViewHolder stored under the R.id.view key. It then fills the avatar, time and
 * nickname, either a compliment icon or the reply text, and either a picture or text for the item
 * being discussed. Each clickable view keeps its row position as its plain tag, and onClick parses
 * that tag back into an index into entities.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.activity.SaySayActivity;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.CommentEntity;

import java.util.ArrayList;
import java.util.List;

public final class DiscussReplyAdapter extends BaseAdapter implements View.OnClickListener {
	private static String TAG = "DiscussReplyAdapter";
	private long lastClickTime;
	/**
	 * Public and filled by callers. getCount, getItem and getView all read it directly, so a
	 * caller that changes it must call notifyDataSetChanged before the list redraws.
	 */
	public List<CommentEntity> entities;
	private int position = 0;
	private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private boolean isSelected = false;
    private boolean isEditable = false;
    public DiscussReplyAdapter(Context context) {
        this.context = context;
        entities     = new ArrayList<CommentEntity>();
        inflater     = LayoutInflater.from(this.context);
        imageLoader  = ImageLoader.getInstance(this.context);
    }
	@Override
	public int getCount() {
		return entities.size();
	}
	
	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids shift whenever entries are inserted into or
		// removed from entities.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscussReplyViewHolder holder = null;
		if (convertView == null) {
			holder = new DiscussReplyViewHolder();
			convertView = inflater.inflate(R.layout.discuss_reply_item, null);
			holder.headPic = (ImageView) convertView.findViewById(R.id.headpic);
			holder.time = (TextView) convertView.findViewById(R.id.reply_time);
			holder.replyContent = (TextView) convertView.findViewById(R.id.reply_content);
			holder.nickname = (TextView) convertView.findViewById(R.id.reply_nickname);
			holder.discussPic = (ImageView) convertView.findViewById(R.id.discusspic);
			holder.discussText = (TextView) convertView.findViewById(R.id.discusstext);
			holder.complimentIcon = (ImageView) convertView.findViewById(R.id.reply_compliment);
			// Later calls that receive this recycled view read the holder back from the same
			// R.id.view key.
			convertView.setTag(R.id.view, holder);
		} else                         
			holder = (DiscussReplyViewHolder) convertView.getTag(R.id.view);
		// The avatar URL goes into the keyed R.id.imgUrl slot, which is separate from the plain
		// tag that later receives the position, so both values live on the same view.
		holder.headPic.setTag(R.id.imgUrl, entities.get(position).getHeadPic());
		//设置数据
		CommentEntity entity = entities.get(position);
		imageLoader.display(entity.getHeadPic(), holder.headPic,R.drawable.simple_head_default);
		holder.time.setText(entity.getDatetime());
        //是否已实名认证显示头像指示
        if (entity.getIsRealname().equals("1")) {
            ((RoundedCornerImageView)holder.headPic).setVerified(true);
        } else {
            ((RoundedCornerImageView)holder.headPic).setVerified(false);
        }
		holder.nickname.setText(entity.getNickname() + ":");
		// A type of "1" shows the compliment icon in place of reply text, and any other type shows
		// the comment. Both branches set both visibilities because a recycled row may still carry
		// the opposite state.
		if (entity.getType().equals("1")) {
			holder.complimentIcon.setVisibility(View.VISIBLE);
			holder.replyContent.setVisibility(View.GONE);
		} else {
			holder.complimentIcon.setVisibility(View.GONE);
			holder.replyContent.setVisibility(View.VISIBLE);
			holder.replyContent.setText(entity.getComment());
		}
		// A picture is shown only when the URL is non-null, non-empty and not the 未知 placeholder.
		// Otherwise the discussed content is shown as text, and the "nickname:" label set above is
		// replaced with the bare nickname, so those rows show no trailing colon.
		if (entity.getPicUrl() != null && !entity.getPicUrl().equals("未知") && !entity.getPicUrl().equals("")) {
			holder.discussText.setVisibility(View.GONE);
			holder.discussPic.setVisibility(View.VISIBLE);
			holder.discussPic.setTag(R.id.imgUrl, entity.getPicUrl());
			imageLoader.display(entity.getPicUrl(), holder.discussPic,R.drawable.activity_ss_pic_background);
		} else {
			holder.discussText.setVisibility(View.VISIBLE);
			holder.discussPic.setVisibility(View.GONE);
            holder.nickname.setText(entity.getNickname());
			holder.discussText.setText(entity.getContent());
		}
		//注册数据
		holder.headPic.setTag(Integer.valueOf(position));
		// Each tag holds the row position as an Integer, and onClick parses its string form, so
		// these plain tags must stay numeric.
		holder.replyContent.setTag(Integer.valueOf(position));
		holder.discussPic.setTag(Integer.valueOf(position));
		holder.discussText.setTag(Integer.valueOf(position));
		//注册监听器
		holder.headPic.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// 过滤快速多次点击
		int SDKVer = Integer.parseInt(Build.VERSION.SDK);
		if (SDKVer < 11) {
			long clickTime = System.currentTimeMillis();
			if (clickTime - lastClickTime < 5) {
				lastClickTime = clickTime;
				return;
			}
		}
		
		// The plain tag set in getView is the row position, so parsing it recovers the index into
		// entities; a list changed without a rebind would resolve to the wrong entry.
		int i = Integer.parseInt(v.getTag().toString());
		switch (v.getId()) {
			// An avatar tap starts OtherProfileActivity through the adapter's Context, passing
			// that row's uid under the "uid" extra.
			case R.id.headpic:
				Intent intent = new Intent(context, OtherProfileActivity.class);
		        intent.putExtra("uid", entities.get(i).getUid());
		        context.startActivity(intent);
				break;
				
			default:
				Intent intent2 = new Intent(context,SaySayActivity.class);
				CommentEntity commentEntity = entities.get(i);
				intent2.putExtra("ssEntity", commentEntity.getSSEntity());
				break;
		}
	}
}
