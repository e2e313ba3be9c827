package stubs.backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in part: the backend's password routes: a code texted to a member's mobile and the reset
 * with it (user API "/user/send", "/user/findpass"), the reset mail of an e-mail account
 * ("ForgotPwdServlet") and the logged-in member's change ("index.php?act=updatePass").
 */
final class PasswordRoutes {

	/** /user/send's type for a forgotten password. */
	static final String TYPE_RESET = "2";

	private PasswordRoutes() {
	}

	/** userapi/user/send: mobile, city_code, type; texts a code (type 2: only to a member's mobile). */
	static final class SendCode implements Route {
		@Override
		public Reply handle(Call call) {
			String mobile = call.param("mobile");
			if (TYPE_RESET.equals(call.param("type")) && call.store().find(mobile) == null) {
				return Reply.userApi(1, "该手机号尚未注册", Collections.emptyList());
			}
			call.store().sendSmsCode(mobile);
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("status", Integer.valueOf(0));
			info.put("mobile", mobile);
			return Reply.userApi(Collections.singletonList(info));
		}
	}

	/** userapi/user/findpass: mobile, captcha, new_pass; the code must be the one texted. */
	static final class Reset implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.store().find(call.param("mobile"));
			if (member == null) {
				return Reply.userApi(1, "该手机号尚未注册", Collections.emptyList());
			}
			if (!call.store().resetPassword(member, call.param("captcha"), call.param("new_pass"))) {
				return Reply.userApi(2, "验证码错误", Collections.emptyList());
			}
			return Reply.userApi(Collections.emptyList());
		}
	}

	/** account/ForgotPwdServlet?email=: "1" when a member registered that e-mail (the mail goes out), else "0". */
	static final class ResetMail implements Route {
		@Override
		public Reply handle(Call call) {
			String email = call.param("email");
			for (Member member : call.store().members()) {
				if (email.length() > 0 && email.equals(member.get("email"))) {
					System.out.println("backend stand-in: password reset mail to " + email);
					return Reply.text("1");
				}
			}
			return Reply.text("0");
		}
	}

	/** index.php?act=updatePass: oldPwd, newPwd for the session's member; ret 0 when changed. */
	static final class Change implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(AccountRoutes.REFUSED, "请先登录");
			}
			synchronized (call.store()) {
				if (!member.password.equals(call.param("oldPwd"))) {
					return Reply.refused(AccountRoutes.REFUSED, "当前密码错误");
				}
				member.password = call.param("newPwd");
			}
			return Reply.ok(0);
		}
	}
}
