/*
 * Renders a two-sided chat list from the public messages list, choosing one of two row layouts by
 * each message's priority (0 or any other value). Each row shows the sender's avatar, a real-name
 * icon, a progress bar for flagged messages and the message text. Depending on its markup, the
 * text is shown as HTML, auto-linked, or rendered through the emotion formatter. When editMode is
 * true, clicking a row or its delete button toggles the message in selectedMessages. That map
 * comes from the constructor, so the caller sees every selection.
 */
package com.eltanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.image.ImageLoader;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.EmojiRenderer;
import com.eltanix.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天内容显示Adapter
 * 
 */
public final class MessageChatAdapter extends BaseAdapter {
	Context context;
	private BaiheApplication application;
	private String realnameFlag;
	private String toAvatarUid;
	private String fromAvatarUid;
	private String fromName;
	private String toName;
	public Activity activity;
	/**
	 * Keyed by list position; each value is a new ChatMessage carrying only msgId and a subject of
	 * "inbox" (priority 0) or "send". The constructor replaces this default map with the caller's.
	 */
	Map<Integer, ChatMessage> selectedMessages = new HashMap<Integer, ChatMessage>();
	int selectedPosition;
	
	private EmojiRenderer linkFormatter;
	
	/**
	 * 网络图片加载类
	 */
	private ImageLoader imageLoader; // 网络图片加载类
	
	/**
	 * Read once, when the adapter is built, from the current user, and used only for the icon on
	 * rows whose priority is not 0.
	 */
	private String myRealnameFlag = BaiheApplication.getCurrentUser().getIsRealname();

	/**
	 * inboxType's "inbox" initializer runs before this body, so the argument always replaces it.
	 */
	public MessageChatAdapter(Map<Integer, ChatMessage> selectedMessages,
			String inboxType, Activity _activity, Context context,
			String fromName, String toName, BaiheApplication application,
			String fromAvatarUid, String toAvatarUid, String realnameFlag,EmojiRenderer linkFormatter) {
		this.linkFormatter = linkFormatter;
		this.selectedMessages = selectedMessages;
		this.inboxType = inboxType;
		activity = _activity;
		this.application = application;
		this.fromAvatarUid = fromAvatarUid;
		this.toAvatarUid = toAvatarUid;
		this.context = context;
		this.fromName = fromName;
		this.toName = toName;
		this.realnameFlag = realnameFlag;
		this.imageLoader = ImageLoader.getInstance(this.context);
	}

	/**
	 * Public and may be replaced or set to null by the caller; getCount treats null as an empty
	 * list.
	 */
	public ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
	/**
	 * Controls both delete-button visibility and whether clicks toggle selection; the list must be
	 * redrawn after changing it.
	 */
	public boolean editMode = false;

