package com.eltanix.payment.zhifubao;

import static org.junit.Assert.assertEquals;

import com.eltanix.api.HttpWorkFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The Alipay result check that the buy screens rely on: only a finished payment whose signature
 * the payment server confirms may pass (2); an unpaid answer and a refused signature fail (1); an
 * answer with nothing to check gives 0 (the screen shows the wallet's memo).
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class ResultCheckerTest {

	@BeforeClass
	public static void servers() throws Exception {
		stubs.StandIns.startAll();
	}

	private static int check(String answer) {
		return new ResultChecker(answer, null, HttpWorkFactory.getInstance(), null).checkSign();
	}

	@Test
	public void unpaidAnswerFails() {
		assertEquals(ResultChecker.RESULT_CHECK_SIGN_FAILED,
				check("resultStatus={4000};memo={支付宝钱包未接入，订单未支付。};result={}"));
	}

	@Test
	public void finishedPaymentWhoseSignatureTheServerRefusesFails() {
		assertEquals(ResultChecker.RESULT_CHECK_SIGN_FAILED, check("resultStatus={9000};memo={};result={"
				+ "out_trade_no=\"1001\"&subject=\"vip\"&total_fee=\"30.00\"&success=\"true\""
				+ "&sign_type=\"RSA\"&sign=\"c2lnbmVk\"}"));
	}

	@Test
	public void answerWithoutResultCannotBeChecked() {
		assertEquals(ResultChecker.RESULT_INVALID_PARAM, check("resultStatus={6001};memo={操作已经取消。}"));
	}
}
