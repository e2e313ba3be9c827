package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in part: the backend's member routes for discovering members, answered from the members
 * the store holds and what {@link Discover} keeps: recommendations, the search lists (filtered by
 * the conditions sent), a member's profile and its view log, follows, online reminders, the
 * relation check, the paid-filter check (unpaid: locked) and the advert lists (none).
 */
final class MemberRoutes {

	/** Most online reminders a member may set; the app says so at code 31. */
	static final int MOST_ALERTS = 10;

	final Discover data;

	MemberRoutes(Discover data) {
		this.data = data;
	}

	/** The calling member, or null; routes answer "请先登录" (code 13) without one. */
	private static Reply noSession() {
		return Reply.refused(AccountRoutes.REFUSED, "请先登录");
	}

	/** Members of the given gender (not the caller), newest first, that the filter keeps. */
	private List<Member> candidates(Call call, String gender) {
		Member me = call.member();
		List<Member> list = Discover.others(call, me == null ? "" : me.uid, gender);
		Collections.reverse(list);
		return list;
	}

	/** {"users":[...]} of the recommend and search lists, with the page number. */
	private JsonObject users(List<Member> members, String page) {
		JsonArray users = new JsonArray();
		for (Member m : members) {
			users.add(data.listed(m));
		}
		JsonObject ret = new JsonObject();
		ret.addProperty("currentpage", page);
		ret.add("users", users);
		return ret;
	}

	/** search.php?act=recommendUser50 (page, pagesize, Gender, iscredit...): members of the gender asked for. */
	final class Recommend implements Route {
		@Override
		public Reply handle(Call call) {
			List<Member> list = candidates(call, call.param("Gender"));
			if ("1".equals(call.param("iscredit"))) {
				for (java.util.Iterator<Member> it = list.iterator(); it.hasNext();) {
					if (!"1".equals(Discover.realName(it.next()))) {
						it.remove(); // only members whose real name was verified
					}
				}
			}
			return Reply.ok(users(Discover.page(list, call.param("page"), call.param("pagesize"), 15), call.param("page")));
		}
	}

