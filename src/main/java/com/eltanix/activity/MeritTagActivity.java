/*
 * Shows the merit tag screen and keeps its adapter in step with the outcome of a screen started
 * for request code 10. onCreate sets up the top bar and, only when the network is reported
 * available, runs ObjectTask with argument "1", whose result goes to MeritTagCallback; offline it
 * shows a network error toast instead. When that screen returns OK, the adapter either cancels the
 * used merit or applies the selected one. The handler stores a UserProfile delivered with what 1
 * into the shared profile cache.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.MeritAdapter;
import com.eltanix.entitypojo.MeritTag;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.ObjectTask;
import com.eltanix.util.CommonUtils;

/**
 * 奖励标签
 */
public class MeritTagActivity extends BaseActivity implements View.OnClickListener {

    AsyncRequestController manager;
    GridView grid;
    MeritAdapter<MeritTag> adapter;

    Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                CommonUtils.placeholderA();
                UserProfile userProfile = (UserProfile) msg.obj;
                // Replaces the application-wide cached profile, which the profile edit screens
                // read from when they open.
                BaiheApplication.profileCache.setProfile(userProfile);
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 10:
            if (resultCode == RESULT_OK) {
                // A null Intent or a missing isCancel extra counts as apply, because the extra
                // defaults to false; adapter must be non-null by the time a result arrives.
                if ((data != null) && data.getBooleanExtra("isCancel", false)) {
                    adapter.cancelUsedMerit();
                } else
                    adapter.applySelectedMerit();
            }
            // Other request codes and non-OK results leave the adapter untouched.
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topbarleftBtn:
            finish();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merit_tag);

        Button left = (Button) findViewById(R.id.topbarleftBtn);
        left.setBackgroundResource(R.drawable.switch_go_back);
        left.setOnClickListener(this);
        Button rightBtn = (Button) findViewById(R.id.topbarrightBtn);
        rightBtn.setVisibility(View.GONE);
        TextView barTitle = (TextView) findViewById(R.id.topbar_title);
        barTitle.setText(R.string.activity_merit_tag_welcome);

        manager = new AsyncRequestController();

        MeritTagCallback callback = new MeritTagCallback(this, this);

        boolean available = CommonUtils.refreshNetworkStatus(this);
        if (available) {
            new ObjectTask((Activity) this, "", callback).execute("1");
        } else {
            CommonUtils.showLongToastRes(this, R.string.common_net_error);
        }

    }
}
