/*
 * Screen for writing a short post, optionally with a picture, and publishing it through a
 * DiscussManager whose results come back as messages to the handler field. When the preview holds
 * a picture, the publish button uploads AppConfig.imageDir/temp.jpg first; message 278 brings the
 * uploaded image id and 279 reports an upload failure, and both then publish the text. Otherwise
 * the text is published alone, and 276 or 277 report the publish outcome. Album and camera
 * pictures both pass through ImageFilterActivity before the filtered temp.jpg is shown. The
 * emotion and photo panels are never open together, and back closes them before leaving.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.EmotionAdapter;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.NoteInfo;
import com.eltanix.task.DiscussManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.EmojiRenderer;
import com.eltanix.util.FileUtils;
import com.eltanix.util.StatsTracker;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 发表说说界面
 */
public class ChatActivity extends BaseActivity implements OnClickListener {

	private static boolean sendLocked = false;
	private Button backButton;
	Button publishButton;
	EditText contentEditText;
	private ImageView takePictureView, takeExpressionView, userPicView;

	LinearLayout emotionsLayout, photosLayout;

	EmojiRenderer emotionResources;

	private GridView emotionGridOne, emotionGridTwo;

	private HttpWorkFactory dataCache;

	/**
	 * Trimmed post text, refreshed only by readContentText; callers read it right after calling
	 * that method.
	 */
	String contentText;

	private DiscussManager postTask;

	/**
	 * Passed unchanged to every publishTalk call; starts true and follows the checkbox once it is
	 * toggled.
	 */
	boolean sharePosition = true;
	
	// DA statistics: start and end time of the picture upload
	long startTime, endTime;

	StatsTracker da;

	/**
	 * Created with the no-argument constructor while the activity is constructed, so
	 * DiscussManager results are handled on the main thread and may touch views directly.
	 */
	Handler handler = new Handler() {

		public final void handleMessage(Message message) {
			super.handleMessage(message);

			switch (message.what) {
			// xuat ban
			case 276:
				CommonUtils.showLongToast(ChatActivity.this, "发表说说成功");
				// finish activity thanh cong
				ChatActivity.this.setResult(Activity.RESULT_OK);
				ChatActivity.this.finish();
				break;
			// xuat ban that bai
			case 277:
				CommonUtils.showLongToast(ChatActivity.this, "发表说说失败");
				// Publish failed: re-enable the button disabled at click time so the user can
				// retry.
				publishButton.setEnabled(true);
				break;
			// xuat ban, tai len photo
			case 278:

				// ket thuc thoi gian
				endTime = System.currentTimeMillis();

				// ghi nhan DA-StatsTracker
				da.trackEvent("m2", "d2",
						StatsTracker.createEventId("" + System.currentTimeMillis()),
						startTime, endTime,
						new File(AppConfig.imageDir
								+ "/temp.jpg")
								.length(), StatsTracker.getClientInfo(ChatActivity.this));
				
				// kiem tra xem co nhap vao noi dung khong
				if (!readContentText().equals("")) {
					// Upload succeeded; the message object is the uploaded image id, which is
					// attached to the post.
					String imageId = (String) message.obj;
					getPostTask().publishTalk(contentText, imageId, null,
							sharePosition);
				} else {
					// yeu cau nhap noi dung
					CommonUtils.showLongToast(ChatActivity.this, "请输入说说内容");
					// The picture is already uploaded here, but nothing is posted without text.
					publishButton.setEnabled(true);
				}
				break;
			case 279:
				if (!readContentText().trim().equals("")) {
					// Upload failed: the post still goes out as text only, with an empty image id,
					// if there is text.
					CommonUtils.showLongToast(ChatActivity.this, "上传图片失败");
					getPostTask().publishTalk(contentText, "", null,
							sharePosition);
				} else {
					CommonUtils.showLongToast(ChatActivity.this, "请输入说说内容");
					publishButton.setEnabled(true);
				}
			}

		};
	};

