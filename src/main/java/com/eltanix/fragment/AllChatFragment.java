/*
 * Shows the user's chat list, with a mail row pinned as the list header, loads chats in pages of
 * 20, and lets the user delete chats either by long-pressing a row or by selecting rows in edit
 * mode. Background loaders and deleters post their results as Message codes to the one shared
 * handler. That handler updates the adapter's static chat store, the footer state and the
 * RecordDao cache on the main thread. Loading begins in onActivityCreated: the mail-count reply
 * (code 100 or 101) calls addMailHeader a second time, and that second call requests the current
 * page. Incoming messages enter through onMessageReceived, saveOfflineMessage and preload, which
 * write to the local store on worker threads. The fields page, headerAdded, footerAdded,
 * openedPosition and editMode are shared between the handler and the list listeners.
 */
package com.eltanix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cipher.core.util.CipherUtil;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.MsgIMActivity;
import com.eltanix.activity.MsgMailActivity;
import com.eltanix.adapter.AllChatAdapter;
import com.eltanix.adapter.CompleteCallback;
import com.eltanix.adapter.PositionListener;
import com.eltanix.bp.messaging.ContentType;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.entitypojo.AllChatMailDao;
import com.eltanix.entitypojo.PhotoInfo;
import com.eltanix.model.ChatEntity;
import com.eltanix.model.ChatMessageEntity;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.task.ContentLoader;
import com.eltanix.task.DestIdsDeleter;
import com.eltanix.task.MailCountLoader;
import com.eltanix.task.MessageLoader;
import com.eltanix.sayhi.ActivityRequests;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.LocationSearch;
import com.eltanix.util.RecordDao;
import com.eltanix.util.StringUtils;
import com.umeng.a.a_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部聊天页面的fragment
 *
 */
@SuppressLint("ValidFragment")
public class AllChatFragment extends Fragment implements OnClickListener {
	/**
	 * Created in onActivityCreated. The chat rows themselves live in AllChatAdapter's static store
	 * (clearChats, addChats and getChats), not in this instance.
	 */
	AllChatAdapter adapter;
	PullToRefreshListView pullRefreshList;
	ListView listView;
	LinearLayout footerView;
	private View mailHeaderView, rootView;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Created lazily in the second branch of addMailHeader. Until then, the scroll listener never
	 * requests further pages.
	 */
	ContentLoader chatLoader;
	DestIdsDeleter chatDeleter;
	private LinearLayout firstLoadLayout;
	private TextView loadingText;
	private RelativeLayout deleteLayout;
	TextView deleteTextView, emptyText;
	Button deleteButton;
	/**
	 * One-based page number, sent to the loaders as a string. The scroll listener increments it,
	 * refreshes and new messages reset it to 1, and a failed load steps it back.
	 */
	int page = 1;
	/**
	 * Becomes true once the first page has arrived. After that, refreshList no longer shows the
	 * full-screen progress layout.
	 */
	boolean listLoaded = false;
	/**
	 * Counts onScroll callbacks. The sequence 0, 1, 2, 3 runs on the first four calls, and the
	 * fifth call hides any open delete button and resets the count to 0.
	 */
	int scrollCount = 0;
	/**
	 * Recomputed on every onScroll call and read when scrolling stops, to decide whether to
	 * request the next page.
	 */
	boolean atBottom = false;
	/**
	 * Kept together with getFooterViewsCount so the footer is never added or removed twice.
	 */
	private boolean footerAdded = false;
	int clickedPosition;
	// Chat whose row was tapped; the chat-right reply is handled for it even if the list reloads meanwhile.
	ChatEntity clickedEntity;
	List<ChatEntity> chatList = new ArrayList<ChatEntity>();
	/**
	 * Header-adjusted index of the row whose single-delete button is showing, or -1 when none is
	 * open.
	 */
	int openedPosition = -1;
	boolean editMode = false;
	/**
	 * Becomes true after the mail header is attached. From then on, the click listeners subtract
	 * one from each position to skip the header.
	 */
	boolean headerAdded = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// network error
			case 8:
				if (pullRefreshList.isRefreshing()) {
					pullRefreshList.onRefreshComplete();
				}
				CommonUtils.showShortToast(
						context.getString(R.string.common_net_error),
						context);
				break;

