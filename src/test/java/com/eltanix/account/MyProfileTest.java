package com.eltanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.ScreenUtil;
import com.eltanix.R;
import com.eltanix.activity.BuyServiceActivity;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.MeritTagActivity;
import com.eltanix.activity.ModifyLifeStyleActivity;
import com.eltanix.activity.ModifyLovePlanActivity;
import com.eltanix.activity.ModifyPersonalLifeActivity;
import com.eltanix.activity.PhoneAuthActivity;
import com.eltanix.activity.ProfileLoveTestActivity;
import com.eltanix.activity.ProfileModifyAdvanceinfoActivity;
import com.eltanix.activity.ProfileModifyBaseinfoActivity;
import com.eltanix.activity.ProfileModifyDescActivity;
import com.eltanix.activity.ProfileModifyMarriageActivity;
import com.eltanix.activity.RealNameActivity;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.model.LoginResult;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
 * My profile from the screens: it shows my data and checks me in once a day; each edit screen
 * saves what the next profile load returns; invalid values get the screen's own prompt; the love
 * test, the merit stamps (the buy page unless the service was opened), the phone and the real-name
 * verifications.
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class MyProfileTest {

	@BeforeClass
	public static void servers() throws Exception {
		stubs.StandIns.startAll();
	}

	/**
	 * Signs a member up and logs on through the request layer (the session cookies), as the log-in
	 * screens do, and caches the member's profile as my-profile does; the backend's member.
	 */
	static Member logIn(String mobile) throws Exception {
		HttpWorkFactory.getInstance().userRegister(new String[] { mobile, "secret1", "ann", "1", "4", "3", "0",
				"1990-05-01", "170", "8611", "", "116.4", "39.9", "2", "Ann", "tag" });
		LoginResult user = (LoginResult) HttpWorkFactory.getInstance().userLogin(mobile, "secret1", "0", "0",
				"imei", null, null, null, null);
		BaiheApplication.setLoginResult(user);
		// the log-in keeps the account and its session cookies, which later requests send
		ScreenUtil.saveUid(AppConfig.getPreferences().edit(), user.getUid());
		BaiheApplication.databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication(), user.getUid());
		BaiheApplication.databaseHelper.saveLogin(mobile, "secret1", user.getUid(), true);
		BaiheApplication.profileCache.save(reload());
		return Backend.store().find(mobile);
	}

	/** My profile as the next load (after a restart) gets it from the server. */
	static UserProfile reload() throws Exception {
		return (UserProfile) HttpWorkFactory.getInstance().getProfileInfo(BaiheApplication.getCurrentUser().getUid());
	}

	static void idle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	static void awaitToast(String text) throws InterruptedException {
		for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			idle(1);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Picks row {@code position} of the showing choice dialog (or of its list). */
	static void pick(int position) throws InterruptedException {
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle(10);
	}

	static void confirm() throws InterruptedException {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Saves the screen (its top bar's right button) and waits for the save's toast. */
	private static void save(Activity screen, String toast) throws InterruptedException {
		screen.findViewById(R.id.topbarrightBtn).performClick();
		awaitToast(toast);
		for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
			idle(1);
		}
		assertTrue(screen.isFinishing());
	}

	@Test
	public void profileShowsMyDataAndChecksInOnceADay() throws Exception {
		Member me = logIn("13800000101");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.firstLinearLayout).performClick();
		ListView list = null;
		for (int i = 0; i < 200 && (list == null || list.getAdapter().getCount() < 2); i++) {
			idle(1);
			list = (ListView) home.findViewById(R.id.lvContent);
		}
		View details = list.getAdapter().getView(1, null, list);
		assertEquals("ann", ((TextView) details.findViewById(R.id.tv_detaildata_nickName)).getText().toString());
		assertEquals("本科", ((TextView) details.findViewById(R.id.tv_detaildata_xueli)).getText().toString());

		home.findViewById(R.id.btnSign).performClick();
		awaitToast("签到成功");
		assertEquals("1", me.get("hongdou"));
		home.findViewById(R.id.btnSign).performClick();
		awaitToast("您今天已经签到了，请明天再来签到");
		assertEquals("1", me.get("hongdou"));
	}

	@Test
	public void baseInfoIsSavedAndShownAfterARestart() throws Exception {
		logIn("13800000102");
		ProfileModifyBaseinfoActivity screen = open(ProfileModifyBaseinfoActivity.class);
		screen.findViewById(R.id.profile_modify_baselayout_nickname).performClick();
		nicknameField().setText("小明");
		confirm();
		screen.findViewById(R.id.profile_modify_baselayout_degree).performClick();
		pick(4);
		save(screen, "保存成功");
		assertEquals("小明", BaiheApplication.profileCache.load().getBase().getNickname());

		UserProfile next = reload();
		assertEquals("小明", next.getBase().getNickname());
		assertEquals("硕士", next.getBase().getEducation());
	}

	private static EditText nicknameField() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
	}

	@Test
	public void invalidValuesGetTheScreensPrompt() throws Exception {
		logIn("13800000103");
		ProfileModifyBaseinfoActivity base = open(ProfileModifyBaseinfoActivity.class);
		base.findViewById(R.id.profile_modify_baselayout_nickname).performClick();
		nicknameField().setText("  ");
		confirm();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("ann", ((TextView) base.findViewById(R.id.profile_modify_nickname_textview)).getText().toString());

		ProfileModifyDescActivity intro = open(ProfileModifyDescActivity.class);
		((EditText) intro.findViewById(R.id.descEditText)).setText("太短了");
		intro.findViewById(R.id.topbarrightBtn).performClick();
		assertEquals("自我介绍长度不能少于20个字", ShadowToast.getTextOfLatestToast());
		assertEquals("未填写", reload().getLastLogin());
	}

	@Test
	public void heightChangedOnceWaitsThirtyDays() throws Exception {
		logIn("13800000104");
		ProfileModifyBaseinfoActivity screen = open(ProfileModifyBaseinfoActivity.class);
		screen.findViewById(R.id.profile_modify_baselayout_height).performClick();
		for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
			idle(1);
		}
		pick(40);
		save(screen, "保存成功");
		assertEquals("180", reload().getBase().getHeight());

		screen = open(ProfileModifyBaseinfoActivity.class);
		screen.findViewById(R.id.profile_modify_baselayout_height).performClick();
		idle(40);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals("距离下次可修改剩余\n30天", message.getText().toString());
	}

	@Test
	public void detailedInfoIsSaved() throws Exception {
		logIn("13800000105");
		ProfileModifyAdvanceinfoActivity screen = open(ProfileModifyAdvanceinfoActivity.class);
		screen.findViewById(R.id.layout_advance_blood_type).performClick();
		pick(2);
		save(screen, "保存成功");
		assertEquals("AB型", reload().getDetail().getNickname());
	}

	@Test
	public void partnerRequirementsAreSaved() throws Exception {
		logIn("13800000106");
		ProfileModifyMarriageActivity screen = open(ProfileModifyMarriageActivity.class);
		screen.findViewById(R.id.layout_modify_marriage_degree).performClick();
		pick(3);
		pick(4);
		confirm();
		save(screen, "保存成功");
		assertEquals("本科，硕士", reload().getWant().getEducation());
	}

	@Test
	public void introductionIsSaved() throws Exception {
		logIn("13800000107");
		ProfileModifyDescActivity screen = open(ProfileModifyDescActivity.class);
		String text = "我喜欢旅行和读书，周末常去爬山，也爱做饭，希望遇到一个真诚善良的你。";
		((EditText) screen.findViewById(R.id.descEditText)).setText(text);
		screen.findViewById(R.id.topbarrightBtn).performClick();
		confirm();
		awaitToast("保存成功");
		assertEquals(text, reload().getLastLogin());
		assertEquals(text, BaiheApplication.profileCache.getProfile().getLastLogin());
	}

	@Test
	public void lifestyleLovePlanAndPersonalLifeAreSaved() throws Exception {
		logIn("13800000108");
		ModifyLifeStyleActivity lifestyle = open(ModifyLifeStyleActivity.class);
		lifestyle.findViewById(R.id.profile_modify_life_style_music).performClick();
		pick(0);
		confirm();
		save(lifestyle, "修改成功");
		ModifyLovePlanActivity lovePlan = open(ModifyLovePlanActivity.class);
		lovePlan.findViewById(R.id.profile_modify_love_plan_marry).performClick();
		pick(1);
		save(lovePlan, "修改成功");
		ModifyPersonalLifeActivity personal = open(ModifyPersonalLifeActivity.class);
		personal.findViewById(R.id.profile_modify_personal_smoke).performClick();
		pick(0);
		save(personal, "修改成功");

		UserProfile next = reload();
		assertEquals(lifestyle.getResources().getStringArray(R.array.life_style_music)[0], next.getNotice().getDateTime());
		assertEquals("一年内", next.getFilter().getMinAge());
		assertEquals(lifestyle.getResources().getStringArray(R.array.personal_smoke)[0], next.getRecommend().getAge());
	}

	@Test
	public void loveTestGivesAType() throws Exception {
		Member me = logIn("13800000109");
		ProfileLoveTestActivity screen = open(ProfileLoveTestActivity.class);
		ViewFlipper pages = (ViewFlipper) screen.findViewById(R.id.testViewFlipper);
		for (int page = 0; page < 4; page++) {
			assertEquals(page, pages.getDisplayedChild());
			pages.getChildAt(page).findViewById(R.id.answer1).performClick();
		}
		pages.getChildAt(3).findViewById(R.id.loveTestCompleteButton).performClick();
		for (int i = 0; i < 200 && !"教师型".equals(text(screen, R.id.loveTypeText)); i++) {
			idle(1);
		}
		assertEquals("教师型", text(screen, R.id.loveTypeText));
		assertEquals("意义追求部落", text(screen, R.id.love_tribe_textView));
		assertEquals("教师型", me.get("baseinfo.lovetype"));
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The stamp grid of the screen, once its stamps are shown. */
	private static GridView stamps(MeritTagActivity screen) throws Exception {
		GridView grid = null;
		for (int i = 0; i < 200 && (grid == null || grid.getChildCount() == 0); i++) {
			idle(1);
			grid = (GridView) screen.findViewById(R.id.asset_grid);
			grid.layout(0, 0, 360, 640);
		}
		return grid;
	}

	@Test
	public void stampIsUsedAndCancelled() throws Exception {
		Member me = logIn("13800000110");
		Backend.store().grantFreeService(me.uid, "1");
		MeritTagActivity screen = open(MeritTagActivity.class);
		GridView grid = stamps(screen);
		grid.getChildAt(0).findViewById(R.id.merit_use).performClick();
		awaitToast("使用成功");
		assertEquals("1", me.get("stamp.id"));

		idle(5);
		Button use = (Button) grid.getChildAt(0).findViewById(R.id.merit_use);
		assertEquals("取消", use.getText().toString());
		use.performClick();
		awaitToast("取消成功");
		assertEquals("", me.get("stamp.id"));
	}

	@Test
	public void stampWithoutTheServiceOpensTheBuyPage() throws Exception {
		logIn("13800000112");
		MeritTagActivity screen = open(MeritTagActivity.class);
		GridView grid = stamps(screen);
		grid.getChildAt(0).findViewById(R.id.merit_use).performClick();
		android.content.Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			idle(1);
			next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
		}
		assertEquals(BuyServiceActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The member's log-on reply, as the next start's log-in gets it. */
	private static LoginResult logOnAgain(String mobile) throws Exception {
		return (LoginResult) HttpWorkFactory.getInstance().userLogin(mobile, "secret1", "0", "0", "imei", null, null, null, null);
	}

	@Test
	public void realNameIsVerifiedByTheSubmittedForm() throws Exception {
		logIn("13800000113");
		RealNameActivity screen = open(RealNameActivity.class);
		WebView page = (WebView) screen.findViewById(R.id.real_name_webview);
		String form = org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl();
		// the form submitted in the session; the web view hands the redirect to its client
		HttpURLConnection submit = (HttpURLConnection) new URL(form + "&truename=" + URLEncoder.encode("张三", "UTF-8")
				+ "&idcard=110105199003070025").openConnection();
		submit.setInstanceFollowRedirects(false);
		submit.setRequestProperty("Cookie", "MobiAuthCookie=" + BaiheApplication.mobiAuthCookie + "; AuthCookie="
				+ BaiheApplication.authCookie);
		org.robolectric.Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, submit.getHeaderField("Location"));
		assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals("1", BaiheApplication.getCurrentUser().getIsRealname());
		assertEquals("1", logOnAgain("13800000113").getIsRealname());
	}

	@Test
	public void phoneIsVerifiedWithTheTextedCode() throws Exception {
		Member me = logIn("13800000111");
		PhoneAuthActivity screen = open(PhoneAuthActivity.class);
		((EditText) screen.findViewById(R.id.etPhone)).setText("13900000111");
		screen.findViewById(R.id.btnGetAuth).performClick();
		awaitToast("验证码已发送，请注意查收");

		((EditText) screen.findViewById(R.id.etAuth)).setText("0000".equals(code()) ? "0001" : "0000");
		screen.findViewById(R.id.btnSubmit).performClick();
		awaitToast("验证码错误");
		((EditText) screen.findViewById(R.id.etAuth)).setText(code());
		screen.findViewById(R.id.btnSubmit).performClick();
		awaitToast("认证成功");
		assertTrue(screen.isFinishing());
		assertEquals("1", me.get("mobile_auth"));
		assertEquals("1", logOnAgain("13800000111").getIsPhoneAuth());

		PhoneAuthActivity again = open(PhoneAuthActivity.class);
		for (int i = 0; i < 200 && !text(again, R.id.tvPhone).endsWith("13900000111"); i++) {
			idle(1);
		}
		assertEquals("认证手机号码：13900000111", text(again, R.id.tvPhone));
	}

	/** The code the stand-in's phone network texted to 13900000111. */
	private static String code() {
		return Backend.store().smsCode("13900000111");
	}
}
