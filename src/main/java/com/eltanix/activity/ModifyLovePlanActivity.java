/*
 * Edits six love-plan answers of the cached profile's filter, each chosen in a single-choice
 * dialog built from a pair of key and label arrays. onCreate shows the cached values on the
 * labels, turning empty or "保密" into "未填写"; with no cached profile it closes. Dialog results reach
 * the handler under what 30 to 35 and set the matching field. Saving sends section "2" plus the
 * six fields through ProfileSaver; on a success reply the label texts, not the fields, are copied
 * back into the cached filter.
 */
package com.eltanix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.entitypojo.UserFilter;
import com.eltanix.task.ProfileSaver;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.MultiChoiceDialogs;

/**
 * 修改恋爱计划
 * 
 */
public class ModifyLovePlanActivity extends BaseActivity implements View.OnClickListener {
    TextView marryText;
    TextView cohabitText;
    TextView childText;
    TextView meetText;
    TextView weddingText;
    TextView importantText;
    /**
     * Answer fields stay null until their dialog reports a choice; onCreate never fills them, so
     * only answers picked during this visit are non-null at save time.
     */
    String marry; //结婚时间
    String cohabit; //是否与父母同住
    String child; //是否要小孩
    String meet; //约会方式
    String wedding; //婚礼
    String important; //另一半看重的
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 30:
                // Each case stores the value MultiChoiceDialogs.applyKeyMessage derives from the
                // message, handing it the matching label; what 30 to 35 equal the dialog ids used
                // in onCreateDialog.
                marry = MultiChoiceDialogs.applyKeyMessage(msg, marryText);
                break;
            case 31:
                cohabit = MultiChoiceDialogs.applyKeyMessage(msg, cohabitText);
                break;
            case 32:
                child = MultiChoiceDialogs.applyKeyMessage(msg, childText);
                break;
            case 33:
                meet = MultiChoiceDialogs.applyKeyMessage(msg, meetText);
                break;
            case 34:
                wedding = MultiChoiceDialogs.applyKeyMessage(msg, weddingText);
                break;
            case 35:
                important = MultiChoiceDialogs.applyKeyMessage(msg, importantText);
                break;