	/** index.php?act=getRecommendUser (page): the opposite sex's members. */
	final class RecommendNew implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			String gender = me == null ? "" : "0".equals(Discover.gender(me)) ? "1" : "0";
			return Reply.ok(users(Discover.page(candidates(call, gender), call.param("page"), "15", 15), call.param("page")));
		}
	}

	/** search.php?act=getTop (method=register, page, city, pageSize, gender): the newest members of the gender in the province. */
	final class Top implements Route {
		@Override
		public Reply handle(Call call) {
			String city = call.param("city");
			String province = city.length() > 4 ? city.substring(0, 4) : city;
			List<Member> list = new ArrayList<Member>();
			for (Member m : candidates(call, call.param("gender"))) {
				if (m.get("city").startsWith(province)) {
					list.add(m);
				}
			}
			return Reply.ok(users(Discover.page(list, call.param("page"), call.param("pageSize"), 15), call.param("page")));
		}
	}

	/**
	 * search.php?act=searchUser: the members of the Gender that meet every condition sent (age,
	 * height, degree, marriage, income, housing, province, city, photos; uid alone finds one
	 * member). A condition on something no member here gave (blood type, religion...) matches none.
	 */
	final class Search implements Route {
		private final String[] known = { "page", "pagesize", "longitude", "latitude", "Gender", "maxAge", "minAge",
				"maxHeight", "minHeight", "Degree", "Marriage", "Income", "Housing", "Province", "City", "PhotoNum", "uid",
				"act", "app_id", "Channel", "Version" };

		@Override
		public Reply handle(Call call) {
			List<Member> list = new ArrayList<Member>();
			for (Member m : candidates(call, call.param("uid").length() > 0 ? "" : call.param("Gender"))) {
				if (matches(call, m)) {
					list.add(m);
				}
			}
			return Reply.ok(users(Discover.page(list, call.param("page"), call.param("pagesize"), 10), call.param("page")));
		}

		private boolean matches(Call call, Member m) {
			for (String name : call.params.keySet()) {
				if (!java.util.Arrays.asList(known).contains(name)) {
					return false;
				}
			}
			if (call.param("uid").length() > 0) {
				return call.param("uid").equals(m.uid);
			}
			int age = Discover.toInt(Discover.age(m), -1);
			int height = Discover.toInt(m.get("height"), -1);
			return within(call, "minAge", "maxAge", age) && within(call, "minHeight", "maxHeight", height)
					&& under(call, "Degree", "search_zo_education", "degree_array", m.get("degree"))
					&& under(call, "Marriage", "search_zo_marital", "marriage_array", m.get("marriage"))
					&& under(call, "Income", "search_zo_income", "income_array", m.get("incoming"))
					&& under(call, "Housing", "search_house_array", "house_array", m.get("housing"))
					&& m.get("city").startsWith(call.param("Province")) && m.get("city").startsWith(call.param("City"))
					&& (call.param("PhotoNum").length() == 0 || data.photosOf(m.uid).size() >= Discover.toInt(call.param("PhotoNum"), 0));
		}

		private boolean within(Call call, String min, String max, int value) {
			return (call.param(min).length() == 0 || value >= Discover.toInt(call.param(min), 0))
					&& (call.param(max).length() == 0 || value >= 0 && value <= Discover.toInt(call.param(max), 0));
		}

		/**
		 * Whether the member's sign-up code (in list signUp, as degree_array_key gives it: 本科 4)
		 * falls under the search's choice, a position in the search screen's list (本科 3): the
		 * same words, or a search's "X以下" / "X以上" takes the sign-up entries up to / from the
		 * first one starting with X (高中及以下 takes 初中及以下 and 高中及中专; 10000以上 takes
		 * 10000～20000元 on).
		 */
		private boolean under(Call call, String name, String search, String signUp, String code) {
			if (call.param(name).length() == 0) {
				return true;
			}
			String choice = plain(Dictionary.word(search, String.valueOf(Discover.toInt(call.param(name), -2) + 1)));
			List<String> words = Dictionary.list(signUp);
			int at = words.indexOf(Dictionary.word(signUp, code));
			if (at >= 0 && plain(words.get(at)).equals(choice)) {
				return true;
			}
			boolean below = choice.endsWith("以下");
			if (at < 0 || !below && !choice.endsWith("以上")) {
				return false;
			}
			String stem = choice.substring(0, choice.length() - 2);
			for (int i = 0; i < words.size(); i++) {
				if (plain(words.get(i)).startsWith(stem)) {
					return below ? at <= i : at >= i;
				}
			}
			return false;
		}

		/** A list's word as the other list writes it (2000～5000元 as 2000~5000). */
		private String plain(String word) {
			return word.replace("元", "").replace('～', '~');
		}
	}

	/**
	 * index.php?act=getprofile (uid): the member's profile, with photos, voices and what the caller
	 * set for them; "is_greet" "1" while the caller may still say hi to the member.
	 */
	final class Profile implements Route {
		private final MessageRoutes messages;

		Profile(MessageRoutes messages) {
			this.messages = messages;
		}

		@Override
		public Reply handle(Call call) {
			Member m = call.store().find(call.param("uid"));
			if (m == null || call.param("uid").length() == 0) {
				return Reply.refused(AccountRoutes.REFUSED, "参数错误");
			}
			Member me = call.member();
			JsonObject ret;
			synchronized (m) {
				ret = ProfileRoutes.profile(m);
			}
			// what the discover lists show of the member (place, photo count, voice) where the profile has nothing
			JsonObject base = ret.getAsJsonObject("baseinfo");
			for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : data.baseinfo(m).entrySet()) {
				if (!base.has(e.getKey())) {
					base.add(e.getKey(), e.getValue());
				}
			}
			Discover.location(ret, m);
			ret.addProperty("online", "0");
			ret.addProperty("online_status", "0");
			int talks = 0;
			synchronized (data) {
				for (Discover.Talk t : data.talks.values()) {
					talks += t.uid.equals(m.uid) && "0".equals(t.reMsgid) ? 1 : 0;
				}
			}
			ret.addProperty("talk_count", String.valueOf(talks));
			boolean followed;
			boolean alert;
			synchronized (data) {
				followed = me != null && Discover.set(data.follows, me.uid).contains(m.uid);
				alert = me != null && Discover.set(data.alerts, me.uid).contains(m.uid);
			}
			ret.addProperty("favorite", followed ? "1" : "0");
			ret.addProperty("on_line_alert", alert ? "1" : "0");
			ret.addProperty("isBlack", "0");
			ret.addProperty("is_greet", me != null && messages.mayGreet(me.uid, m.uid) ? "1" : "0");
			ret.addProperty("mobile_auth", "0");
			JsonArray pics = new JsonArray();
			JsonArray voices = new JsonArray();
			synchronized (data) {
				for (Discover.Photo p : data.photosOf(m.uid)) {
					pics.add(p.url);
					JsonObject v = new JsonObject();
					v.addProperty("photo_url", p.url);
					v.addProperty("audio_id", p.audioId);
					v.addProperty("audio_time", p.audioTime);
					v.addProperty("photo_thumbnail_url", p.url);
					voices.add(v);
				}
			}
			ret.add("pics", pics);
			ret.add("pics64", pics);
			ret.add("photo_audio", voices);
			return Reply.ok(ret);
		}
	}

	/** index.php?act=addViewMe (user_id): the caller viewed that member's profile. */
	final class AddViewMe implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			synchronized (data) {
				java.util.Set<String> viewers = Discover.set(data.viewers, call.param("user_id"));
				viewers.remove(me.uid);
				if (!me.uid.equals(call.param("user_id"))) {
					viewers.add(me.uid);
				}
			}
			return Reply.ok(0);
		}
	}

	/** A page of members as UserPageParser reads it; {} when the page is past the end. */
	private Reply userPage(Call call, List<String> uids) {
		List<Member> members = new ArrayList<Member>();
		for (String uid : uids) {
			Member m = call.store().find(uid);
			if (m != null) {
				members.add(m);
			}
		}
		List<Member> page = Discover.page(members, call.param("page"), call.param("pagesize"), 10);
		if (page.isEmpty()) {
			return Reply.ok(new JsonObject());
		}
		JsonArray users = new JsonArray();
		for (Member m : page) {
			users.add(data.flat(m));
		}
		JsonObject ret = new JsonObject();
		ret.addProperty("nowPage", Discover.toInt(call.param("page"), 1));
		ret.addProperty("totalPage", Discover.pages(members, call.param("pagesize"), 10));
		ret.add("users", users);
		return Reply.ok(ret);
	}

	/** A list of uids, latest first. */
	private List<String> latestFirst(java.util.Set<String> uids) {
		List<String> list = new ArrayList<String>(uids);
		Collections.reverse(list);
		return list;
	}

	/** index.php?act=viewme (page, pagesize): who viewed the caller's profile, latest first. */
	final class ViewMe implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			synchronized (data) {
				return userPage(call, latestFirst(Discover.set(data.viewers, me.uid)));
			}
		}
	}

	/** index.php?act=collectList (collectType add/del, sourceId, destId): follow or unfollow; "1" when done. */
	final class Collect implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			if (call.store().find(call.param("destId")) == null) {
				return Reply.refused(AccountRoutes.REFUSED, "参数错误");
			}
			synchronized (data) {
				if ("add".equals(call.param("collectType"))) {
					Discover.set(data.follows, me.uid).add(call.param("destId"));
				} else {
					Discover.set(data.follows, me.uid).remove(call.param("destId"));
				}
			}
			return Reply.ok("1");
		}
	}

	/** index.php?act=myfocus (page, pagesize): the members the caller follows, latest first. */
	final class MyFocus implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			synchronized (data) {
				return userPage(call, latestFirst(Discover.set(data.follows, me.uid)));
			}
		}
	}

	/** index.php?act=mutiDelFocus (JSONParameter {"destIds":[uids]}, as UserIdsDeleter sends it): unfollows them; ret 0 when done. */
	final class DeleteFocus implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			com.google.gson.JsonElement sent = JsonParser.parseString(call.param("JSONParameter"));
			if (!sent.isJsonObject() || !sent.getAsJsonObject().has("destIds")) {
				return Reply.refused(AccountRoutes.REFUSED, "参数错误");
			}
			List<String> uids = new ArrayList<String>();
			for (com.google.gson.JsonElement e : sent.getAsJsonObject().getAsJsonArray("destIds")) {
				uids.add(e.getAsString());
			}
			synchronized (data) {
				Discover.set(data.follows, me.uid).removeAll(uids);
			}
			return Reply.ok(0);
		}
	}

	/** index.php?act=onLineAlert (type 1 set / 2 cancel, user_id): ret 0 when done; code 31 past the limit. */
	final class OnlineAlert implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			String uid = call.param("user_id");
			if (call.store().find(uid) == null) {
				return Reply.envelope(0, -1, "参数错误");
			}
			synchronized (data) {
				java.util.Set<String> alerts = Discover.set(data.alerts, me.uid);
				if ("1".equals(call.param("type"))) {
					if (!alerts.contains(uid) && alerts.size() >= MOST_ALERTS) {
						return Reply.envelope(31, 31, "上线提醒已达上限");
					}
					alerts.add(uid);
				} else {
					alerts.remove(uid);
				}
			}
			return Reply.ok(0);
		}
	}

	/** index.php?act=getOnLineAlert (page, pagesize): the members the caller set reminders for. */
	final class OnlineAlerts implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			List<Member> list = new ArrayList<Member>();
			synchronized (data) {
				for (String uid : latestFirst(Discover.set(data.alerts, me.uid))) {
					list.add(call.store().find(uid));
				}
			}
			return Reply.ok(users(Discover.page(list, call.param("page"), call.param("pagesize"), 10), call.param("page")));
		}
	}

	/** msg.php?act=checkRelation (oppId): whether the caller follows that member, and the black lists of the messaging routes. */
	final class Relation implements Route {
		private final MessageRoutes messages;

		Relation(MessageRoutes messages) {
			this.messages = messages;
		}

		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			JsonObject ret = new JsonObject();
			ret.addProperty("isBlack", messages.blocked(me.uid, call.param("oppId")));
			synchronized (data) {
				ret.addProperty("isFocus", Discover.set(data.follows, me.uid).contains(call.param("oppId")));
			}
			ret.addProperty("isCurBlack", messages.blocked(call.param("oppId"), me.uid));
			ret.addProperty("isWhite", false);
			return Reply.ok(ret);
		}
	}

	/** index.php?act=checkBlock (type): the paid search filters stay locked (status 1): nothing is paid here. */
	static final class CheckBlock implements Route {
		@Override
		public Reply handle(Call call) {
			JsonObject ret = new JsonObject();
			ret.addProperty("status", 1);
			return Reply.ok(ret);
		}
	}

	/** eventChange.php?act=banner / mobileBanner: this server runs no adverts. */
	static final class NoAdverts implements Route {
		@Override
		public Reply handle(Call call) {
			return Reply.ok(new JsonArray());
		}
	}
}
