package stubs.backend;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in part: the real-name verification page that RealNameActivity shows in its web view
 * ("index.php?act=getRealName", with the session cookies). The identity check itself is an
 * outside service that is not rebuilt: the page is a plain form (name and ID number) whose
 * submit is checked for what can be checked here (the ID number's form and check digit, its
 * gender digit against the member's, no other member verified with it) and answered with a
 * redirect to "act=getRealName&submit&result=N", the address the app's web view client reads:
 * 1 verified (the member's "isRealname" is set), 2 gender differs, 3 verified by another member,
 * 4 any other error.
 */
final class RealNameRoutes {

	/** Weights of the ID number's first 17 digits, and the check character by sum mod 11. */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECKS = "10X98765432";

	private RealNameRoutes() {
	}

	/** index.php?act=getRealName: the form, its submit (truename, idcard), or the result address. */
	static final class Page implements Route {
		@Override
		public Reply handle(Call call) throws UnsupportedEncodingException {
			Member member = call.member();
			if (member == null) {
				return page("<p>请先登录。</p>");
			}
			if (call.params.containsKey("result")) {
				return page("<p>认证结果：" + call.param("result") + "</p>");
			}
			if (!call.params.containsKey("idcard")) {
				return page("<form action=\"index.php\" method=\"get\"><input type=\"hidden\" name=\"act\" value=\"getRealName\">"
						+ "<p>姓名 <input name=\"truename\"></p><p>身份证号 <input name=\"idcard\" maxlength=\"18\"></p>"
						+ "<p><button type=\"submit\">提交认证</button></p></form>");
			}
			Reply reply = Reply.status(302, "");
			reply.location = System.getProperty("api.base", "") + "index.php?act=getRealName&submit&result="
					+ check(call.store(), member, call.param("truename").trim(), call.param("idcard").trim().toUpperCase());
			return reply;
		}
	}

	/** The result of a submit; on 1 the member is verified with that name and ID number. */
	private static int check(Store store, Member member, String name, String id) {
		if (name.length() == 0 || !id.matches("[0-9]{17}[0-9X]")) {
			return 4;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		if (CHECKS.charAt(sum % 11) != id.charAt(17)) {
			return 4;
		}
		// the 17th digit is odd for a man (gender 1), even for a woman (gender 0)
		if ((id.charAt(16) - '0') % 2 != ("0".equals(member.get("gender")) ? 0 : 1)) {
			return 2;
		}
		for (Member other : store.members()) {
			if (other != member && id.equals(other.get("idcard")) && "1".equals(Discover.realName(other))) {
				return 3;
			}
		}
		member.fields.put("truename", name);
		member.fields.put("idcard", id);
		member.fields.put("isRealname", "1");
		return 1;
	}

	private static Reply page(String body) throws UnsupportedEncodingException {
		return Reply.file(("<html><head><meta charset=\"utf-8\"><title>实名认证</title></head><body><h2>实名认证</h2>" + body
				+ "</body></html>").getBytes("UTF-8"), "text/html; charset=UTF-8");
	}
}
