/*
 * Handles taps on a photo's voice button in both grid modes. With canEdit true it reads the
 * current user's real-name flag: "0" shows a prompt whose confirm opens RealNameActivity, any
 * other value starts ProfileMyphotoRecordActivity for a result with the photo's URL and id, and
 * null shows a toast. With canEdit false it asks for confirmation and then starts DeleteAudioTask
 * for the row.
 */
package com.eltanix.adapter;

import android.content.Intent;
import android.view.View;

import com.eltanix.BaiheApplication;
import com.eltanix.activity.ProfileMyphotoActivity;
import com.eltanix.activity.ProfileMyphotoRecordActivity;
import com.eltanix.activity.RealNameActivity;
import com.eltanix.data.Callback;
import com.eltanix.model.LoginResult;
import com.eltanix.model.PhotoEntity;
import com.eltanix.util.CommonUtils;

final class PhotoRecordClickListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;
	String url = null;
	String photoId = null;
	int position;

	public PhotoRecordClickListener(PhotoGridAdapter gridAdapter, String imgUrl,
			String photoId2, int position2) {
		this.adapter = gridAdapter;
		this.url = imgUrl;
		this.photoId = photoId2;
		this.position = position2;
	}

	@Override
	public void onClick(View v) {
		if (PhotoGridAdapter.canEdit) {
			LoginResult result = BaiheApplication.getCurrentUser();
			String is_realName = result.getIsRealname();
			if (is_realName != null) {
				if ("0".equals(is_realName)) {
					CommonUtils.showVoiceRecordTip(adapter.context,
							"您尚未进行实名认证，不能使用该功能。认证实名，承诺交友目的的真实性，做一个靠谱的好青年",
							"现在认证", new Callback() {

								@Override
								public void onCallback() {
									Intent intent = new Intent(adapter.context,
											RealNameActivity.class);
									adapter.context.startActivity(intent);
								}
							});
				} else {
					// Started through ProfileMyphotoActivity so the result with request code 100
					// returns to that activity; the cast throws ClassCastException with any other
					// context.
					Intent i = new Intent(adapter.context,
							ProfileMyphotoRecordActivity.class);
					i.putExtra("url", url);
					i.putExtra("photo_id", photoId);
					((ProfileMyphotoActivity) adapter.context)
							.startActivityForResult(i, 100);
				}
			} else {
				CommonUtils.showShortToast("无法获取用户是否实名", adapter.context);
			}
		} else {
			CommonUtils.showVoiceRecordTip(adapter.context, "您确定要删除语音吗？",
					"确认", new Callback() {

						@Override
						public void onCallback() {
							// The user is read again when the dialog is confirmed, not when the
							// listener was built; without a uid no request is sent.
							LoginResult r = BaiheApplication.getCurrentUser();
							String uid = r == null ? null : r.getUid();
							if (uid != null) {
								final PhotoEntity myPhotoList = (PhotoEntity) adapter
										.getItem(position);
								DeleteAudioTask task = new DeleteAudioTask(
										adapter, adapter.context,
										"正在删除语音...", position);
								// Parameters go as uid, photo id, audio id, and the row is read
								// from the adapter at confirm time by the stored position.
								task.execute(new String[] { uid, myPhotoList.getPhotoId(),
										myPhotoList.getAudioId() });
							} else {
								CommonUtils.showShortToast(
										"无法获取您的示例ID,请退出应用重试", adapter.context);
							}

						}
					});
		}
	}
}
