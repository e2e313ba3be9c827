/*
 * Shows the signed-in user's verification status and links to each verification screen. onCreate
 * wires the back button and the real-name and phone rows to onClick, which either finishes or
 * starts the matching activity. onResume then picks a coloured or grey icon for each row from the
 * current user's flags. Because onResume runs again on return, the icons reflect any change made
 * on those screens when the user comes back.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;

public class MyAuthActivity extends BaseActivity implements View.OnClickListener {
    TextView phoneView;
    TextView realNameView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.topbarleftBtn:
            finish();
            break;
        case R.id.rlRealname:
            startActivity(new Intent(this, RealNameActivity.class));
            break;
            
        case R.id.rlPhone:
            startActivity(new Intent(this, PhoneAuthActivity.class));
            break;
        case R.id.topbarrightBtn:
            startActivity(new Intent(this, AuthExplainActivity.class));
            break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myauth);
        ((TextView) findViewById(R.id.topbar_title)).setText("我的认证");
        Button backButton = (Button) findViewById(R.id.topbarleftBtn);
        backButton.setBackgroundResource(R.drawable.switch_go_back);
        backButton.setOnClickListener(this);
        Button rightButton = (Button) findViewById(R.id.topbarrightBtn);
        // 8 is the value of View.GONE, so the right button is hidden and takes no space in the top
        // bar.
        rightButton.setVisibility(8);
        BaiheApplication.getCurrentUser();
        realNameView = (TextView) findViewById(R.id.tvRealName);
        phoneView = (TextView) findViewById(R.id.tvPhone);

        findViewById(R.id.rlRealname).setOnClickListener(this);
        findViewById(R.id.rlPhone).setOnClickListener(this);
    }

    /**
     * Icons are set here rather than in onCreate because this runs again each time the activity
     * returns to the foreground, for example after RealNameActivity or PhoneAuthActivity closes.
     */
    protected void onResume() {
        super.onResume();
        // Only the exact string "1" counts as verified; null, empty or any other value gives the
        // grey icon, and calling equals on the literal cannot throw on a null flag.
        if ("1".equals(BaiheApplication.getCurrentUser().getIsRealname())) {
            realNameView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.realname_large, 0, 0, 0);
        }
        else {
            realNameView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.realname_large_gray, 0, 0, 0);
        }
        if ("1".equals(BaiheApplication.getCurrentUser().getIsPhoneAuth())) {
            phoneView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.phone_large, 0, 0, 0);
        }
        else {
            phoneView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.phone_large_gray, 0, 0, 0);
        }
    }
}
