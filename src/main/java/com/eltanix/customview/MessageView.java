/*
 * Shows a broadcast message as one of two rows, only one visible at a time: row message1 holds a
 * nickname and text filled by setMessageData, and row message2 appears after showProfilePanel.
 * Tapping row message1 starts a DataRequestTask for the target uid and a SingleRequestLoader that
 * is given messageHandler. That handler reacts to message codes by opening profile, award or
 * purchase screens, showing an error toast, or calling showGotoBuyPanel. The panel needs
 * setHostView first: it cuts a snapshot of the host into a top and a bottom image, slides the
 * bottom down, and reveals a phone-entry form between them. The form's button checks the number
 * and opens BuyServiceActivity, while tapping the top image or the lower area calls hideGotoBuy to
 * remove the panel.
 */
package com.eltanix.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.AppConfig;
import com.eltanix.activity.BuyServiceActivity;
import com.eltanix.activity.MessageGetAwardActivity;
import com.eltanix.activity.OtherProfileActivity;
import com.eltanix.activity.ProfileSeemeActivity;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.ArticleSummary;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.image.ImageLoader;
import com.eltanix.task.ApiRequester;
import com.eltanix.task.DataRequestTask;
import com.eltanix.task.SingleRequestLoader;
import com.eltanix.util.CommonUtils;
import com.umeng.a.a_2;

import java.util.Date;
import java.util.List;

/**
 * 通过广播显示的信息
 *
 */
public class MessageView extends LinearLayout implements View.OnClickListener {
    private static String TAG = "MessageView";
    Context context;
    private HttpWorkFactory serviceUrlProvider;
    private ApiRequester requestTask;
    private int pendingCount = 0;
    private int retryCount = 0;
    private int pageIndex = 1;
    private int pageSize = 1;

    private RelativeLayout message1Layout;
    private RelativeLayout message2Layout;
    private TextView titleView;
    private TextView nicknameView;
    String targetUid;
    String nickname;
    String messageText;
    String avatarUrl;
    long createdTime;
    /**
     * 0 after setMessageData, 1 after showProfilePanel.
     */
    int state = 0;
    /**
     * Bound to the Looper of the thread that constructs the view; ApiRequester and the loader
     * created in onClick both receive this handler, and each branch below is chosen by msg.what.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            // Codes 32513 and 65561 both show the same server-error toast.
            case 32513:
                CommonUtils.showLongToastRes(context,
                        R.string.common_server_error);
                break;
            // Opens the profile of the uid stored by the last setMessageData call.
            case 32520: {
                Intent tt = new Intent(context, OtherProfileActivity.class);
                tt.putExtra("uid", targetUid);
                MessageView.this.context.startActivity(tt);
                break;
            }
            case 32518: {
                // Kept in a field because showGotoBuyPanel copies its title, URL and summary into
                // the panel texts.
                adInfo = (ArticleSummary) msg.obj;
                // A page count of 0 opens the award screen with a zoom-in transition, which needs
                // context to be an Activity for the cast; any other count shows the purchase panel
                // instead.
                if (adInfo.getPageCount() == 0) {
                    Intent tt = new Intent(context,
                            MessageGetAwardActivity.class);
                    MessageView.this.context.startActivity(tt);
                    ((Activity) context).overridePendingTransition(
                            R.anim.zoomin, R.anim.alpha_dark);
                } else {
                    showGotoBuyPanel();
                }
                break;
            }
            case 65560: {
                // Only the first entry is used, and its band name becomes the "url" extra for
                // BuyServiceActivity; a null or empty list does nothing.
                List<Skp_Bander_Result> tmpList = (List<Skp_Bander_Result>) msg.obj;
                if (tmpList != null && tmpList.size() > 0) {
                    Skp_Bander_Result skp=tmpList.get(0);
                    String url = skp.getBandName();
                    Intent intent = new Intent(context, BuyServiceActivity.class);
                    intent.putExtra("url", url);
                    MessageView.this.context.startActivity(intent);
                }
                break;
            }
            case 65561: {
                CommonUtils.showLongToastRes(context,
                        R.string.common_server_error);
            }
                break;
            }
        }
    };
    /**
     * Latest ArticleSummary from code 32518; while it is null the panel keeps the texts from its
     * layout.
     */
    ArticleSummary adInfo;
    /**
     * Non-null while the purchase panel is attached to hostView.
     */
    View gotoBuyView;
    View middleView, bottomView;
    View hostView;
    Button nextButton;
    EditText phoneEdit;
    /**
     * 0 by default and 1 after setSecondaryMode; picks between the strings "R1_Buy" and "S_Buy" in
     * the btnNext branch of onClick.
     */
    private int buyMode = 0;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        serviceUrlProvider = HttpWorkFactory.getInstance();

