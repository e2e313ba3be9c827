/*
 * Shows one status post with its author header, an optional picture and a paged, pull-to-refresh
 * list of comments, plus a footer gallery of users loaded after the first comment page. It also
 * lets the viewer post a comment or open a chat with the author. onCreate reads the post from the
 * launching intent, fills the header and footer views, wires the emotion panel and send button,
 * and then requests page 1. Network work goes through a lazily created DiscussManager and an
 * ActivityRequests object, which report back by posting numbered messages to the shared handler.
 * The handler then updates the comment list, page counter, counts and footer on the UI thread.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.EmotionAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.data.RealNameDialog;
import com.eltanix.entitypojo.MemberDetail;
import com.eltanix.entitypojo.NoteInfo;
import com.eltanix.entitypojo.PhotoInfo;
import com.eltanix.entitypojo.ChatTag;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.StatusEntity;
import com.eltanix.pull.lib.OnRefreshListener;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.sayhi.ActivityRequests;
import com.eltanix.sayhi.SayHiManager;
import com.eltanix.task.AreaDictionary;
import com.eltanix.task.DiscussManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.EmojiRenderer;
import com.eltanix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaySayActivity extends BaseActivity implements OnClickListener {
	private Button backButton;
	private Button rightButton;
	private TextView titleView;
	/**
	 * Comment rows shown so far; handler case 274 appends each loaded page (clearing first on page
	 * 1) and case 276 appends the viewer's own new comment.
	 */
	List<MemberDetail> comments;
	SaySayGalleryAdapter galleryAdapter;
	List<ChatTag> galleryItems;
	private HttpWorkFactory userManager;
	private DiscussManager commentPresenter;

	String tag = "SaySayActivity";
	private boolean pending = false;
	ListView listView;

	LayoutInflater inflater;

	private RoundedCornerImageView headIcon;
	private ImageView vipIcon;
	private TextView nicknameView, ageView, cityView;
	private TextView timeView;
	private TextView contentView;
	ImageView bigPicView;

	TextView discussCountView;
	TextView dingCountView;
	private Button contactButton;
	private SayHiManager sayHelper;
	ImageLoader imageLoader;
	PullToRefreshListView pullToRefreshList;
	/**
	 * Next page number to request, starting at 1; pull-down resets it to 1 and each successful
	 * load in case 274 increments it, so after two loads it is 3 and load-more asks for page 3.
	 */
	int page = 1;
	private final int pageSize = 10;
	private View headerView;
	View footerView;
	List<MemberDetail> pageComments;
	String commentText;
	EditText commentInput;
	Button sendButton;
	SaySayDiscussAdapter commentAdapter;
	private Gallery footerGallery;
	private AreaDictionary cityHelper;
	StatusEntity sayEntity;
	String destUid;
	private LinearLayout rootLayout;

	/**
	 * The presenter is built once with this activity, the HTTP factory and the handler, so its
	 * results arrive as handler messages; every call, including later ones, calls
	 * setEnabled(false) on it before returning it.
	 */
	public final DiscussManager getCommentPresenter() {
		if (commentPresenter == null) {
			commentPresenter = new DiscussManager(this, userManager, handler);
		}
		commentPresenter.setEnabled(false);
		return commentPresenter;
	}

	/**
	 * Requests the current page; both numbers become strings by concatenation, so page 2 sends "2"
	 * and "10". page only advances when case 274 arrives, so calls made before that ask for the
	 * same page again.
	 */
	final void loadComments() {
		getCommentPresenter().loadCommentContent(sayEntity.getId(), "" + page, "" + pageSize);
	}

	EmojiRenderer emojiRenderer;
	private LinearLayout emotionsLayout;
	private GridView emotionGrid1, emotionGrid2;
	List<NoteInfo> emotionList;
	private ImageView takePictureIcon, keyboardIcon;

	/**
	 * Restores the input row: picture icon shown, emotion panel and keyboard icon hidden. Used on
	 * input focus change, input click, back press and after each send result.
	 */
	final void hideEmotionPanel() {
		takePictureIcon.setVisibility(View.VISIBLE);
		emotionsLayout.setVisibility(View.GONE);
		keyboardIcon.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open emotion panel, and leaves the activity only when the panel is
		// already hidden.
		if (emotionsLayout.getVisibility() == View.VISIBLE) {
			hideEmotionPanel();
		} else {
			super.onBackPressed();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			CommonUtils.hideKeyboard((SaySayActivity)this);
			break;
		// requestFocus comes before the panel is shown because the input's focus listener calls
		// hideEmotionPanel; the lines after it show the panel again, so swapping the order would
		// leave the panel closed.
		case R.id.take_picture:
			CommonUtils.hideKeyboard((SaySayActivity)this);
			commentInput.requestFocus();
			takePictureIcon.setVisibility(View.GONE);
			emotionsLayout.setVisibility(View.VISIBLE);
			keyboardIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.img_keyboard:
			hideEmotionPanel();
			CommonUtils.toggleKeyboard((SaySayActivity)this);
			break;
		case R.id.activity_saysay_contact_to:
			// ActivityRequests reports back through the handler: 1909 opens the chat screen and
			// 1910 shows a network error toast.
			new ActivityRequests(this,handler).loadWithProfileCheck(this,destUid);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saysay);

		Intent intent = getIntent();
		cityHelper = new AreaDictionary(this);
		// The post must arrive as a serializable extra under "ssEntity"; it is used straight away,
		// so a missing extra makes the next line throw.
		sayEntity = (StatusEntity) intent.getSerializableExtra("ssEntity");
		destUid=sayEntity.getUid();
		userManager = HttpWorkFactory.getInstance();
		inflater = LayoutInflater.from(this);
		sayHelper=new SayHiManager(this, this);
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		emojiRenderer = new EmojiRenderer(this);
		emotionsLayout = (LinearLayout) findViewById(R.id.activity_chat_emotions);
		emotionsLayout.setVisibility(View.GONE);
		emotionGrid1 = (GridView) emotionsLayout
				.findViewById(R.id.emotins_gridview_1);
		emotionGrid2 = (GridView) emotionsLayout
				.findViewById(R.id.emotins_gridview_2);

		takePictureIcon = (ImageView) findViewById(R.id.take_picture);
		takePictureIcon.setOnClickListener(this);
		keyboardIcon = (ImageView) findViewById(R.id.img_keyboard);
		keyboardIcon.setOnClickListener(this);

		emotionGrid1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position indexes emotionList, while the grid's icons come from
				// EmojiRenderer.emotionResIds, so both are read by the same position; emotionList
				// is parsed near the end of onCreate, before any click can arrive.
				CommonUtils.insertEmotionText(emotionList.get(position)
						.getTitle(), commentInput,emojiRenderer);

			}

		});

		int[] emotions1 = EmojiRenderer.emotionResIds;
		EmotionAdapter adapter1 = new EmotionAdapter(this, emotions1);
		emotionGrid1.setAdapter(adapter1);
		rootLayout = (LinearLayout) findViewById(R.id.activity_ss_father);
		backButton = (Button) findViewById(R.id.topbarleftBtn);
		backButton.setBackgroundResource(R.drawable.switch_go_back);
		backButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.topbarrightBtn);
		rightButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText(sayEntity.getNickname() + "的说说");
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.list_saysay);
		// Load-more sends the current page value, which already points past the last loaded page;
		// pull-down resets page to 1 so case 274 clears the list before adding.
		pullToRefreshList.setOnLoadMoreListener(new OnRefreshListener() {
			public void onRefresh() {
				loadComments();
			}
		});

		pullToRefreshList.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				page = 1;
				loadComments();
			}
		});

		// Header and footer are added before setAdapter further down, which older Android versions
		// require for addHeaderView and addFooterView.
		listView = (ListView) pullToRefreshList.getRefreshableView();
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		headerView = inflater.inflate(R.layout.ss_list_header, null);
		listView.addHeaderView(headerView);
		footerView = inflater.inflate(R.layout.ss_list_footer, null);
		listView.addFooterView(footerView);
		// Header widgets are looked up through listView because the header layout is now attached
		// to it.
		headIcon = (RoundedCornerImageView) listView
				.findViewById(R.id.activity_saysay_headicon);
		headIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SaySayActivity.this,OtherProfileActivity.class);
				intent.putExtra("uid", sayEntity.getUid());
				startActivity(intent);
			}
		});
		vipIcon = (ImageView) findViewById(R.id.iv_common_v);
		// The real-name flag counts only when it equals "1"; equals is called on the value itself,
		// so it must not be null.
		if (sayEntity.getIsRealname().equals("1")) {
			vipIcon.setVisibility(View.VISIBLE);
		} else {
			vipIcon.setVisibility(View.GONE);
		}
		ImageLoader.getInstance(this).display(sayEntity.getHeadPic(), headIcon,
				R.drawable.simple_head_default);
		nicknameView = (TextView) listView
				.findViewById(R.id.activity_saysay_nickname);
		nicknameView.setText(sayEntity.getNickname());
		ageView = (TextView) headerView.findViewById(R.id.activity_saysay_age);
		ageView.setText(sayEntity.getAge() + "岁");
		cityView = (TextView) headerView
				.findViewById(R.id.activity_saysay_city);

		// An empty city code is replaced by the fixed code "8611" before the code is turned into a
		// display name.
		String currentCity = sayEntity.getCity().equals("") ? "8611":sayEntity.getCity();
		currentCity = cityHelper.getNameByCode(currentCity);
		cityView.setText(currentCity);
		timeView = (TextView) listView
				.findViewById(R.id.activity_saysay_time);
		timeView.setText(sayEntity.getDatetime());
		contactButton = (Button) findViewById(R.id.activity_saysay_contact_to);
		contactButton.setOnClickListener(this);

		contentView = (TextView) listView
				.findViewById(R.id.activity_saysay_text_content);
		CommonUtils.setEmotionText(contentView, sayEntity.getContent(),
				emojiRenderer);

		// make the recommended user's id inside the content clickable
		if (null != sayEntity.getRecommend_id()
				&& !"".equals(sayEntity.getRecommend_id())
				&& !"0".equals(sayEntity.getRecommend_id())
				&& contentView.getText().toString().contains(sayEntity.getRecommend_id())) {
			// Only the first occurrence of the recommended id is linked: with text "see 12345 now"
			// and id "12345", start is 4 and end is 9. The URLSpan's onClick is overridden to open
			// that user's profile, and LinkMovementMethod is what makes the span respond to taps.
			String testText = contentView.getText().toString();

			int start = testText.indexOf(sayEntity.getRecommend_id());
			int end = start
					+ sayEntity.getRecommend_id().length();

			SpannableString ss = new SpannableString(testText);
			ss.setSpan(new URLSpan("") {
				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(SaySayActivity.this,OtherProfileActivity.class);
					intent.putExtra("uid", sayEntity.getRecommend_id());
					startActivity(intent);
				}
			}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(0xffea5404), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentView.setText(ss);

			contentView.setMovementMethod(LinkMovementMethod.getInstance());
			contentView.setFocusable(false);
		}

		bigPicView = (ImageView) listView
				.findViewById(R.id.activity_saysay_bigpic);
		// The picture is loaded only when the URL is non-null, non-empty and not the literal "未知";
		// a failed load shows a default background, and without a URL the view is hidden.
		if (sayEntity.getPicUrl() != null
				&& !sayEntity.getPicUrl().equals("")
				&& !sayEntity.getPicUrl().equals("未知")) {
			ImageLoader
					.getInstance(this)
					.display(sayEntity.getPicUrl(),
							new ImageLoadListener() {
								public void onStart() {
								}

								public void onLoadFailed() {
									bigPicView
											.setImageResource(R.drawable.activity_chat_big_pic_backgroud);
								}

								public void onSuccess(Bitmap bitmap) {
									bigPicView.setImageBitmap(bitmap);
								}

								public void onProgress(int total, int loaded) {

								}
							});
		} else {
			bigPicView.setVisibility(View.GONE);
		}

		commentInput = (EditText) findViewById(R.id.et_activity_message_send);
		// Any focus change, whether gained or lost, closes the emotion panel.
		commentInput
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						hideEmotionPanel();
					}
				});
		commentInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideEmotionPanel();
			}
		});

		sendButton = (Button) findViewById(R.id.btn_activity_message_send);
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed text is kept in commentText because comment() takes no text; case
				// 288 later publishes that stored value.
				commentText = commentInput.getText().toString().trim();

				if (commentText.equals("")) {
					CommonUtils.showLongToast(SaySayActivity.this,
							"评论内容不能为空");
				} else {
					// The button stays disabled until case 276, 277 or 4609 enables it again,
					// which blocks repeated sends while a request is running.
					v.setEnabled(false);
					getCommentPresenter().comment();
				}

			}
		});
		discussCountView = (TextView) headerView
				.findViewById(R.id.activity_ss_dicuss_count);
		// Shows the review count string exactly as the post carries it; case 276 later derives an
		// updated number from the same string.
		discussCountView.setText(sayEntity.getReview());
		dingCountView = (TextView) footerView
				.findViewById(R.id.activity_ss_ding_count);

		comments = new ArrayList<MemberDetail>();
		commentAdapter = new SaySayDiscussAdapter(this);
		listView.setAdapter(commentAdapter);
		footerGallery = (Gallery) footerView.findViewById(R.id.activity_ss_footer);
		footerGallery.setClickable(true);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		MarginLayoutParams mlp = (MarginLayoutParams) footerGallery.getLayoutParams();
		// The left margin is set to 90 minus the screen width, shifting the gallery left; a
		// 720-pixel-wide screen gives -630.
		mlp.setMargins((-dm.widthPixels+90), mlp.topMargin,
				mlp.rightMargin, mlp.bottomMargin);
		
		galleryItems = new ArrayList<ChatTag>();
		galleryAdapter=new SaySayGalleryAdapter(this, galleryItems);
		footerGallery.setAdapter(galleryAdapter);
		footerGallery.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Guards against an empty list and an invalid position -1 before reading the
				// clicked user's id.
				if(galleryItems.size()>0 && position!=-1){
					String destUid = galleryItems.get(position).getLabel();
					Intent intent = new Intent(SaySayActivity.this,OtherProfileActivity.class);
					intent.putExtra("uid", destUid);
					startActivity(intent);	
				}
			}
		});
		// These two listeners are handed to the real-name dialog in case 4609: the first opens
		// RealNameActivity and the second does nothing.
		realNameClickListener = new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(SaySayActivity.this,RealNameActivity.class);
				startActivity(intent1);
			}
		};

		emptyClickListener = new android.view.View.OnClickListener() {
			public void onClick(View v) {

			}
		};
		emotionList = CommonUtils.parseEmotionsXml(this);

		// First page request; cases 274 and 275 then call loadLikers on page 1 to fill the footer
		// gallery.
		loadComments();
	}

	View.OnClickListener realNameClickListener, emptyClickListener;
	/**
	 * A Handler with no Looper argument binds to the thread that creates it, here the activity's
	 * main thread, so every case below may touch views directly.
	 */
	Handler handler = new Handler() {
		private MemberDetail newComment;
		private List<ChatTag> recommendList;

		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Opens the chat with the post's author. msg.obj must be Serializable because it is
			// stored under "right", and the PhotoInfo setters carry author fields such as age in
			// title, city in date and uid in url.
			case 1909:
			Intent intent = new Intent(SaySayActivity.this, MsgIMActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("destId", destUid);
			bundle.putString("nickName", sayEntity.getNickname());
			bundle.putString("otherUrl", sayEntity.getHeadPic());
			bundle.putInt("dest_sex", StringUtils.toInt(sayEntity.getGender()));
			bundle.putString("is_realname", sayEntity.getIsRealname());
			bundle.putString("fromTag", "SaySayActivity");
			bundle.putString("age", sayEntity.getAge());
			bundle.putString("city", CommonUtils.getRegionByPhone(sayEntity.getCitycode(), SaySayActivity.this));
			PhotoInfo photoInfo=new PhotoInfo();
				
			photoInfo.setTitle("" + sayEntity.getAge());
			photoInfo.setDate(sayEntity.getCity());
			photoInfo.setUrl(sayEntity.getUid());
			photoInfo.setTags("AttentionAdapter");
			photoInfo.setAuthor(sayEntity.getIsRealname());
			photoInfo.setCategory(sayEntity.getNickname());
			photoInfo.setDescription(sayEntity.getHeadPic());
			photoInfo.setThumbUrl("" + sayEntity.getGender());
			bundle.putSerializable("right", (Serializable) msg.obj);
			bundle.putSerializable("commonUserInfo", photoInfo);
			intent.putExtras(bundle);
			startActivity(intent);
				
				break;
			case 1910:
				CommonUtils.showLongToast(SaySayActivity.this,getString(R.string.common_net_error));
				break;
			case 288:
				// Publishes the text saved when send was pressed, as a comment on this post.
				getCommentPresenter().publishTalk(commentText, null, sayEntity.getId(), false);
				break;
			case 289:
				String message = (String) msg.obj;
				CommonUtils.showLongToast(SaySayActivity.this, message);
				break;
			// Comment accepted: a local row is built from the current user, with the text read
			// again from the input before clearing it, so the new comment appears without
			// reloading.
			case 276:
				sendButton.setEnabled(true);
				newComment = new MemberDetail();
				
				newComment.setWorkplace(BaiheApplication.getCurrentUser().getCity());
				newComment.setBloodType(BaiheApplication.getCurrentUser().getUid());
				newComment.setHouse("" + BaiheApplication.getCurrentUser().getGender());
				newComment.setCar(BaiheApplication.getCurrentUser().getUrl());
				newComment.setDrinking(BaiheApplication.getCurrentUser().getNickname());
				newComment.setIndustry(commentInput.getText().toString().trim());
				newComment.setHobby(BaiheApplication.getCurrentUser().getIsRealname());
				newComment.setSalary(CommonUtils.currentDateTime());
				commentInput.setText("");
				comments.add(newComment);
				listView.setAdapter(commentAdapter);
				commentAdapter.notifyDataSetChanged();
				// Jumps to the last row; the adapter count here includes the header and footer
				// views.
				listView.setSelection(listView.getAdapter().getCount()-1);
				// The count comes from the post's original review string plus one, so "4" gives 5
				// and an empty string gives 1.
				int count = "".equals(sayEntity.getReview())?1:Integer.valueOf(sayEntity.getReview())+1;
				if(null!=discussCountView)
				discussCountView.setText(String.valueOf(count));
				
				CommonUtils.showLongToast(SaySayActivity.this, "发表评论成功");
				hideEmotionPanel();
				break;
			case 277:
				sendButton.setEnabled(true);
				CommonUtils.showLongToast(SaySayActivity.this,"发表评论失败");
				hideEmotionPanel();
				break;
			// The server requires real-name verification, so the dialog offers the verification
			// screen and send is enabled again.
			case 4609:
				new RealNameDialog(SaySayActivity.this,tag, realNameClickListener,emptyClickListener,getString(R.string.rezheng_title),getResources().getString(R.string.msg_send_rezheng),"去认证","稍后认证").show();
				sendButton.setEnabled(true);
				break;
			case 274:
				// A page of comments: on page 1 the old rows are cleared and the liker list is
				// requested, then page moves to the next number.
				pageComments = (List<MemberDetail>) msg.obj;

				if (page == 1) {
					comments.clear();
					getCommentPresenter().loadLikers(sayEntity.getId());
				}
				page++;
				comments.addAll(pageComments);
				commentAdapter.notifyDataSetChanged();
				pullToRefreshList.onRefreshComplete();
				break;
			// No comments were returned; the liker list is still requested on page 1, and the
			// toast appears only if earlier rows exist.
			case 275:
				if (page == 1) {
					getCommentPresenter().loadLikers(sayEntity.getId());
				}
				pullToRefreshList.onRefreshComplete();
				if (comments.size() > 0) {
					CommonUtils.showLongToast(SaySayActivity.this, "评论就这么多了");
				}
				break;
			case 292:
				 // A null or empty list hides the whole footer; otherwise its count and gallery
				 // are replaced with the new users.
				 recommendList = (List<ChatTag>) msg.obj;
				if(recommendList==null||recommendList.size()==0){
					footerView.setVisibility(View.GONE);
					 
				}else{
					dingCountView.setText(recommendList.size()+"");
					galleryItems.clear();
					galleryItems.addAll(recommendList);
					galleryAdapter.notifyDataSetChanged();
				}
				break;
			case 293:
				// Failure to load the liker list also hides the footer.
				footerView.setVisibility(View.GONE);
			break;
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
