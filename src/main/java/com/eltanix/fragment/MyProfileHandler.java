/*
 * Handles results posted to the profile screen and updates the fragment's state and views. The
 * message code picks the action. Code 1 stores a loaded profile in the fragment, the shared cache
 * and the list adapter. Code 65560 opens a purchase page with a returned link, code 65561 shows a
 * server error, and code 2 sets the profile's intro to "1".
 */
package com.eltanix.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.BuyServiceActivity;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.util.CommonUtils;

import java.util.List;

final class MyProfileHandler extends Handler {
    final MyProfileFragment fragment;

	MyProfileHandler(final MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // A message that arrives with no logged-in user is dropped, so no case below calls into a
        // null current user.
        if (BaiheApplication.getCurrentUser() == null) {
            // in case of logout in instantly, the response come back soon
            return;
        }
        switch (msg.what) {
        case 1:
            // my info
            fragment.userProfile = (UserProfile) msg.obj;
            BaiheApplication.profileCache.save(fragment.userProfile);
            final String nickname = fragment.userProfile.getNickname();
            // Only a non-empty nickname is copied onto the current user and refreshes the side
            // menu.
            if (!"".equals(nickname)) {
                BaiheApplication.getCurrentUser().setProfile_percent(fragment.userProfile.getNickname());
                fragment.homeActivity.menuFragment.refreshProfile();
            }
            fragment.profileAdapter.profile = fragment.userProfile;
            fragment.profileAdapter.notifyDataSetChanged();
            if (MyProfileFragment.uploadingAvatar) {
                // 上传新头像成功返回
                CommonUtils.showPhotoPopupForFragment(fragment.homeActivity, fragment, "上传头像");
                // The flag is cleared once the popup is shown, so the popup appears only once for
                // each upload.
                MyProfileFragment.uploadingAvatar = false;
                break;
            }
            break;
        case 65560: {
            // 返回绑定链接成功
            final List<Skp_Bander_Result> list = (List<Skp_Bander_Result>)msg.obj;
            // Only the first result's band name is used as the page URL. An empty list would throw
            // here.
            final String stringExtra = list.get(0).getBandName();
            final Intent intent = new Intent(fragment.homeActivity, BuyServiceActivity.class);
            intent.putExtra("url", stringExtra);
            fragment.homeActivity.startActivity(intent);
            break;
        }
        case 65561:
            // 返回绑定链接失败
            CommonUtils.showShortToastRes(fragment.homeActivity, R.string.common_server_error);
            break;
        case 2:
            // sign success
            fragment.userProfile.setIntro("1");
            fragment.profileAdapter.notifyDataSetChanged();
            break;
        }
    }
}
