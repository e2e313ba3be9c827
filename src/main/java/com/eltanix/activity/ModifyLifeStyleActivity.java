/*
 * Edits five lifestyle answers of the cached user profile, each picked in a comma-separated
 * multi-choice dialog. onCreate loads the answers from the cached profile's notice into both the
 * string fields and the labels, stripping brackets and quotes; with no cached profile it closes.
 * Each dialog reports back to the handler under its own dialog id (36 to 40), which updates the
 * matching label and field. Saving sends section "3" and the five answers through ProfileSaver,
 * and a success reply copies them back into the cached notice.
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
import com.eltanix.entitypojo.UserNotice;
import com.eltanix.task.ProfileSaver;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.MultiChoiceDialogs;

/**
 * 修改生活方式
 * 
 */
public class ModifyLifeStyleActivity extends BaseActivity implements View.OnClickListener {

    TextView musicText;
    TextView interestText;
    TextView sportsText;
    TextView movieText;
    TextView eatText;
    /**
     * Values sent on save, in the order interest, music, sports, movie, eat; onCreate sets each to
     * the stripped cached text or "", so the labels' placeholder text never enters them.
     */
    String interest;
    String music;
    String sports;
    String movie;
    String eat;
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Cases 36 to 40 match the ids given to the dialogs in onCreateDialog, so each
            // selection updates only its own label and field.
            case 36:
                ModifyLifeStyleActivity.this.interest = MultiChoiceDialogs.applyTextMessage(msg, interestText);
                break;
            case 37:
                ModifyLifeStyleActivity.this.music = MultiChoiceDialogs.applyTextMessage(msg, musicText);
                break;
            case 38:
                ModifyLifeStyleActivity.this.sports = MultiChoiceDialogs.applyTextMessage(msg, sportsText);
                break;
            case 39:
                ModifyLifeStyleActivity.this.movie = MultiChoiceDialogs.applyTextMessage(msg, movieText);
                break;
            case 40:
                ModifyLifeStyleActivity.this.eat = MultiChoiceDialogs.applyTextMessage(msg, eatText);
                break;
            case 0:
                // arg1 0 marks a successful save; any other value shows the failure toast and
                // keeps the screen open with the edits.
                if (msg.arg1 == 0) {
                    CommonUtils.showShortToast("修改成功", ModifyLifeStyleActivity.this);
                    // finish only schedules the close, so the cache update below still runs.
                    finish();
                    try {
                        // Writes back with the same notice mapping onCreate reads: description for
                        // interest, dateTime for music, status for sports, imageUrl for movie and
                        // title for eat. An exception here, such as a cache cleared in the
                        // meantime, is printed and does not undo the success toast already shown.
                        UserNotice notice = BaiheApplication.profileCache.getProfile().getNotice();
                        notice.setDescription(ModifyLifeStyleActivity.this.interest);
                        notice.setDateTime(ModifyLifeStyleActivity.this.music);
                        notice.setStatus(ModifyLifeStyleActivity.this.sports);
                        notice.setImageUrl(ModifyLifeStyleActivity.this.movie);
                        notice.setTitle(ModifyLifeStyleActivity.this.eat);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonUtils.showShortToast("修改失败", ModifyLifeStyleActivity.this);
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
        case R.id.profile_modify_life_style_interest:
            // showDialog builds the dialog through onCreateDialog the first time an id is used and
            // reuses it afterwards within this activity.
            showDialog(36);
            break;
        case R.id.topbarrightBtn:

            boolean ishas = false;

            if (interest != null || music != null || sports != null || movie != null || eat != null)
                ishas = true;

            if (ishas) {
                ProfileSaver.getInstance();
                // The array starts with section "3", followed by the five answers in the field
                // order above.
                ProfileSaver.saveProfile(ModifyLifeStyleActivity.this, handler,
                        new String[] { "3", interest, music, sports, movie, eat });
            } else
                CommonUtils.showShortToast("您未修改任何选项", ModifyLifeStyleActivity.this);
            break;
        case R.id.profile_modify_life_style_music:
            showDialog(37);
            break;
        case R.id.profile_modify_life_style_sports:
            showDialog(38);
            break;
        case R.id.profile_modify_life_style_movie:
            showDialog(39);
            break;
        case R.id.profile_modify_life_style_eat:
            showDialog(40);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_modify_life_style);

        Button left = (Button) findViewById(R.id.topbarleftBtn);
        left.setBackgroundResource(R.drawable.switch_go_back);
        left.setOnClickListener(this);
        Button rightBtn = (Button) findViewById(R.id.topbarrightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(this);
        TextView barTitle = (TextView) findViewById(R.id.topbar_title);
        barTitle.setText(R.string.profile_modify_life_style_welcome);

        this.interestText = (TextView) this.findViewById(R.id.profile_modify_life_style_interest_textview);
        this.musicText = (TextView) this.findViewById(R.id.profile_modify_life_style_music_textview);
        this.sportsText = (TextView) this.findViewById(R.id.profile_modify_life_style_sports_textview);
        this.movieText = (TextView) this.findViewById(R.id.profile_modify_life_style_movie_textview);
        this.eatText = (TextView) this.findViewById(R.id.profile_modify_life_style_eat_textview);

        this.findViewById(R.id.profile_modify_life_style_interest).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_life_style_music).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_life_style_sports).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_life_style_movie).setOnClickListener(this);
        this.findViewById(R.id.profile_modify_life_style_eat).setOnClickListener(this);

        // Without a cached profile the screen closes, since both its initial values and the save
        // reply depend on the cached notice.
        if (BaiheApplication.profileCache.getProfile() != null) {
            UserNotice notice = BaiheApplication.profileCache.getProfile().getNotice();

            // Fields default to "" while labels default to "未填写", so an answer that is empty or
            // "[]" in the cache is saved as an empty string, not as the placeholder.
            interest = stripBrackets(notice.getDescription(), "");
            music = stripBrackets(notice.getDateTime(), "");
            sports = stripBrackets(notice.getStatus(), "");
            movie = stripBrackets(notice.getImageUrl(), "");
            eat = stripBrackets(notice.getTitle(), "");

            interestText.setText(stripBrackets(notice.getDescription(), "未填写"));
            musicText.setText(stripBrackets(notice.getDateTime(), "未填写"));
            sportsText.setText(stripBrackets(notice.getStatus(), "未填写"));
            movieText.setText(stripBrackets(notice.getImageUrl(), "未填写"));
            eatText.setText(stripBrackets(notice.getTitle(), "未填写"));
        } else
            finish();

    }

    /**
     * 去掉多选框传来字符串里的括号和引号
     */
    private static String stripBrackets(String ids, String defaultValue) {
        // Null, empty and "[]" inputs return defaultValue unchanged. Otherwise every character
        // except [, ] and " is copied, so ["A","B"] becomes A,B; an input made only of those
        // characters, such as [""], yields an empty string rather than the default.
        if (!TextUtils.isEmpty(ids) && !"[]".equals(ids)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < ids.length(); i++) {
                String s1 = ids.substring(i, i + 1);
                if (!s1.equals("[") && !s1.equals("]") && !s1.equals("\""))
                    sb.append(s1);
            }
            defaultValue = sb.toString();
        }
        return defaultValue;
    }

    /**
     * Builds the multi-choice dialog for ids 36 to 40 from the matching string array, giving it
     * the handler, the same id and the label, so its result returns to handleMessage under that
     * id; other ids fall through to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case 36:
            dialog = MultiChoiceDialogs.createCommaMultiChoiceDialog("请选择你的兴趣爱好", R.array.life_style_interest, this, handler,
                    36, interestText);
            break;
        case 37:
            dialog = MultiChoiceDialogs.createCommaMultiChoiceDialog("请选择你喜欢的音乐", R.array.life_style_music, this, handler,
                    37, musicText);
            break;
        case 38:
            dialog = MultiChoiceDialogs.createCommaMultiChoiceDialog("请选择你喜欢的运动", R.array.life_style_sports, this, handler,
                    38, sportsText);
            break;
        case 39:
            dialog = MultiChoiceDialogs.createCommaMultiChoiceDialog("请选择你喜欢的电影类型", R.array.life_style_movie, this, handler,
                    39, movieText);
            break;
        case 40:
            dialog = MultiChoiceDialogs.createCommaMultiChoiceDialog("请选择你的饮食习惯", R.array.life_style_eat, this, handler,
                    40, eatText);
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }
}
