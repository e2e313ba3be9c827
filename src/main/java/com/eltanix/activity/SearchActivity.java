/*
 * Lets the user build a partner-search filter or look up a member by numeric ID, then hands the
 * result to the search screen. onCreate restores each filter's shown text and its code from the
 * search_config preferences, wires the rows, and ends in loadRemote, which sets whether the four
 * premium rows (weight, photo, last login, distance) are locked. Row taps open spinner dialogs or
 * choice dialogs; choice dialogs report back through handler, which stores the picked code and
 * queues both text and code on the shared editor. Queued edits are written when the search button
 * is pressed in filter mode or when the advanced panel is opened, and in filter mode the search
 * button copies the values into SearchFragment.searchCondition before calling search("1").
 */
package com.eltanix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.Skp_Bander_Result;
import com.eltanix.fragment.SearchFragment;
import com.eltanix.region.RegionData;
import com.eltanix.task.ApiRequester;
import com.eltanix.task.ProgressLoader;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.MultiChoiceDialogs;
import com.eltanix.util.PhoneCodeProvider;
import com.eltanix.util.SingleChoiceDialogs;
import com.umeng.a.a_2;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for every filter row and both top-bar buttons; onClick dispatches
 * on the tapped view's id.
 */
public class SearchActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Starts true and only unlockFilters sets it false; while true, taps on the weight, photo,
	 * last-login and distance rows request a purchase page instead of opening a picker.
	 */
	boolean locked = true;
	/**是否显示更多视图**/
	private boolean moreShown = false;
	/**
	 * Passed to the search condition as it is; nothing in this class changes it.
	 */
	private String gender = "0";
	/**
	 * Age and height bounds are kept as bare numbers without the 岁 or cm suffix; these literals
	 * apply only when no saved value exists.
	 */
	String minAge = "18";
	String maxAge = "25";
	String minHeight = "165";
	String maxHeight = "185";
	/**
	 * Each weight bound holds a number string or the no-limit value 不限, and the weight dialog sets
	 * both to 不限 whenever either side is picked as 不限.
	 */
	String maxWeight;
	String minWeight;
	/**
	 * Display strings such as photo and degree hold the text shown in each row and are passed to
	 * the choice dialogs as the current selection, while the matching item* fields hold the codes
	 * that go into the search.
	 */
	String photo;
	String degree;
	String marriage;
	String income;
 
	String isCredited;

	String loveType;
	String astrology;
	String animalSign;
	String bloodType;
	String housing;
	private String industry;
	String haveChildren;
	String religion;

	/**
	 * Saved region text, either province,city or a single word; areaItems is its split, used to
	 * preselect the province spinner.
	 */
	private String area;
	String[] areaItems;	
	private String hometown;
	String[] hometownItems;

	String lasttime;
	String distance;
	/**
	 * Any non-blank saved value makes onCreate open the advanced panel straight away.
	 */
	private String moreVisible;

	
	/**
	 * Static, set in onCreate, and used by the handler, the dialogs and the toast as their
	 * Context.
	 */
	static Context context;
	private SharedPreferences prefs;
	/**
	 * Shared editor that all picks queue into; nothing reaches disk until commit on search or when
	 * the advanced panel is opened, so leaving with the back button drops picks queued since then.
	 */
	SharedPreferences.Editor editor;

	/**
	 * Codes returned by the choice dialogs and the region lookup; for these filters the codes, not
	 * the display strings, are copied into the search condition.
	 */
	String itemProvince;
	String itemCity;
	String itemDegree;
	String itemMarriage;
	String itemIncome;
	String itemBloodType;
	String itemHousing;
	String itemHaveChildren;
	String itemReligion;
	String itemAnimal;
	String itemConstellation;
	String itemLoveStyle;
	String itemApprove;
	String itemPhoto;

	String itemLasttime;
	String itemDistance;
	
	private String itemIndustry;
	
	String itemHometownProvince;
	String itemHometownCity;

	/**
	 * Built in onCreate with handler passed in, so the results of its requests can reach the
	 * handler's cases.
	 */
	private ApiRequester requester;

	/**
	 * Row containers and value text views for the four lockable filters; lockFilters and
	 * unlockFilters restyle exactly these four.
	 */
	View lasttimeRow;
	View distanceRow;
	View weightRow;
	View photoRow;
	
	TextView weightText;
	TextView photoText;
	TextView lasttimeText;
	TextView distanceText;
	
	/**
	 * 1 shows the condition form and 3 shows the ID field; set by the radio group and read by the
	 * search button.
	 */
	int mode;
	int state = 0;
	View conditionsView;
	EditText keywordInput;

	TextView ageText;
	TextView heightText;
	TextView degreeText;
	TextView marriageText;
	TextView incomeText;
	TextView areaText;
	TextView hometownText;
	/**
	 * The advanced-panel text views from here down stay null until showMoreFilters looks them up.
	 */
	TextView loveText;
	TextView constellationText;
	TextView animalText;
	TextView bloodTypeText;
	TextView housingText;
	TextView industryText;
	TextView childrenText;
	TextView faithText;
	TextView approveText;

	/**
	 * Locked rows fall through to a purchase-page request, and most pickers share one pattern:
	 * build a dialog seeded with the current display text, turn off cancel on outside touch so a
	 * choice is only taken through the buttons, and show it.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.topbarleftBtn:
			try {
				// Wrapped so a failure to hide the keyboard cannot keep finish from running.
				CommonUtils.hideKeyboard(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
			break;

		case R.id.topbarrightBtn:
			switch (mode) {
			case 1:
				// Copies the current picks into the shared static condition object; weight, age
				// and height go over as their stored number strings or 不限, photo through degree to
				// city as codes.
				SearchFragment.searchCondition.gender = gender;
				SearchFragment.searchCondition.maxAge = maxAge;
				SearchFragment.searchCondition.minAge = minAge;
				SearchFragment.searchCondition.maxHeight = maxHeight;
				SearchFragment.searchCondition.minHeight = minHeight;
				SearchFragment.searchCondition.maxWeight = maxWeight;
				SearchFragment.searchCondition.minWeight = minWeight;
				SearchFragment.searchCondition.photo = itemPhoto;
				SearchFragment.searchCondition.degree = itemDegree;
				SearchFragment.searchCondition.marriage = itemMarriage;
				SearchFragment.searchCondition.income = itemIncome;
				SearchFragment.searchCondition.province = itemProvince;
				SearchFragment.searchCondition.city = itemCity;
				// Advanced values are copied only once the advanced panel has been opened in this
				// visit; otherwise the values already on searchCondition are left untouched.
				if (moreShown) {
					SearchFragment.searchCondition.hometownCity = itemHometownCity;
					SearchFragment.searchCondition.hometownProvince = itemHometownProvince;
					SearchFragment.searchCondition.lasttime = itemLasttime;
					SearchFragment.searchCondition.distance = itemDistance;
					SearchFragment.searchCondition.loveStyle = itemLoveStyle;
					SearchFragment.searchCondition.constellation = itemConstellation;
					SearchFragment.searchCondition.animal = itemAnimal;
					SearchFragment.searchCondition.bloodType = itemBloodType;
					SearchFragment.searchCondition.housing = itemHousing;
					SearchFragment.searchCondition.industry = itemIndustry;
					SearchFragment.searchCondition.haveChildren = itemHaveChildren;
					SearchFragment.searchCondition.religion = itemReligion;
					SearchFragment.searchCondition.approve = itemApprove;
				}
				// Writes every queued pick before leaving; search still runs here because finish
				// only schedules the activity's teardown.
				editor.commit();
				finish();
				SearchFragment.searchCondition.search("1");
				break;

			case 3:
				// In ID mode the field text itself is the uid passed to the profile screen.
				String value = keywordInput.getText().toString();
				// isBlank rejects empty and whitespace input and the pattern then requires digits
				// only: 10086 opens the profile, while 12a shows the toast.
				if (isBlank(value) || !Pattern.compile("[0-9]*").matcher(value).matches()) {
					CommonUtils.showShortToast("请输入正确用户ID", context);
				} else {
					Intent intent = new Intent(context,
							OtherProfileActivity.class);
					intent.putExtra("uid", value);
					startActivity(intent);
				}
				break;
			}

			break;

		// Both spinners use the same age array whose entries end in 岁, so the saved bare number
		// gets the suffix back before lookup: minAge 18 is looked up as 18岁.
		case R.id.rl_age:
			View viewgroup = getLayoutInflater().inflate(
					R.layout.dialog_age_view,
					(ViewGroup) findViewById(R.id.viewgroup_age));
			final Spinner min = (Spinner) viewgroup
					.findViewById(R.id.spin_minage);
			ArrayAdapter<CharSequence> minAdapter = ArrayAdapter
					.createFromResource(this, R.array.search_age_array,
							android.R.layout.simple_spinner_item);
			minAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			min.setAdapter(minAdapter);
			final Spinner max = (Spinner) viewgroup
					.findViewById(R.id.spin_maxage);

			ArrayAdapter<CharSequence> maxAdapter = ArrayAdapter
					.createFromResource(this, R.array.search_age_array,
							android.R.layout.simple_spinner_item);

			maxAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			max.setAdapter(maxAdapter);
			int maxPosition = maxAdapter.getPosition(maxAge + "岁");
			int minPosition = minAdapter.getPosition(minAge + "岁");
			if (minPosition != -1) {
				min.setSelection(minPosition);
			} else {
				min.setSelection(minAdapter.getPosition(minAge + "岁"));
			}
			if (maxPosition != -1) {
				max.setSelection(maxPosition);
			} else {
				max.setSelection(maxAdapter.getPosition(maxAge + "岁"));
			}
			Dialog minMaxAgeDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.AlertDialogSayhi))
					.setTitle("请选择择偶年龄")
					.setView(viewgroup)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The first two characters are taken as the number, so age
									// entries must start with a two-digit value; 25岁 gives 25.
									minAge = min.getSelectedItem().toString()
											.substring(0, 2);
									maxAge = max.getSelectedItem().toString()
											.substring(0, 2);
									// Reversed picks are swapped rather than rejected: min 30 and
									// max 22 are stored as 22 and 30.
									if (Integer.parseInt(minAge) > Integer
											.parseInt(maxAge)) {
										String tempAge = minAge;

										minAge = maxAge;
										maxAge = tempAge;

									}
									// Only queued; it reaches disk on the next commit of editor.
									editor.putString("maxAge", maxAge).putString(
											"minAge", minAge);
									ageText.setText(minAge + "-" + maxAge + "岁");
									// When both ends match the row shows one age, e.g. 25岁 instead
									// of 25-25岁.
									if (Integer.parseInt(minAge) == Integer
											.parseInt(maxAge)) {
										ageText.setText(min.getSelectedItem()
												.toString().substring(0, 2)
												+ "岁");
									}
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							}).create();
			// Outside touches do not dismiss it, so the range changes only through the two
			// buttons.
			minMaxAgeDialog.setCanceledOnTouchOutside(false);
			minMaxAgeDialog.show();

			break;

		// Same flow as the age dialog, but with the height array, whose entries end in cm and
		// begin with three digits.
		case R.id.rl_height:
			View heightView = getLayoutInflater().inflate(
					R.layout.dialog_height_view,
					(ViewGroup) findViewById(R.id.viewgroup_height));
			final Spinner minH = (Spinner) heightView
					.findViewById(R.id.spin_minh);
			ArrayAdapter<CharSequence> minHAdapter = ArrayAdapter
					.createFromResource(this, R.array.search_height_array,
							android.R.layout.simple_spinner_item);
			minHAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			minH.setAdapter(minHAdapter);

			final Spinner maxH = (Spinner) heightView
					.findViewById(R.id.spin_maxh);
			ArrayAdapter<CharSequence> maxHAdapter = ArrayAdapter
					.createFromResource(this, R.array.search_height_array,
							android.R.layout.simple_spinner_item);
			maxHAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			maxH.setAdapter(maxHAdapter);
			int maxHPosition = maxHAdapter.getPosition(maxHeight + "cm");
			int minHPosition = minHAdapter.getPosition(minHeight + "cm");

			if (minHPosition != -1) {
				minH.setSelection(minHPosition);
			} else {
				minH.setSelection(minHAdapter.getPosition(minHeight + "cm"));
			}

			if (maxHPosition != -1) {
				maxH.setSelection(maxHPosition);
			} else {
				maxH.setSelection(maxHAdapter.getPosition(maxHeight + "cm"));
			}

			Dialog minMaxDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.AlertDialogSayhi))
					.setTitle("请选择择偶身高")
					.setView(heightView)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// 170cm yields 170; the swap and the single-value display then
									// work as in the age dialog.
									minHeight = minH.getSelectedItem()
											.toString().substring(0, 3);
									maxHeight = maxH.getSelectedItem()
											.toString().substring(0, 3);
									if (Integer.parseInt(minHeight) > Integer
											.parseInt(maxHeight)) {
										String tempHeight = minHeight;
										minHeight = maxHeight;
										maxHeight = tempHeight;
									}

									editor.putString("minHeight", minHeight)
											.putString("maxHeight", maxHeight);

									heightText.setText(minHeight + "-"
											+ maxHeight + "cm");

									if (Integer.parseInt(minHeight) == Integer
											.parseInt(maxHeight)) {
										heightText.setText(minH
												.getSelectedItem().toString()
												.substring(0, 3)
												+ "cm");

									}
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
								}
							}).create();
			minMaxDialog.setCanceledOnTouchOutside(false);
			minMaxDialog.show();

			break;

		// Reuses the height dialog layout and its spinner ids, filled with the weight array
		// instead.
		case R.id.rl_weight:
			if (!locked) {
				View weightView = getLayoutInflater().inflate(
						R.layout.dialog_height_view,
						(ViewGroup) findViewById(R.id.viewgroup_height));
				final Spinner minW = (Spinner) weightView
						.findViewById(R.id.spin_minh);
				final Spinner maxW = (Spinner) weightView
						.findViewById(R.id.spin_maxh);
				ArrayAdapter<CharSequence> weightAdapter1 = ArrayAdapter
						.createFromResource(this, R.array.weight_double,
								android.R.layout.simple_spinner_item);
				weightAdapter1
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				minW.setAdapter(weightAdapter1);
				// Choosing 不限 as the minimum resets the maximum spinner to position 0.
				minW.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						String min = minW.getSelectedItem().toString();
						if (min != null && min.trim().equals("不限")) {
							maxW.setSelection(0);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});
				ArrayAdapter<CharSequence> weightAdapter2 = ArrayAdapter
						.createFromResource(this, R.array.weight_double,
								android.R.layout.simple_spinner_item);
				weightAdapter2
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				maxW.setAdapter(weightAdapter2);

				// The saved value is first looked up as it is, which matches 不限, and only when
				// that fails is it tried with a kg suffix.
				int maxWPosition = weightAdapter2.getPosition(maxWeight);
				int minWPosition = weightAdapter1.getPosition(minWeight);
				if (minWPosition != -1) {
					minW.setSelection(minWPosition);
				} else {
					minW.setSelection(weightAdapter1
							.getPosition(minWeight + "kg"));
				}
				if (maxWPosition != -1) {
					maxW.setSelection(maxWPosition);
				} else {
					maxW.setSelection(weightAdapter2
							.getPosition(maxWeight + "kg"));
				}

				Dialog minMaxWeightDialog = new AlertDialog.Builder(
						new ContextThemeWrapper(this, R.style.AlertDialogSayhi))
						.setTitle("请选择择偶体重")
						.setView(weightView)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										String objecMinWeight = minW
												.getSelectedItem().toString();
										String objecMaxWeight = maxW
												.getSelectedItem().toString();
										// A 不限 on either side makes the whole range unlimited;
										// otherwise both entries are parsed as integers, so the
										// other weight entries must be bare numbers such as 60.
										if ("不限".equals(objecMinWeight)
												|| "不限"
														.equals(objecMaxWeight)) {
											minWeight = "不限";
											maxWeight = "不限";
											weightText.setText("不限");
										} else {

											minWeight = objecMinWeight;
											maxWeight = objecMaxWeight;
											// Same swap and display rule as age: 60 and 50 become
											// 50-60kg, and 55 and 55 show as 55kg.
											if (Integer.parseInt(minWeight) > Integer
													.parseInt(maxWeight)) {
												String temp = minWeight;
												minWeight = maxWeight;
												maxWeight = temp;
											}
											if (Integer.parseInt(minWeight) == Integer
													.parseInt(maxWeight)) {
												weightText.setText(minW
														.getSelectedItem()
														.toString()
														+ "kg");
											} else {
												weightText.setText(minWeight
														+ "-" + maxWeight
														+ "kg");

											}
										}
										// Queued in both branches, so an unlimited range replaces
										// any saved numbers.
										editor.putString("minWeight", minWeight)
												.putString("maxWeight",
														maxWeight);

									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// User cancelled the dialog
										dialog.cancel();
									}
								}).create();
				minMaxWeightDialog.setCanceledOnTouchOutside(false);
				minMaxWeightDialog.show();

			} else {
				// Locked branch: calls a_2.b with the S1_SearchLock tag and requests page list 13
				// through requester, which was given handler for its results.
				a_2.b(context, "S1_SearchLock");
				requester.loadPageList("13", "android");
			}
			break;

		case R.id.rl_photo:
			if (!locked) {
				// The code 0x7f0b passed here matches the handler case that stores the photo pick;
				// each choice dialog below pairs its array with its own handler code the same way.
				final Dialog photoDialog = SingleChoiceDialogs
						.createChoiceDialog("请选择你择偶的生活照",
								R.array.search_photo, this, handler, 0x7f0b,
								photo);
				photoDialog.setCanceledOnTouchOutside(false);
				photoDialog.show();
			} else {
				a_2.b(context, "S1_SearchLock");
				requester.loadPageList("13", "android");
			}
			break;

		case R.id.rl_degree:
			// Degree, marriage and income are open to all users, so these rows have no lock check.
			final Dialog dialog;

			dialog = SingleChoiceDialogs.createChoiceDialog("请选择你择偶的学历",
					R.array.search_zo_education, this, handler, 0x7f00, degree);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			break;

		case R.id.rl_marriage:
			final Dialog marriagedialog;

			marriagedialog = SingleChoiceDialogs.createChoiceDialog(
					"请选择你择偶的婚姻状况", R.array.search_zo_marital, this, handler,
					0x7f01, marriage);
			marriagedialog.setCanceledOnTouchOutside(false);
			marriagedialog.show();

			break;

		case R.id.rl_income:
			final Dialog incomedialog;

			incomedialog = SingleChoiceDialogs.createChoiceDialog("请选择你择偶的收入",
					R.array.search_zo_income, this, handler, 0x7f02, income);
			incomedialog.setCanceledOnTouchOutside(false);
			incomedialog.show();

			break;
		case R.id.rl_area:
			// The callback receives the combined region text and its two codes; splitting the text
			// back into areaItems lets the next dialog preselect the same province.
			Dialog areaDialog = this.createRegionDialog(this, "请选择你的所在地区", areaItems, new StringTripleCallback() {

				@Override
				public void onResult(String address, String itemCity, String itemProvince) {
					areaText.setText(address);
					editor.putString("area", address);
                    // For text without a comma, such as a lone province, the split has one
                    // element, which is still the province used for preselection.
                    areaItems=address.split(",");
                    SearchActivity.this.itemProvince=itemProvince;
                    SearchActivity.this.itemCity=itemCity;
                    editor.putString("itemProvince", SearchActivity.this.itemProvince);
					editor.putString("itemCity", SearchActivity.this.itemCity);
				}

			});

			areaDialog.setCanceledOnTouchOutside(false);
			areaDialog.show();
			break;

		// Same region picker as the area row, stored under the hometown keys and into the hometown
		// code fields.
		case R.id.rl_hometown:
			 Dialog hometownDialog = this.createRegionDialog(this, "请选择家乡",
			 hometownItems, new StringTripleCallback() {
		
			 @Override
			 public void onResult( String address, String itemCity,
			 String itemProvince) {
		
			 hometownText.setText(address);
			 editor.putString("hometown", address);
			 // Kept in step with the saved hometown text so reopening the dialog preselects the
			 // same province.
			 hometownItems=address.split(",");
			 SearchActivity.this.itemHometownProvince=itemProvince;
			 SearchActivity.this.itemHometownCity=itemCity;
			 editor.putString("itemHometownProvince",
			 SearchActivity.this.itemHometownProvince);
			 editor.putString("itemHometownCity",
			 SearchActivity.this.itemHometownCity);
			 }
			
			 });
			
			 hometownDialog.setCanceledOnTouchOutside(false);
			 hometownDialog.show();
			break;

		case R.id.rl_lasttime:
			if (!locked) {
				final Dialog lasttimeDialog = SingleChoiceDialogs
						.createChoiceDialog("请选择你择偶的登录时间",
								R.array.search_lasttime, this, handler, 0x7f0c,
								lasttime);
				lasttimeDialog.setCanceledOnTouchOutside(false);
				lasttimeDialog.show();
			} else {
				a_2.b(context, "S1_SearchLock");
				requester.loadPageList("13", "android");
			}
			break;

		case R.id.rl_distance:
			if (!locked) {
				final Dialog distanceDialog = SingleChoiceDialogs
						.createChoiceDialog("请选择你择偶的距离",
								R.array.search_distance, this, handler, 0x7f0d,
								distance);
				distanceDialog.setCanceledOnTouchOutside(false);
				distanceDialog.show();
			} else {
				a_2.b(context, "S1_SearchLock");
				requester.loadPageList("13", "android");
			}
			break;

		case R.id.rl_love:
			final Dialog loveDialog = SingleChoiceDialogs.createChoiceDialog(
					"请选择你择偶的恋爱类型", R.array.search_love_style, this, handler,
					0x7f09, loveType);
			loveDialog.setCanceledOnTouchOutside(false);
			loveDialog.show();

			break;

		case R.id.rl_constellation:
			final Dialog constellDialog = SingleChoiceDialogs.createChoiceDialog(
					"请选择你择偶的星座", R.array.search_constellation, this, handler,
					0x7f08, astrology);
			constellDialog.setCanceledOnTouchOutside(false);
			constellDialog.show();

			break;

		case R.id.rl_animal:
			final Dialog animalDialog = SingleChoiceDialogs.createChoiceDialog(
					"请选择你择偶的属相", R.array.animal, this, handler, 0x7f07,
					animalSign);
			animalDialog.setCanceledOnTouchOutside(false);
			animalDialog.show();

			break;

		case R.id.rl_blood_type:
			final Dialog bloodTypeDialog = SingleChoiceDialogs.createChoiceDialog(
					"请选择你择偶的血型", R.array.search_bloodtype, this, handler,
					0x7f03, bloodType);
			bloodTypeDialog.setCanceledOnTouchOutside(false);
			bloodTypeDialog.show();

			break;

		case R.id.rl_house:
			final Dialog houseDialog = SingleChoiceDialogs.createChoiceDialog(
					"请选择你择偶的住房情况", R.array.search_house_array, this, handler,
					0x7f04, housing);
			houseDialog.setCanceledOnTouchOutside(false);
			houseDialog.show();

			break;

		
		case R.id.rl_industry:
			final Dialog industryDialog = SingleChoiceDialogs.createChoiceDialog(
					"请选择你择偶的公司行业", R.array.search_industry, this, handler,
					0x7f0e, industry);
			industryDialog.setCanceledOnTouchOutside(false);
			industryDialog.show();

			break;
			
		case R.id.rl_children:
			final Dialog childrenDialog = SingleChoiceDialogs.createChoiceDialog(
					"请选择你择偶的子女情况", R.array.search_zo_child, this, handler,
					0x7f05, haveChildren);
			childrenDialog.setCanceledOnTouchOutside(false);
			childrenDialog.show();

			break;

		// Religion passes a key array alongside the label array, and its handler case reads the
		// pick with applyKeyMessage instead of applyChoiceMessage.
		case R.id.rl_faith:
			final Dialog faithDialog = MultiChoiceDialogs
					.createSingleChoiceDialog("请选择你择偶的宗教信仰", religion,
							R.array.search_religion_key, R.array.search_religion,
							handler, 0x7f06, context);
			faithDialog.setCanceledOnTouchOutside(false);
			faithDialog.show();

			break;

		// Only advanced rows from here to the end of the switch are reachable after
		// showMoreFilters has set their listeners.
		case R.id.rl_approve:
			final Dialog approveDialog = SingleChoiceDialogs.createChoiceDialog(
					"请选择你择偶对象是否诚信会员", R.array.search_approve, this, handler,
					0x7f0a, isCredited);
			approveDialog.setCanceledOnTouchOutside(false);
			approveDialog.show();

			break;
		}

	}
	
	  /**
	   * Builds a province and city picker over the keys of RegionData.provinceCities and, on OK,
	   * turns the picked pair into display text plus province and city codes for the callback.
	   * Cancel calls nothing, so the previous region text and codes stay as they were.
	   */
	  private Dialog createRegionDialog(Activity activity, String title, final String[] regionArray, final StringTripleCallback callback) {
	        Dialog dialog = null;
	        // 获取Layout里的布局和控件对象
	        View loginForm = activity.getLayoutInflater().inflate(R.layout.register_region_dialog,
	                (ViewGroup) activity.findViewById(R.id.register_region_dialog));
	        final Spinner province = (Spinner) loginForm.findViewById(R.id.provinces);
	        final Spinner city = (Spinner) loginForm.findViewById(R.id.citys);

	        ArrayAdapter<Object> provinceAdapter = new ArrayAdapter<Object>(activity, android.R.layout.simple_spinner_item,
	                RegionData.provinceCities.keySet().toArray());
	        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        // The listener is given both spinners and the previous selection, and is attached
	        // before the adapter and the preselection below.
	        province.setOnItemSelectedListener(new SearchProvinceListener(SearchActivity.this,city,province,regionArray));
	        province.setAdapter(provinceAdapter);

	        // Only the province is preselected here; regionArray[0] is the province part of the
	        // saved text, e.g. P from P,C.
	        if (regionArray != null && !regionArray[0].equals("")) {
	            int provincePosition = provinceAdapter.getPosition(regionArray[0]);
	            province.setSelection(provincePosition);
	        }

	        dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogSayhi)).setTitle(title)
	                .setView(loginForm).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                        String provinceStr = province.getSelectedItem().toString();
	                        String cityStr = city.getSelectedItem().toString();
	                        // Display text is province,city, e.g. P and C give P,C.
	                        String region = provinceStr + "," + cityStr;
	                        
	                        // Defaults are province code 0 and no city code; only the branches
	                        // below replace them.
	                        String itemCity = null;
	                        String itemProvince = "0";
						
							PhoneCodeProvider phoneCityQuery = new PhoneCodeProvider(getApplicationContext());
	                       
	                        // An empty pair becomes 不限; a 不限 province gives text 不限 with codes 0
	                        // and null; a 不限 city gives just the province text, the province code
	                        // from queryCode and city 0; otherwise the full text with the city
	                        // code from queryCodeByKey and the province code left at 0.
	                        if ("".equals(region) || ",".equals(region)) {
	                            region = "不限";
	                        } else if ("不限".equals(provinceStr)) {
	                        	region = provinceStr;
	                        } else if ("不限".equals(cityStr)) {
	                            region = provinceStr;
	                            try {
	                                itemProvince = phoneCityQuery.queryCode("中国", provinceStr);
	                                itemCity = "0";
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                                itemCity = "0";
	                            }
	                        } else {
	                            try {
	                                itemCity = phoneCityQuery.queryCodeByKey("中国", provinceStr, cityStr);
	                            } catch (Exception e) {
	                                itemProvince = "0";
	                                e.printStackTrace();
	                                itemCity = "0";
	                            }
	                        }
	                        // A city code of 000000 is collapsed to 0 before it reaches the
	                        // callback.
	                        if (itemCity != null && itemCity.equals("000000")) {
	                            itemCity = "0";
	                        }

	                        if (callback != null) {
	                            callback.onResult(region, itemCity, itemProvince);
	                        }
	                    }
	                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                        // User cancelled the dialog
	                    }
	                }).create();

	        return dialog;
	    }

	/**
	 * 判断变量是否为空
	 */
	private static boolean isBlank(String item) {
		// Treats null, whitespace-only text and the literal text null after trimming as blank, so
		// a value saved as the word null counts as unset.
		if (item == null || item.trim().equals("")
				|| item.trim().equals("null")) {
			return true;
		}
		return false;

	}

	/**
	 * Marks the shared condition as locked first; with a network it asks ProgressLoader for status
	 * 5 with handler attached, and without one it locks the four premium rows at once.
	 */
	private void loadRemote() {
		SearchFragment.searchCondition.unlockState = "0";
		if (CommonUtils.refreshNetworkStatus(this)) {
			new ProgressLoader(this, handler).loadStatus("5");
		} else {
			lockFilters();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 100 is the request code used when handler opens the purchase page, so coming back from
		// that page runs the lock check again.
		switch (requestCode) {

		case 100:
			loadRemote();
			break;

		default:
			break;
		}
	}

	/**
	 * Receives both choice-dialog picks and replies from the network helpers. Each pick case
	 * follows one order: applyChoiceMessage updates the row text and returns the code, the row
	 * text is read back as the display value, and both are queued on editor under their own keys.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case 0x7f00:

				itemDegree = SingleChoiceDialogs.applyChoiceMessage(m,
						degreeText, context);
				degree = degreeText.getText().toString();
				editor.putString("degree", degree);
				editor.putString("itemDegree", itemDegree);

				break;

			case 0x7f01:
				itemMarriage = SingleChoiceDialogs.applyChoiceMessage(m,
						marriageText, context);
				marriage = marriageText.getText().toString();
				editor.putString("marriage", marriage);
				editor.putString("itemMarriage", itemMarriage);
				break;
			case 0x7f02:
				itemIncome = SingleChoiceDialogs.applyChoiceMessage(m,
						incomeText, context);
				income = incomeText.getText().toString();
				editor.putString("income", income);
				editor.putString("itemIncome", itemIncome);
				break;

			case 0x7f0b:
				itemPhoto = SingleChoiceDialogs.applyChoiceMessage(m,
						photoText, context);
				photo = photoText.getText().toString();
				editor.putString("photo", photo);
				editor.putString("itemPhoto", itemPhoto);
				break;

			case 0x7f0c:
				itemLasttime = SingleChoiceDialogs.applyChoiceMessage(m,
						lasttimeText, context);
				lasttime = lasttimeText.getText().toString();
				editor.putString("lasttime", lasttime);
				editor.putString("itemLasttime", itemLasttime);
				break;
			case 0x7f0d:
				itemDistance = SingleChoiceDialogs.applyChoiceMessage(m,
						distanceText, context);
				distance = distanceText.getText().toString();
				editor.putString("distance", distance);
				editor.putString("itemDistance", itemDistance);
				break;
			case 0x7f09:
				itemLoveStyle = SingleChoiceDialogs.applyChoiceMessage(m,
						loveText, context);
				loveType = loveText.getText().toString();
				editor.putString("loveType", loveType);
				editor.putString("itemLoveStyle", itemLoveStyle);
				break;
			case 0x7f08:
				itemConstellation = SingleChoiceDialogs.applyChoiceMessage(m,
						constellationText, context);
				astrology = constellationText.getText().toString();
				editor.putString("astrology", astrology);
				editor.putString("itemConstellation", itemConstellation);
				break;
			case 0x7f07:
				itemAnimal = SingleChoiceDialogs.applyChoiceMessage(m,
						animalText, context);
				animalSign = animalText.getText().toString();
				editor.putString("animalSign", animalSign);
				editor.putString("itemAnimal", itemAnimal);
				break;
			case 0x7f03:
				itemBloodType = SingleChoiceDialogs.applyChoiceMessage(m,
						bloodTypeText, context);
				bloodType = bloodTypeText.getText().toString();
				editor.putString("bloodType", bloodType);
				editor.putString("itemBloodType", itemBloodType);
				break;
			case 0x7f04:
				itemHousing = SingleChoiceDialogs.applyChoiceMessage(m,
						housingText, context);
				housing = housingText.getText().toString();
				editor.putString("housing", housing);
				editor.putString("itemHousing", itemHousing);
				break;
			case 0x7f0e:
				itemIndustry = SingleChoiceDialogs.applyChoiceMessage(m,
						industryText, context);
				industry = industryText.getText().toString();
				editor.putString("industry", industry);
				editor.putString("itemIndustry", itemIndustry);
				break;
			case 0x7f05:
				itemHaveChildren = SingleChoiceDialogs.applyChoiceMessage(m,
						childrenText, context);
				haveChildren = childrenText.getText().toString();
				editor.putString("haveChildren", haveChildren);
				// The key is spelled itemhaveChildren here and in onCreate; both must change
				// together or the saved code is not found on the next visit.
				editor.putString("itemhaveChildren", itemHaveChildren);
				break;
			case 0x7f06:
				itemReligion = MultiChoiceDialogs.applyKeyMessage(m,
						faithText);
				religion = faithText.getText().toString();
				editor.putString("religion", religion);
				editor.putString("itemReligion", itemReligion);
				break;
			case 0x7f0a:
				itemApprove = SingleChoiceDialogs.applyChoiceMessage(m,
						approveText, context);
				isCredited = approveText.getText().toString();
				editor.putString("isCredited", isCredited);
				editor.putString("itemApprove", itemApprove);
				break;
			// Only the first result is used; its band name is taken as the page url, and an empty
			// or missing url opens nothing.
			case 65560:
				@SuppressWarnings("unchecked")
				List<Skp_Bander_Result> bander_results = (List<Skp_Bander_Result>) m.obj;
				if (bander_results != null && bander_results.size() > 0) {
					Skp_Bander_Result result = bander_results.get(0);
					String webUrl = result.getBandName();
					if (webUrl != null && webUrl.length() > 0) {
						Intent intent = new Intent(
								SearchActivity.this,
								BuyServiceActivity.class);
						intent.putExtra("url", webUrl);
						startActivityForResult(intent, 100);
					}

				}

				break;

			// These three cases are the only paths into lockFilters and unlockFilters from
			// handler, and unlockFilters is the only place locked becomes false.
			case 28673:
				unlockFilters();
				break;

			case 28678:
				lockFilters();
				break;

			case 28680:
				unlockFilters();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Rewrites the four lockable rows from their fields. Weight is shown only when both ends are
	 * non-blank: max 不限 shows 不限, 50 and 60 show 50-60kg, and 55 and 55 show 55kg; the other three
	 * rows show their text as it is.
	 */
	final void refreshSummary() {
		if (!isBlank(maxWeight) && !isBlank(minWeight)) {
			
			if (maxWeight.equals("不限")) {
				weightText.setText("不限");
			} else if (!maxWeight.equals(minWeight)){
				weightText.setText(minWeight + "-" + maxWeight + "kg");
			} else {
				weightText.setText(maxWeight + "kg");
			}
		}
		if (!isBlank(photo)) {
			photoText.setText(photo);
		}
		if (!isBlank(lasttime)) {
			lasttimeText.setText(lasttime);
		}
		if (!isBlank(distance)) {
			distanceText.setText(distance);
		}
	}

	/**
	 * Puts the four premium rows into the locked look: lock icon, tap-to-unlock text, locked
	 * background, and 不限 in their fields.
	 */
	final void lockFilters() {
		locked = true;
		SearchFragment.searchCondition.unlockState = "0";
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to 30 by 30
		// first; without bounds the icon has no size.
		Drawable drawable = getResources().getDrawable(R.drawable.search_lock);
		drawable.setBounds(0, 0, 30, 30);
		weightText.setCompoundDrawables(null, null, drawable, null);
		photoText.setCompoundDrawables(null, null, drawable, null);
		lasttimeText.setCompoundDrawables(null, null, drawable, null);
		distanceText.setCompoundDrawables(null, null, drawable, null);
		weightText.setText("点此解锁");
		photoText.setText("点此解锁");
		lasttimeText.setText("点此解锁");
		distanceText.setText("点此解锁");
		// Uses its own editor committed at once, so the removal does not wait for the shared
		// editor; industry and its code are removed along with the four premium filters.
		prefs.edit().remove("maxWeight").remove("minWeight")
				.remove("itemLasttime").remove("itemPhoto")
				.remove("itemDistance").remove("itemIndustry").remove("lasttime")
				.remove("photo").remove("distance").remove("industry")
				.commit();
		weightRow
				.setBackgroundResource(R.drawable.selector_search_middle_locked);
		photoRow
				.setBackgroundResource(R.drawable.selector_search_middle_locked);
		lasttimeRow
				.setBackgroundResource(R.drawable.selector_search_middle_locked);
		distanceRow
				.setBackgroundResource(R.drawable.selector_search_middle_locked);
		// The search button reads minWeight and maxWeight directly, so resetting them makes a
		// locked visit search with no weight limit.
		maxWeight = "不限";
		minWeight = "不限";
		photo = "不限";
		lasttime = "不限";
		distance = "不限";
		industry = "不限";

	}

	/**
	 * Reverses the lock look: clears the icons, restores the normal row background and then calls
	 * refreshSummary to put the current field values back into the rows.
	 */
	private void unlockFilters() {
		locked = false;
		SearchFragment.searchCondition.unlockState = "1";
		weightText.setCompoundDrawables(null, null, null, null);
		photoText.setCompoundDrawables(null, null, null, null);
		lasttimeText.setCompoundDrawables(null, null, null, null);
		distanceText.setCompoundDrawables(null, null, null, null);
		weightRow.setBackgroundResource(R.drawable.background_view_rounded_middle);
		photoRow.setBackgroundResource(R.drawable.background_view_rounded_middle);
		lasttimeRow.setBackgroundResource(R.drawable.background_view_rounded_middle);
		distanceRow.setBackgroundResource(R.drawable.background_view_rounded_middle);
		refreshSummary();
	}

	/**
	 * Wires the advanced rows and looks up their text views; the handler's advanced cases write to
	 * these views and can only be reached after this runs, because the rows have no listener
	 * before it.
	 */
	final void showMoreFilters() {
		moreShown = true;

		findViewById(R.id.rl_hometown).setOnClickListener(this);
		findViewById(R.id.rl_lasttime).setOnClickListener(this);
		findViewById(R.id.rl_distance).setOnClickListener(this);
		findViewById(R.id.rl_love).setOnClickListener(this);
		findViewById(R.id.rl_constellation).setOnClickListener(this);
		findViewById(R.id.rl_animal).setOnClickListener(this);
		findViewById(R.id.rl_blood_type).setOnClickListener(this);
		findViewById(R.id.rl_house).setOnClickListener(this);
		findViewById(R.id.rl_industry).setOnClickListener(this);
		findViewById(R.id.rl_children).setOnClickListener(this);
		findViewById(R.id.rl_faith).setOnClickListener(this);
		findViewById(R.id.rl_approve).setOnClickListener(this);
		loveText = (TextView) findViewById(R.id.textviewLove);
		constellationText = (TextView) findViewById(R.id.textviewConstellation);
		animalText = (TextView) findViewById(R.id.textviewAnimal);
		bloodTypeText = (TextView) findViewById(R.id.textviewBloodType);
		housingText = (TextView) findViewById(R.id.textviewHouse);
		industryText = (TextView) findViewById(R.id.textviewIndustry);
		childrenText = (TextView) findViewById(R.id.textviewChildren);
		faithText = (TextView) findViewById(R.id.textviewFaith);
		approveText = (TextView) findViewById(R.id.textviewApprove);
	}

	/**
	 * Order matters: prefs and editor must exist before any restore, requester before any locked
	 * tap, and showMoreFilters before the advanced rows get their saved text, which is why those
	 * later checks also test the view for null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_activitygroup);
		// Set before anything reads context, since the handler, the dialogs and the toast use it.
		context = this;
		prefs = getSharedPreferences("search_config", MODE_PRIVATE);

		editor = prefs.edit();
		requester = new ApiRequester(this, HttpWorkFactory.getInstance(),
				handler);
		Button btnLeftBtn = (Button) findViewById(R.id.topbarleftBtn);
		btnLeftBtn.setVisibility(View.VISIBLE);
		btnLeftBtn.setOnClickListener(this);
		btnLeftBtn.setBackgroundResource(R.drawable.common_goback);

		Button topbarrightBtn = (Button) findViewById(R.id.topbarrightBtn);
		TextView mTopTitle = (TextView) findViewById(R.id.topbar_title);
		mTopTitle.setText("条件设置");

		topbarrightBtn.setOnClickListener(this);
		topbarrightBtn.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.common_title_search));
		RadioGroup rg = (RadioGroup) findViewById(R.id.rg_search);
		// Switching tabs only swaps visibility and mode; the filter values are kept.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkPosition) {
				if (checkPosition == R.id.rb_left) {
					mode = 1;
					conditionsView.setVisibility(View.VISIBLE);
					keywordInput.setVisibility(View.GONE);
				} else if (checkPosition == R.id.rb_right) {
					keywordInput.setVisibility(View.VISIBLE);
					conditionsView.setVisibility(View.GONE);
					mode = 3;
				}
			}
		});
		// Starts in filter mode with the condition form visible; the ID field is hidden near the
		// end of onCreate.
		mode = 1;
		conditionsView = findViewById(R.id.sv_by_codition);
		conditionsView.setVisibility(View.VISIBLE);
		// Saved values take priority over the field literals; the rest default to 不限 or, for area,
		// hometown and moreVisible, to null.
		maxAge = prefs.getString("maxAge", maxAge);
		minAge = prefs.getString("minAge", minAge);
		maxHeight = prefs.getString("maxHeight", maxHeight);
		minHeight = prefs.getString("minHeight", minHeight);

		maxWeight = prefs.getString("maxWeight", "不限");
		minWeight = prefs.getString("minWeight", "不限");
		photo = prefs.getString("photo", "不限");
		degree = prefs.getString("degree", "不限");
		marriage = prefs.getString("marriage", "不限");
		income = prefs.getString("income", "不限");
		area = prefs.getString("area", null);
		hometown = prefs.getString("hometown", null);
		lasttime = prefs.getString("lasttime", "不限");
		distance = prefs.getString("distance", "不限");

		moreVisible = prefs.getString("moreVisible", null);
		loveType = prefs.getString("loveType", "不限");

		astrology = prefs.getString("astrology", "不限");
		animalSign = prefs.getString("animalSign", "不限");
		bloodType = prefs.getString("bloodType", "不限");
		housing = prefs.getString("housing", "不限");
		industry = prefs.getString("industry", "不限");
		haveChildren = prefs.getString("haveChildren", "不限");
		religion = prefs.getString("religion", "不限");
		isCredited = prefs.getString("isCredited", "不限");
		itemDegree = prefs.getString("itemDegree", "不限");
		itemMarriage = prefs.getString("itemMarriage", "不限");
		itemIncome = prefs.getString("itemIncome", "不限");
		itemBloodType = prefs.getString("itemBloodType", "不限");
		itemHousing = prefs.getString("itemHousing", "不限");
		itemHaveChildren = prefs.getString("itemhaveChildren", "不限");
		itemReligion = prefs.getString("itemReligion", "不限");
		itemAnimal = prefs.getString("itemAnimal", "不限");
		itemConstellation = prefs.getString("itemConstellation", "不限");
		itemLoveStyle = prefs.getString("itemLoveStyle", "不限");
		itemApprove = prefs.getString("itemApprove", "不限");
		itemPhoto = prefs.getString("itemPhoto", "不限");

		itemLasttime = prefs.getString("itemLasttime", "不限");
		itemDistance = prefs.getString("itemDistance", "不限");
		itemIndustry = prefs.getString("itemIndustry", "不限");

		itemProvince = prefs.getString("itemProvince", "不限");
		itemCity = prefs.getString("itemCity", "不限");

		itemHometownProvince = prefs.getString("itemHometownProvince", "不限");
		itemHometownCity = prefs.getString("itemHometownCity", "不限");

		final LinearLayout moreLayout = (LinearLayout) findViewById(R.id.more_layout);

		final RelativeLayout moreRow = (RelativeLayout) findViewById(R.id.rl_more);

		findViewById(R.id.rl_age).setOnClickListener(this);
		findViewById(R.id.rl_height).setOnClickListener(this);
		findViewById(R.id.rl_weight).setOnClickListener(this);
		findViewById(R.id.rl_photo).setOnClickListener(this);
		findViewById(R.id.rl_degree).setOnClickListener(this);
		findViewById(R.id.rl_marriage).setOnClickListener(this);
		findViewById(R.id.rl_income).setOnClickListener(this);

		findViewById(R.id.rl_area).setOnClickListener(this);

		ageText = (TextView) findViewById(R.id.textviewAge);
		heightText = (TextView) findViewById(R.id.textviewHeight);
		degreeText = (TextView) findViewById(R.id.textviewDegree);
		marriageText = (TextView) findViewById(R.id.textviewMarriage);
		incomeText = (TextView) findViewById(R.id.textviewIncome);
		areaText = (TextView) findViewById(R.id.textviewArea);
		hometownText = (TextView) findViewById(R.id.tvHometown);

		weightRow = findViewById(R.id.rl_weight);
		photoRow = findViewById(R.id.rl_photo);
		lasttimeRow = findViewById(R.id.rl_lasttime);
		distanceRow = findViewById(R.id.rl_distance);

		weightText = (TextView) findViewById(R.id.tvWeight);
		photoText = (TextView) findViewById(R.id.tvPhoto);
		lasttimeText = (TextView) findViewById(R.id.tvLasttime);
		distanceText = (TextView) findViewById(R.id.tvDistance);

		// Opening the advanced panel commits at once, which also writes any picks queued so far,
		// and saves moreVisible so the panel reopens on the next visit.
		moreRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				a_2.b(context, "S1_Start");

				editor.putString("moreVisible", "1");
				editor.commit();

				moreLayout.setVisibility(View.VISIBLE);
				moreRow.setVisibility(View.GONE);
				showMoreFilters();						
			}
		});

		// Rebuilds the age text the way the dialog does: 18 and 25 give 18-25岁, equal ends give a
		// single age.
		if (!isBlank(maxAge) && !isBlank(minAge)) {
			if (!minAge.equals(maxAge)) {
				ageText.setText(minAge + "-" + maxAge + "岁");
			} else {
				ageText.setText(minAge + "岁");
			}
		}

		if (!isBlank(maxHeight) && !isBlank(minHeight)) {
			if (!maxHeight.equals(minHeight)) {
				heightText.setText(minHeight + "-" + maxHeight + "cm");
			} else {
				heightText.setText(maxHeight + "cm");
			}

		}

		// Fills the lockable rows now; if loadRemote later locks them, lockFilters overwrites this
		// text with the unlock prompt.
		refreshSummary();

		if (!isBlank(degree)) {
			degreeText.setText(degree);
		}

		if (!isBlank(marriage)) {
			marriageText.setText(marriage);
		}

		if (!isBlank(income)) {
			incomeText.setText(income);
		}

		// The split area feeds the province preselection in createRegionDialog.
		if (!isBlank(area)) {
			areaItems = area.split(",");
			areaText.setText(area);
		}
		//初始化高级选项
		if (!isBlank(moreVisible)) {
			// showMoreFilters must run before the checks below, which otherwise skip the advanced
			// text views while they are still null.
			findViewById(R.id.more_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_more).setVisibility(View.GONE);		
			showMoreFilters();
		}

		if (!isBlank(hometown)) {
			hometownItems = hometown.split(",");
			hometownText.setText(hometown);
		}

		// The null checks let a visit with the advanced panel still closed skip these rows.
		if (!isBlank(loveType) && loveText != null) {
			loveText.setText(loveType);
		}

		if (!isBlank(astrology) && constellationText != null) {
			constellationText.setText(astrology);
		}

		if (!isBlank(animalSign) && animalText != null) {
			animalText.setText(animalSign);
		}

		if (!isBlank(bloodType) && bloodTypeText != null) {
			bloodTypeText.setText(bloodType);
		}

		if (!isBlank(housing) && housingText != null) {
			housingText.setText(housing);
		}

		if (!isBlank(industry) && industryText != null) {
			industryText.setText(industry);
		}

		if (!isBlank(haveChildren) && childrenText != null) {
			childrenText.setText(haveChildren);
		}

		if (!isBlank(religion) && faithText != null) {
			faithText.setText(religion);
		}

		if (!isBlank(isCredited) && approveText != null) {
			approveText.setText(isCredited);
		}

		keywordInput = (EditText) findViewById(R.id.searchKeyValueEditText);
		keywordInput.setHint("请输入您要搜索的星缘ID");

		keywordInput.setVisibility(View.GONE);

		// Runs last, once the four lockable rows and their text views are bound, since lockFilters
		// touches each of them.
		loadRemote();
	}

}