            case 0:
                // arg1 0 marks success; any other value shows the failure toast and leaves the
                // screen open.
                if (msg.arg1 == 0) {
                    CommonUtils.showShortToast("修改成功", ModifyLovePlanActivity.this);
                    // finish only schedules the close, so the cache update below still runs.
                    finish();
                    try {
                        // Copies label text, not the stored answers, using the same mapping
                        // onCreate reads: minAge for marry, gender for cohabit, maxAge for child,
                        // keyword for meet, sortOrder for wedding, region for important. An
                        // untouched label still reading "未填写" is written as that text; any
                        // exception is printed after the success toast.
                        UserFilter filter = BaiheApplication.profileCache.getProfile().getFilter();
                        filter.setMinAge(marryText.getText().toString());
                        filter.setGender(cohabitText.getText().toString());
                        filter.setMaxAge(childText.getText().toString());
                        filter.setKeyword(meetText.getText().toString());
                        filter.setSortOrder(weddingText.getText().toString());
                        filter.setRegion(importantText.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonUtils.showShortToast("修改失败，请稍后重试", ModifyLovePlanActivity.this);
                }
                break;

            default:
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.topbarleftBtn:
            finish();
            break;
        case R.id.topbarrightBtn:
            boolean ishas = false;

            // Save is refused until at least one dialog has reported a choice; answers not picked
            // go to ProfileSaver as null.
            if (marry != null || cohabit != null || child != null || meet != null || wedding != null || important != null)
                ishas = true;
            if (ishas) {
                ProfileSaver.getInstance();
                // Section "2" comes first, then the six answers in the order marry, cohabit,
                // child, meet, wedding, important.
                ProfileSaver.saveProfile(ModifyLovePlanActivity.this, handler, new String[] { "2", marry, cohabit, child,
                        meet, wedding, important });
            } else
                CommonUtils.showShortToast("您未修改任何选项", ModifyLovePlanActivity.this);
            break;
        case R.id.profile_modify_love_plan_marry:
            showDialog(30);
            break;
        case R.id.profile_modify_love_plan_cohabit:
            showDialog(31);
            break;
        case R.id.profile_modify_love_plan_child:
            showDialog(32);
            break;
        case R.id.profile_modify_love_plan_meet:
            showDialog(33);
            break;
        case R.id.profile_modify_love_plan_wedding:
            showDialog(34);
            break;
        case R.id.profile_modify_love_plan_important:
            showDialog(35);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_modify_love_plan);

        Button left = (Button) findViewById(R.id.topbarleftBtn);
        left.setBackgroundResource(R.drawable.switch_go_back);
        left.setOnClickListener(this);
        Button rightBtn = (Button) findViewById(R.id.topbarrightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(this);
        TextView barTitle = (TextView) findViewById(R.id.topbar_title);
        barTitle.setText(R.string.profile_modify_love_plan_welcome);

        this.marryText = (TextView) this.findViewById(R.id.profile_modify_love_plan_marry_textview);
        this.cohabitText = (TextView) this.findViewById(R.id.profile_modify_love_plan_cohabit_textview);
        this.childText = (TextView) this.findViewById(R.id.profile_modify_love_plan_child_textview);
        this.meetText = (TextView) this.findViewById(R.id.profile_modify_love_plan_meet_textview);
        this.weddingText = (TextView) this.findViewById(R.id.profile_modify_love_plan_wedding_textview);
        this.importantText = (TextView) this.findViewById(R.id.profile_modify_love_plan_important_textview);

        this.findViewById(R.id.profile_modify_love_plan_marry).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_love_plan_cohabit).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_love_plan_child).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_love_plan_meet).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_love_plan_wedding).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_love_plan_important).setOnClickListener(this);

        // Without a cached profile the screen closes, since its labels and the save reply both
        // depend on the cached filter.
        if (BaiheApplication.profileCache.getProfile() != null) {
            UserFilter filter = BaiheApplication.profileCache.getProfile().getFilter();

            // Only the labels are filled here; the answer fields stay null, so reopening and
            // saving without changes sends nothing.
            this.marryText.setText(displayText(filter.getMinAge()));
            this.cohabitText.setText(displayText(filter.getGender()));
            this.childText.setText(displayText(filter.getMaxAge()));
            this.meetText.setText(displayText(filter.getKeyword()));
            this.weddingText.setText(displayText(filter.getSortOrder()));
            this.importantText.setText(displayText(filter.getRegion()));
        } else
            finish();

    }

    /**
     * TextUtils.isEmpty treats null as empty, so null, "" and "保密" all return "未填写"; any other
     * text, even blank spaces, is returned unchanged.
     */
    private static String displayText(String text) {
        if (TextUtils.isEmpty(text) || "保密".equals(text)) {
            return "未填写";
        }
        return text;
    }

    /**
     * Builds the single-choice dialog for ids 30 to 35 from each question's key and label arrays,
     * passing the handler and the same id so the choice returns to handleMessage; other ids fall
     * through to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case 30:
            // The current label text is read only when the dialog is first built, because
            // showDialog reuses the dialog for an id, so later label changes are not passed to an
            // existing dialog.
            dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你想何时结婚", marryText.getText().toString(), R.array.love_plan_marry_key,
                    R.array.love_plan_marry, handler, 30, this);
            break;
        case 31:
            dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你是否愿与父母同住", cohabitText.getText().toString(),
                    R.array.love_plan_cohabit_key, R.array.love_plan_cohabit, handler, 31, this);
            break;
        case 32:
            dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你是否想要小孩", childText.getText().toString(), R.array.love_plan_child_key,
                    R.array.love_plan_child,handler, 32, this);
            break;
        case 33:
            dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你喜欢怎样的约会方式", meetText.getText().toString(), R.array.love_plan_meet_key,
                    R.array.love_plan_meet,handler, 33, this);
            break;
        case 34:
            dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你期待怎样的婚礼", weddingText.getText().toString(),
                    R.array.love_plan_wedding_key, R.array.love_plan_wedding, handler, 34, this);
            break;
        case 35:
            dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你需要另一半看重", this.importantText.getText().toString(),
                    R.array.love_plan_important_key, R.array.love_plan_important, handler, 35, this);
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }
}
