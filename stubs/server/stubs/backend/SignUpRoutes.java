package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part: the backend's sign-up helpers: whether a mobile or account is still free
 * ("index.php?act=ChangeEmail", which with a session also gives the member that mobile,
 * "act=checkEmail"), the members greeted after registering ("index.php?act=getTopRecommend"); the
 * profile that the new member completes is saved and read back by ProfileRoutes.
 */
final class SignUpRoutes {

	/** ChangeEmail's code for a mobile that a member already has. */
	static final int TAKEN = 12;
	/** How many members the greeting screen gets at most. */
	static final int TOP_COUNT = 9;

	private SignUpRoutes() {
	}

	/**
	 * index.php?act=ChangeEmail: mobile; code and ret 12 when another member has it, else 0. With a
	 * session the member's account changes to that mobile (the profile completion's); without one
	 * it is the check before registering.
	 */
	static final class MobileCheck implements Route {
		@Override
		public Reply handle(Call call) {
			String mobile = call.param("mobile");
			Member me = call.member();
			synchronized (call.store()) {
				Member holder = call.store().find(mobile);
				if (holder != null && holder != me) {
					return Reply.envelope(TAKEN, Integer.valueOf(TAKEN), "该手机号已注册");
				}
				if (me != null) {
					me.fields.put("mobile", mobile);
				}
			}
			return Reply.ok(0);
		}
	}

	/** index.php?act=getTopRecommend: members of the other sex than the caller, newest first. */
	static final class TopRecommend implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return Reply.refused(AccountRoutes.REFUSED, "请先登录");
			}
			List<Member> members = call.store().members();
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (int i = members.size() - 1; i >= 0 && users.size() < TOP_COUNT; i--) {
				Member member = members.get(i);
				if (member != me && !member.get("gender").equals(me.get("gender"))) {
					Map<String, Object> user = new LinkedHashMap<String, Object>();
					user.put("user_id", member.uid);
					user.put("avatar", member.get("url"));
					user.put("is_realname", "0");
					user.put("has_photo_audio", "0");
					user.put("gender", member.get("gender"));
					user.put("mobile_auth", Integer.valueOf(0));
					users.add(user);
				}
			}
			Map<String, Object> ret = new LinkedHashMap<String, Object>();
			ret.put("users", users);
			return Reply.ok(ret);
		}
	}

	/** index.php?act=checkEmail: email (a mobile or an e-mail); ret 0 when no member has it, else 1. */
	static final class AccountCheck implements Route {
		@Override
		public Reply handle(Call call) {
			String account = call.param("email");
			for (Member member : call.store().members()) {
				if (account.equals(member.get("mobile")) || account.equals(member.get("email"))) {
					return Reply.ok(1);
				}
			}
			return Reply.ok(0);
		}
	}
}
