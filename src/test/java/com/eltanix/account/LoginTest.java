package com.eltanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.ScreenUtil;
import com.eltanix.activity.ChangePasswordActivity;
import com.eltanix.activity.EasyLoginActivity;
import com.eltanix.activity.HomeActivity;
import com.eltanix.activity.IndexActivity;
import com.eltanix.activity.RetrievePasswordActivity;
import com.eltanix.activity.SettingActivity;
import com.eltanix.activity.StartActivity;
import com.eltanix.activity.TellQQActivity;
import com.eltanix.service.LoginIntentService;
import com.eltanix.start.Phone;
import com.eltanix.util.CommonUtils;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Member;

/**
 * Log-in and staying logged in, against the backend stand-in: the log-in screen reaches Home or
 * shows the server's refusal, the next start goes straight to Home, the background re-login
 * renews the session, a changed or reset password is the one that logs in, log-out leads back to
 * the welcome screen, and the third-party sign-ins end at their not-signed-in stand-ins.
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandIns.startAll();
	}

	private static void awaitToast() throws Exception {
		Phone.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Boolean.valueOf(ShadowToast.getTextOfLatestToast() != null);
			}
		});
	}

	private static String started(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void memberLogsInAndReachesHomeAndTheNextStartGoesStraightThere() throws Exception {
		String mobile = Phone.newMobile();
		Member member = Phone.member(mobile, "secret1", "新人", "1");
		assertEquals(HomeActivity.class.getName(), started(Phone.logInOnScreen(mobile, "secret1")));
		assertEquals(member.uid, BaiheApplication.getCurrentUser().getUid());

		// the next start of the app (a new process) finds the saved account
		BaiheApplication.databaseHelper = null;
		BaiheApplication.setLoginResult(null);
		CommonUtils.checkFirstRunVersion(RuntimeEnvironment.getApplication());
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), started(Phone.nextStarted(start)));
		assertEquals(member.uid, BaiheApplication.getCurrentUser().getUid());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		String mobile = Phone.newMobile();
		Phone.member(mobile, "secret1", "新人", "1");
		EasyLoginActivity screen = Robolectric.buildActivity(EasyLoginActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.phoneEditText)).setText(mobile);
		((EditText) screen.findViewById(R.id.passwordEditText)).setText("secret2");
		screen.findViewById(R.id.loginbutton).performClick();
		awaitToast();
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void backgroundReLoginRenewsTheSessionOfTheSavedAccount() throws Exception {
		String mobile = Phone.newMobile();
		Member member = Phone.member(mobile, "secret1", "新人", "0");
		Phone.logInOnScreen(mobile, "secret1");
		BaiheApplication.setLoginResult(null);
		final Message[] told = new Message[1];
		BaiheApplication.menuHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				told[0] = Message.obtain(msg);
			}
		};
		Robolectric.buildIntentService(LoginIntentService.class,
				new Intent().setAction("LOGIN_REQUEST_BACK_LOGING")).create().handleIntent();
		Phone.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Boolean.valueOf(told[0] != null);
			}
		});
		assertEquals(16, told[0].what);
		assertEquals(member.uid, BaiheApplication.getCurrentUser().getUid());
	}

	@Test
	public void changedPasswordLogsOutAndIsTheOneThatLogsIn() throws Exception {
		String mobile = Phone.newMobile();
		Phone.member(mobile, "secret1", "新人", "1");
		Phone.logInOnScreen(mobile, "secret1");
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		((TextView) screen.findViewById(R.id.currentPassword)).setText("secret1");
		((TextView) screen.findViewById(R.id.newPassword)).setText("secret9");
		((TextView) screen.findViewById(R.id.confirmNewPassword)).setText("secret9");
		screen.findViewById(R.id.confirmChange).performClick();
		assertEquals(IndexActivity.class.getName(), started(Phone.nextStarted(screen)));
		assertEquals("", ScreenUtil.getDatabaseName(AppConfig.getPreferences()));

		assertNull(started(Phone.logInOnScreen(mobile, "secret1")));
		assertEquals(HomeActivity.class.getName(), started(Phone.logInOnScreen(mobile, "secret9")));
	}

	@Test
	public void logOutLeadsToTheWelcomeScreenAndTheNextStartStaysThere() throws Exception {
		String mobile = Phone.newMobile();
		Phone.member(mobile, "secret1", "新人", "1");
		Phone.logInOnScreen(mobile, "secret1");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_exit_account).performClick();
		assertEquals(IndexActivity.class.getName(), started(Phone.nextStarted(settings)));
		assertNull(BaiheApplication.getCurrentUser());

		CommonUtils.checkFirstRunVersion(RuntimeEnvironment.getApplication());
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(IndexActivity.class.getName(), started(Phone.nextStarted(start)));
	}

	@Test
	public void forgottenPasswordIsResetWithTheTextedCodeAndTheNewOneLogsIn() throws Exception {
		String mobile = Phone.newMobile();
		Phone.member(mobile, "", "新人", "0");
		RetrievePasswordActivity screen = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
		screen.findViewById(R.id.get_verify).performClick();
		awaitToast();
		assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.et_code)).setText("0000".equals(Backend.store().smsCode(mobile)) ? "1111" : "0000");
		((EditText) screen.findViewById(R.id.et_new_password)).setText("newpass1");
		screen.findViewById(R.id.btn_reset_password).performClick();
		ShadowToast.reset();
		awaitToast();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.et_code)).setText(Backend.store().smsCode(mobile));
		screen.findViewById(R.id.btn_reset_password).performClick();
		ShadowToast.reset();
		awaitToast();
		assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
		assertEquals(HomeActivity.class.getName(), started(Phone.logInOnScreen(mobile, "newpass1")));
	}

	@Test
	public void qqAndWeiboSignInsEndNotSignedIn() throws Exception {
		EasyLoginActivity screen = Robolectric.buildActivity(EasyLoginActivity.class).setup().get();
		screen.findViewById(R.id.llbtn_QQ_share).performClick();
		Intent qq = shadowOf(screen).getNextStartedActivity();
		assertEquals(TellQQActivity.class.getName(), started(qq));
		Activity page = Robolectric.buildActivity(TellQQActivity.class, qq).setup().get();
		assertNull(shadowOf(page).getNextStartedActivity());

		screen.findViewById(R.id.llbtn_xinlang_weibo_share).performClick();
		awaitToast();
		assertEquals(screen.getString(R.string.login_auth_failed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void alipayLaunchEndsNotSignedIn() throws Exception {
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
				.putExtra("alipay_user_id", "2088000000000001").putExtra("auth_code", "code1");
		StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		final long until = System.currentTimeMillis() + 1500;
		Phone.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Boolean.valueOf(System.currentTimeMillis() > until);
			}
		});
		assertNotNull(AppConfig.getPreferences().getString("alipay_user_id", null));
		assertNull(shadowOf(start).getNextStartedActivity());
		assertNull(BaiheApplication.getCurrentUser());
	}
}