			// load chat list fail
			case 102:
				// A later page was already counted up by the scroll listener, so a failure undoes
				// that and the next scroll retries the same page. For example, a failure on page 3
				// sets page back to 2.
				hideFirstLoading();
				if (page > 1) {
					page--;
				}
				if (page == 1) {
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				if (pullRefreshList.isRefreshing()) {
					pullRefreshList.onRefreshComplete();
				}
				break;

			// load chat list success
			case 103:
				// Page 1 replaces the whole static chat store, while later pages are appended to
				// it.
				chatList = (List<ChatEntity>) msg.obj;

				showFooter();
				if (page == 1) {
					listLoaded = true;
					listView.setAdapter(adapter);
					footerView.setVisibility(View.GONE);

					AllChatAdapter.clearChats();
				}
				AllChatAdapter.addChats(chatList);
				// A full page of 20 rows means more may follow, so the footer stays visible. A
				// shorter page ends the list: the footer shows the end-of-content text, and on
				// page 1 it is removed entirely. For example, 7 rows on page 1 leave no footer at
				// all.
				if (chatList.size() >= 20) {
					footerView.setVisibility(View.VISIBLE);
				} else {
					if (page == 1) {
						hideFooter();
					}

					footerView.findViewById(R.id.emptyProgress).setVisibility(
							View.GONE);
					emptyText = (TextView) footerView
							.findViewById(R.id.emptyText);
					emptyText.setText(R.string.common_that_is_all_content);
				}
				adapter.notifyDataSetChanged();
				hideFirstLoading();
				if (pullRefreshList.isRefreshing()) {
					pullRefreshList.onRefreshComplete();
				}
				break;

			// load mail count success
			case 100:
				AllChatMailDao allChatMailDao = (AllChatMailDao) msg.obj;

				addMailHeader(allChatMailDao);

				// The cast requires the host activity to be a HomeActivity.
				CommonUtils.loadInBackground((HomeActivity) getActivity());
				break;
			// load mail count fail
			case 101:
				// 设置默认值为0
				AllChatMailDao failChatDao = new AllChatMailDao();
				failChatDao.noReadCount = "0";

				// Even when the count fails, this call still goes through addMailHeader's second
				// branch, so the chat list is loaded anyway.
				addMailHeader(failChatDao);
				break;

			// delete success
			case 104:
				hideDeleteButton();
				// Runs over the chats selected for deletion. Each chat's cached record and
				// location data are removed, and its unread count is subtracted from the host's
				// counter. For example, a counter of 12 minus a chat with 5 unread gives 7, after
				// which observers are notified.
				for (ChatEntity chat : adapter.selectedItems) {
					RecordDao.delete(chat);
					// 更新底部的未读消息个数
					String noReadCount = chat.getNoReadCount();
					// An empty or zero unread count leaves the host's counter untouched.
					if (!StringUtils.isEmpty(noReadCount)
							&& Integer.parseInt(noReadCount) > 0) {

						HomeActivity homeAct = (HomeActivity) getActivity();
						homeAct.pendingType = 31;
						Integer letterCount = homeAct.unreadCounter.getCount();
						letterCount -= Integer.parseInt(noReadCount);
						homeAct.unreadCounter.setCount(letterCount);
						homeAct.unreadCounter
								.notifyObservers(Integer.valueOf(31));
					}

					// 将对应的位置信息删除
					LocationSearch.removeLocation(chat.getOid());
				}
				adapter.deleteSelected();
				showLoadingText();
				exitEditMode();
				getActivity().findViewById(R.id.topbarrightBtn);
				Toast.makeText(context, R.string.delete_success,
						Toast.LENGTH_SHORT).show();

				break;
			// delete failed
			case 105:
				// The delete button is closed and the progress layout hidden, but the selection
				// and edit mode are kept so the user can try again.
				hideDeleteButton();
				showLoadingText();
				Toast.makeText(context, R.string.delete_failed,
						Toast.LENGTH_SHORT).show();
				break;
			// message received without user info
			case 106:

				// Used when an incoming message has no userInfo. It reloads page 1 through
				// MessageLoader with its own callback, which fills the list like code 103 and also
				// writes every returned chat into RecordDao.
				Handler loadHandler = new Handler() {
					@Override
					public final void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {

						case 8:
							CommonUtils.showShortToast(context
									.getString(R.string.common_net_error),
									context);
							break;

						case 102:
							hideFirstLoading();
							if (page == 1) {
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
							break;

						case 103:
							chatList = (List<ChatEntity>) msg.obj;

							showFooter();
							if (page == 1) {
								listLoaded = true;
								listView.setAdapter(adapter);
								footerView.setVisibility(View.GONE);

								AllChatAdapter.clearChats();
							}
							AllChatAdapter.addChats(chatList);
							if (chatList.size() >= 20) {
								footerView.setVisibility(View.VISIBLE);
							} else {
								if (page == 1) {
									hideFooter();
								}

								footerView.findViewById(R.id.emptyProgress)
										.setVisibility(View.GONE);
								emptyText = (TextView) footerView
										.findViewById(R.id.emptyText);
								emptyText
										.setText(R.string.common_that_is_all_content);
							}
							adapter.notifyDataSetChanged();
							hideFirstLoading();

							// Upsert by oid: an existing cached record is updated, and otherwise a
							// new one is inserted.
							ChatEntity cacheChat;
							for (ChatEntity chat : chatList) {
								cacheChat = RecordDao.queryById(chat
										.getOid());
								if (cacheChat != null) {
									RecordDao.update(chat);
								} else {
									RecordDao.insert(chat);
								}
							}

							showFooter();
							if (page == 1) {
								listView.setAdapter(adapter);
								footerView.setVisibility(View.GONE);
								AllChatAdapter.clearChats();
							}
							hideFirstLoading();
							if (page == 1) {
								AllChatAdapter.addChats(chatList);
							}
							if (chatList.size() >= 20) {
								footerView.setVisibility(View.VISIBLE);
							} else {
								if (page == 1) {
									hideFooter();
								}
								footerView.findViewById(R.id.emptyProgress)
										.setVisibility(View.GONE);
								emptyText = (TextView) footerView
										.findViewById(R.id.emptyText);
								emptyText
										.setText(R.string.common_that_is_all_content);
							}
							adapter.notifyDataSetChanged();
							break;
						}
					}
				};
				new MessageLoader(context, loadHandler, "20").fetch("1");
				break;

			// new message saved
			case 107:
				// Posted by onMessageReceived after it has stored the message's chat, so the list
				// shows the new unread count.
				refreshList();
				break;

			// open chat
			case 1909:
				ChatEntity chatEntity = clickedEntity;
				// A chat with someone of the current user's own gender is refused with a toast and
				// no screen opens.
				if (chatEntity.getSex()
						.equals(BaiheApplication.getCurrentUser().getGender())) {
					CommonUtils.showLongToast(context, getResources()
							.getString(R.string.msg_judge_tongxing_no));
					return;
				}

				List<ChatEntity> chats = AllChatAdapter.getChats();
				// The unread count is cleared on both the displayed entity and the cached record,
				// but only when a cached record exists. Otherwise the count stays as it is.
				if (!"0".equals(chatEntity.getNoReadCount())) {
					ChatEntity cacheEnt = RecordDao.queryById(chatEntity
							.getOid());
					if (cacheEnt != null) {
						chatEntity.setNoReadCount("0");
						cacheEnt.setNoReadCount("0");
						cacheEnt.setShowReply(false);
						adapter.notifyDataSetChanged();
						RecordDao.update(cacheEnt);
					}
				}

				Intent intent = new Intent(context, MsgIMActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("destId", chatEntity.getOid());
				bundle.putString("nickName", chatEntity.getNickname());
				bundle.putString("otherUrl", chatEntity.getIconurl());
				bundle.putInt("dest_sex",
						StringUtils.toInt(chatEntity.getSex()));
				bundle.putString("is_realname", chatEntity.getIsRealName());
				bundle.putString("height", chatEntity.getHeight());
				bundle.putString("age", chatEntity.getAge());
				String cityName = CommonUtils.getRegionByPhone(
						chatEntity.getCitycode(), context);
				bundle.putString("city", cityName);
				bundle.putString("marital", chatEntity.getMarriage());
				bundle.putString("fromTag", "AllChatFragment");

				// PhotoInfo fields carry profile values in place: title holds age, date holds
				// citycode, url holds oid, author holds the real-name flag, category holds the
				// nickname, description holds the icon URL and thumbUrl holds sex. The receiving
				// screen must read them with this same mapping.
				PhotoInfo info = new PhotoInfo();
				info.setTitle(chatEntity.getAge());
				info.setDate(chatEntity.getCitycode());
				info.setUrl(chatEntity.getOid());
				info.setTags("AllChatFragment");

				info.setAuthor(chatEntity.getIsRealName());

				info.setCategory(chatEntity.getNickname());
				info.setDescription(chatEntity.getIconurl());

				info.setThumbUrl(chatEntity.getSex());

				// The request result is passed through unchanged as the "right" extra, so msg.obj
				// must be Serializable or this cast throws.
				bundle.putSerializable("right", (Serializable) msg.obj);
				bundle.putSerializable("commonUserInfo", info);
				intent.putExtras(bundle);
				context.startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * No-argument constructor for the framework to recreate the fragment. The context is then set
	 * in onActivityCreated.
	 */
	public AllChatFragment() {

	}

	/**
	 * The context given here is replaced by getActivity() in onActivityCreated.
	 */
	public AllChatFragment(Context ctx) {
		context = ctx;
	}

	/**
	 * 预先加载聊天列表并缓存到数据库
	 */
	public static void preload(Context ctx) {
		// The Handler binds to the calling thread, which therefore needs a Looper. Only code 103
		// is handled; every other result is ignored.
		Handler loadHandler = new Handler() {
			@Override
			public final void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 103:
					final List<ChatEntity> list = (List<ChatEntity>) msg.obj;
					
					// The cache writes run on a separate thread so a full page of upserts does not
					// block the caller's thread.
					new Thread() {
						@Override
						public final void run() {
							ChatEntity cacheChat;
							for (ChatEntity chat : list) {
								cacheChat = RecordDao.queryById(chat.getOid());
								if (cacheChat != null) {
									RecordDao.update(chat);
								} else {
									RecordDao.insert(chat);
								}
							}
						}
					}.start();
					break;
				}
			}
		};
		
		new MessageLoader(ctx, loadHandler, "20").fetch("1");
	}

