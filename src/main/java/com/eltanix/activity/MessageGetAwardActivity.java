/*
 * Shows an award screen whose one button claims the award: each tap checks connectivity and then
 * either runs GetAwardTask with argument "2" and a progress label or shows a network error toast.
 */
package com.eltanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.util.CommonUtils;

public class MessageGetAwardActivity extends BaseActivity implements View.OnClickListener {

    private Button claimButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_get_award_whoseeme);
        this.claimButton = (Button) this.findViewById(R.id.btnGetAward);
        this.claimButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnGetAward:
            // Connectivity is checked again on every tap, so the button works once the network
            // returns without reopening the screen.
            boolean available = CommonUtils.refreshNetworkStatus(this);
            if (available)
                new GetAwardTask(this, this, "领取中...").execute(new String[] { "2" });
            else
                CommonUtils.showLongToastRes(getApplicationContext(), R.string.common_net_error);
            break;

        default:
            break;
        }
    }
}
