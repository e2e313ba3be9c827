/*
 * Lets the user review and change seven personal-life profile choices, then save them. onCreate
 * fills seven rows from the cached profile's recommend record. Tapping a row opens a single-choice
 * dialog whose id, 23 to 29, is also the message code that the shared handler receives when a
 * choice is made. The handler stores the chosen key in the matching *Value field and updates that
 * row's text. The save button passes those keys to ProfileSaver together with the same handler.
 */
package com.eltanix.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.entitypojo.UserRecommend;
import com.eltanix.task.ProfileSaver;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.MultiChoiceDialogs;

public class ModifyPersonalLifeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Chosen option keys, one per row; each stays null until a choice is made in that row's
     * dialog, and null means the row is unchanged when saving.
     */
    String cookingValue;

    String dailyValue;

    String drinkValue;

    /**
     * Row labels; besides display, the handler reads their text back after a successful save to
     * refresh the cached profile.
     */
    TextView cookingView;

    TextView dailyView;

    TextView drinkView;

    TextView houseworkView;

    String houseworkValue;

    TextView parentsView;

    String parentsValue;

    TextView seniorityView;

    String seniorityValue;

    TextView smokeView;

    String smokeValue;

    // Empty or private values are shown as "not filled in".
    private static String displayValue(String value) {
        // TextUtils.isEmpty also treats null as empty, so an absent field shows the same
        // placeholder as an empty or private one.
        if(TextUtils.isEmpty(value) || "保密".equals(value)) {
            value = "未填写";
        }

        return value;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.topbarrightBtn: {
                // All seven keys null means no dialog choice was made, so a toast is shown and
                // nothing is sent.
                if(this.parentsValue == null && this.seniorityValue == null && this.dailyValue == null && 
                        this.smokeValue == null && this.drinkValue == null && this.houseworkValue == null && 
                        this.cookingValue == null) {
                    CommonUtils.showShortToast("您未修改任何选项", this);
                    return;
                }

                ProfileSaver.getInstance();
                // Order matters: a leading "1", then the seven keys in row order; rows never
                // chosen keep a null in their slot rather than being dropped, so position
                // identifies each field.
                String[] values = new String[]{"1", this.parentsValue, this.seniorityValue, this.dailyValue, this.smokeValue, 
                this.drinkValue, this.houseworkValue, this.cookingValue};
                // The handler is handed over so the outcome can reach ModifyPersonalLifeHandler,
                // whose case 0 treats arg1 equal to 0 as success.
                ProfileSaver.saveProfile(this, this.handler, values);
                break;
            }
            case R.id.profile_modify_personal_parents: {
                // The dialog id also becomes message.what for the chosen item, so ids 23 to 29
                // must match the handler's cases one to one.
                this.showDialog(23);
                return;
            }
            case R.id.profile_modify_personal_seniority: {
                this.showDialog(24);
                return;
            }
            case R.id.profile_modify_personal_daily: {
                this.showDialog(25);
                return;
            }
            case R.id.profile_modify_personal_smoke: {
                this.showDialog(26);
                return;
            }
            case R.id.profile_modify_personal_drink: {
                this.showDialog(27);
                return;
            }
            case R.id.profile_modify_personal_housework: {
                this.showDialog(28);
                return;
            }
            case R.id.profile_modify_personal_cooking: {
                this.showDialog(29);
                return;
            }
            case R.id.topbarleftBtn: {
                this.finish();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.profile_modify_personal_life);
        Button leftButton = (Button) this.findViewById(R.id.topbarleftBtn);
        leftButton.setBackgroundResource(R.drawable.switch_go_back);
        leftButton.setOnClickListener(this);
        Button rightButton = (Button) this.findViewById(R.id.topbarrightBtn);
        // 0 is View.VISIBLE.
        rightButton.setVisibility(0);
        rightButton.setText("保存");
        rightButton.setOnClickListener(this);
        ((TextView)this.findViewById(R.id.topbar_title)).setText(R.string.profile_modify_personal_life_welcome);
        this.parentsView = (TextView) this.findViewById(R.id.profile_modify_personal_parents_textview);
        this.seniorityView = (TextView) this.findViewById(R.id.profile_modify_personal_seniority_textview);
        this.dailyView = (TextView) this.findViewById(R.id.profile_modify_personal_daily_textview);
        this.smokeView = (TextView) this.findViewById(R.id.profile_modify_personal_smoke_textview);
        this.drinkView = (TextView) this.findViewById(R.id.profile_modify_personal_drink_textview);
        this.houseworkView = (TextView) this.findViewById(R.id.profile_modify_personal_housework_textview);
        this.cookingView = (TextView) this.findViewById(R.id.profile_modify_personal_cooking_textview);
        this.findViewById(R.id.profile_modify_personal_parents).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_personal_seniority).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_personal_daily).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_personal_smoke).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_personal_drink).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_personal_housework).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_personal_cooking).setOnClickListener(this);
        // finish() does not end onCreate, so the else branch is what keeps the null profile from
        // being dereferenced.
        if(BaiheApplication.profileCache.getProfile() == null) {
            this.finish();
        }
        else {
            // Rows are filled from these recommend fields in this pairing (parents from height,
            // seniority from occupation, daily from avatar, smoke from age, drink from city,
            // housework from nickname, cooking from userId); the handler writes back through the
            // matching setters, so both places must change together.
            UserRecommend profile = BaiheApplication.profileCache.getProfile().getRecommend();
            this.parentsView.setText(displayValue(profile.getHeight()));
            this.seniorityView.setText(displayValue(profile.getOccupation()));
            this.dailyView.setText(displayValue(profile.getAvatar()));
            this.smokeView.setText(displayValue(profile.getAge()));
            this.drinkView.setText(displayValue(profile.getCity()));
            this.houseworkView.setText(displayValue(profile.getNickname()));
            this.cookingView.setText(displayValue(profile.getUserId()));
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // showDialog calls this only the first time each id is shown, so the preselected label is
        // the row text at that first opening.
        switch(id) {
            case 23: {
                // Arguments are title, current label, key array, label array, the handler that
                // receives the choice, and the id used as its message code.
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的父母情况", this.parentsView.getText().toString(), R.array.personal_parents_key, 
                        R.array.personal_parents, this.handler, id, this);
                break;
            }
            case 24: {
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的家中排行", this.seniorityView.getText().toString(), R.array.personal_seniority_key, 
                        R.array.personal_seniority, this.handler, id, this);
                break;
            }
            case 25: {
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的生活作息", this.dailyView.getText().toString(), R.array.personal_daily_key, 
                        R.array.personal_daily, this.handler, id, this);
                break;
            }
            case 26: {
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你是否吸烟", this.smokeView.getText().toString(), R.array.personal_smoke_key, 
                        R.array.personal_smoke, this.handler, id, this);
                break;
            }
            case 27: {
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你是否喝酒", this.drinkView.getText().toString(), R.array.personal_drink_key, 
                        R.array.personal_drink, this.handler, id, this);
                break;
            }
            case 28: {
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的家务情况", this.houseworkView.getText().toString(), R.array.personal_housework_key, 
                        R.array.personal_housework, this.handler, id, this);
                break;
            }
            case 29: {
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的厨艺情况", this.cookingView.getText().toString(), R.array.personal_cooking_key, 
                        R.array.personal_cooking, this.handler, id, this);
                break;
            }
            default: {
                // Ids outside 23 to 29 go to Activity's default, which returns null.
                dialog = super.onCreateDialog(id);
            }
        }

        return dialog;
    }

    /**
     * A field initializer runs before onCreate, so the handler already exists when the dialogs and
     * the save call use it.
     */
    private Handler handler = new ModifyPersonalLifeHandler(this);
}