	/**
	 * The first call inflates a chat-row layout as the mail header, hides its chat-only parts and
	 * attaches it without loading anything. Every later call only rewrites the unread label and
	 * reloads the current page through chatLoader.
	 */
	private void addMailHeader(AllChatMailDao allChatMailDao) {
		if (!headerAdded) {// add a mail header

			String result = "AllChatMailDao:" + allChatMailDao.toString();

			CommonUtils.placeholderA();
			mailHeaderView = inflater.inflate(R.layout.fragment_all_chat_item,
					null);
			RoundedCornerImageView headphoto = (RoundedCornerImageView) mailHeaderView
					.findViewById(R.id.all_chat_head_portrait);
			headphoto.setBackgroundResource(R.drawable.mail);

			mailHeaderView.findViewById(R.id.all_chat_renzheng).setVisibility(
					View.GONE);
			mailHeaderView.findViewById(
					R.id.all_chat_item_total_relativelayout).setVisibility(
					View.GONE);
			mailHeaderView.findViewById(R.id.all_chat_free_reading_textview)
					.setVisibility(View.GONE);

			TextView nicknameTextView = (TextView) mailHeaderView
					.findViewById(R.id.all_chat_nickname);
			TextView middleTextView = (TextView) mailHeaderView
					.findViewById(R.id.all_chat_middleTextView);
			TextView hasNotReadNumberTextView = (TextView) mailHeaderView
					.findViewById(R.id.all_chat_has_not_read_number_textview);
			nicknameTextView.setText(R.string.baihe_email);

			hasNotReadNumberTextView.setBackgroundColor(getResources()
					.getColor(R.color.reseda));

			// The parse only checks the value. A non-numeric count is shown as "0" on this
			// first-call path, while the update branch below shows whatever value arrives.
			try {
				Integer.parseInt(allChatMailDao.noReadCount);
			} catch (Exception ex) {
				allChatMailDao.noReadCount = "0";
				ex.printStackTrace();
			}

			hasNotReadNumberTextView.setText(allChatMailDao.noReadCount
					+ "封未读");

			middleTextView.setText(R.string.mail_introduce);
			middleTextView.setTextSize(12);

			mailHeaderView.setOnClickListener(new OnClickListener() {
				@Override
				public final void onClick(View v) {
					a_2.b(getActivity(), "N_Mail");
					// 进入邮件页
					Intent intent = new Intent(context, MsgMailActivity.class);
					startActivity(intent);
				}
			});

			headerAdded = true;

			// This runs on the first call, before the setAdapter below, which older ListView
			// versions require for a header to be accepted.
			listView.addHeaderView(mailHeaderView);
		} else {// update the unread mail count and reload the list
			// getResources needs the fragment to still be attached, so the label is skipped after
			// detach while the reload still happens.
			if (isAdded()) {
				TextView hasNotReadNumberTextView = (TextView) mailHeaderView
						.findViewById(R.id.all_chat_has_not_read_number_textview);

				hasNotReadNumberTextView.setBackgroundColor(getResources()
						.getColor(R.color.reseda));
				hasNotReadNumberTextView.setText(allChatMailDao.noReadCount
						+ "封未读");
			}

			if (chatLoader == null) {
				chatLoader = new ContentLoader(context, handler, "20");
			}

			// 重载加载消息列表
			chatLoader.load(page + "");
		}

		// The adapter is attached whenever the list shows no child views, as on the first call.
		if (listView.getChildCount() == 0) {
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The keys uid, nickname, iconurl, age, isRealname, sex, citycode, destId and sourceId inside
	 * userInfo are required, and a missing one throws JSONException. Optional keys are skipped
	 * when they are absent or null. For msgStyle 1, tplFree 0 stores non-empty text as free text,
	 * and tplFree 1 marks the chat as style 1 with a reply shown.
	 */
	static ChatEntity parseChatItem(String contents, String iCanRead,
			String msgTimestamp) throws JSONException {
		JSONObject mainObj = new JSONObject(contents);
		JSONObject optionList = mainObj.getJSONObject("userInfo");
		ChatEntity chatItem = new ChatEntity();
		chatItem.setOid(optionList.getString("uid"));// 获取用户id
		chatItem.setNickname(optionList.getString("nickname"));// 获取用户名
		chatItem.setIconurl(optionList.getString("iconurl"));
		chatItem.setAge(optionList.getString("age"));
		chatItem.setIsRealName(optionList.getString("isRealname"));
		chatItem.setSex(optionList.getString("sex"));
		chatItem.setCitycode(optionList.getString("citycode"));
		chatItem.setDestId(optionList.getString("destId"));
		chatItem.setSourceId(optionList.getString("sourceId"));
		chatItem.setLastRevDate(msgTimestamp);
		if (!optionList.isNull("userTagUrl2")) {
			chatItem.setMeritTagImage2(optionList.getString("userTagUrl2"));
		}
		// 获取用户的婚姻状况
		if (!optionList.isNull("marital")) {
			chatItem.setMarriage(optionList.getString("marital"));
		}
		// 获取用户身高
		if (!optionList.isNull("height")) {
			chatItem.setHeight(optionList.getString("height"));
		}

		// 是否有手机认证
		if (!optionList.isNull("mobileVerified")) {
			chatItem.setMobileAuth(optionList.getString("mobileVerified"));
		}

		// 是否可读
		chatItem.setiCanRead(iCanRead);

		if (!mainObj.isNull("msgStyle")) {
			if (!mainObj.isNull("tplFree")) {
				int msgStyle = mainObj.getInt("msgStyle");
				if (msgStyle == 1) {
					int freeType = mainObj.getInt("tplFree");
					if (freeType == 0) {
						String freeMtlText = mainObj.getString("text");
						if (!StringUtils.isEmpty(freeMtlText)) {
							chatItem.setFreeMtlText(freeMtlText);
							chatItem.setHasFreeMtl(true);
						}

						// This carries the cached replyMsg flag over, so that updating the cache
						// with this fresh entity does not reset it.
						ChatEntity cacheChat = RecordDao.queryById(optionList
								.getString("uid"));
						if (cacheChat != null && cacheChat.getReplyMsg() == 1) {
							chatItem.setReplyMsg(1);
						}
					} else if (freeType == 1) {
						chatItem.setMsgStyle(1);
						chatItem.setTplFree(1);
						chatItem.setShowReply(true);
					}
				}
			}
		}
		return chatItem;
	}

	/**
	 * 保存离线消息至数据库
	 * 
	 * @param item
	 *            消息条目具体内容
	 */
	public static void saveOfflineMessage(final String[] item) {
		// Uses item[2] as the JSON, item[3] as the timestamp and item[5] as the read flag. A
		// cached chat with count "3" is saved with "4", and a new chat with "1". Any exception is
		// printed and dropped, and no list refresh follows.
		new Thread() {
			public final void run() {
				try {
					JSONObject main0 = new JSONObject(item[2]);

					if (!main0.isNull("userInfo")) {
						ChatEntity chatItem = parseChatItem(main0.toString(),
								item[5], item[3]);
						ChatEntity cacheChat = RecordDao.queryById(chatItem
								.getOid());
						if (cacheChat != null) {// 已有对应的聊天记录存在
							// 增加一条未读消息
							chatItem.setNoReadCount(""
									+ (Integer.parseInt(cacheChat
											.getNoReadCount()) + 1));
							RecordDao.update(chatItem);
						} else {
							chatItem.setNoReadCount("1");
							RecordDao.insert(chatItem);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Hides the progress layout and restores its text to the loading wording after it showed the
	 * deleting text.
	 */
	final void showLoadingText() {
		if (firstLoadLayout.getVisibility() != View.GONE) {
			firstLoadLayout.setVisibility(View.GONE);
		}
		loadingText.setText(R.string.efforts_in_loading);
	}

	private void fetchMailCount() {
		// 加载邮件数量
		new MailCountLoader(context, handler).loadMailCount();
	}

	/**
	 * The footer is inflated once and reused. Both the flag and the list's own footer count must
	 * agree before it is added.
	 */
	final void showFooter() {
		if (footerView == null) {
			footerView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.lucklist_loading_progress_saysay, null);
		}
		if (!footerAdded && listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footerView);
			footerAdded = true;
		}
	}

	final void hideFooter() {
		if (footerAdded && listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
			footerAdded = false;
		}
	}

	/**
	 * Reuses the full-screen progress layout to block the list while a delete runs. Codes 104 and
	 * 105 hide it again.
	 */
	final void showDeleting() {
		firstLoadLayout.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.current_deleting);
	}

	/**
	 * Only the most recently opened button is hidden, because deleteButton holds a reference to
	 * one view at a time.
	 */
	final void hideDeleteButton() {
		openedPosition = -1;
		if (deleteButton != null) {
			deleteButton.setVisibility(View.GONE);
		}
	}

	final void hideFirstLoading() {
		if (firstLoadLayout.getVisibility() != View.GONE) {
			firstLoadLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理收到的消息
	 */
	@SuppressLint("HandlerLeak")
	public final void onMessageReceived(final String[] item) {
		ChatMessageEntity messageEntity = new ChatMessageEntity();
		try {
			// Items with fewer than 8 entries are dropped before anything is stored.
			if (item.length < 8) {
				return;
			}
			String timestamp = item[7];// 最新消息的时间
			String messageId = item[6];// 消息ID
			JSONObject mainJSONObject = new JSONObject(item[2]);

			// A missing message id is replaced by a random UUID so the stored message still has a
			// key.
			if (messageId != null)
				messageEntity.msgId = messageId;
			else
				messageEntity.msgId = UUID.randomUUID().toString();

			String msgType = mainJSONObject.getString("type");
			JSONObject userInfo = mainJSONObject.getJSONObject("userInfo");
			// The local message is keyed by the sender's id, taken from sourceId.
			messageEntity.oid = userInfo.getString("sourceId");

			// 根据消息类型保存不同的数据
			messageEntity.sourceId = userInfo.getString("sourceId");
			messageEntity.destId = userInfo.getString("destId");
			// Only TXT and VOICE messages get content, decrypted from the whole raw item. Any
			// other type is stored with its type, ids and timestamp only.
			if (ContentType.TXT.getCode().equals(msgType)) {
				messageEntity.content = CipherUtil.decrypt(
						item[2], "baihe_message_content");// 消息内容
			} else if (ContentType.VOICE.getCode().equals(msgType)) {
				messageEntity.content = CipherUtil.decrypt(
						item[2], "baihe_message_content");// 消息内容
				messageEntity.duration = mainJSONObject.getString("duration");
				messageEntity.voiceId = mainJSONObject.getString("voiceid");
			}

			// 时间戳
			if (timestamp != null)
				messageEntity.createDate = timestamp;
			else
				messageEntity.createDate = String.valueOf(System
						.currentTimeMillis());

			messageEntity.senderCanRead = item[5];

			// 消息类型
			messageEntity.msgType = msgType;
			messageEntity.isSendSuccess = "0";

			LocationSearch.saveMessage(messageEntity);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new Thread() {
			public final void run() {
				try {
					JSONObject main0 = new JSONObject(item[2]);

					// 存放在数据库中
					if (main0.isNull("userInfo")) {
						Message msg = new Message();
						msg.what = 106;
						handler.sendMessage(msg);
					} else {
						ChatEntity chatItem = parseChatItem(main0.toString(),
								item[5], item[3]);
						ChatEntity cacheChat = RecordDao.queryById(chatItem
								.getOid());

						if (cacheChat != null) {// 已有对应的聊天记录存在
							// 增加一条未读消息
							chatItem.setNoReadCount(""
									+ (Integer.parseInt(cacheChat
											.getNoReadCount()) + 1));
							RecordDao.update(chatItem);
						} else {
							chatItem.setNoReadCount("1");
							RecordDao.insert(chatItem);
						}

						// Written from the worker thread. Code 107 then calls refreshList, which
						// sets page to 1 again on the main thread.
						page = 1;
						Message msg = new Message();
						msg.what = 107;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Keeps the inflater for addMailHeader. The full-screen progress stays visible until a load
	 * result hides it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_all_chat, container,
				false);
		pullRefreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);
		listView = (ListView) pullRefreshList.getRefreshableView();

		deleteLayout = (RelativeLayout) rootView
				.findViewById(R.id.fragment_all_chat_delete_selected_message_relativelayout);
		deleteTextView = (TextView) rootView
				.findViewById(R.id.fragment_all_chat_delete_selected_message_textview);
		deleteLayout.setVisibility(View.GONE);
		deleteLayout.setOnClickListener(this);

		firstLoadLayout = (LinearLayout) rootView
				.findViewById(R.id.first_time_progressbar);

		loadingText = (TextView) firstLoadLayout
				.findViewById(R.id.emptyText);

		firstLoadLayout.setVisibility(View.VISIBLE);
		return rootView;
	}

	/**
	 * 是否处于编辑模式
	 */
	public final boolean isEditMode() {
		return editMode;
	}

	/**
	 * 进入编辑模式
	 */
	public final void enterEditMode() {
		// Any open single-delete button is closed first, so the long-press delete and the batch
		// delete never run at once.
		editMode = true;
		hideDeleteButton();
		adapter.enterSelectionMode();

		if (AllChatAdapter.getChats() != null
				&& AllChatAdapter.getChats().size() == 0) {
			deleteTextView.setText("你没有任何聊天好友");
		} else {
			deleteTextView.setText(R.string.delete_selected_message_default);
		}
		deleteLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 退出编辑模式
	 */
	public final void exitEditMode() {
		editMode = false;
		adapter.exitSelectionMode();
		deleteLayout.setVisibility(View.GONE);
	}

	/**
	 * 刷新列表
	 */
	public final void refreshList() {
		// The full-screen progress appears only before the first page has loaded. Later refreshes
		// rely on the pull-to-refresh indicator instead.
		if (firstLoadLayout != null) {
			if (!listLoaded) {
				firstLoadLayout.setVisibility(View.VISIBLE);
			}
		}
		// This does nothing until the view exists. It resets to page 1 and asks for the mail
		// count, whose reply then reloads the chat list.
		if (pullRefreshList != null) {
			adapter.refresh();
			page = 1;// 加载列表
			fetchMailCount();
			if (footerView != null) {
				footerView.findViewById(R.id.emptyProgress).setVisibility(
						View.VISIBLE);
				emptyText = (TextView) footerView.findViewById(R.id.emptyText);
				emptyText.setText(R.string.common_loading);
			}
		}
	}

	/**
	 * 刷新适配器
	 */
	public final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The context is taken from the activity here, because the constructors may not have set
		// it.
		context = getActivity();
		adapter = new AllChatAdapter(context);

		Drawable drawable = context.getResources().getDrawable(
				R.drawable.common_list_item_xuxian);// 设置虚线分隔线
		listView.setDivider(drawable);
		chatDeleter = new DestIdsDeleter(context, handler);

		// 加载邮件数量
		fetchMailCount();

		// 设置默认的邮件总数为0
		AllChatMailDao defaultChatDao = new AllChatMailDao();
		defaultChatDao.noReadCount = "0";

		// The header is always absent at this point, so this call only attaches it with a count of
		// 0. The fetch started above later updates it and loads the chats.
		addMailHeader(defaultChatDao);

		pullRefreshList.setOnRefreshListener(new com.eltanix.pull.lib.OnRefreshListener() {

			@Override
			public final void onRefresh() {
				refreshList();
			}

		});

		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public final void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (scrollCount == 3) {
					hideDeleteButton();
					scrollCount = 0;
				} else {
					scrollCount++;
				}
				// The header and footer count toward totalItemCount, so reaching the footer also
				// counts as being at the bottom.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					atBottom = true;
				} else {
					atBottom = false;
				}
			}

			@Override
			public final void onScrollStateChanged(AbsListView arg0, int arg1) {
				// The next page is requested only when scrolling stops at the bottom and no load
				// is running. For example, page 1 becomes page 2.
				if (arg1 == OnScrollListener.SCROLL_STATE_IDLE) {
					if (atBottom && chatLoader != null && !chatLoader.isLoading()) {
						page++;
						chatLoader.load(page + "");
					}
				}
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				if (headerAdded) {
					position--;
				}

				if (adapter.getCount() > position) {
					// While a delete button is open, a tap only closes it. In edit mode a tap
					// toggles the row's checkbox, and otherwise it requests the chat's details.
					if (openedPosition != -1) {
						hideDeleteButton();
					} else if (editMode) {
						CheckBox checkBox = (CheckBox) view
								.findViewById(R.id.all_chat_delete_checkbox);
						
						if (checkBox.isChecked()) {
							checkBox.setChecked(false);
						} else {
							checkBox.setChecked(true);
						}
						
						adapter.notifyDataSetChanged();
					} else {
						clickedPosition = position;

						if (!CommonUtils.refreshNetworkStatus(context)) {
							CommonUtils.showLongToast(context, context.getString(R.string.common_net_error));
						} else {
							ActivityRequests activitySayHi = new ActivityRequests(context, handler);
							String myUid = BaiheApplication.getCurrentUser().getUid();
							ChatEntity chatEntity = (ChatEntity) adapter
									.getItem(position);
							clickedEntity = chatEntity;
							// The target is the other party: when the current user is the chat's
							// destId, the request goes to sourceId.
							boolean isMyselfUid = myUid != null
									&& myUid.equals(chatEntity.getDestId());// 千万不能忽略myUid
																	// != null
							String targetUid = isMyselfUid ? chatEntity
									.getSourceId() : chatEntity
									.getDestId();

							// The request is given the fragment's handler. The 1909 case then
							// opens the chat using clickedEntity.
							activitySayHi.loadSingle((Activity)context, targetUid);
						}
					}
				}
			}
		});

		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public final boolean onItemLongClick(AdapterView<?> parent,
					final View view, int position, long id) {
				if (headerAdded) {
					position--;
				}

				// Long-pressing the row that is already open closes its button. A different row
				// closes the old button and opens its own, while edit mode shows no buttons.
				// Returning true always stops a normal click from following.
				if (adapter.getCount() > position) {
					if (openedPosition != -1) {
						if (openedPosition == position) {
							hideDeleteButton();
							return true;
						} else {
							hideDeleteButton();
						}
					}
					if (!editMode) {
						final int deletePosition = position;
						deleteButton = (Button) view
								.findViewById(R.id.all_chat_item_delete_button);
						if (deleteButton.getVisibility() == View.VISIBLE) {
							hideDeleteButton();
						} else {

							openedPosition = deletePosition;

							deleteButton.setVisibility(View.VISIBLE);
							// A single-row delete puts only that chat into the adapter's
							// selection, so the 104 case removes exactly that entry.
							deleteButton
									.setOnClickListener(new OnClickListener() {
										@Override
										public final void onClick(View v) {
											showDeleting();
											Set<ChatEntity> selectedChats = adapter
													.getSelectedItems();
											selectedChats = new HashSet<ChatEntity>();
											ChatEntity chatEntity = (ChatEntity) adapter
													.getItem(deletePosition);
											selectedChats.add(chatEntity);
											chatDeleter.deleteAll(selectedChats);
											adapter.setSelectedItems(selectedChats);
										}
									});
						}
					}
				}
				return true;
			}
		});

		// Keeps the batch-delete label in step with the selection, for example "删除所选消息(3)" when
		// three rows are selected.
		adapter.setSelectionListener(new CompleteCallback() {
			@Override
			public final void onComplete() {
				if (AllChatAdapter.getChats().size() == 0) {
					deleteTextView.setText("你没有任何聊天好友");
				} else {
					deleteTextView.setText("删除所选消息("+ adapter.selectedItems.size() + ")");
				}
			}
		});

		adapter.setCountListener(new PositionListener() {
			@Override
			public final void onItemSelected(int count) {
				// With fewer than 10 items, the list cannot need more pages, so the footer is
				// removed.
				if (count < 10) {
					hideFooter();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_all_chat_delete_selected_message_relativelayout:
			// Deletes every selected chat in one request. An empty selection only shows a prompt
			// and sends nothing.
			if (adapter.getSelectedItems().size() > 0) {
				showDeleting();
				chatDeleter.deleteAll(adapter.getSelectedItems());
			} else {
				Toast.makeText(context, R.string.please_choose_to_delete_entries,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
