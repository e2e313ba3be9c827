/*
 * Runs a four-question love-type quiz and can also show a love-type result directly. onCreate
 * builds one ViewFlipper page per entry of the static questions map, in the map's order. Each
 * radio choice is recorded in answers, and the flipper moves to the next page. Choosing on the
 * last page (tag "JP1") loads the answers into testRequest and reveals the complete button, which
 * submits testRequest through LoveTestTask when the network is up. When the launching intent
 * carries a usable "lovetype" extra, the quiz layout is hidden and showLoveType fills the result
 * panel instead.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.Answer;
import com.eltanix.util.CommonUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 *
 * 测试结果界面
 *
 */
public class ProfileLoveTestActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Sent as the "fromPage" extra to ShareSettingActivity, so the share screen can tell where it
	 * was opened from.
	 */
	private static String TAG = "ProfileLoveTestActivity";
	private Handler handler;

    RelativeLayout answerLayout;
    ScrollView resultScroll;
	HttpWorkFactory dataManager;
	/**
	 * Filled by parseAnswers only once the "JP1" group gets a choice, and passed to LoveTestTask
	 * when the complete button is pressed.
	 */
	Answer testRequest = new Answer();
	/**
	 * Maps a question's dimension tag (e.g. "EI5") to the chosen option tag (e.g. "A"); picking
	 * again on the same page overwrites the earlier entry instead of adding one.
	 */
	HashMap<String, String> answers = new HashMap<String, String>();
	/**
	 * Reassigned on every pass of the page-building loop, so after onCreate it refers to the last
	 * page's button, the one made visible in onCheckedChanged.
	 */
	Button completeButton;
	Button backButton;
	Button shareButton;
	private LoveTestTask submitTask;
	SoftReference<Context> contextRef;

	private ImageView loveTypeIcon ;
	TextView titleText;
    private TextView tribeText;
    private TextView loveTypeText;
    private TextView contentText1;
    private TextView contentText2;
	private TextView contentText3;
	private TextView contentText4;
	/**
	 * Holds the question pages as children in the same order as the questions map, so showNext
	 * walks through the questions in sequence.
	 */
	ViewFlipper testFlipper;
	/**
	 * Reassigned per page like completeButton; each page sets its own indicator dots while it is
	 * being built.
	 */
	private ImageView point1 ;
	private ImageView point2 ;
	private ImageView point3 ;
	private ImageView point4 ;

	/**
	 * Key format is "<dimension tag>_<question text>" and value format is "<option tag>_<option
	 * text>"; the LinkedHashMap keeps insertion order, and that order is the page order.
	 */
	public static LinkedHashMap<String, String[]> questions;

	// 初始化题目
	static {
		questions = new LinkedHashMap<String, String[]>();
		questions.put("EI5_1/4、更适合描述你的是:", new String[] { "A_有活力的", "B_安静的" });
		questions.put("SN1_2/4、更适合描述你的是:", new String[] { "A_富于想象的 ", "B_注重现实的 " });
		questions.put("TF3_3/4、你是一个善于 :", new String[] { "A_表达同情和关心的人", "B_理性处理问题的人" });
		questions.put("JP1_4/4、你是一个:", new String[] { "A_遵循计划的人", "B_随心所欲的人" });
	}

	/**
	 * 展示爱情类型
	 */
	final void showLoveType(String type) {
		// The tribe is chosen from four groups of four type names; type must not be null, because
		// type.equals is called on it.
		loveTypeText.setText(type);
        String tribe;
        if (type.equals("哲学家型") || type.equals("作家型") || type.equals("记者型") || type.equals("教师型")){
            tribe = "意义追求部落";
        }else if (type.equals("学者型") || type.equals("专家型") || type.equals("发明家型") || type.equals("领袖型")){
            tribe = "知识追求部落";
        }else if (type.equals("照顾者型") || type.equals("公务员型") || type.equals("主人型") || type.equals("将军型")){
            tribe = "安全追求部落";
        }else{
            tribe = "刺激追求部落";
        }
        tribeText.setText(tribe);

		// love type and description
		if ("哲学家型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_philosopher);
            contentText1.setText(R.string.zhexuejiaxing1);
            contentText2.setText(R.string.zhexuejiaxing2);
            contentText3.setText(R.string.zhexuejiaxing3);
			contentText4.setText(R.string.zhexuejiaxing4);
        } else if ("作家型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_writer);
            contentText1.setText(R.string.zuojiaxing1);
            contentText2.setText(R.string.zuojiaxing2);
            contentText3.setText(R.string.zuojiaxing3);
			contentText4.setText(R.string.zuojiaxing4);
        } else if ("记者型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_reporter);
            contentText1.setText(R.string.jizhexing1);
            contentText2.setText(R.string.jizhexing2);
            contentText3.setText(R.string.jizhexing3);
			contentText4.setText(R.string.jizhexing4);
        } else if ("教师型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_teacher);
            contentText1.setText(R.string.jiaoshixing1);
            contentText2.setText(R.string.jiaoshixing2);
            contentText3.setText(R.string.jiaoshixing3);
			contentText4.setText(R.string.jiaoshixing4);
        } else if ("学者型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_scholar);
            contentText1.setText(R.string.xuezhexing1);
            contentText2.setText(R.string.xuezhexing2);
            contentText3.setText(R.string.xuezhexing3);
			contentText4.setText(R.string.xuezhexing4);
        } else if ("专家型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_proficient);
            contentText1.setText(R.string.zhuanjiaxing1);
            contentText2.setText(R.string.zhuanjiaxing2);
            contentText3.setText(R.string.zhuanjiaxing3);
			contentText4.setText(R.string.zhuanjiaxing4);
        } else if ("发明家型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_inventor);
            contentText1.setText(R.string.famingjiaxing1);
            contentText2.setText(R.string.famingjiaxing2);
            contentText3.setText(R.string.famingjiaxing3);
			contentText4.setText(R.string.famingjiaxing4);
        } else if ("领袖型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_leader);
            contentText1.setText(R.string.lingxiuxing1);
            contentText2.setText(R.string.lingxiuxing2);
            contentText3.setText(R.string.lingxiuxing3);
			contentText4.setText(R.string.lingxiuxing4);
        } else if ("照顾者型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_minder);
            contentText1.setText(R.string.zhaoguzhexing1);
            contentText2.setText(R.string.zhaoguzhexing2);
            contentText3.setText(R.string.zhaoguzhexing3);
			contentText4.setText(R.string.zhaoguzhexing4);
        } else if ("公务员型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_office_bearer);
            contentText1.setText(R.string.gongwuyuanxing1);
            contentText2.setText(R.string.gongwuyuanxing2);
            contentText3.setText(R.string.gongwuyuanxing3);
			contentText4.setText(R.string.gongwuyuanxing4);
        } else if ("主人型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_master);
            contentText1.setText(R.string.zhurenxing1);
            contentText2.setText(R.string.zhurenxing2);
            contentText3.setText(R.string.zhurenxing3);
			contentText4.setText(R.string.zhurenxing4);
        } else if ("将军型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_admiral);
            contentText1.setText(R.string.jiangjunxing1);
            contentText2.setText(R.string.jiangjunxing2);
            contentText3.setText(R.string.jiangjunxing3);
			contentText4.setText(R.string.jiangjunxing4);
        } else if ("艺术家型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_artist);
            contentText1.setText(R.string.yishujiaxing1);
            contentText2.setText(R.string.yishujiaxing2);
            contentText3.setText(R.string.yishujiaxing3);
			contentText4.setText(R.string.yishujiaxing4);
		} else if ("冒险家型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_adventurer);
            contentText1.setText(R.string.maoxianjianxing1);
            contentText2.setText(R.string.maoxianjianxing2);
            contentText3.setText(R.string.maoxianjianxing3);
			contentText4.setText(R.string.maoxianjianxing4);
		} else if ("表演者型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_performer);
            contentText1.setText(R.string.biaoyanzhexing1);
            contentText2.setText(R.string.biaoyanzhexing2);
            contentText3.setText(R.string.biaoyanzhexing3);
			contentText4.setText(R.string.biaoyanzhexing4);
		} else if ("挑战者型".equals(type)){
            loveTypeIcon.setImageResource(R.drawable.love_type_challenger);
            contentText1.setText(R.string.tiaozhanzhexing1);
            contentText2.setText(R.string.tiaozhanzhexing2);
            contentText3.setText(R.string.tiaozhanzhexing3);
			contentText4.setText(R.string.tiaozhanzhexing4);
		}
	}

	private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Looks up the checked button through the activity, which works because each page's
			// radio buttons are attached to the flipper inside this activity's layout; the tags
			// read here were set in onCreate.
			RadioButton rb = (RadioButton) findViewById(checkedId);
			answers.put(group.getTag().toString(), rb.getTag().toString());
			// Only the last page ("JP1") triggers parsing; earlier pages just advance, so
			// parseAnswers sees whatever entries were recorded before that moment.
			if ("JP1".equals(group.getTag())) {
				testRequest.parseAnswers(answers);
                completeButton.setVisibility(View.VISIBLE);
			} else {
				testFlipper.showNext();
			}

		}

	};

	@Override
	public void onClick(View v) {
		// Handles the top-bar back and share buttons, plus the complete buttons of every page;
		// only the last page's complete button is ever made visible.
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.topbarrightBtn:{
            Intent intent=new Intent(this, ShareSettingActivity.class);
            //从调用页面跳入
            intent.putExtra("fromPage",TAG);
            // Shares the type currently displayed, which is set only by showLoveType; the share
            // button itself is visible only in that result mode.
            intent.putExtra("lovetype", loveTypeText.getText().toString());
            if(BaiheApplication.getCurrentUser() != null){
                intent.putExtra("oid", BaiheApplication.getCurrentUser().getUid());
            }
            startActivity(intent);
            break;
        }
		case R.id.loveTestCompleteButton:
			// Submits only when CommonUtils reports a working network; otherwise it shows a toast
			// through the soft-referenced context and leaves testRequest untouched.
			if (CommonUtils.refreshNetworkStatus(this)) {
				submitTask = new LoveTestTask(this, this);
				submitTask.execute(testRequest);
			} else {
				CommonUtils.showShortToast("当前网络不可用,请检查网络连接",
						contextRef.get());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, so this call must stay
		// ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.love_text);
		backButton = (Button) findViewById(R.id.topbarleftBtn);
		backButton.setBackgroundResource(R.drawable.switch_go_back);
		backButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.topbarrightBtn);
        // Stays hidden during the quiz and is shown only when a result is displayed at the end of
        // onCreate.
        shareButton.setVisibility(View.GONE);
        shareButton.setText("分享报告");
		titleText = (TextView) findViewById(R.id.topbar_title);
		titleText.setText("恋爱测试");
		// On a message with what 0, it empties the recorded answers; any other code is ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					if (answers.size() > 0 && !answers.isEmpty())
						answers.clear();
					break;
				default:
					break;
				}
			}
		};
		this.contextRef = new SoftReference<Context>(this);
		dataManager = AppConfig.getHttpWorkFactory();
		loveTypeIcon = (ImageView) findViewById(R.id.imageIcon);
        shareButton.setOnClickListener(this);
        tribeText = (TextView) findViewById(R.id.love_tribe_textView);
        loveTypeText = (TextView) findViewById(R.id.loveTypeText);
		contentText1 = (TextView) findViewById(R.id.content_textView1);
		contentText2 = (TextView) findViewById(R.id.content_textView2);
        contentText3 = (TextView) findViewById(R.id.content_textView3);
        contentText4 = (TextView) findViewById(R.id.content_textView4);
		answerLayout = (RelativeLayout) findViewById(R.id.answer);
		resultScroll = (ScrollView) findViewById(R.id.result);

		testFlipper = (ViewFlipper) findViewById(R.id.testViewFlipper);
		testFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		testFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));

		// Builds one page per question; i counts pages from 0 so the dot indicator can mark the
		// current one.
		Iterator<String> it = questions.keySet().iterator();
		int i = 0;
		while (it.hasNext()) {
			String question = it.next();
			// This local array of option strings shadows the answers HashMap field for the rest of
			// the loop body.
			String[] answers = questions.get(question);
			View child = getLayoutInflater().inflate(
					R.layout.regist_test_filpview, null);
			completeButton = (Button) child
					.findViewById(R.id.loveTestCompleteButton);
			completeButton.setOnClickListener(this);
			point1 = (ImageView) child
					.findViewById(R.id.fourPoint1);
			point2 = (ImageView) child
					.findViewById(R.id.fourPoint2);
			point3 = (ImageView) child
					.findViewById(R.id.fourPoint3);
			point4 = (ImageView) child
					.findViewById(R.id.fourPoint4);
			// 题目显示
			TextView title = (TextView) child.findViewById(R.id.title);

			RadioGroup rg = (RadioGroup) child.findViewById(R.id.rg_answer);
			RadioButton answer1 = (RadioButton) child
					.findViewById(R.id.answer1);
			RadioButton answer2 = (RadioButton) child
					.findViewById(R.id.answer2);
			// Example: "EI5_1/4、更适合描述你的是:" splits into tag "EI5" and title "1/4、更适合描述你的是:"; only
			// temp[1] is shown, so any further underscore in the text would cut the title short.
			String[] temp = question.split("_");
			title.setText(temp[1]);
			rg.setTag(temp[0]);
			rg.setOnCheckedChangeListener(checkedListener);
			// Only the first two options are used, mapped to answer1 and answer2; for example,
			// "A_有活力的" gives tag "A" and label "有活力的".
			for (int j = 0; j < answers.length; j++) {
				String[] splitAnswer = answers[j].split("_");
				if (j == 0) {
					answer1.setText(splitAnswer[1]);
					answer1.setTag(splitAnswer[0]);
				} else if (j == 1) {
					answer2.setText(splitAnswer[1]);
					answer2.setTag(splitAnswer[0]);
				}
			}
			// Marks page i's dot with current_point1 and the others with current_point2; page 0
			// has no branch and keeps the layout's own dot images.
			if (i == 1) {
				point1.setImageResource(R.drawable.current_point2);
				point2.setImageResource(R.drawable.current_point1);
				point3.setImageResource(R.drawable.current_point2);
				point4.setImageResource(R.drawable.current_point2);
			} else if (i == 2) {
				point1.setImageResource(R.drawable.current_point2);
				point2.setImageResource(R.drawable.current_point2);
				point3.setImageResource(R.drawable.current_point1);
				point4.setImageResource(R.drawable.current_point2);
			} else if (i == 3) {
				point1.setImageResource(R.drawable.current_point2);
				point2.setImageResource(R.drawable.current_point2);
				point3.setImageResource(R.drawable.current_point2);
				point4.setImageResource(R.drawable.current_point1);
			}
			// Appending keeps flipper order equal to question order (page i at index i); an insert
			// at index 0 of the empty flipper would leave the first page hidden on this platform.
			testFlipper.addView(child);
			i++;
		}
		String lovetype = this.getIntent().getStringExtra("lovetype");
        // Empty, "保密" and "以后告诉你" values, like a missing extra, keep the quiz on screen; any other
        // value switches to the result view.
        boolean fromProfile = (lovetype != null && !lovetype.equals("") && !lovetype.equals("保密") && !lovetype.equals("以后告诉你"));

        if (fromProfile){
            answerLayout.setVisibility(View.GONE);
            resultScroll.setVisibility(View.VISIBLE);
            titleText.setText("测试结果");
            backButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            showLoveType(lovetype);
        }
	}
}
