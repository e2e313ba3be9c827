package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in part: verifying a member's mobile. "userapi/user/send" texts a code to the mobile
 * through the stand-in's phone network (Store.sendSmsCode: printed, and following from the mobile,
 * so a run can be repeated); without a session it is a password reset's code (PasswordRoutes).
 * "userapi/user/checkauthmobile" checks it and binds the mobile to the member;
 * "api/auth.php?act=getAuthedMobile" tells the bound mobile. User-API replies: ret 0 with
 * [{status:1, mobile}], or the refusal's ret (send: -1 the mobile is bound to another member, 3 more
 * than three codes today; check: 3 bound to another, 4 wrong code, 5 no code sent).
 */
final class PhoneAuthRoutes {

	/** Codes one member may have sent a day. */
	static final int SENDS_A_DAY = 3;

	/** Each verified mobile and the uid it is bound to. */
	private static final Map<String, String> BOUND = new ConcurrentHashMap<String, String>();

	private PhoneAuthRoutes() {
	}

	/** userapi/user/send: mobile, city_code, type. */
	static final class Send implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			String mobile = call.param("mobile");
			if (member == null) {
				return new PasswordRoutes.SendCode().handle(call);
			}
			if (boundToAnother(call.store(), member, mobile)) {
				return refused(-1);
			}
			synchronized (member) {
				String day = ProfileRoutes.today();
				int sent = day.equals(member.get("authcode.day")) ? Integer.parseInt(member.get("authcode.sent")) : 0;
				if (sent >= SENDS_A_DAY) {
					return refused(3);
				}
				member.fields.put("authcode.day", day);
				member.fields.put("authcode.sent", String.valueOf(sent + 1));
				member.fields.put("authcode.mobile", mobile);
			}
			call.store().sendSmsCode(mobile);
			return done(1, mobile);
		}
	}

	/** userapi/user/checkauthmobile: mobile, captcha. */
	static final class Check implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			String mobile = call.param("mobile");
			if (member == null || !mobile.equals(member.get("authcode.mobile"))) {
				return refused(5);
			}
			if (boundToAnother(call.store(), member, mobile)) {
				return refused(3);
			}
			if (!call.param("captcha").equals(call.store().smsCode(mobile))) {
				return refused(4);
			}
			synchronized (member) {
				member.fields.put("mobile_auth", "1");
				member.fields.put("authed_mobile", mobile);
				BOUND.put(mobile, member.uid);
				member.fields.remove("authcode.mobile");
			}
			return done(1, mobile);
		}
	}

	/** api/auth.php?act=getAuthedMobile: {status: 1 and the mobile once verified, else 0}. */
	static final class AuthedMobile implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(ProfileRoutes.REFUSED, "请先登录");
			}
			JsonObject ret = new JsonObject();
			ret.addProperty("status", "1".equals(member.get("mobile_auth")) ? 1 : 0);
			ret.addProperty("mobile", member.get("authed_mobile"));
			return Reply.ok(ret);
		}
	}

	private static boolean boundToAnother(Store store, Member member, String mobile) {
		String uid = BOUND.get(mobile);
		return uid != null && !uid.equals(member.uid);
	}

	private static Reply done(int status, String mobile) {
		JsonObject info = new JsonObject();
		info.addProperty("status", status);
		info.addProperty("mobile", mobile);
		List<JsonObject> result = new ArrayList<JsonObject>();
		result.add(info);
		return Reply.userApi(result);
	}

	/** A user-API reply with the refusal's ret and no result. */
	private static Reply refused(int ret) {
		return Reply.userApi(ret, "", Collections.emptyList());
	}
}
