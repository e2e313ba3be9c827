/*
 * Shows the signed-in user's basic profile, lets the user change each field through a dialog, then
 * saves the chosen codes and mirrors the shown texts into the cached profile. onCreate finds the
 * views and fills them from the cached profile with bindProfile. Each row click calls showDialog
 * with an id, and onCreateDialog builds that dialog with the shared handler, so a pick comes back
 * as a message whose what equals the dialog id and is stored as a code field. For height, city and
 * children rows, the remaining wait days are first loaded through dialogLauncher, and the
 * handler's 32516 branch then opens the picker or a wait notice. Save sends every code field as
 * request 18, and the handler's 18 branch updates the cache from the view texts and finishes.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.customview.BirthdayPickerDialog;
import com.eltanix.customview.DateChangeListener;
import com.eltanix.entitypojo.RegionInfo;
import com.eltanix.entitypojo.UserBaseInfo;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.region.RegionData;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.task.StateController;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.MultiChoiceDialogs;
import com.eltanix.util.PhoneCodeProvider;
import com.eltanix.util.SingleChoiceDialogs;
import com.eltanix.util.StringUtils;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.Date;

/**
 * 编辑基本资料
 */
public class ProfileModifyBaseinfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Displayed values; the handler's save branch reads them back into the cache, and
	 * onCreateDialog uses them as each dialog's preselected value.
	 */
	TextView nicknameView, birthdayView, heightView, childrenView, cityView,
			degreeView, incomeView, marriageView, houseView,
			occupationView;
	/**
	 * Codes and inputs chosen in this session; each stays null until its dialog returns a pick,
	 * and all are sent in the save request as they stand.
	 */
	String nicknameInput, birthdayInput, heightCode, cityCode, degreeCode,
			incomeCode, houseCode, childrenCode, occupationCode, maritalCode;
	/**
	 * Days left before height, children and city may change again; null means not loaded yet, and
	 * empty or "0" means a change is allowed now.
	 */
	String heightRange, childrenRange, cityRange;
	private TextView genderView;
	private TextView constellationView;
	private TextView animalView;
	private UserBaseInfo profile;
	private StateController dialogLauncher;
	/**
	 * Copied from profile.getSignature() in bindProfile; only the value "1" lets the birthday
	 * picker open.
	 */
	private String birthdayModifiable;

	/**
	 * Message codes 2, 4, 5, 6, 8, 23 and 24 equal the dialog ids used in onCreateDialog; 1, 18,
	 * 32515 and 32516 are load, save, network error and wait-days results.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 资料加载完成
			case 1:
				// A full profile arriving here rebinds every view with bindProfile.
				bindProfile((UserProfile) msg.obj);
				break;
			// 网络异常
			case 32515:
				CommonUtils.showLongToast(ProfileModifyBaseinfoActivity.this, "网络异常，请稍后重试");
				break;
			// 保存完成，同步本地资料
			case 18:
				// Everything sits in one try, so a failure in any setter skips the rest, but
				// finish still runs after the catch.
				try {
					UserProfile curProfile = BaiheApplication.profileCache.getProfile();
					UserBaseInfo curBaseInfo = curProfile.getBase();
					if (nicknameInput != null)
						curBaseInfo.setNickname(nicknameInput);
					String height = heightView.getText().toString();
					// Drops the last two characters, e.g. "170厘米" becomes "170"; the value is
					// overwritten by the later height checks when they match.
					height = (String) ((CharSequence) height).subSequence(0,
							height.length() - 2);
					curBaseInfo.setHeight(height);
					curBaseInfo.setApartment(cityView.getText() + "");
					curBaseInfo.setEducation(degreeView.getText() + "");
					curBaseInfo.setIncome(incomeView.getText() + "");

					curBaseInfo.setHouse(houseView.getText() + "");

					curBaseInfo.setNewOccupation(occupationView.getText()
							.toString());

					curBaseInfo.setHasChild(childrenView.getText().toString());
					// Second pass on the height text reverses bindProfile's mapping: "170厘米" has
					// "厘米" at index 3 and gives "170", "145以下" gives "144", "195以上" gives "196".
					String height1 = heightView.getText().toString();
					int lastIndexOfmm = height1.indexOf("厘米");
					curBaseInfo.setMarital(marriageView.getText().toString());
					if (lastIndexOfmm >= 0)
						curBaseInfo.setHeight(height1.substring(0, lastIndexOfmm));
					else if (height1.equals("145以下"))
						curBaseInfo.setHeight("144");
					else if (height1.equals("195以上"))
						curBaseInfo.setHeight("196");

					// birthdayInput is non-null once the birthday picker has been created, even if
					// no new date was chosen.
					if (birthdayInput != null)
						curBaseInfo.setBirthday(birthdayInput);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
				break;
			// 剩余可修改天数加载完成
			case 32516:
				// The province, city and district fields of RegionInfo carry the wait days for
				// height, children and city respectively; arg1 names the row whose click started
				// the load.
				RegionInfo curRegion = (RegionInfo) msg.obj;
				if (curRegion != null) {
					heightRange = curRegion.province;
					childrenRange = curRegion.city;
					cityRange = curRegion.district;
					// arg1 matches the value passed to dialogLauncher.loadState in onClick: 3
					// city, 2 height, 1 children.
					switch (msg.arg1) {
					case 3:
						// 修改次数为零则可以修改，否则不能修改
						if (StringUtils.isEmpty(cityRange)
								|| "0".equals(cityRange)) {
							showDialog(3);
						} else {
							showChangeLimitDialog("请选择你的所在地区", cityRange);
						}
						break;
					case 2:
						// 修改次数为零则可以修改，否则不能修改
						if (StringUtils.isEmpty(heightRange)
								|| "0".equals(heightRange)) {
							showDialog(2);
						} else {
							showChangeLimitDialog("请选择你的身高", heightRange);
						}
						break;
					case 1:
						// 修改次数为零则可以修改，否则不能修改
						if (StringUtils.isEmpty(childrenRange)
								|| "0".equals(childrenRange)) {
							// The children picker uses dialog id 23, not 1, because id 1 is the
							// birthday picker.
							showDialog(23);
						} else {
							showChangeLimitDialog("请选择你的子女情况", childrenRange);
						}
						break;
					default:
						break;
					}

				}

				break;
			// 回掉处
			case 2:
				// The returned key becomes the height code sent on save; the same pattern serves
				// degree, income and house below.
				heightCode = MultiChoiceDialogs.applyKeyMessage(msg,
						heightView);
				break;
			case 23:
				String choiceInHave_children = SingleChoiceDialogs
						.applyChoiceMessage(msg, childrenView,
								ProfileModifyBaseinfoActivity.this);
				// The choice is a zero-based index as text; adding one gives the code sent on
				// save, e.g. "0" becomes "1".
				childrenCode = ""
						+ (Integer.parseInt(choiceInHave_children) + 1);
				break;

			case 5:
				degreeCode = MultiChoiceDialogs.applyKeyMessage(msg,
						degreeView);
				break;
			case 6:
				incomeCode = MultiChoiceDialogs.applyKeyMessage(msg,
						incomeView);
				break;

			case 8:
				houseCode = MultiChoiceDialogs.applyKeyMessage(msg,
						houseView);
				break;

			case 4:
				String choiceInMarredry = SingleChoiceDialogs
						.applyChoiceMessage(msg, marriageView,
								ProfileModifyBaseinfoActivity.this);
				// Same index-to-code step as the children choice: index "2" gives marital code
				// "3".
				int maritalIndex = Integer.parseInt(choiceInMarredry) + 1;
				maritalCode = maritalIndex + "";
				break;

			case 24:
				String choiceInOccupation = SingleChoiceDialogs
						.applyChoiceMessage(msg, occupationView,
								ProfileModifyBaseinfoActivity.this);
				occupationCode = ""
						+ (Integer.parseInt(choiceInOccupation) + 1);
				break;

			default:
				break;
			}

		};
	};

	/**
	 * Reads a view's text as a String.
	 */
	public static String textOf(TextView v) {
		return v.getText().toString();
	};

	/**
	 * Keeps the base part of the profile in this.profile and the signature in birthdayModifiable,
	 * then turns stored values into display text.
	 */
	private void bindProfile(UserProfile profile) {

		this.profile = profile.getBase();
		this.birthdayModifiable = profile.getSignature();
		nicknameView.setText(this.profile.getNickname());
		String height = this.profile.getHeight();
		// 判断身高是否为最小身高和最大身高
		if (height.equals("144")) {// 145以下
			heightView.setText("145以下");
		} else if (height.equals("196")) {// 195以上
			heightView.setText("195以上");
		} else {
			heightView.setText(height + "厘米");
		}

		String haveChildren = this.profile.getHasChild();
		// An empty children value shows "没有".
		if (StringUtils.isEmpty(haveChildren))
			childrenView.setText("没有");
		else
			childrenView.setText(haveChildren);
		// A blank birthday leaves the view's existing text, which the birthday picker later parses
		// as its start date.
		if ((this.profile.getBirthday() != null)
				&& (!this.profile.getBirthday().trim().equals(""))) {
			birthdayView.setText(this.profile.getBirthday());
		}
		cityView.setText(this.profile.getApartment());
		degreeView.setText(this.profile.getEducation());
		incomeView.setText(this.profile.getIncome());
		String income = this.profile.getIncome();
		// The first setText on income is replaced here; "<2000" and ">50000" show as "2000以下" and
		// "50000以上", and other values show unchanged.
		if (income.equals("<2000")) {
			incomeView.setText("2000以下");
		} else if (income.equals(">50000")) {
			incomeView.setText("50000以上");
		} else {
			incomeView.setText(income);
		}
		marriageView.setText(this.profile.getMarital());
		houseView.setText(this.profile.getHouse());
		String gender = null;
		// Sex "0" shows female, "1" male, and any other value "未填写".
		if ("0".equals(this.profile.getSex())) {
			gender = "女";
		} else if ("1".equals(this.profile.getSex())) {
			gender = "男";
		} else {
			gender = "未填写";
		}
		genderView.setText(gender);

		String constellation = this.profile.getConstellation();
		if (StringUtils.isEmpty(constellation))
			constellation = "未填写";
		constellationView.setText(constellation);

		String animal = this.profile.getAnimal();
		if (StringUtils.isEmpty(animal))
			animal = "未填写";
		animalView.setText(animal);

		String occupation = this.profile.getNewOccupation();
		if (StringUtils.isEmpty(occupation))
			occupation = "未填写";
		occupationView.setText(occupation);
	}

	/**
	 * Shows how many days remain before the field can change; the title names the field the user
	 * tapped.
	 */
	final void showChangeLimitDialog(String title, String afterDay) {
		new AlertDialog.Builder(this).setTitle(title)
				.setMessage("距离下次可修改剩余\n" + afterDay + "天")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.topbarrightBtn:
			// The result is set before the request is sent, so the caller receives RESULT_OK
			// whatever the request's outcome.
			setResult(Activity.RESULT_OK);
			// Request id 18 matches the handler branch that updates the cache and finishes; the
			// array order is nickname, height, city, degree, income, house, birthday, children,
			// occupation, marital.
			submitter.executeRequest(ProfileModifyBaseinfoActivity.this,
					18, new String[] {
							nicknameInput, heightCode, cityCode, degreeCode,
							incomeCode, houseCode, birthdayInput,
							childrenCode, occupationCode, maritalCode },
					handler);
			break;
		case R.id.profile_modify_baselayout_nickname:
			showDialog(7);
			break;
		case R.id.profile_modify_baselayout_birthday:
			// 是否提供了实名认证信息
			if (birthdayModifiable != null
					&& birthdayModifiable.trim().equals("1")) {

				// 提供了实名认证信息
				showDialog(1);
			} else {
				new AlertDialog.Builder(this)
						.setTitle("联系客服修改出生日期")
						.setMessage(
								"修改出生日期请联系客服，客服专线："
										+ getResources()
												.getString(
														R.string.change_birthday_service_hotline)
										+ " (08:00-24:00)")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
			}

			break;
		case R.id.profile_modify_baselayout_height:
			// 未加载完
			if (heightRange == null) {
				dialogLauncher.loadState(2);
			} else {// 加载完成
					// 修改次数为零则可以修改，否则不能修改
				if (StringUtils.isEmpty(heightRange) || "0".equals(heightRange)) {
					showDialog(2);
				} else {
					showChangeLimitDialog("请选择你的身高", heightRange);
				}

			}

			break;
		case R.id.profile_modify_baselayout_city:
			// 未加载完成
			if (cityRange == null) {
				dialogLauncher.loadState(3);
			} else {// 加载完成
					// 修改次数为零则可以修改，否则不能修改
				if (StringUtils.isEmpty(cityRange) || "0".equals(cityRange)) {
					showDialog(3);
				} else {
					showChangeLimitDialog("请选择你的所在地区", cityRange);
				}

			}

			break;
		case R.id.profile_modify_baselayout_degree:
			showDialog(5);
			break;
		case R.id.profile_modify_baselayout_incoming:
			showDialog(6);
			break;
		case R.id.profile_modify_baselayout_marriage:
			showDialog(4);
			break;
		case R.id.profile_modify_baselayout_occupation:
			showDialog(24);
			break;
		case R.id.profile_modify_baselayout_house:
			showDialog(8);
			break;
		case R.id.profile_modify_baselayout_have_children:

			// Same flow for children: loadState(1), then dialog 23 or the wait notice.
			if (childrenRange == null) {
				dialogLauncher.loadState(1);
			} else {
				// 距离下次可以修改的时间不小于0，说明可以修改；否则不能修改
				if (StringUtils.isEmpty(childrenRange)
						|| "0".equals(childrenRange)) {
					showDialog(23);
				} else {
					showChangeLimitDialog("请选择你的子女情况", childrenRange);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Created in onCreate and used only for the save request.
	 */
	private AsyncRequestController submitter;
	/**
	 * Used by the nickname dialog to show its empty-name toast.
	 */
	SoftReference<Context> contextRef;

	/**
	 * Views must be found before bindProfile runs, since bindProfile writes their text; submitter
	 * and dialogLauncher are ready before any click can arrive.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_modify_my_base_info);

		Button leftBtn = (Button) findViewById(R.id.topbarleftBtn);
		leftBtn.setBackgroundResource(R.drawable.switch_go_back);
		leftBtn.setOnClickListener(this);

		Button saveBtn = (Button) findViewById(R.id.topbarrightBtn);
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setText("保存");
		saveBtn.setOnClickListener(this);

		TextView titleBar = (TextView) findViewById(R.id.topbar_title);
		titleBar.setText(R.string.profile_modify_baseinfo_welcome);

		contextRef = new SoftReference<Context>(ProfileModifyBaseinfoActivity.this);
		submitter = new AsyncRequestController();

		// Receives the handler so loaded wait days come back as message 32516.
		dialogLauncher = new StateController(
				ProfileModifyBaseinfoActivity.this, handler);

		nicknameView = (TextView) findViewById(R.id.profile_modify_nickname_textview);
		birthdayView = (TextView) findViewById(R.id.profile_modify_birthday_textview);
		heightView = (TextView) findViewById(R.id.profile_modify_height_textview);
		childrenView = (TextView) findViewById(R.id.profile_modify_have_children_textview);
		cityView = (TextView) findViewById(R.id.profile_modify_city_textview);
		degreeView = (TextView) findViewById(R.id.profile_modify_degree_textview);
		incomeView = (TextView) findViewById(R.id.profile_modify_incoming_textview);
		marriageView = (TextView) findViewById(R.id.profile_modify_marriage_textview);
		houseView = (TextView) findViewById(R.id.profile_modify_house_textview);
		genderView = (TextView) findViewById(R.id.profile_modify_gender_textview);
		constellationView = (TextView) findViewById(R.id.profile_modify_constellation_textview);
		animalView = (TextView) findViewById(R.id.profile_modify_animal_textview);
		occupationView = (TextView) findViewById(R.id.profile_modify_occupation_textview);

		this.findViewById(R.id.profile_modify_baselayout_nickname)
				.setOnClickListener(this);
		this.findViewById(R.id.profile_modify_baselayout_birthday)
				.setOnClickListener(this);
		this.findViewById(R.id.profile_modify_baselayout_height)
				.setOnClickListener(this);
		this.findViewById(R.id.profile_modify_baselayout_city)
				.setOnClickListener(this);
		this.findViewById(R.id.profile_modify_baselayout_degree)
				.setOnClickListener(this);
		this.findViewById(R.id.profile_modify_baselayout_incoming)
				.setOnClickListener(this);
		this.findViewById(R.id.profile_modify_baselayout_marriage)
				.setOnClickListener(this);
		this.findViewById(R.id.profile_modify_baselayout_house)
				.setOnClickListener(this);
		this.findViewById(R.id.profile_modify_baselayout_have_children)
				.setOnClickListener(this);
		this.findViewById(R.id.profile_modify_baselayout_occupation)
				.setOnClickListener(this);

		// 绑定数据
		bindProfile(BaiheApplication.profileCache.getProfile());

	}

	// 适用于对话框的显示
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		String choiceInOccupation;
		switch (id) {
		case 23:
			// The current children text becomes the preselected choice; a pick returns as message
			// 23.
			String hasChildren = this.childrenView.getText().toString();
			dialog = SingleChoiceDialogs.createChoiceDialog("请选择你的子女情况\n"
					+ "(30天内仅可修改一次)", R.array.zo_child, this, handler,
					23, hasChildren);
			break;
		case 7:
			// Edit box prefilled with the current nickname; a blank entry is rejected with a toast
			// and leaves nicknameInput unchanged.
			final EditText text = new EditText(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 2, 10, 2);
			text.setLayoutParams(params);
			String nick = nicknameView.getText().toString();
			text.setText(nick);
			dialog = new AlertDialog.Builder(this).setTitle("修改昵称")
					.setView(text)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The emptiness check uses the trimmed text, but the untrimmed text is
							// what is shown and saved.
							if (!"".equals(text.getText().toString().trim())) {
								nicknameView.setText(text.getText().toString());
								nicknameInput = text.getText().toString();
							} else {
								CommonUtils.showShortToast("昵称不能为空",
										contextRef.get());
							}
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			break;
		case 2:
			String height = this.heightView.getText().toString();
			// Height codes come from height_array_key and labels from height_array; the pick
			// returns as message 2.
			dialog = MultiChoiceDialogs.createSingleChoiceDialog(
					"请选择你的身高\n" + "(30天内仅可修改一次)", height,
					R.array.height_array_key, R.array.height_array, handler,
					2, this);
			break;

		case 5:
			String degree = this.degreeView.getText().toString();
			dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的学历状况",
					degree, R.array.degree_array_key, R.array.degree_array,
					handler, 5, this);
			break;
		case 6:
			String income = this.incomeView.getText().toString();
			dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的收入状况",
					income, R.array.income_array_key, R.array.income_array,
					handler, 6, this);
			break;

		case 8:
			String house = this.houseView.getText().toString();
			dialog = MultiChoiceDialogs.createSingleChoiceDialog("请选择你的房子状况",
					house, R.array.house_array_key, R.array.house_array,
					handler, 8, this);
			break;
		case 1:
			// The view text must be year-month-day joined by "-", such as "1990-5-20"; other text
			// makes the split or parseInt below throw before the dialog exists.
			birthdayInput = birthdayView.getText().toString();
			String[] startDateBlock = birthdayInput.split("-");
			int year = Integer.parseInt(startDateBlock[0]);
			int month = Integer.parseInt(startDateBlock[1]);
			int dayOfMonth = Integer.parseInt(startDateBlock[2]);
			BirthdayPickerDialog birthdayDialog = new BirthdayPickerDialog(
					this, new DateChangeListener() {
						@Override
						@SuppressWarnings("deprecation")
						public void onDateChanged(String date) {
							try {
								String[] startDateBlock = date
										.split("-");
								int year = Integer
										.parseInt(startDateBlock[0]);
								int month = Integer
										.parseInt(startDateBlock[1]);
								int dayOfMonth = Integer
										.parseInt(startDateBlock[2]);
								Calendar startInputDateCal = Calendar
										.getInstance();
								startInputDateCal.setTime(new Date(year, month + 1,
										dayOfMonth));

								Calendar minDate = Calendar.getInstance();
								minDate.setTime(new Date(1941, 1, 1));
								Calendar maxDate = Calendar.getInstance();
								maxDate.setTime(new Date(1995, 12, 31));

								// 如果选择的时间小于设定的最小时间就提示
								if (startInputDateCal.before(minDate)) {
									birthdayView.setText("1941-1-1");// 为最小时间
									CommonUtils.showShortToast(
											"最小日期为:1941-01-01",
											getApplicationContext());
								} else if (startInputDateCal.after(maxDate)) {// 如果选择的时间大于设定的最大时间就提示
									birthdayView.setText("1995-12-31");// 为最大时间
									CommonUtils.showShortToast(
											"最大日期为:1995-12-31",
											getApplicationContext());
								} else {
									birthdayInput = date;
									birthdayView.setText(birthdayInput);
								}

							} catch (NumberFormatException e) {
								e.printStackTrace();
								CommonUtils.showShortToast("获取年份不正确，请重试",
										getApplicationContext());
							}

						}
					}, year, month, dayOfMonth);
			dialog = birthdayDialog;
			birthdayDialog.setTitle("设置日期");
			birthdayDialog.setMessage("出生日期可修改一次，如果已实名认证，则自动修改为实名的出生日期.");
			birthdayDialog.show();

			break;

		case 3:
			View dialogView = getLayoutInflater().inflate(
					R.layout.register_region_dialog,
					(ViewGroup) findViewById(R.id.register_region_dialog));
			final Spinner provincesSpinner = (Spinner) dialogView
					.findViewById(R.id.provinces);
			final Spinner citysSpinner = (Spinner) dialogView
					.findViewById(R.id.citys);
			// Province names come from the keys of RegionData.provinceCities; the listener
			// receives both spinners so it can work with the city spinner when a province is
			// chosen.
			ArrayAdapter adapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item,
					RegionData.provinceCities.keySet().toArray());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			BaseInfoSpinnerListener listener = new BaseInfoSpinnerListener(
					this, citysSpinner, provincesSpinner);
			provincesSpinner.setOnItemSelectedListener(listener);
			provincesSpinner.setAdapter(adapter);// 为省的Spinner设置数据
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.AlertDialogSayhi))
					.setTitle("请选择你的所在地区" + "\n(30天内仅可修改一次)")
					.setView(dialogView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							String province = provincesSpinner
									.getSelectedItem().toString();
							String city = citysSpinner.getSelectedItem()
									.toString();
							// The shown value is "province,city"; "北京市,东城区" is used only when both
							// names are empty, giving ",".
							String city2 = province + "," + city;
							String curCity = city2;
							if ("".equals(city2) || ",".equals(city2))
								curCity = "北京市,东城区";
							cityView.setText(curCity);
							PhoneCodeProvider queryCode = new PhoneCodeProvider(
									getApplicationContext());
							// The city code is looked up by country, province and city; any lookup
							// failure falls back to a fixed default code.
							try {
								cityCode = queryCode.queryCodeByKey("中国",
										province, city);
							} catch (Exception e) {
								cityCode = "861101";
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
		case 4:
			String marriedy = marriageView.getText().toString();
			// A user already shown as "已婚" is offered the customer hotline instead of the marital
			// list; ACTION_DIAL only opens the dialer with the number filled in.
			if (!StringUtils.isEmpty(marriedy) && marriedy.equals("已婚")) {
				dialog = new AlertDialog.Builder(this)
						.setTitle("确定拨打客服电话吗")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Uri uri = Uri
										.parse("tel:"
												+ getResources()
														.getString(
																R.string.customer_service_hotline_number));
								Intent intent = new Intent(
										Intent.ACTION_DIAL, uri);
								startActivity(intent);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
			} else {
				// Other marital states get the single-choice list, whose pick returns as message
				// 4.
				dialog = SingleChoiceDialogs.createChoiceDialog("请选择你择偶的婚姻状况",
						R.array.marital, this, handler,
						4, marriageView.getText()
								.toString());
			}

			break;

		case 24:
			choiceInOccupation = this.occupationView.getText().toString();
			// The occupation pick returns as message 24, where it becomes a one-based code.
			dialog = SingleChoiceDialogs.createChoiceDialog("请选择你的职业职务",
					R.array.profile_occupation, this, handler,
					24, choiceInOccupation);
			break;
		default:
			// Ids not handled here go to the base Activity.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
}