	/**
	 * Trims and caches the text in contentText and returns it, so a caller can test the result and
	 * then use the field.
	 */
	final String readContentText() {
		contentText = contentEditText.getText().toString().trim();
		return contentText;
	}

	/**
	 * @return the post task, created on first use
	 */
	public final DiscussManager getPostTask() {
		// Creates the manager once, bound to the shared HttpWorkFactory instance and this handler;
		// setEnabled(false) runs on every call, not only on creation.
		if (postTask == null)
			postTask = new DiscussManager(this, dataCache, handler);
		postTask.setEnabled(false);
		return postTask;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK and result code -2 are acted on; any other result, such as a cancelled
		// picker, is ignored.
		if (resultCode == Activity.RESULT_OK) {
			// 相机拍摄
			if (requestCode == 1) {
				// The camera result is read from the fixed temp.jpg path in AppConfig.imageDir
				// rather than from the returned intent.
				Uri uri = Uri.fromFile(new File(AppConfig.imageDir
						+ "/temp.jpg"));
				Intent i = new Intent(ChatActivity.this, ImageFilterActivity.class);
				i.setData(uri);
				startActivityForResult(i, 3);
			} else if (requestCode == 0) {
				// Album pick: the chosen image URI goes to the filter screen under request 3, like
				// the camera path.
				Uri photoUri = data.getData();
				this.getContentResolver();
				Intent i = new Intent(ChatActivity.this,
						ImageFilterActivity.class);
				i.setData(photoUri);
				startActivityForResult(i, 3);
			} else if (requestCode == 3) {
				// 滤镜处理返回
				try {
					// Filter finished: the image is reloaded from temp.jpg; a null bitmap or an
					// IOException leaves the preview unchanged.
					Bitmap bitmap = FileUtils.loadBitmap(AppConfig.imageDir
							+ "/temp.jpg");
					if (null != bitmap) {
						// A drawable in the preview is what makes the publish click upload a
						// picture.
						userPicView.setImageBitmap(bitmap);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (resultCode == -2) {
			CommonUtils.showLongToast(ChatActivity.this, "获取照片失败");
		}
	}

	@Override
	public void onBackPressed() {
		// With either panel open, back only closes the panels; with both closed it leaves the
		// screen.
		if (emotionsLayout.getVisibility() == View.VISIBLE
				|| photosLayout.getVisibility() == View.VISIBLE) {
			emotionsLayout.setVisibility(View.GONE);
			photosLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			CommonUtils.hideKeyboard(ChatActivity.this);
			break;
		case R.id.take_picture:
			CommonUtils.hideKeyboard(ChatActivity.this);
			if (photosLayout.getVisibility() == View.VISIBLE)
				photosLayout.setVisibility(View.GONE);
			// The take_picture view opens the emotion panel after hiding the photo panel; the
			// listener and a new adapter are set again on every click.
			emotionsLayout.setVisibility(View.VISIBLE);
			emotionGridOne.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes both EmojiRenderer.emotionIds, shown by the adapter,
					// and the emotions list parsed in onCreate, so both must share one order and
					// emotions must be at least as long.
					CommonUtils.insertEmotionText(emotions.get(position).getTitle(),
							contentEditText, emotionResources);
				}
			});

			EmotionAdapter adapter = new EmotionAdapter(ChatActivity.this,
					EmojiRenderer.emotionIds);
			emotionGridOne.setAdapter(adapter);
			break;
		case R.id.take_expression:
			CommonUtils.hideKeyboard(ChatActivity.this);
			if (emotionsLayout.getVisibility() == View.VISIBLE)
				emotionsLayout.setVisibility(View.GONE);
			// The take_expression view opens the photo panel; its album, camera and cancel
			// listeners are reattached on every click, and each one closes the panel.
			photosLayout.setVisibility(View.VISIBLE);
			Button btnAbum, btnCamera, btnCancel;
			btnAbum = (Button) photosLayout.findViewById(R.id.pop_ablum_take_pic);
			btnCamera = (Button) photosLayout.findViewById(R.id.pop_camera_take_pic);
			btnCancel = (Button) photosLayout.findViewById(R.id.pop_cancel_take_pic);
			btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					photosLayout.setVisibility(View.GONE);
				}
			});
			btnAbum.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtils.pickImageFromActivity(ChatActivity.this);
					photosLayout.setVisibility(View.GONE);
				}
			});
			btnCamera.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtils.captureImageFromActivity(ChatActivity.this);
					photosLayout.setVisibility(View.GONE);
				}
			});

			break;
		case R.id.topbarrightBtn:
			// Upload path: the text is checked only when message 278 or 279 arrives, so an empty
			// post is reported after the upload.
			if (userPicView.getDrawable() != null) {
				// ghi nhan bat dau thoi gian
				startTime = System.currentTimeMillis();

				getPostTask().uploadPhoto(AppConfig.imageDir + "/temp.jpg");
				// Stays disabled until a handler message re-enables it or the screen finishes, so
				// repeated taps start no second request.
				publishButton.setEnabled(false);
			} else {
				// Text-only path passes a null image id, while an upload failure passes an empty
				// string.
				readContentText();
				if (contentText != null && !contentText.trim().equals("")) {
					getPostTask().publishTalk(contentText, null, null,
							sharePosition);
					publishButton.setEnabled(false);
				} else {
					// Empty text sends nothing and leaves the button enabled.
					CommonUtils.showShortToast("请输入内容", this);
				}
			}
			break;
		default:
			break;
		}
	}

	PopupWindow popupWindow;
	private View inflatedView;
	List<NoteInfo> emotions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		da = new StatsTracker(this);
		dataCache = HttpWorkFactory.getInstance();
		emotionResources = new EmojiRenderer(this);
		inflatedView = this.getLayoutInflater().inflate(R.layout.activity_chat,
				null);
		View toucherLayout = findViewById(R.id.acitivy_chat_father);
		toucherLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing())
					popupWindow.dismiss();
			}
		});

		takePictureView = (ImageView) findViewById(R.id.take_picture);
		takePictureView.setOnClickListener(this);

		takeExpressionView = (ImageView) findViewById(R.id.take_expression);
		takeExpressionView.setOnClickListener(this);

		userPicView = (ImageView) findViewById(R.id.iv_user_pic);

		emotionsLayout = (LinearLayout) findViewById(R.id.activity_chat_emotions);
		emotionsLayout.setVisibility(View.GONE);

		photosLayout = (LinearLayout) findViewById(R.id.activity_chat_photoes);
		photosLayout.setVisibility(View.GONE);

		// emotions included
		emotionGridOne = (GridView) emotionsLayout.findViewById(R.id.emotins_gridview_1);
		emotionGridTwo = (GridView) emotionsLayout.findViewById(R.id.emotins_gridview_2);

		backButton = (Button) findViewById(R.id.topbarleftBtn);
		backButton.setBackgroundResource(R.drawable.switch_go_back);
		backButton.setOnClickListener(this);

		((TextView) findViewById(R.id.topbar_title)).setText("我要说说");
		publishButton = (Button) findViewById(R.id.topbarrightBtn);
		publishButton.setText("发布");
		publishButton.setOnClickListener(this);

		contentEditText = (EditText) findViewById(R.id.et_i_say);
		contentEditText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				emotionsLayout.setVisibility(View.GONE);
				photosLayout.setVisibility(View.GONE);
			}
		});

		CheckBox chkSharePosition = (CheckBox) findViewById(R.id.chkSharePosition);
		chkSharePosition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sharePosition = (isChecked) ? true : false;
			}
		});

		// Parsed once; emotion grid clicks look up titles by position in this list.
		emotions = CommonUtils.parseEmotionsXml(ChatActivity.this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
