package stubs.backend;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in part: the backend's member sign-up and log-on ("index.php?act=reg", "act=logon"). Both
 * answer with the member and open a session: the MobiAuthCookie and AuthCookie cookies that the
 * app keeps and sends back with every request.
 */
final class AccountRoutes {

	/** Code of a refused log-on or sign-up; the app shows the msg. */
	static final int REFUSED = 13;

	private AccountRoutes() {
	}

	/** index.php?act=logon: username (mobile or uid), password, longitude, latitude, device. */
	static final class Logon implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.store().logOn(call.param("username"), call.param("password"));
			if (member == null) {
				return Reply.refused(REFUSED, "用户名或密码错误");
			}
			member.fields.put("longitude", call.param("longitude"));
			member.fields.put("latitude", call.param("latitude"));
			return loggedOn(call, member);
		}
	}

	/** index.php?act=reg: a new member from the sign-up form (mobile, password, nickname...). */
	static final class Register implements Route {
		@Override
		public Reply handle(Call call) {
			String mobile = call.param("mobile");
			String password = call.param("password");
			if (mobile.length() == 0) {
				return Reply.refused(REFUSED, "请填写手机号");
			}
			Map<String, String> fields = new HashMap<String, String>(call.params);
			fields.remove("password");
			Member member = call.store().register(mobile, password, fields);
			if (member == null) {
				return Reply.refused(REFUSED, "该手机号已注册");
			}
			return loggedOn(call, member);
		}
	}

	/**
	 * index.php?act=alipayLogin: alipay_user_id, auth_code. The backend would check the code with
	 * Alipay's sign-in service, which is not rebuilt: nobody is signed in (bindstatus -1).
	 */
	static final class AlipayLogon implements Route {
		@Override
		public Reply handle(Call call) {
			JsonObject ret = new JsonObject();
			ret.addProperty("bindstatus", -1);
			return Reply.ok(ret);
		}
	}

	/** The log-on reply (uid, userstatus, userinfo as a JSON string, auth_token) with the cookies. */
	static Reply loggedOn(Call call, Member member) {
		String[] session = call.store().openSession(member);
		JsonObject info = new JsonObject();
		info.addProperty("city", member.get("city"));
		info.addProperty("gender", toInt(member.get("gender")));
		info.addProperty("latitude", member.get("latitude"));
		info.addProperty("longitude", member.get("longitude"));
		info.addProperty("nickname", member.get("nickname"));
		info.addProperty("url", member.get("url"));
		info.addProperty("hongdou", member.get("hongdou").length() == 0 ? "0" : member.get("hongdou"));
		info.addProperty("userLevel", "1");
		info.addProperty("marriage", member.get("marriage"));
		info.addProperty("height", member.get("height"));
		info.addProperty("isRealname", "1".equals(member.get("isRealname")) ? "1" : "0");
		info.addProperty("age", age(member.get("birthday")));
		info.addProperty("mobile_auth", "1".equals(member.get("mobile_auth")) ? "1" : "0");
		info.addProperty("profile_percent", percent(member));
		JsonObject ret = new JsonObject();
		ret.addProperty("uid", member.uid);
		ret.addProperty("userstatus", 0);
		ret.addProperty("userinfo", info.toString());
		// auth_token is the Alipay authorisation that an Alipay log-in carries (the app's next start
		// drops a log-in that has one); an account log-in has none
		ret.addProperty("auth_token", "");
		return Reply.ok(ret).cookie(Store.MOBI_COOKIE, session[0]).cookie(Store.AUTH_COOKIE, session[1]);
	}

	/** How much of the profile the member has filled in: "NN%", as its getprofile reply counts it. */
	static String percent(Member member) {
		return ProfileRoutes.profile(member).get("profile_percent").getAsString();
	}

	private static int toInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Whole years since a "yyyy-MM-dd" birthday, or "" when none was given. */
	static String age(String birthday) {
		String[] parts = birthday.split("-");
		if (parts.length != 3) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		int years = now.get(Calendar.YEAR) - toInt(parts[0]);
		int month = now.get(Calendar.MONTH) + 1;
		if (month < toInt(parts[1]) || month == toInt(parts[1]) && now.get(Calendar.DATE) < toInt(parts[2])) {
			years--;
		}
		return String.valueOf(years);
	}
}
