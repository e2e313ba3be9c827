package com.eltanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.eltanix.R;
import com.eltanix.activity.FeedbackActivity;
import com.eltanix.activity.RegisterInputVerificationCodeActivity;
import com.eltanix.activity.RetrievePasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account forms refuse empty or invalid input with their own prompts, before any request. */
@RunWith(com.eltanix.AppTestRunner.class)
public class AccountFormsTest {

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandIns.startAll();
	}

	@Test
	public void forgottenPasswordNeedsAMobileNumberAndAPasswordOfSix() {
		RetrievePasswordActivity screen = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_mobile)).setText("123");
		screen.findViewById(R.id.get_verify).performClick();
		assertEquals(screen.getString(R.string.activity_regist_please_input_right_phone_number),
				ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.et_mobile)).setText("13800000001");
		((EditText) screen.findViewById(R.id.et_code)).setText("1234");
		((EditText) screen.findViewById(R.id.et_new_password)).setText("12345");
		screen.findViewById(R.id.btn_reset_password).performClick();
		assertEquals(screen.getString(R.string.register_password_length_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneRegistrationNeedsTheCodeFirst() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInputVerificationCodeActivity.class)
				.putExtra("mobile", "13800000001");
		RegisterInputVerificationCodeActivity screen = Robolectric
				.buildActivity(RegisterInputVerificationCodeActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.et_activity_input_verification_code_password)).setText("secret1");
		screen.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFeedbackIsRefused() {
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.content)).setText("   ");
		screen.findViewById(R.id.submit).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("请输入您的宝贵意见!", ShadowToast.getTextOfLatestToast());
		assertTrue(!screen.isFinishing());
	}
}
