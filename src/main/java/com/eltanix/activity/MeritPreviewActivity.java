/*
 * Previews one merit stamp as three swipeable pages and lets the user apply or cancel it. onCreate
 * takes the three page URLs, the stamp id and a used flag from the launching Intent, labels the
 * button, and hands the URLs to the pager adapter. Tapping the use button with used 0 asks
 * ApiTaskLauncher.loadSingle for a result that is posted back to the handler; any other value
 * launches the cancel request for stampId. The handler turns each reply into the next step:
 * opening BuyServiceActivity, loading a page list through stampLoader, launching the use request
 * for stampId, or showing an error toast.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.adapter.MeritPreviewAdapter;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.task.ApiRequester;
import com.eltanix.task.ApiTaskLauncher;
import com.eltanix.util.CommonUtils;
import com.eltanix.viewpager.lib.CirclePageIndicator;
import com.eltanix.viewpager.lib.PageIndicator;

import java.util.List;

public class MeritPreviewActivity extends BaseActivity implements View.OnClickListener {
    private MeritPreviewAdapter adapter;
    private ViewPager pager;
    private PageIndicator indicator;
    // the url list for the preview
    private String[] meritUrls = new String[3];
    // the "use" button
    Button useButton;
    /**
     * Set to this activity in onCreate; the handler and the click paths pass it on, so they rely
     * on onCreate having run.
     */
    Context context;
    // the used status
    private int used;
    // the id for one stamp
    String stampId;

    /**
     * Receives replies from ApiTaskLauncher.loadSingle and from stampLoader, which both post to
     * this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 65560:
                // Expects a non-empty list: only element 0 is read, and its band name travels to
                // BuyServiceActivity as the url extra.
                List<Skp_Bander_Result> bandresult = (List<Skp_Bander_Result>) msg.obj;
                Skp_Bander_Result bandresultt = bandresult.get(0);
                String buyItemName = bandresultt.getBandName();
                Intent intent = new Intent(context, BuyServiceActivity.class);
                intent.putExtra("url", buyItemName);
                context.startActivity(intent);
                break;
            case 32513:
                CommonUtils.showShortToast("服务器异常,请稍后重试", context);
                break;
            case 32518:
                // stampLoader was built with this same handler, so the page list reply comes back
                // into this switch as another message.
                stampLoader.loadPageList("7", "android");
                break;
            case 32520:
                // The use request carries only the stamp id read from the Intent in onCreate.
                ApiTaskLauncher.launchCode(context, new UseAwardCallback(MeritPreviewActivity.this, (byte) 0),
                        new String[] { stampId });
                break;
            case 65561:
                CommonUtils.showLongToastRes(context, R.string.common_server_error);
                break;
            default:
                break;
            }
        }

    };
    ApiRequester stampLoader;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topbarleftBtn:
            finish();
            break;
        case R.id.use:
            // check the status of the use so that can
            // apply/cancel
            if (used == 0) {
                // apply
                ApiTaskLauncher.loadSingle(context, "1", handler);
            } else {
                // cancel
                ApiTaskLauncher.launchStatus(context, new CancelAwardCallback(this, (byte) 0), new String[] { stampId });
            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merit_preview);
        // set the context
        this.context = MeritPreviewActivity.this;
        // find the button to add the presented listener
        useButton = (Button) findViewById(R.id.use);
        stampLoader = new ApiRequester(context, AppConfig.getHttpWorkFactory(), handler);
        useButton.setOnClickListener(this);

        Button leftBtn = (Button) findViewById(R.id.topbarleftBtn);
        leftBtn.setBackgroundResource(R.drawable.switch_go_back);
        leftBtn.setOnClickListener(this);
        Button rightBtn = (Button) findViewById(R.id.topbarrightBtn);
        rightBtn.setVisibility(View.GONE);
        TextView barTitle = (TextView) findViewById(R.id.topbar_title);
        barTitle.setText(R.string.activity_merit_preview_welcome);

        Intent intent = getIntent();
        // Without an Intent the URLs and stampId stay null and used stays 0, so the button offers
        // apply.
        if (intent != null) {
            this.meritUrls[0] = intent.getStringExtra("gridViewMeritUrl");
            this.meritUrls[1] = intent.getStringExtra("listViewMeritUrl");
            this.meritUrls[2] = intent.getStringExtra("profileMeritUrl");
            // the stamp id
            stampId = intent.getStringExtra("stamp_id");
            this.used = intent.getIntExtra("used", 0);
        }
        // Only a used value of 1 changes the label; every other value keeps the layout's own
        // button text.
        if (this.used == 1) {
            // already applied
            useButton.setText("取消");
        }
        this.adapter = new MeritPreviewAdapter(getSupportFragmentManager(), meritUrls);

        this.pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        this.indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The cast requires the indicator view in the layout to be a CirclePageIndicator; the
        // pager is passed only after it has its adapter.
        indicator.a(pager);
    }
}