	private String inboxType = "inbox";

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 用户头像加载
	 * 
	 * @param avatarUid
	 * @param chatImag
	 * @param msg
	 */
	private void bindAvatar(final String avatarUid, final ChatViewHolder chatImag, ChatMessage msg) {
		StringUtils.isEmpty(avatarUid);
		// The view is tagged with the value passed in, which getView supplies as toName for
		// priority 0 rows and fromName otherwise.
		chatImag.avatar.setTag(avatarUid);
		this.imageLoader.displayImageWithDefault(avatarUid, chatImag.avatar,
				R.drawable.simple_head_default);// 绘制头像
		// The profile opened on click uses the uid fields, not the value shown: toAvatarUid for
		// priority 0, fromAvatarUid otherwise.
		final String targetUid = msg.getPriority() == 0 ? toAvatarUid
				: fromAvatarUid;
		chatImag.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OtherProfileActivity.class);
				intent.putExtra("uid", targetUid);
				context.startActivity(intent);
			}
		});
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMessage entity = (ChatMessage) getItem(position);

		// A null message returns convertView untouched, which may itself be null.
		if (entity != null) {
			if (StringUtils.isEmpty(entity.getTag()))
				Log.d("MessageSendChattingAdapter",
						"getView content is null !!!!" + position);
			else
				Log.d("MessageSendChattingAdapter",
						"getView content is null !!!!" + entity.getTag());
			ChatViewHolder holder = null;

			// A recycled view is reused only when its holder type equals the priority. For
			// example, a type 0 view offered for a priority 1 message gets a new layout. A
			// priority such as 2 never equals type 1, so it inflates every time.
			if (convertView == null
					|| ((ChatViewHolder) convertView.getTag()).type != entity
							.getPriority()) {
				holder = new ChatViewHolder();

				if (entity.getPriority() == 0) {
					holder.type = 0;
					// Inflated with a null parent, so the root's layout parameters from the XML
					// are not applied.
					convertView = LayoutInflater.from(
							this.context)
							.inflate(
									R.layout.msg_send_mail_chatting_item_from,
									null);
					holder.avatar = (ImageView) convertView
							.findViewById(R.id.msg_chat_img);
					holder.realnameIcon = (ImageView) convertView
							.findViewById(R.id.msg_chat_realname);
					// realnameFlag must not be null or this call throws; only "1" shows the icon.
					if (realnameFlag.equals("1")) {
						holder.realnameIcon.setVisibility(View.VISIBLE);
					} else {
						holder.realnameIcon.setVisibility(View.GONE);
					}

				} else {
					holder.type = 1;
					convertView = LayoutInflater.from(
							this.context)
							.inflate(R.layout.msg_send_mail_chatting_item_to,
									null);
					holder.avatar = (ImageView) convertView
							.findViewById(R.id.msg_chat_img);
					holder.realnameIcon = (ImageView) convertView
							.findViewById(R.id.msg_chat_realname);
					if (myRealnameFlag.equals("1")) {
						holder.realnameIcon.setVisibility(View.VISIBLE);
					} else {
						holder.realnameIcon.setVisibility(View.GONE);
					}
					
				}
				holder.content = (TextView) convertView
						.findViewById(R.id.chatting_content_itv);
				// Both settings are needed for links inside the HTML text to respond to taps.
				holder.content.setClickable(true);
				holder.content.setMovementMethod(LinkMovementMethod.getInstance());
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.chatting_content_progress);
				holder.deleteButton =(Button) convertView
						.findViewById(R.id.msg_send_del_yuan);

				convertView.setTag(holder);
			} else {
				holder = (ChatViewHolder) convertView.getTag();
			}
			if (!editMode) {
				holder.deleteButton.setVisibility(View.GONE);
			} else {
				holder.deleteButton.setVisibility(View.VISIBLE);
				
			}
			// Flagged messages show the progress bar; others hide it.
			if (entity.isFlagged()) {
				holder.progressBar.setVisibility(View.VISIBLE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
			}

			if (entity.getPriority() == 0) {
				 bindAvatar(toName, holder, entity);

			} else {
				 bindAvatar(fromName, holder, entity);
			}
			// This is the same view as holder.deleteButton. Listeners are rebound on every call so
			// they capture the current position and entity, not those of the row the view was
			// recycled from.
			final Button button = (Button) convertView
					.findViewById(R.id.msg_send_del_yuan);
			// The row and its delete button run the same toggle. Outside edit mode both clicks do
			// nothing.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (editMode) {
						if (!selectedMessages.containsKey(position)) {
							ChatMessage chatMessagePojo = new ChatMessage();
							chatMessagePojo.setMsgId(entity.getMsgId());
							if (entity.getPriority() == 0) {
								chatMessagePojo.setSubject("inbox");
							} else {
								chatMessagePojo.setSubject("send");
							}
							// Adding an entry switches the button to the checked drawable, and
							// removing it switches it back.
							selectedMessages.put(position, chatMessagePojo);
							button.setBackgroundResource(R.drawable.common_yuan_red_gou_ed);

						} else {
							selectedMessages.remove(position);
							button.setBackgroundResource(R.drawable.common_yuan_red_gou);

						}

					}
				}
			});
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (editMode) {
						if (!selectedMessages.containsKey(position)) {
							ChatMessage chatMessagePojo = new ChatMessage();
							chatMessagePojo.setMsgId(entity.getMsgId());
							if (entity.getPriority() == 0) {
								chatMessagePojo.setSubject("inbox");
							} else {
								chatMessagePojo.setSubject("send");
							}
							selectedMessages.put(position, chatMessagePojo);
							button.setBackgroundResource(R.drawable.common_yuan_red_gou_ed);

						} else {
							selectedMessages.remove(position);
							button.setBackgroundResource(R.drawable.common_yuan_red_gou);

						}
					}
				}
			});
			// The background is reset from the map each time, so a recycled view shows this
			// position's selection state.
			if (!selectedMessages.containsKey(position)) {
				button.setBackgroundResource(R.drawable.common_yuan_red_gou);
				selectedPosition = R.drawable.common_yuan_red_gou;
			} else {
				button.setBackgroundResource(R.drawable.common_yuan_red_gou_ed);
				selectedPosition = R.drawable.common_yuan_red_gou_ed;
			}

			// An empty tag leaves the previous text of a recycled view in place. The branches are
			// tried in order, so text containing both "<table" and "http" takes the first branch.
			if (!StringUtils.isEmpty(entity.getTag())) {// string文本格式设置
				String temp = new String(entity.getTag());
				try{
				if (temp.contains("<table")) {// 包含邮票图片
					// Shows only the part after the first style block; with no "</style>" the
					// whole text is shown.
					String[] styleParts = temp.split("</style>");
					String msg = styleParts.length > 1 ? styleParts[1] : temp;// 这是邮票图片标签
					holder.content.setText(Html.fromHtml(msg));// 显示

				} else if (temp.contains("<br/>")){
					// Every segment is shown, with each "<br/>" rendered as a line break.
					holder.content.setText(Html.fromHtml(temp));
				} else if (temp.contains("http")||temp.contains("www.")) {
						// The mask is set before setText because TextView applies auto-linking
						// when the text is set.
						holder.content.setAutoLinkMask(Linkify.ALL);
						holder.content.setText(Html.fromHtml(temp));

					} else {
						// Text with none of the markers above is rendered through the emotion
						// formatter.
						CommonUtils.setEmotionText(holder.content, entity.getTag(), linkFormatter);// 这是有表情的文本
				}
				}catch(Exception e){
					// On a parsing failure the stack trace is printed and the content view keeps
					// its earlier text.
					e.printStackTrace();
				}
			}

		}
		return convertView;
	}
}
