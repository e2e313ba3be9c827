package com.eltanix.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.AppConfig;
import com.eltanix.activity.AuthExplainActivity;
import com.eltanix.activity.CropActivity;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.MyOnlineNoticeActivity;
import com.eltanix.activity.ProfileModifyBaseinfoActivity;
import com.eltanix.activity.ProfileMyAttentionActivity;
import com.eltanix.activity.ProfileMyphotoActivity;
import com.eltanix.activity.ProfileSaySayActivity;
import com.eltanix.activity.ProfileSeemeActivity;
import com.eltanix.activity.SettingActivity;
import com.eltanix.adapter.MyProfileAdapter;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.model.LoginResult;
import com.eltanix.task.ApiRequester;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.ImageUploader;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.FileUtils;
import com.eltanix.util.StringUtils;
import com.umeng.a.a_2;

import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

/**
 * Profile page of the signed-in user. It observes the activity's unread counter, so each counter
 * change refreshes the message badge through update().
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener, Observer {
    public static String TAG = MyProfileFragment.class.getSimpleName();

    View rootView;

    HomeActivity homeActivity;
    View editPanel;
    Button editToggle;

    private ApiRequester infoRequest;

    // if user is realname authed, this icon will be set visible
    private View realnameIcon;

    private View phoneIcon;
    // shows the user's nickname
    private TextView titleText;
    // user profile data, null until loaded from network or cache
    UserProfile userProfile;

    private AsyncRequestController requestManager;
    // loading indicator
    private View loadingView;
    private View fakeMenu;
    private ListView listView;
    MyProfileAdapter profileAdapter;

    // when set, the next profile reload shows the avatar upload tip and clears it
    public static boolean uploadingAvatar;

    /**
     * One handler receives every result for this page. Request 1 carries the profile, request 2
     * the sign-in, and the bind-link results arrive here as well.
     */
    private Handler handler = new MyProfileHandler(this);

    @Override
    public final void loadData() {
        // Without a network the call is skipped silently and the current profile stays as it is.
        if (CommonUtils.refreshNetworkStatus(homeActivity)) {
            // request 1: load own profile
            requestManager.executeRequestWithView(homeActivity, 1, new String[0], handler, loadingView);
        }
    }

    public final View getFakeMenu() {
        return fakeMenu;
    }

    public final void hideEditPanel() {
        // Hiding the panel re-enables the toggle, because the toggle is disabled for as long as
        // the panel is shown.
        if (editPanel.getVisibility() == View.VISIBLE) {
            // hide
            editPanel.setVisibility(View.GONE);
            editToggle.setEnabled(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes this fragment is only hosted by HomeActivity. The fields used here
        // (unreadCounter, pendingType, menuFragment) exist only there.
        homeActivity = (HomeActivity) getActivity();
        // The fragment registers as an observer here and is never removed in the shown code.
        homeActivity.unreadCounter.addObserver(this);

        infoRequest = new ApiRequester(homeActivity, AppConfig.getHttpWorkFactory(), handler);

        View headerView = rootView;

        Button btnLeftMenu = (Button) headerView.findViewById(R.id.topbarleftBtn);
        btnLeftMenu.setOnClickListener(this);
        // The header is filled from the login result, which is already in memory, so the title and
        // icons show before the profile request returns.
        LoginResult loginResult = BaiheApplication.getCurrentUser();

        titleText = (TextView) headerView.findViewById(R.id.topbar_title);
        titleText.setText(loginResult.getNickname());

        realnameIcon = headerView.findViewById(R.id.imgRealname);
        phoneIcon = headerView.findViewById(R.id.imgPhone);
        // The server sends flags as strings, and only "1" counts as authed. A null flag or any
        // other value leaves the icon hidden.
        if ("1".equals(loginResult.getIsRealname())) {
            // user is realname authed
            realnameIcon.setVisibility(View.VISIBLE);
            realnameIcon.setOnClickListener(this);
        }
        if ("1".equals(loginResult.getIsPhoneAuth())) {
            // user is phone authed
            phoneIcon.setVisibility(View.VISIBLE);
            phoneIcon.setOnClickListener(this);
        }

        Button btnSetting = (Button) headerView.findViewById(R.id.topbarrightBtn);
        btnSetting.setOnClickListener(this);

        // user operate panel
        editPanel = headerView.findViewById(R.id.llEdit);
        editToggle = (Button) headerView.findViewById(R.id.topbarrightBtn_left);
        editToggle.setOnClickListener(this);

        // when edit panel displayed, click on first line jump to basic info page
        headerView.findViewById(R.id.tvEditBase).setOnClickListener(this);
        // click on second line jump to edit photo page
        headerView.findViewById(R.id.tvEditMyPicture).setOnClickListener(this);

        // The badge starts from the activity's pending count. Later changes arrive through
        // update().
        updateMsgCount(headerView, homeActivity.pendingType);
        listView = (ListView) headerView.findViewById(R.id.lvContent);

        fakeMenu = headerView.findViewById(R.id.fakeMenu);

        profileAdapter = new MyProfileAdapter(homeActivity, this);
        listView.setAdapter(profileAdapter);
        listView.setOnScrollListener(profileAdapter);

        loadingView = headerView.findViewById(R.id.luck_loading);

        headerView.findViewById(R.id.imgMyDetail).setOnClickListener(this);
        headerView.findViewById(R.id.imgMySaySay).setOnClickListener(this);
        headerView.findViewById(R.id.imgMyAttention).setOnClickListener(this);
        headerView.findViewById(R.id.imgWhoSeeme).setOnClickListener(this);
        headerView.findViewById(R.id.imgNotice).setOnClickListener(this);

        // touching the list hides the edit panel
        listView.setOnTouchListener(new MyProfileListTouchListener(this));

        // A height of zero means it has not been measured yet. Both values feed the scroll test in
        // onClick, so the measurement runs only until both are known.
        if (AppConfig.getTopbarHeight() == 0 || AppConfig.getStatusBarHeight() == 0) {
            // measure top bar and status bar heights once the layout is done
            this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new MyProfileBarHeightListener(this));
        }

        // init networks
        requestManager = new AsyncRequestController();

        // On failure userProfile stays as the cached copy, which may be null. Clicks that need
        // data check for null and show a network-error toast.
        if (CommonUtils.refreshNetworkStatus(homeActivity)) {
            requestManager.executeRequestWithView(homeActivity, 1, new String[0], handler, loadingView);
        } else {
            // if no network just use cache data
            userProfile = BaiheApplication.profileCache.load();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == FragmentActivity.RESULT_OK) {
            switch (requestCode) {
            case 101:
                // update username
                titleText.setText(BaiheApplication.profileCache.load().getBase().getNickname());
                break;

            case 102:
                // set larger text from edit
                if (data != null) {
                    String largerText = data.getStringExtra("value");
                    // An empty or missing value leaves the current introduction unchanged.
                    if (!StringUtils.isEmpty(largerText)) {
                        profileAdapter.setIntroduce(largerText);
                    }
                }
                break;

			// Code 17 is the crop result. The cropped file path is decoded at screen size, then
			// saved to the avatar path and uploaded.
			case 17:
				if (data != null) {
					String path = data.getStringExtra("path");
					DisplayMetrics dm = new DisplayMetrics();
					homeActivity.getWindowManager().getDefaultDisplay()
							.getMetrics(dm);

					Bitmap portrait = null;
					try {
						// If decoding fails, portrait stays null. The adapter then receives null
						// and nothing is saved or uploaded.
						portrait = FileUtils.decodeScaledBitmap(path, dm);
					} catch (IOException e1) {
						e1.printStackTrace();
					}


					profileAdapter.setHeaderBitmap(portrait);
					// 保存上传的图片并开始上传
					boolean success = false;
					try {
						if (portrait != null) {
							CommonUtils.saveBitmapPng(portrait, AppConfig.avatarPath);
							success = true;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The upload starts only after the file is written, because the uploader reads
					// the image back from AppConfig.avatarPath.
					if (success) {
						CommonUtils.showShortToast("开始上传图片", homeActivity);
						ImageUploader uploader = ImageUploader
								.getInstance(homeActivity, null);
						// Height and width are passed as strings, in that order: height first,
						// then width.
						uploader.uploadImage(AppConfig.avatarPath, String.valueOf(portrait.getHeight()), String.valueOf(portrait.getWidth()));
					}
				}
				break;

            // Code 0 is a gallery pick. The chosen image URI goes to the cropper, which reports
            // back under code 17.
            case 0:
                // pick from galary
                if (data != null) {
                    Uri imageUri = data.getData();
                    Intent intent = new Intent(homeActivity, CropActivity.class);
                    intent.setData(imageUri);
                    startActivityForResult(intent, 17);
                }
                break;

            case 1:
                // photo taken by the camera
                Uri imageUri = Uri.fromFile(new File(AppConfig.imageDir + "/temp.jpg"));
                Intent intent = new Intent(homeActivity, CropActivity.class);
                intent.setData(imageUri);
                startActivityForResult(intent, 17);
            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Any click first closes the edit panel. When the toggle itself is clicked while the panel
        // is open, the panel is already closed here, so the toggle case below sees it GONE and
        // opens it again.
        if (editPanel.getVisibility() == View.VISIBLE) {
            // hide the panel
            editPanel.setVisibility(View.GONE);
            editToggle.setEnabled(true);
        }

        switch (v.getId()) {
        case R.id.topbarleftBtn:
            homeActivity.toggleMenu();
            break;

        case R.id.topbarrightBtn:
            Intent i = new Intent(homeActivity, SettingActivity.class);
            homeActivity.startActivity(i);
            break;

        case R.id.btnSign:
            // Sign-in requires a loaded profile. A null profile and a missing network give the
            // same toast.
            if (userProfile == null) {
                CommonUtils.showShortToastRes(homeActivity, R.string.common_net_error);
            } else {
                if (CommonUtils.refreshNetworkStatus(homeActivity)) {
                    // request 2: sign in
                    requestManager.executeRequest(homeActivity, 2, new String[0], handler);
                } else {
                    CommonUtils.showShortToastRes(homeActivity, R.string.common_net_error);
                }
            }
            break;

        case R.id.imgPhone:
        case R.id.imgRealname:
            i = new Intent(homeActivity, AuthExplainActivity.class);
            homeActivity.startActivity(i);
            break;
        case R.id.imgMyDetail:
            if (userProfile == null) {
                CommonUtils.showShortToastRes(homeActivity, R.string.common_net_error);
            } else {
                // smoothScroll to top *and* scroll half for top reach
                if (listView.getFirstVisiblePosition() == 0) {
                    View firstView = listView.getChildAt(0);
                    if (firstView != null) {
                        // header still fills the visible area: scroll down by half a screen
                        if (firstView.getBottom() >= ScreenUtil.getScreenHeight(homeActivity)
                                - AppConfig.getStatusBarHeight() - AppConfig.getTopbarHeight()) {
                            listView.smoothScrollBy(
                                    ScreenUtil.getScreenHeight(homeActivity) / 2, 1000);
                            // This break leaves the whole switch, so the scroll-to-top below is
                            // skipped.
                            break;
                        }
                        listView.smoothScrollToPosition(0);
                        firstView.requestFocus();
                    }
                } else {
                    listView.smoothScrollToPosition(0);
                }
            }
            break;

        case R.id.imgMySaySay:
            // to saysay
            i = new Intent(homeActivity, ProfileSaySayActivity.class);
            homeActivity.startActivity(i);
            break;

        case R.id.imgMyAttention:
            // to attention
            i = new Intent(homeActivity, ProfileMyAttentionActivity.class);
            homeActivity.startActivity(i);
            break;

        case R.id.imgWhoSeeme:
            // to whoseme
            a_2.b(getActivity(), "P_WhoSeenMe");
            i = new Intent(homeActivity, ProfileSeemeActivity.class);
            startActivity(i);
            break;

        case R.id.imgNotice:
            // to online notice
            i = new Intent(homeActivity, MyOnlineNoticeActivity.class);
            homeActivity.startActivity(i);
            break;

        case R.id.tvEditBase:
            // to myprofile modify
            Intent intent = new Intent(homeActivity, ProfileModifyBaseinfoActivity.class);
            // This page is started from the fragment, not the activity, so its result comes back
            // to this fragment's onActivityResult as code 101.
            startActivityForResult(intent, 101);
            break;

        case R.id.tvEditMyPicture:
            // to picture edit
            i = new Intent(homeActivity, ProfileMyphotoActivity.class);
            homeActivity.startActivity(i);
            break;

        case R.id.topbarrightBtn_left:
            // The panel can only open once the profile has loaded.
            if (userProfile != null) {
                // User data is loaded
                if (editPanel.getVisibility() == View.GONE) {
                    // show
                    editPanel.setVisibility(View.VISIBLE);
                    editToggle.setEnabled(false);
                } else {
                    // hide
                    editPanel.setVisibility(View.GONE);
                    editToggle.setEnabled(true);
                }
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout params from the container are not
        // applied.
        rootView = inflater.inflate(R.layout.self_home_new, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Settings may have changed while the page was away, so the list is redrawn. This only
        // happens once the profile exists.
        if (profileAdapter != null && userProfile != null) {
            // when re resume, this preference may changed
            profileAdapter.notifyDataSetChanged();
        }

        // The icon is only ever turned on here, never hidden again. Its click listener is attached
        // only in onActivityCreated.
        if (realnameIcon != null && "1".equals(BaiheApplication.getCurrentUser().getIsRealname()) && realnameIcon.getVisibility() == View.GONE) {
            // user get realname after resume
            realnameIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable is expected to pass an Integer count. Any other type throws
        // ClassCastException.
        updateMsgCount(rootView, (Integer) data);
    }

}
