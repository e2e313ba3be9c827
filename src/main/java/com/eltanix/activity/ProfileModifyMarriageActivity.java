/*
 * Screen for editing the partner preferences held in the cached profile. onCreate binds the rows
 * and text views and fills them from BaiheApplication.profileCache through showProfile. Each row
 * click opens a managed dialog through showDialog, and onCreateDialog builds the matching spinner
 * or multi-choice dialog. Confirm listeners and MarriageProfileHandler write the chosen values and
 * codes into this activity's package-private fields and views. Saving sends those fields along
 * with the handler, whose code-10 branch copies the displayed choices into the cache and finishes
 * the activity.
 */
package com.eltanix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.entitypojo.UserWant;
import com.eltanix.region.RegionData;
import com.eltanix.task.AsyncRequestController;
import com.eltanix.util.MultiChoiceDialogs;

import java.lang.ref.SoftReference;

public class ProfileModifyMarriageActivity extends BaseActivity implements
		View.OnClickListener
{

	/**
	 * Bound in onCreate; the listener classes and the handler write to these views directly.
	 */
	TextView ageView;
	TextView heightView;
	TextView cityView;
	TextView degreeView;
	TextView incomeView;
	TextView houseView;
	TextView marriageView;
	TextView childView;
	/**
	 * Set by the age and height confirm listeners, always in pairs with min not greater than max;
	 * null until a dialog is confirmed, which the handler relies on to keep cached values.
	 */
	String minAge;
	String maxAge;
	String minHeight;
	String maxHeight;
	/**
	 * Sent by the save request; cityCode is set by the region listener and the rest by the
	 * handler's codes 17 to 21, each staying null until its dialog produces a value.
	 */
	String cityCode;
	String educationCode;
	String incomeCode;
	String houseCode;
	String marriageCode;
	String childCode;

	/**
	 * Created in onCreate and used only to send the save request.
	 */
	private AsyncRequestController profileSubmitter;

	/**
	 * Soft reference to this activity, set in onCreate; the handler dereferences it before each
	 * multi-choice update.
	 */
	SoftReference<Context> contextRef;

	/**
	 * 年龄：
	 * 高度：
	 * 城市：
	 * 学历：
	 * 收入：
	 * 住房：
	 * 婚姻：
	 * 儿女：
	 *
	 **/
	private UserWant userProfile;
	/**
	 * Built during field initialisation with this activity, so dialogs and the save request can
	 * post results that reach showProfile and the fields above.
	 */
	private Handler handler = new MarriageProfileHandler(this);

	// Lets the handler class reach the private showProfile
	static void accessShowProfile(ProfileModifyMarriageActivity activity, UserProfile profileInfo) {
		activity.showProfile(profileInfo);
	}

	/**
	 * Fills every view from the profile's want and keeps that want in userProfile, which
	 * onCreateDialog later reads for the initial spinner positions. getMarriage and getChildren
	 * must not return null, since equals is called on both.
	 */
	private void showProfile(UserProfile profileInfo) {
		userProfile = profileInfo.getWant();
		ageView.setText(userProfile.getMinAge() + "岁" + "-"
				+ userProfile.getMaxAge() + "岁");
		heightView.setText(userProfile.getMinHeight() + "厘米" + "-"
				+ userProfile.getMaxHeight() + "厘米");
		cityView.setText(userProfile.getRegion());
		degreeView.setText(userProfile.getEducation());
		incomeView.setText(userProfile.getIncome());
		houseView.setText(userProfile.getHouse());
		String marrage=userProfile.getMarriage();
		// A stored value listing all three marital statuses is shown as the single catch-all label
		// instead.
		if(marrage.equals("未婚，离异，丧偶")){
			marrage="不限";
		}
		marriageView.setText(marrage);
		StringBuffer sb=new StringBuffer();
		String children=userProfile.getChildren();
		// Any other value is rebuilt from the four known phrases in fixed order, each followed by
		// a comma, so a value of "没有" is shown as "没有，". Phrases stored with a full-width comma
		// after 有 are shown with an ASCII one, and text that matches none of them is shown as the
		// unknown label.
		if(children.equals("不限")){
			childView.setText("不限");
		}else
		{
			if(children.contains("没有")){
				sb.append("没有，");
			}
			if(children.contains("有，和我住一起")){
				sb.append("有,和我住一起，");
			}
			if(children.contains("有，有时和我住一起")){
				sb.append("有,有时和我住一起，");
			}
			if(children.contains("有，不和我住一起")){
				sb.append("有,不和我住一起，");
			}
			if(TextUtils.isEmpty(sb.toString())){
				childView.setText("未知");
			}else{
				childView.setText(sb.toString());
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.topbarleftBtn:
			this.finish();
			break;
		case R.id.topbarrightBtn:// Save
			// Sends the ten fields in this fixed order as request 10 with the handler; any field
			// never edited in this screen goes as null.
			profileSubmitter.executeRequest(this, 10, new String[] { minAge,
					maxAge, minHeight, maxHeight, cityCode, educationCode, incomeCode
					, houseCode, marriageCode, childCode
			},  handler);
			break;
			
		case R.id.layout_modify_marriage_age:// Modify the preferred age
			// showDialog calls onCreateDialog only the first time an id is shown and reuses that
			// dialog afterwards, so initial spinner positions come from userProfile as it was at
			// first opening.
			showDialog(VIEW_REGISTER_AGE);
			break;
		case R.id.layout_modify_marriage_height:// Modify the preferred height
			showDialog(VIEW_REGISTER_HEIGHT);
			break;
		case R.id.layout_modify_marriage_city:// Modify the preferred city
			showDialog(VIEW_REGISTER_HOMETOWN);
			break;
		case R.id.layout_modify_marriage_degree:// 学历并列选择
			showDialog(VIEW_REGISTER_DEGREE);
			break;
		case R.id.layout_modify_marriage_incoming:// 收入选择
			showDialog(VIEW_REGISTER_INCOMING);
			break;
		case R.id.layout_modify_marriage_house:// 住房并列选择
			showDialog(VIEW_REGISTER_HOUSE);
			break;
		case R.id.layout_modify_marriage_marry:// 婚史并列选择
			showDialog(VIEW_REGISTER_MARRY);
			break;
		case R.id.layout_modify_marriage_child:// 儿女并列选择
			showDialog(VIEW_REGISTER_CHILD);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.profile_modify_my_marriage);
		// Must be set before any multi-choice dialog reports back, because the handler calls get
		// on it.
		contextRef = new SoftReference<Context>(this);
		profileSubmitter = new AsyncRequestController();
		/** 找寻每个view的监听事件 */
		findViewById(R.id.layout_modify_marriage_age).setOnClickListener(this);
		findViewById(R.id.layout_modify_marriage_height).setOnClickListener(
				this);
		findViewById(R.id.layout_modify_marriage_city).setOnClickListener(this);
		findViewById(R.id.layout_modify_marriage_degree).setOnClickListener(
				this);
		findViewById(R.id.layout_modify_marriage_incoming).setOnClickListener(
				this);
		findViewById(R.id.layout_modify_marriage_house).setOnClickListener(
				this);
		findViewById(R.id.layout_modify_marriage_marry).setOnClickListener(
				this);
		findViewById(R.id.layout_modify_marriage_child).setOnClickListener(
				this);
		/** 对布局中各textview对象的引用 */
		ageView = (TextView) findViewById(R.id.profile_modify_marriage_age_textview1);
		// All views must be bound before showProfile runs at the end of onCreate, since it writes
		// to each of them.
		heightView = (TextView) findViewById(R.id.profile_modify_marriage_height_textview1);
		cityView = (TextView) findViewById(R.id.profile_modify_marriage_city_textview1);
		degreeView = (TextView) findViewById(R.id.profile_modify_marriage_degree_textview1);
		incomeView = (TextView) findViewById(R.id.profile_modify_marriage_incoming_textview1);
		houseView = (TextView) findViewById(R.id.profile_modify_marriage_house_textview1);
		marriageView = (TextView) findViewById(R.id.profile_modify_marriage_marry_textview1);
		childView = (TextView) findViewById(R.id.profile_modify_marriage_has_child_textview1);

		Button left = (Button) findViewById(R.id.topbarleftBtn);
		left.setBackgroundResource(R.drawable.switch_go_back);
		left.setOnClickListener(this);
		
		Button btnRight = (Button) findViewById(R.id.topbarrightBtn);
		// The right top-bar button is made visible here and serves as the save button.
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("保存");
		btnRight.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.topbar_title);
		title.setText(R.string.profile_modify_marriage_welcome);
		/** 初始化页面，在oncreate中调用一次 */
		showProfile(BaiheApplication.profileCache.getProfile());
		
	}

	// Dialogs for view listeners
	final static int VIEW_REGISTER_AGE = 14;
	final static int VIEW_REGISTER_HEIGHT = 15;
	final static int VIEW_REGISTER_HOMETOWN = 16;
	/**
	 * The values 17 to 21 also serve as message codes for the multi-choice dialogs, and
	 * MarriageProfileHandler branches on the same numbers, so the two must change together.
	 */
	final static int VIEW_REGISTER_DEGREE = 17;
	final static int VIEW_REGISTER_INCOMING = 18;
	final static int VIEW_REGISTER_HOUSE = 19;
	final static int VIEW_REGISTER_MARRY = 20;
	final static int VIEW_REGISTER_CHILD = 21;

	/**
	 * Builds the dialog for each VIEW_REGISTER id; any other id goes to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch(id)
		{
		case VIEW_REGISTER_AGE:
		{
			final View layout1 = (View) getLayoutInflater().inflate(
					R.layout.dialog_age_view,
					(ViewGroup) findViewById(R.id.viewgroup_age));

			// 最小年龄选择
			Spinner spinminage = (Spinner) layout1.findViewById(R.id.spin_minage);
			ArrayAdapter<CharSequence> adaminage = ArrayAdapter
					.createFromResource(this, R.array.age_array,
							android.R.layout.simple_spinner_item);
			adaminage
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinminage.setAdapter(adaminage);
			// 最大年龄选择
			final Spinner spinmaxage = (Spinner) layout1
					.findViewById(R.id.spin_maxage);
			final ArrayAdapter<CharSequence> adapterAgemaxage = ArrayAdapter
					.createFromResource(this, R.array.age_array,
							android.R.layout.simple_spinner_item);
			adapterAgemaxage
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinmaxage.setAdapter(adapterAgemaxage);

			// getPosition compares the stored age plus the unit suffix with the array entries and
			// returns -1 when none is equal; a stored "25" finds an entry "25岁" if the array has
			// one.
			int maxage = adapterAgemaxage.getPosition(userProfile.getMaxAge()
					+ "岁");
			int minage = adaminage.getPosition(userProfile.getMinAge() + "岁");
			if (minage != -1)
			{
				spinminage.setSelection(minage);
			} else
			{
				spinminage.setSelection(adaminage.getPosition(userProfile
						.getMinAge() + "岁"));
			}

			if (maxage != -1)
			{
				spinmaxage.setSelection(maxage);
			} else
			{
				spinmaxage.setSelection(adapterAgemaxage.getPosition(userProfile
						.getMaxAge() + "岁"));
			}

			// The confirm listener receives both spinners and reads their selections only when the
			// button is pressed.
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.AlertDialogSayhi))
					.setTitle("请选择择偶年龄")
					.setView(layout1)
					.setPositiveButton("确定",
							new MarriageAgeConfirmListener(this, spinminage, spinmaxage))
					.setNegativeButton("取消",
							new MarriageAgeCancelListener(this)).create();

			break;
		}
		case VIEW_REGISTER_HEIGHT:
		{
			final View layout = (View) getLayoutInflater().inflate(
					R.layout.dialog_height_view,
					(ViewGroup) findViewById(R.id.viewgroup_height));
			// 最小身高选择
			Spinner spinminheight = (Spinner) layout.findViewById(R.id.spin_minh);
			ArrayAdapter<CharSequence> adapminheight = ArrayAdapter
					.createFromResource(this, R.array.height_array,
							android.R.layout.simple_spinner_item);
			adapminheight
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinminheight.setAdapter(adapminheight);

			// 最大身高选择
			final Spinner spinmaxheight = (Spinner) layout.findViewById(R.id.spin_maxh);
			final ArrayAdapter<CharSequence> adapterheightmax = ArrayAdapter
					.createFromResource(this, R.array.height_array,
							android.R.layout.simple_spinner_item);
			adapterheightmax
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinmaxheight.setAdapter(adapterheightmax);
			// The index found in the min-height adapter is held in maxheight, and the max-height
			// one in minheight; each is applied to the spinner whose adapter produced it.
			int maxheight = adapminheight.getPosition(userProfile.getMinHeight()
					+ "厘米");
			int minheight = adapterheightmax.getPosition(userProfile
					.getMaxHeight() + "厘米");
			if (maxheight != -1)
			{
				spinminheight.setSelection(maxheight);
			} else
			{
				spinminheight.setSelection(adapminheight.getPosition(userProfile
						.getMinHeight() + "厘米"));
			}

			if (minheight != -1)
			{
				spinmaxheight.setSelection(minheight);
			} else
			{
				spinmaxheight.setSelection(adapterheightmax
						.getPosition(userProfile.getMaxHeight() + "厘米"));
			}
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.AlertDialogSayhi))
					.setTitle("请选择择偶身高")
					.setView(layout)
					.setPositiveButton("确定",
							new MarriageHeightConfirmListener(this, spinminheight, spinmaxheight))
					.setNegativeButton("取消",
							new MarriageHeightCancelListener(this)).create();
			break;
		}
		case VIEW_REGISTER_HOMETOWN:
		{
			final View layout = (View) getLayoutInflater().inflate(
					R.layout.register_region_dialog,
					(ViewGroup) findViewById(R.id.register_region_dialog));
			// spin holds provinces and spinda holds cities; the region confirm listener receives
			// them in that order.
			final Spinner spin = (Spinner) layout.findViewById(R.id.provinces);
			final Spinner spinda = (Spinner) layout.findViewById(R.id.citys);
			// Province entries are the keys of RegionData.provinceCities, in that map's iteration
			// order.
			@SuppressWarnings("unchecked")
			ArrayAdapter<CharSequence> adaf = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item,
					RegionData.provinceCities.keySet().toArray());
			adaf.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// The selection listener is attached before the adapter and is given both spinners.
			spin.setOnItemSelectedListener(new MarriageSpinnerListener(this,spinda,spin));
			spin.setAdapter(adaf);

			dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.AlertDialogSayhi))
					.setTitle("请选择你的所在地区")
					.setView(layout)
					.setPositiveButton("确定",
							new MarriageRegionConfirmListener(this, spin, spinda))
					.setNegativeButton("取消",
							new MarriageRegionCancelListener(this)).create();
			
			break;
		}
		case VIEW_REGISTER_DEGREE:
		{
			// Each multi-choice dialog receives the handler, its own id as the message code and
			// the view it belongs to; the handler branches on the same id numbers.
			dialog = MultiChoiceDialogs.createMultiChoiceDialog("请选择你择偶的学历",
					R.array.zo_education, this, handler, VIEW_REGISTER_DEGREE, degreeView);

			break;
		}
		case VIEW_REGISTER_INCOMING:
		{
			dialog = MultiChoiceDialogs.createMultiChoiceDialog("请选择你择偶的收入",
					R.array.zo_income, this, handler, VIEW_REGISTER_INCOMING, incomeView);

			break;
		}
		case VIEW_REGISTER_HOUSE:
		{
			dialog = MultiChoiceDialogs.createMultiChoiceDialog("请选择你择偶的住房情况",
					R.array.zo_house, this, handler, VIEW_REGISTER_HOUSE, houseView);
			break;
		}
		case VIEW_REGISTER_MARRY:
		{
			dialog = MultiChoiceDialogs.createMultiChoiceDialog("请选择你择偶的婚姻状况",
					R.array.zo_marital, this, handler, VIEW_REGISTER_MARRY, marriageView);
			break;
		}
		case VIEW_REGISTER_CHILD:
		{
			dialog = MultiChoiceDialogs.createMultiChoiceDialog("请选择你择偶的子女情况",
					R.array.zo_child, this, handler, VIEW_REGISTER_CHILD, childView);
			break;
		}
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
}
