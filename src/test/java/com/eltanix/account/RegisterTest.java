package com.eltanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.ModifyActivity;
import com.eltanix.activity.ProfileMyphotoActivity;
import com.eltanix.activity.RegisterActivity;
import com.eltanix.activity.RegisterInputAgeActivity;
import com.eltanix.activity.StartActivity;
import com.eltanix.activity.TopRecommendActivity;
import com.eltanix.start.Phone;
import com.eltanix.task.AreaDictionary;
import com.eltanix.util.CommonUtils;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Member;

/**
 * Registration against the backend stand-in: a new member picks sex, age, height, region,
 * marriage, degree and income, is registered, greets the recommended members or skips to Home, the
 * next start keeps them logged in, and completes the profile; the form's own prompts and a taken
 * mobile's refusal.
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class RegisterTest {

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandIns.startAll();
	}

	/** Opens the picker behind {@code row} and picks its entry {@code position}. */
	private static void pick(RegisterInputAgeActivity screen, int row, int position) {
		screen.findViewById(row).performClick();
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(list).performItemClick(position);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void newManRegistersSkipsToHomeStaysLoggedInAndCompletesTheProfile() throws Exception {
		Member woman = Phone.member(Phone.newMobile(), "secret1", "新人", "0");
		// where the device is (the location service reports it)
		BaiheApplication.province = "广东省";
		BaiheApplication.city = "深圳市";
		BaiheApplication.district = "南山区";
		try {
			final RegisterInputAgeActivity screen = Robolectric.buildActivity(RegisterInputAgeActivity.class).setup().get();
			AreaDictionary.copyCityDatabase(screen); // as the app's start does
			pick(screen, R.id.layout_birthday, 12);
			pick(screen, R.id.layout_height, 30);
			screen.findViewById(R.id.layout_region).performClick();
			AlertDialog region = (AlertDialog) ShadowDialog.getLatestDialog();
			((Spinner) region.findViewById(R.id.citys)).setSelection(1);
			region.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			pick(screen, R.id.layout_marriage, 1);
			pick(screen, R.id.layout_degree, 3);
			pick(screen, R.id.layout_income, 2);
			assertEquals("广东省,韶关市", ((TextView) screen.findViewById(R.id.register_info_region)).getText().toString());
			screen.findViewById(R.id.register_male).performClick();
			Intent greeting = Phone.nextStarted(screen);
			assertEquals(TopRecommendActivity.class.getName(), greeting.getComponent().getClassName());

			Member me = Backend.store().find(BaiheApplication.getCurrentUser().getUid());
			assertEquals("1", me.get("gender"));
			assertEquals("170", me.get("height"));
			assertEquals("8644", me.get("city").substring(0, 4));
			assertEquals("2", me.get("marriage"));

			final TopRecommendActivity top = Robolectric.buildActivity(TopRecommendActivity.class, greeting).setup().get();
			final GridView grid = (GridView) top.findViewById(R.id.top_recommend);
			Phone.idleUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return Boolean.valueOf(grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
				}
			});
			assertEquals(woman.uid, ((com.eltanix.entitypojo.Product) grid.getAdapter().getItem(0)).getName());
			top.findViewById(R.id.skip).performClick();
			assertEquals(HomeActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());

			// later, the next start finds the new member's saved account
			BaiheApplication.databaseHelper = null;
			BaiheApplication.setLoginResult(null);
			CommonUtils.checkFirstRunVersion(RuntimeEnvironment.getApplication());
			StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			assertEquals(HomeActivity.class.getName(), Phone.nextStarted(start).getComponent().getClassName());
			assertEquals(me.uid, BaiheApplication.getCurrentUser().getUid());

			// he completes the profile: the mobile he gives becomes his account, and he is over the
			// 30% below which the menu sends a man back to this form
			String mobile = Phone.newMobile();
			ModifyActivity form = Robolectric.buildActivity(ModifyActivity.class, new Intent().putExtra("flag", "flag")).setup().get();
			((EditText) form.findViewById(R.id.register_account)).setText(mobile);
			((EditText) form.findViewById(R.id.register_nick_name)).setText("小明");
			form.findViewById(R.id.register_commit).performClick();
			assertEquals(ProfileMyphotoActivity.class.getName(), Phone.nextStarted(form).getComponent().getClassName());
			assertEquals("小明", me.get("nickname"));
			assertEquals(me, Backend.store().find(mobile));
			assertTrue(BaiheApplication.getCurrentUser().getProfilePercent() >= 30);
		} finally {
			BaiheApplication.province = "";
			BaiheApplication.city = "";
			BaiheApplication.district = "";
		}
	}

	/** The form behind "woman", with the mobile typed and the terms accepted. */
	private static RegisterActivity womanForm(String mobile) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("gender", "0")
				.putExtra("password", "").putExtra("birthday", "1990-06-15");
		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		((EditText) form.findViewById(R.id.register_account)).setText(mobile);
		((android.widget.CheckBox) form.findViewById(R.id.register_isAgree)).setChecked(true);
		return form;
	}

	@Test
	public void emptyOrInvalidMobileShowsTheFormsPrompt() throws Exception {
		RegisterActivity form = womanForm("");
		form.findViewById(R.id.register_commit).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.register_account)).setText("2380000000");
		form.findViewById(R.id.register_commit).performClick();
		assertEquals(form.getString(R.string.register_account_input_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void takenMobileIsRefused() throws Exception {
		String mobile = Phone.newMobile();
		Phone.member(mobile, "secret1", "新人", "0");
		RegisterActivity form = womanForm(mobile);
		form.findViewById(R.id.register_commit).performClick();
		Phone.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Boolean.valueOf(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			}
		});
		assertEquals("手机号已注册，请尝试更换",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals("", ((EditText) form.findViewById(R.id.register_account)).getText().toString());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void formOpenedWithoutAGenderExtraRegistersAsTheDefaultMan() throws Exception {
		// the log-in screens' "register" button opens the form with no extras
		String mobile = Phone.newMobile();
		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
		((EditText) form.findViewById(R.id.register_account)).setText(mobile);
		((android.widget.CheckBox) form.findViewById(R.id.register_isAgree)).setChecked(true);
		form.findViewById(R.id.register_commit).performClick();
		assertEquals(ProfileMyphotoActivity.class.getName(), Phone.nextStarted(form).getComponent().getClassName());
		assertEquals("1", Backend.store().find(mobile).get("gender"));
	}

	@Test
	public void greetAllWhenDefaultPicturesLeaveFewerThanSixGreetsThoseShown() throws Exception {
		// nine women, the six newest with the server's default picture: the grid keeps the other three
		String defaultPicture = System.getProperty("photos.base") + "baihe_new/images/default_pictures/120_150.jpg";
		java.util.List<Member> women = new java.util.ArrayList<Member>();
		for (int i = 0; i < 9; i++) {
			java.util.Map<String, String> woman = Phone.fields(Phone.newMobile(), "女" + i, "0", "1990-01-01", "8611");
			if (i >= 3) {
				woman.put("url", defaultPicture);
			}
			women.add(Backend.store().find(Phone.signUp(woman).uid));
		}
		try {
			Phone.logInHere(Phone.fields(Phone.newMobile(), "男", "1", "1988-01-01", "8611"));
			final TopRecommendActivity top = Robolectric.buildActivity(TopRecommendActivity.class,
					new Intent().putExtra("auto_login", false).putExtra("male_in", true)).setup().get();
			Phone.idleUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return Boolean.valueOf(top.findViewById(R.id.say_hi_all).isEnabled());
				}
			});
			top.findViewById(R.id.say_hi_all).performClick();
			assertEquals(HomeActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
		} finally {
			for (Member woman : women) {
				woman.fields.remove("url"); // other tests' grids show them as members without a photo
			}
		}
	}
}