        // Shares messageHandler with the SingleRequestLoader created in onClick.
        requestTask = new ApiRequester(this.context, AppConfig.getHttpWorkFactory(),
                messageHandler);

        createdTime = System.currentTimeMillis();
        Date createdDate = new Date(createdTime);
        String dateString = Long.toString(createdTime / 1000);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot set to true makes the inflated rows children of this view, and the
        // findViewById calls below rely on that.
        inflater.inflate(R.layout.message_center, this, true);
        message1Layout = (RelativeLayout) findViewById(R.id.message1);
        message2Layout = (RelativeLayout) findViewById(R.id.message2);

        titleView = (TextView) findViewById(R.id.text1);
        nicknameView = (TextView) findViewById(R.id.nickname);

        message1Layout.setOnClickListener(this);
        message2Layout.setOnClickListener(this);

        // Starts on the message row, matching state 0.
        message1Layout.setVisibility(View.VISIBLE);
        message2Layout.setVisibility(View.GONE);
    }

    private void showGotoBuyPanel() {
        try {
            // Requires a host view and no panel already showing, so repeated calls do not stack
            // panels.
            if (hostView != null && gotoBuyView == null) {
                // The drawing cache gives a bitmap of the host as it is drawn now. If that bitmap
                // is null nothing is added, and in either case the cache is switched off again at
                // the end.
                hostView.setDrawingCacheEnabled(true);
                Bitmap bb = hostView.getDrawingCache();
                if (bb != null) {
                    gotoBuyView = inflate(context, R.layout.message_gotobuy, null);
                    ((ViewGroup) hostView).addView(gotoBuyView);

                    View title = hostView.findViewById(R.id.title);
                    View ad = hostView.findViewById(R.id.advert);
                    View msg = hostView.findViewById(R.id.message1);
                    // The split line sits below the title, the message row and the advert when
                    // visible, plus 30 px; e.g. title 100, message 150 and a visible advert 200
                    // give 480, so the top image holds rows 0–479 and the bottom image the rest.
                    int height = title.getHeight() + msg.getHeight();
                    if (ad != null && ad.getVisibility() == View.VISIBLE) {
                        height += ad.getHeight();
                    }
                    height += 30;
                    Bitmap top = Bitmap.createBitmap(bb, 0, 0, bb.getWidth(),
                            height);
                    Bitmap bottom = Bitmap.createBitmap(bb, 0, top.getHeight(),
                            bb.getWidth(), bb.getHeight() - top.getHeight());
                    // The top image, the middle strip and the bottom view come from
                    // message_gotobuy; the middle strip carries the nickname, avatar, advert texts
                    // and phone form.
                    ImageView topImg = (ImageView) gotoBuyView
                            .findViewById(R.id.imgTop);

                    middleView = gotoBuyView.findViewById(R.id.middle);
                    TextView nickNameTextView = ((TextView) middleView
                            .findViewById(R.id.tvNickName));
                    ImageView userHeader = (ImageView) middleView
                            .findViewById(R.id.imgHeader);
                    nickNameTextView.setText(nickname);
                    // The avatar is loaded only for a non-empty URL; otherwise the layout's image
                    // stays.
                    if (avatarUrl != null && !"".equals(avatarUrl)) {
                        ImageLoader.getInstance(context).displayImage(
                                avatarUrl,
                                userHeader,
                                R.drawable.simple_head_default);
                    }

                    if (adInfo != null) {
                        ((TextView) middleView.findViewById(R.id.tvHeader))
                                .setText(adInfo.getTitle());
                        ((TextView) middleView.findViewById(R.id.tvBody))
                                .setText(adInfo.getUrl());
                        ((TextView) middleView.findViewById(R.id.tvFooter))
                                .setText(adInfo.getSummary());
                    }
                    nextButton = (Button) middleView.findViewById(R.id.btnNext);
                    nextButton.setOnClickListener(this);
                    phoneEdit = (EditText) middleView.findViewById(R.id.etPhone);

                    ImageView bottomImg = (ImageView) gotoBuyView
                            .findViewById(R.id.imgBottom);
                    bottomView = gotoBuyView.findViewById(R.id.bottomView);

                    topImg.setOnClickListener(this);
                    gotoBuyView.findViewById(R.id.middleTop).setOnClickListener(
                            this);
                    gotoBuyView.findViewById(R.id.middleBottom).setOnClickListener(
                            this);

                    topImg.setImageBitmap(top);
                    bottomImg.setImageBitmap(bottom);
                    // The middle strip stays hidden until the animation starts, so it appears as
                    // the bottom image begins to slide.
                    middleView.setVisibility(View.GONE);
                    // Moves the bottom view down by the message_gotobuy_middle dimension minus 30
                    // px over 1000 ms, and fill-after keeps it at the end position.
                    TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
                            getResources().getDimension(R.dimen.message_gotobuy_middle) - 30);
                    ta.setDuration(1000);
                    ta.setFillEnabled(true);
                    ta.setFillAfter(true);
                    bottomView.setAnimation(ta);
                    ta.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            middleView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }
                    });
                    ta.start();

                    // The snapshot is recycled once both slices have been cut from it.
                    bb.recycle();
                }
                hostView.setDrawingCacheEnabled(false);
            }
        } catch (OutOfMemoryError e) {
            // On an OutOfMemoryError or any exception while building, hideGotoBuy removes a
            // half-built panel.
            e.printStackTrace();
            hideGotoBuy();
        } catch (Exception e) {
            e.printStackTrace();
            hideGotoBuy();
        }
    }

    /**
     * Detaches the panel and clears its view fields so the next showGotoBuyPanel builds a fresh
     * one; does nothing when either the host or the panel is unset.
     */
    final void hideGotoBuy() {
        if (hostView != null && gotoBuyView != null) {
            ((ViewGroup) hostView).removeView(gotoBuyView);
            gotoBuyView = null;
            middleView = null;
            bottomView = null;
        }
    }

    public final void setSecondaryMode() {
        buyMode = 1;
    }

    /**
     * The host must be a ViewGroup, because the panel is added to it and removed from it through a
     * cast.
     */
    public final void setHostView(View guest) {
        hostView = guest;
    }

    long shownAt = 0;

    /**
     * Switches back to the message row and keeps the name, text, uid and avatar URL for the
     * profile intent and the purchase panel.
     */
    public final void setMessageData(String name, String text,
            String participant, String headerUrl) {
        message1Layout.setVisibility(View.VISIBLE);
        message2Layout.setVisibility(View.GONE);
        nicknameView.setText(name);
        titleView.setText(text);

        targetUid = participant;
        this.nickname = name;
        this.messageText = text;
        this.avatarUrl = headerUrl;

        // The display time is stamped only when isTitleEmpty is false; otherwise the previous
        // shownAt stays.
        if (!isTitleEmpty()) {
            shownAt = System.currentTimeMillis();
        }

        state = 0;
    }

    /**
     * True only while the message row is visible and the title text is null.
     */
    public final boolean isTitleEmpty() {
        return (message1Layout.getVisibility() == View.VISIBLE && titleView
                .getText() == null);
    }

    public final void showProfilePanel() {
        message1Layout.setVisibility(View.GONE);
        message2Layout.setVisibility(View.VISIBLE);
        state = 1;
    }

    /**
     * Counts whole seconds since shownAt and compares them with 10: 10,999 ms gives 10 and is not
     * expired, while 11,000 ms gives 11 and is. A shownAt of 0 counts as expired.
     */
    public final boolean isExpired() {
        return ((System.currentTimeMillis() - shownAt) / 1000 > 10);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.message1: {
            a_2.b(context, "boadcastMsgClick");
            // The uid request and the loader with argument "2" start together; the loader is given
            // messageHandler, which acts on codes such as 32518.
            DataRequestTask task = new DataRequestTask();
            task.execute(targetUid);

            SingleRequestLoader loader = new SingleRequestLoader(context,
                    messageHandler);
            loader.loadSingle("2");

            break;
        }

        case R.id.message2: {
            a_2.b(context, "boadcastDefaultClick");

            Intent t = new Intent(context, ProfileSeemeActivity.class);
            context.startActivity(t);
            break;
        }

        case R.id.imgTop:
            hideGotoBuy();
            break;
        // Accepts text that starts with "1" and has at least 11 characters, e.g. "12345678901";
        // anything else only shows a toast asking for a correct phone number.
        case R.id.btnNext:
            String phone = phoneEdit.getText().toString();
            if (phone != null && phone.startsWith("1") && phone.length() >= 11) {
                if (buyMode == 0) {
                    a_2.b(context, "R1_Buy");
                } else {
                    a_2.b(context, "S_Buy");
                }
                // The purchase URL is the request URL for the current user's uid and "android",
                // with the chargeSjtq action and the entered number added as the mobile parameter.
                String l = HttpWorkFactory
                        .getInstance()
                        .buildRequestUrl(
                                BaiheApplication.getCurrentUser().uid,
                                "android")
                        + "&action=chargeSjtq&mobile=" + phone;
                Intent t = new Intent(context, BuyServiceActivity.class);
                t.putExtra("url", l);
                context.startActivity(t);
            } else {
                CommonUtils.showLongToast(context, "请输入正确的手机号码");
            }
            break;
        case R.id.middleBottom:
            hideGotoBuy();
            break;
        }
    }
}
