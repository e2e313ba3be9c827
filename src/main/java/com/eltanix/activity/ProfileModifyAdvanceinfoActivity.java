/*
 * Lets the user view and edit the advanced part of their profile. onCreate binds fourteen value
 * rows and the top bar, then fills the rows from the shared profile cache through showProfile.
 * Tapping a row calls showDialog with an id from 9 to 22, and onCreateDialog builds the picker for
 * that id. Dialogs 9 and 16 write their view and code field directly from their confirm buttons.
 * The others are given handler and the same number, which is the handler case that stores the
 * chosen code. Save sends all fourteen code fields under request 190, and handler case 190 copies
 * the displayed texts back into the cached detail and closes the screen.
 */
package com.eltanix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.entitypojo.UserDetail;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.region.RegionData;
import com.eltanix.region.UniversityCatalog;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.util.MultiChoiceDialogs;
import com.eltanix.util.PhoneCodeProvider;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息（个人进阶信息）
 */
public class ProfileModifyAdvanceinfoActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Both spinners are assigned only while dialog 16 is being built, so
     * universityProvinceListener and that dialog's confirm button can reach them; they are null
     * until that dialog is first created.
     */
    Spinner universitySpinner;// 院校
    Spinner universityProvinceSpinner;// 院校所在省份
    TextView hometownView;
    TextView nationView;
    TextView religionView;
    TextView bloodTypeView;
    TextView bodyTypeView;
    TextView weightView;
    TextView appearanceView;
    TextView schoolView;
    TextView majorView;
    TextView languageView;
    TextView natureView;
    TextView tradeView;
    TextView attitudeView;
    TextView carView;

    SoftReference<Context> activityRef;
    /**
     * Created in onCreate and used only by the save button, which passes it request number 190,
     * the fourteen codes and handler.
     */
    private AsyncRequestController profileUploader;
    /**
     * Detail of the profile last passed to showProfile; the save step in handler case 190 reads
     * the detail from the cache again instead of using this field.
     */
    private UserDetail profileInfo;

    /**
     * Values sent on save, in this field order. Each one stays null until its picker is confirmed,
     * because nothing loads them from the profile. hometownCode and schoolName are set by the
     * confirm buttons of dialogs 9 and 16, and the rest by the matching handler cases.
     */
    String hometownCode;
    String nationCode;
    String religionCode;
    String bloodTypeCode;
    String bodyTypeCode;
    String weightCode;
    String appearanceCode;
    String schoolName;
    String majorCode;
    String languageCode;
    String natureCode;
    String tradeCode;
    String attitudeCode;
    String carCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.profile_modify_my_advance_info);
        activityRef = new SoftReference<Context>(this);
        profileUploader = new AsyncRequestController();
        hometownView=(TextView) findViewById(R.id.profile_modify_advanceinfo_hometown1);
        nationView=(TextView) findViewById(R.id.profile_modify_advanceinfo_nation1);
        religionView=(TextView) findViewById(R.id.profile_modify_advanceinfo_religious_beliefs1);
        bloodTypeView=(TextView) findViewById(R.id.profile_modify_advanceinfo_blood_type1);
        bodyTypeView=(TextView) findViewById(R.id.profile_modify_advanceinfo_body_type1);
        weightView=(TextView) findViewById(R.id.profile_modify_body_weight1);
        appearanceView=(TextView) findViewById(R.id.profile_modify_advanceinfo_appearance1);
        schoolView=(TextView) findViewById(R.id.profile_modify_advanceinfo_school1);
        majorView=(TextView) findViewById(R.id.profile_modify_advanceinfo_professional1);
        languageView=(TextView) findViewById(R.id.profile_modify_advanceinfo_language1);
        natureView=(TextView) findViewById(R.id.profile_modify_advanceinfo_nature1);
        tradeView=(TextView) findViewById(R.id.profile_modify_advanceinfo_trade1);
        attitudeView=(TextView) findViewById(R.id.profile_modify_advanceinfo_attitude1);
        carView=(TextView) findViewById(R.id.profile_modify_car1);

        // Listeners go on whole row layouts, not on the value TextViews, so a tap anywhere on a
        // row reaches onClick, which maps the row id to a dialog id.
        findViewById(R.id.layout_advance_hometown).setOnClickListener(this);
        findViewById(R.id.layout_advance_nation).setOnClickListener(this);
        findViewById(R.id.layout_advance_beliefs).setOnClickListener(this);
        findViewById(R.id.layout_advance_blood_type).setOnClickListener(this);
        findViewById(R.id.layout_advance_body_type).setOnClickListener(this);
        findViewById(R.id.layout_advance_body_weight).setOnClickListener(this);
        findViewById(R.id.layout_advance_appearance).setOnClickListener(this);
        findViewById(R.id.layout_advance_school).setOnClickListener(this);
        findViewById(R.id.layout_advance_professional).setOnClickListener(this);
        findViewById(R.id.layout_advance_language).setOnClickListener(this);
        findViewById(R.id.layout_advance_nature).setOnClickListener(this);
        findViewById(R.id.layout_advance_trade).setOnClickListener(this);
        findViewById(R.id.layout_advance_attitude).setOnClickListener(this);
        findViewById(R.id.layout_advance_car).setOnClickListener(this);
        // set top bar
        Button leftBtn = (Button) findViewById(R.id.topbarleftBtn);
        leftBtn.setBackgroundResource(R.drawable.switch_go_back);
        leftBtn.setOnClickListener(this);
        // The right button is the save action; its click sends the request in onClick.
        Button rightBtn = (Button) findViewById(R.id.topbarrightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(this);
        // set the topbar text
        TextView topbarText = (TextView) findViewById(R.id.topbar_title);
        topbarText.setText(R.string.profile_modify_advanceinfo_welcome);

        // The screen starts from the shared profile cache, the same object that handler case 190
        // later writes into.
        showProfile(BaiheApplication.profileCache.getProfile());
    }

    /**
     * Shows 未填写 for the placeholder values 保密 and 未知, and the raw value otherwise. value must be
     * non-null, because equals is called on it and a null getter result throws
     * NullPointerException.
     */
    private static void setTextOrUnknown(TextView textView, String value){
        if (value.equals("保密") || value.equals("未知")){
            textView.setText("未填写");
        } else {
            textView.setText(value);
        }
    }
    /**
     * 修改信息时显示用户资料（加载用户数据）
     *
     * @param profile 用户资料
     */
    private void showProfile(UserProfile profile) { // 初始化界面控件数据
        profileInfo = profile.getDetail();
        // Each view is paired with a fixed getter, for example hometownView with getIncome and
        // bloodTypeView with getNickname. Handler case 190 writes back through the matching
        // setters, so a pairing changed here must also be changed there.
        setTextOrUnknown(hometownView,profileInfo.getIncome());
        setTextOrUnknown(nationView,profileInfo.getCar());
        setTextOrUnknown(religionView,profileInfo.getEthnicity());
        setTextOrUnknown(bloodTypeView,profileInfo.getNickname());
        setTextOrUnknown(bodyTypeView,profileInfo.getEducation());
        // Weight is held in the maxAge field. 39 and 121 are the bounds shown as 40以下 and 120以上,
        // and 0 means unset; any other number gets 公斤, so 65 shows as 65公斤. Case 190 parses these
        // texts back into the same numbers.
        int weight = profileInfo.getMaxAge();
        if (weight == 39) {
            weightView.setText("40以下");
        } else if (weight == 121) {
            weightView.setText("120以上");
        } else if(weight==0){
            weightView.setText("未填写");
        }
        else {
            weightView.setText(weight + "公斤");
        }
        // The appearance score is held in minAge, with 0 meaning unset. Any other number is shown
        // bare, so case 190 can read it back with Integer.parseInt; for example, 8 shows as 8 and
        // is saved as 8.
        if(profileInfo.getMinAge() == 0){
            appearanceView.setText("未填写");
        }else{
            appearanceView.setText(""+profileInfo.getMinAge());
        }
        setTextOrUnknown(schoolView,profileInfo.getReligion());
        setTextOrUnknown(majorView,profileInfo.getLanguage());
        setTextOrUnknown(languageView,profileInfo.getMarriage());
        setTextOrUnknown(natureView,profileInfo.getChildren());
        setTextOrUnknown(tradeView,profileInfo.getDrinking());
        setTextOrUnknown(attitudeView,profileInfo.getHometown());
        setTextOrUnknown(carView,profileInfo.getHobby());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbarleftBtn:// 返回
                finish();
                break;
            case R.id.topbarrightBtn:// 编辑资料
            {
                // Sends the fourteen picker values in fixed order under request 190 with handler.
                // The texts on screen are not part of this request, and any field whose picker was
                // never confirmed is sent as null.
                profileUploader.executeRequest(this, 190, new String[]{
                        hometownCode,
                        nationCode,
                        religionCode,
                        bloodTypeCode,
                        bodyTypeCode,
                        weightCode,
                        appearanceCode,
                        schoolName,
                        majorCode,
                        languageCode,
                        natureCode,
                        tradeCode,
                        attitudeCode,
                        carCode
                }, handler);
                break;
            }
            // Rows map to dialog ids 9 to 22. Activity.showDialog builds each dialog only once
            // through onCreateDialog and shows the cached one on later taps. As a result, the row
            // text passed to a picker is the text from when that picker was first opened.
            case R.id.layout_advance_hometown:
                showDialog(9);
                break;
            case R.id.layout_advance_nation:
                showDialog(10);
                break;
            case R.id.layout_advance_beliefs:
                showDialog(11);
                break;
            case R.id.layout_advance_blood_type:
                showDialog(12);
                break;
            case R.id.layout_advance_body_type:
                showDialog(13);
                break;
            case R.id.layout_advance_body_weight:
                showDialog(14);
                break;
            case R.id.layout_advance_appearance:
                showDialog(15);
                break;
            case R.id.layout_advance_school:
                showDialog(16);
                break;
            case R.id.layout_advance_professional:
                showDialog(17);
                break;
            case R.id.layout_advance_language:
                showDialog(18);
                break;
            case R.id.layout_advance_nature:
                showDialog(19);
                break;
            case R.id.layout_advance_trade:
                showDialog(20);
                break;
            case R.id.layout_advance_attitude:
                showDialog(21);
                break;
            case R.id.layout_advance_car:
                showDialog(22);
                break;
            default:
                break;
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity. It routes by message number: 1 reloads the rows from a
     * UserProfile in obj, 10 to 22 store a picker result, and 190 completes a save. There are no
     * cases for 9 and 16, because those dialogs set their fields directly.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1: { // 加载用户资料修改页面
                    UserProfile userProfileData = (UserProfile) msg.obj;
                    showProfile(userProfileData);
                    break;
                }

                case 10: {
                    // The string returned for this message becomes nationCode, which is sent in
                    // the next save request; nationView is passed along with it.
                    nationCode = MultiChoiceDialogs.applyKeyMessage(msg,
                            nationView);
                    break;
                }
                case 11: {
                    religionCode = MultiChoiceDialogs.applyKeyMessage(msg,
                            religionView);
                    break;
                }
                case 12: {
                    bloodTypeCode = MultiChoiceDialogs.applyKeyMessage(msg,
                            bloodTypeView);
                    break;
                }
                case 13: {
                    bodyTypeCode = MultiChoiceDialogs.applyKeyMessage(msg,
                            bodyTypeView);
                    break;
                }

                case 14: {
                    weightCode = MultiChoiceDialogs.applyKeyMessage(msg,
                            weightView);
                    break;
                }
                case 15: {
                    appearanceCode = MultiChoiceDialogs.applyKeyMessage(msg,
                            appearanceView);
                    break;
                }

                case 17: {
                    majorCode = MultiChoiceDialogs
                            .applyKeyMessage(msg, majorView);
                    break;
                }
                case 18: {
                    activityRef.get();
                    // Language is the only multi-choice picker, so its message is read with
                    // applyIdsMessage instead of applyKeyMessage.
                    languageCode = MultiChoiceDialogs.applyIdsMessage(msg,
                            languageView);
                    break;
                }
                case 19: {
                    natureCode = MultiChoiceDialogs.applyKeyMessage(msg,
                            natureView);
                    break;
                }
                case 20: {
                    tradeCode = MultiChoiceDialogs.applyKeyMessage(msg,
                            tradeView);
                    break;
                }
                case 21: {
                    attitudeCode = MultiChoiceDialogs.applyKeyMessage(msg,
                            attitudeView);
                    break;
                }

                case 22: {
                    carCode = MultiChoiceDialogs.applyKeyMessage(msg, carView);
                    break;
                }

                case 190: {

                    // Overwrites the cached detail with the texts currently on screen. A row shown
                    // as 未填写 is therefore stored as 未填写, not as the original 保密 or 未知.
                    UserDetail detail = BaiheApplication.profileCache.getProfile().getDetail();

                    detail.setIncome(hometownView.getText()+"");
                    detail.setCar(nationView.getText()+"");
                    detail.setEthnicity(religionView.getText()+"");
                    detail.setEducation(bodyTypeView.getText()+"");
                    detail.setNickname(bloodTypeView.getText()+"");
                    String weightString=weightView.getText().toString();
                    // The bound texts "40以下" and "120以上" give 39 and 121. Otherwise the leading
                    // digits become the stored number, so "65公斤" gives 65, and "未填写" has no
                    // leading digit so it gives 0.
                    Pattern pattern = Pattern.compile("^(\\d+)(.*)");
                    Matcher matcher = pattern.matcher(weightString);
                    // The bound texts are compared before the regex because 40以下 and 120以上 also
                    // start with digits. Without this order they would match and be stored as 40
                    // and 120 instead of 39 and 121.
                    if("40以下".equals(weightString)){
                        detail.setMaxAge(39);
                    }else if("120以上".equals(weightString)){
                        detail.setMaxAge(121);
                    }else if(matcher.matches()){
                        String cup=matcher.group(1);
                        detail.setMaxAge(Integer.parseInt(cup));
                    }else{
                        detail.setMaxAge(0);
                    }
                    // This parse requires the text to be either 未填写 or digits only; any other text
                    // makes Integer.parseInt throw NumberFormatException.
                    String minAge = appearanceView.getText().toString();
                    if("未填写".equals(minAge)){
                        detail.setMinAge(0);
                    }else{
                        detail.setMinAge(Integer.parseInt(minAge));
                    }
                    detail.setReligion(schoolView.getText()+"");
                    detail.setLanguage(majorView.getText()+"");
                    detail.setMarriage(languageView.getText()+"");
                    detail.setChildren(natureView.getText()+"");
                    detail.setDrinking(tradeView.getText()+"");
                    detail.setHometown(attitudeView.getText()+"");
                    detail.setHobby(carView.getText() + "");

                    // The activity finishes only after every field of the cached detail has been
                    // written.
                    ProfileModifyAdvanceinfoActivity.this.finish();
                    break;
                }
            }
        }
    };

    /**
     * Activity.showDialog calls this the first time each id is shown and then keeps and reuses the
     * returned dialog for that id. Ids without a case fall through to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 9: {
                // 选择所在地区
                LayoutInflater inflater = getLayoutInflater();
                // Region picker: the province spinner lists the keys of RegionData.provinceCities,
                // and AdvanceInfoSpinnerListener receives both spinners together with this
                // activity.
                final View registerRegionView = inflater.inflate(
                        R.layout.register_region_dialog,
                        (ViewGroup) findViewById(R.id.register_region_dialog));
                final Spinner provinces = (Spinner) registerRegionView
                        .findViewById(R.id.provinces);
                final Spinner citys = (Spinner) registerRegionView
                        .findViewById(R.id.citys);
                ArrayAdapter<Object> adapterProvince = new ArrayAdapter<Object>(
                        this, android.R.layout.simple_spinner_item,
                        RegionData.provinceCities.keySet().toArray());

                adapterProvince
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // 将adapterPro添加到provincesSpinner中
                provinces.setOnItemSelectedListener(new AdvanceInfoSpinnerListener(
                        this, citys, provinces));

                provinces.setAdapter(adapterProvince);

                dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        R.style.AlertDialogSayhi)).setTitle("请选择你的所在地区")
                        .setView(registerRegionView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Joins the selected province and city with a comma, so A and B
                                // give A,B. The result always contains the comma and so can never
                                // equal the empty string. Only two empty items produce a bare
                                // comma, which is then replaced by 北京市,东城区.
                                String address = provinces.getSelectedItem()
                                        .toString()
                                        + ","
                                        + citys.getSelectedItem().toString();

                                PhoneCodeProvider phoneCodeProvider = new PhoneCodeProvider(getApplicationContext());

                                if("".equals(address) || ",".equals(address)) {
                                    address = "北京市,东城区";
                                }
                                hometownView.setText(address);
                                // The code lookup uses the spinner items, not the fallback text.
                                // If it throws any exception, hometownCode becomes 861101 while
                                // the view still shows the chosen address.
                                try {
                                    hometownCode = phoneCodeProvider.queryCodeByKey("中国", provinces.getSelectedItem()
                                                    .toString(),
                                            citys.getSelectedItem().toString());
                                } catch (Exception e) {
                                    hometownCode = "861101";
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).create();
                break;
            }
            case 10: {
                // 选择民族身份
                dialog = MultiChoiceDialogs.createSingleChoiceDialog(
                        "请选择你的民族身份",
                        ProfileModifyBaseinfoActivity.textOf(nationView),
                        R.array.nation_key, R.array.nation, handler, 10, this);
                break;
            }
            case 11: {
                // 选择宗教信仰
                dialog = MultiChoiceDialogs.createSingleChoiceDialog(
                        "请选择你的宗教信仰",
                        ProfileModifyBaseinfoActivity.textOf(religionView),
                        R.array.religion_key, R.array.religion, handler, 11,
                        this);
                break;
            }
            case 12: {
                // 选择血型
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的血型",
                        ProfileModifyBaseinfoActivity.textOf(bloodTypeView),
                        R.array.bloodtype_key, R.array.bloodtype, handler, 12,
                        this);
                break;
            }

            case 13: {
                // 选择体型状况
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的体型状况",
                        ProfileModifyBaseinfoActivity.textOf(bodyTypeView),
                        R.array.bodytype_key, R.array.bodytype, handler, 13,
                        this);
                break;
            }
            case 14: {
                // 选择体重
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的体重",
                        ProfileModifyBaseinfoActivity.textOf(weightView),
                        R.array.weight_key, R.array.weight, handler, 14, this);
                break;
            }
            case 15: {
                // 选择相貌自评分
                dialog = MultiChoiceDialogs.createSingleChoiceDialog(
                        "请选择你的相貌自评分",
                        ProfileModifyBaseinfoActivity.textOf(appearanceView),
                        R.array.appearance_key, R.array.appearance, handler,
                        15, this);
                break;
            }

            case 16: {
                // 选择毕业学校
                LayoutInflater inflater1 = getLayoutInflater();
                final View registerRegionView = inflater1.inflate(
                        R.layout.dialog_university_view,
                        (ViewGroup) findViewById(R.id.university));
                // 选择省份
                universityProvinceSpinner = (Spinner) registerRegionView.findViewById(R.id.university_province);
                ArrayAdapter<Object> adapterProvince = new ArrayAdapter<Object>(
                        this, android.R.layout.simple_spinner_item,
                        UniversityCatalog.provinceSchools.keySet().toArray());
                adapterProvince
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                universityProvinceSpinner
                        .setOnItemSelectedListener(universityProvinceListener);

                universityProvinceSpinner.setAdapter(adapterProvince);
                // Must be assigned before the province spinner's first selection callback, because
                // that callback fills this spinner with the schools of the selected province.
                universitySpinner = (Spinner) registerRegionView.findViewById(R.id.university_name);
                dialog = new AlertDialog.Builder(this).setTitle("请选择毕业学校").setView(registerRegionView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The same selected school name is both shown in the row and kept
                                // in schoolName for the save request; no handler message is
                                // involved.
                                schoolView.setText(universitySpinner
                                        .getSelectedItem().toString());
                                schoolName = universitySpinner.getSelectedItem().toString();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        }).create();
                break;
            }

            case 17: {
                // 选择专业
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的专业",
                        ProfileModifyBaseinfoActivity.textOf(majorView),
                        R.array.major_key, R.array.major, handler, 17, this);
                break;
            }
            case 18: {
                // 选择掌握语言
                dialog = MultiChoiceDialogs.createMultiChoiceDialog("请选择你掌握的语言",
                        R.array.language, this, handler, 18, languageView);
                break;
            }
            case 19: {
                // 选择公司性质
                dialog = MultiChoiceDialogs.createSingleChoiceDialog(
                        "请选择你的公司性质",
                        ProfileModifyBaseinfoActivity.textOf(natureView),
                        R.array.comattr_key, R.array.comattr, handler, 19, this);
                break;
            }
            case 20: {
                // 选择公司行业
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的公司行业",
                        ProfileModifyBaseinfoActivity.textOf(tradeView),
                        R.array.industry_key, R.array.industry, handler, 20,
                        this);
                break;
            }
            case 21: {
                // 选择工作状态
                dialog = MultiChoiceDialogs.createSingleChoiceDialog(
                        "请选择你的工作状态",
                        ProfileModifyBaseinfoActivity.textOf(attitudeView),
                        R.array.workstatus_key, R.array.workstatus, handler,
                        21, this);
                break;
            }
            case 22: {
                // 选择购车情况
                dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的购车情况",
                        ProfileModifyBaseinfoActivity.textOf(carView),
                        R.array.car_key, R.array.car, handler, 22, this);
                break;
            }

            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Refills universitySpinner with a new adapter each time a province is chosen. This listener
     * is attached only in dialog 16, where the province adapter lists only keys of
     * UniversityCatalog.provinceSchools, so the lookup always uses an existing key.
     */
    private AdapterView.OnItemSelectedListener universityProvinceListener = new AdapterView.OnItemSelectedListener() {
        // Holds the school list of the most recently selected province and is replaced on each
        // selection.
        List<String> cities = null;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int id,
                                   long position) {
            switch (parent.getId()) {
                case R.id.university_province:
                    cities = UniversityCatalog.provinceSchools.get(universityProvinceSpinner.getSelectedItem().toString());
                    ArrayAdapter<?> adapterCityItem = new ArrayAdapter<Object>(
                            ProfileModifyAdvanceinfoActivity.this,
                            android.R.layout.simple_spinner_item, cities.toArray());
                    adapterCityItem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    universitySpinner.setAdapter(adapterCityItem);
                    break;
            }
        }

        // Nothing to do here: universitySpinner keeps the schools of the last selected province.
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

}
