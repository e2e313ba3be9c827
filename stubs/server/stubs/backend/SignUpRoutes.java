package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part: the backend's sign-up helpers: whether a mobile or account is still free
 * ("index.php?act=ChangeEmail", "act=checkEmail"), the members greeted after registering
 * ("index.php?act=getTopRecommend"), and the new member's profile as they complete it
 * ("act=updateUserExtend", "act=modifyuserinfo") and read it back ("act=getprofile").
 */
final class SignUpRoutes {

	/** ChangeEmail's code for a mobile that a member already has. */
	static final int TAKEN = 12;
	/** How many members the greeting screen gets at most. */
	static final int TOP_COUNT = 9;

	private SignUpRoutes() {
	}

	/** index.php?act=ChangeEmail: mobile; code 0 when no member has it, 12 when one does. */
	static final class MobileCheck implements Route {
		@Override
		public Reply handle(Call call) {
			if (call.store().find(call.param("mobile")) != null) {
				return Reply.envelope(TAKEN, "该手机号已注册", "该手机号已注册");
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

	/**
	 * index.php?act=updateUserExtend (type, json) and act=modifyuserinfo (userInfo): the fields of
	 * the JSON are the session member's; code 0 when saved.
	 */
	static final class SaveProfile implements Route {
		private final String jsonParam;

		SaveProfile(String jsonParam) {
			this.jsonParam = jsonParam;
		}

		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(AccountRoutes.REFUSED, "请先登录");
			}
			JsonObject json = JsonParser.parseString(call.param(jsonParam)).getAsJsonObject();
			synchronized (call.store()) {
				for (String key : json.keySet()) {
					if (!key.equals("userid") && json.get(key).isJsonPrimitive()) {
						member.fields.put(key.equals("username") ? "nickname" : key, json.get(key).getAsString());
					}
				}
			}
			return Reply.ok(0);
		}
	}

	/** index.php?act=getprofile: uid; the member's profile in its six sections, from what they gave. */
	static final class Profile implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.store().find(call.param("uid"));
			if (member == null) {
				return Reply.refused(AccountRoutes.REFUSED, "参数错误");
			}
			JsonObject base = new JsonObject();
			base.addProperty("uid", member.uid);
			base.addProperty("nickname", member.get("nickname"));
			base.addProperty("sex", member.get("gender"));
			base.addProperty("birthday", member.get("birthday"));
			base.addProperty("height", member.get("height"));
			base.addProperty("income", member.get("income"));
			JsonObject lifestyle = new JsonObject();
			lifestyle.addProperty("interest", member.get("interest"));
			JsonObject ret = new JsonObject();
			ret.add("advinfo", new JsonObject());
			ret.add("baseinfo", base);
			ret.add("lifestyle", lifestyle);
			ret.add("loveplan", new JsonObject());
			ret.add("personal", new JsonObject());
			ret.add("want", new JsonObject());
			ret.addProperty("iconurl", member.get("url"));
			ret.addProperty("intro", member.get("desc"));
			ret.addProperty("profile_percent", AccountRoutes.percent(member));
			return Reply.ok(ret);
		}
	}
}
