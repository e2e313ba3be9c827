/*
 * Wires the feedback screen's back and submit buttons and handles their clicks: non-blank text
 * goes to FeedbackSubmitTask when the network is up, blank text or no network gives a toast, and
 * back produces a what-100 message. One instance is kept, while context, root view and handler are
 * static, and FeedbackSubmitTask reads the context, button and field from here.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eltanix.R;
import com.eltanix.util.CommonUtils;

public final class FeedbackController implements View.OnClickListener {
    static Context context;
    private static Handler handler;
    private static FeedbackController instance;
    Button backButton;
    EditText contentField;
    private static View rootView;

    private FeedbackController() {
    }

    /**
     * Must run before bindViews, which looks up views in the root passed here.
     */
    public static FeedbackController getInstance(Context ctx, View root, Handler hand) {
        if (instance == null) {
            instance = new FeedbackController();
        }
        context = ctx;
        rootView = root;
        handler = hand;
        return instance;
    }

    public final void bindViews() {
        this.backButton = (Button) rootView.findViewById(R.id.backButton);
        this.backButton.setOnClickListener(this);
        rootView.findViewById(R.id.submit).setOnClickListener(this);
        this.contentField = (EditText) rootView.findViewById(R.id.content);
    }

    public final void onClick(View view) {
        Message msg;
        switch (view.getId()) {
            case R.id.submit:
                String feedback = this.contentField.getText().toString();
                // trim() makes input of only spaces count as empty, so it falls through to the
                // prompt toast.
                if (!feedback.trim().equals("")) {
                    boolean isF = CommonUtils.refreshNetworkStatus(context);
                    if (isF) {
                        // context must be an Activity here or the cast throws.
                        new FeedbackSubmitTask(this, (Activity) context, "请您稍等,正在提交!").execute(new String[]{feedback});
                        return;
                    } else {
                        CommonUtils.showLongToastRes(context, R.string.common_net_error);
                        return;
                    }
                }
                CommonUtils.showShortToast("请输入您的宝贵意见!", context);
                return;
            case R.id.backButton:
                msg = new Message();
                msg.what = 100;
                // handleMessage is called directly, so the back message is processed at once on
                // the click thread instead of being queued.
                handler.handleMessage(msg);
                return;
            default:
                return;
        }
    }
}
