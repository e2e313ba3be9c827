package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in part: a member's own profile. The member's fields keep what was sent at sign-up (by
 * its parameter names) and each edit under the profile reply's own names ("baseinfo.nickname",
 * "want.minage", "intro"...), in words looked up in the {@link Dictionary}: what is saved is
 * what the next "index.php?act=getprofile" returns. Also the daily check-in ("act=qd"), the
 * limits on changing height, children and city ("act=checkLimitedField") and the love test
 * ("act=lovetest").
 */
final class ProfileRoutes {

	/** Code of a refused call; the app shows the msg. */
	static final int REFUSED = 13;
	/** Code of a second check-in on one day. */
	static final int CHECKED_IN = 17;
	/** Days before height, children or city may change again. */
	static final int LIMIT_DAYS = 30;

	/** The reply's sections and their keys. */
	private static final String[][] SECTIONS = {
			{ "advinfo", "bloodtype", "bodytype", "drink", "hometown", "job", "nation", "newcar", "newlanguage",
					"newnature", "newprofessional", "newworkstatus", "religion", "school", "smoke", "trade", "weight" },
			{ "baseinfo", "age", "animal", "apartment", "birthday", "constellation", "education", "havechild",
					"height", "house", "income", "is_realname", "lovetype", "marital", "nickname", "profession",
					"newOccupation", "province", "sex", "star", "tribeChn", "uid", "userLevel", "wantchild" },
			{ "lifestyle", "dietary", "interest", "movie", "music", "sports" },
			{ "loveplan", "datingmethodsChn", "focusChn", "marriedChn", "newwantchildrenChn", "parentsliveChn",
					"weddingChn" },
			{ "personal", "cuisineChn", "houseworkChn", "lifestyleChn", "newdrinkingChn", "newsmokingChn",
					"parentssituationuChn", "tophomeChn" },
			{ "want", "children", "education", "house", "income", "marriage", "maxage", "maxheight", "minage",
					"minheight", "region", "regionID" } };

	/**
	 * Keys that the filled-in percentage leaves out: what the backend works out itself (from the
	 * birthday, the account) and the two that repeat another (profession, region).
	 */
	private static final String[] WORKED_OUT = { "age", "animal", "constellation", "star", "uid", "userLevel",
			"is_realname", "newOccupation", "regionID" };

	/** modifyuserinfo's keys: sent key, profile key, code list ("" = kept as sent, "region", "[]list" = positions). */
	private static final String[][] USER_INFO = { { "username", "baseinfo.nickname", "" },
			{ "height", "baseinfo.height", "" }, { "city", "baseinfo.apartment", "region" },
			{ "newDegree", "baseinfo.education", "degree_array" }, { "income", "baseinfo.income", "income_array" },
			{ "housing", "baseinfo.house", "house_array" }, { "birthday", "baseinfo.birthday", "" },
			{ "haveChildren", "baseinfo.havechild", "zo_child" },
			{ "newoccupation", "baseinfo.profession", "profile_occupation" },
			{ "marrige", "baseinfo.marital", "marital" },
			{ "nativePlace", "advinfo.hometown", "region" }, { "nationality", "advinfo.nation", "nation" },
			{ "religion", "advinfo.religion", "religion" }, { "bloodType", "advinfo.bloodtype", "bloodtype" },
			{ "bodyType", "advinfo.bodytype", "bodytype" }, { "weight", "advinfo.weight", "weight" },
			{ "institution", "advinfo.school", "" }, { "newProfessional", "advinfo.newprofessional", "major" },
			{ "newLanguage", "advinfo.newlanguage", "[]language" }, { "newNature", "advinfo.newnature", "comattr" },
			{ "industry", "advinfo.trade", "industry" }, { "newWorkStatus", "advinfo.newworkstatus", "workstatus" },
			{ "newCar", "advinfo.newcar", "car" },
			{ "matchminAge", "want.minage", "" }, { "matchmaxAge", "want.maxage", "" },
			{ "matchminHeight", "want.minheight", "" }, { "matchmaxHeight", "want.maxheight", "" },
			{ "matchlocationId", "want.region", "region" }, { "matchdegree", "want.education", "[]zo_education" },
			{ "matchincome", "want.income", "[]zo_income" }, { "matchhousing", "want.house", "[]zo_house" },
			{ "matchmarriage", "want.marriage", "[]zo_marital" },
			{ "matchhaveChildren", "want.children", "[]zo_child" }, { "familyDescription", "intro", "" } };

	/** updateUserExtend's keys by type "1", "2", "3", in the same form. */
	private static final String[][] EXTEND = { { "parentssituation", "personal.parentssituationuChn", "personal_parents" },
			{ "tophome", "personal.tophomeChn", "personal_seniority" }, { "lifestyle", "personal.lifestyleChn", "personal_daily" },
			{ "newsmoking", "personal.newsmokingChn", "personal_smoke" },
			{ "newdrinking", "personal.newdrinkingChn", "personal_drink" },
			{ "housework", "personal.houseworkChn", "personal_housework" },
			{ "cuisine", "personal.cuisineChn", "personal_cooking" },
			{ "married", "loveplan.marriedChn", "love_plan_marry" }, { "parentslive", "loveplan.parentsliveChn", "love_plan_cohabit" },
			{ "newwantchildren", "loveplan.newwantchildrenChn", "love_plan_child" },
			{ "datingmethods", "loveplan.datingmethodsChn", "love_plan_meet" },
			{ "wedding", "loveplan.weddingChn", "love_plan_wedding" }, { "focus", "loveplan.focusChn", "love_plan_important" },
			{ "interest", "lifestyle.interest", "" }, { "music", "lifestyle.music", "" }, { "sports", "lifestyle.sports", "" },
			{ "movie", "lifestyle.movie", "" }, { "food", "lifestyle.dietary", "" } };

	/** Love test: the four letters (A = E, N, F, J) to the type's name. */
	private static final String[][] LOVE_TYPES = { { "INFP", "哲学家型" }, { "INFJ", "作家型" }, { "ENFP", "记者型" },
			{ "ENFJ", "教师型" }, { "INTP", "学者型" }, { "INTJ", "专家型" }, { "ENTP", "发明家型" }, { "ENTJ", "领袖型" },
			{ "ISFJ", "照顾者型" }, { "ISTJ", "公务员型" }, { "ESFJ", "主人型" }, { "ESTJ", "将军型" }, { "ISFP", "艺术家型" },
			{ "ISTP", "冒险家型" }, { "ESFP", "表演者型" }, { "ESTP", "挑战者型" } };

	private ProfileRoutes() {
	}

	/** index.php?act=qd: checks the member in once a day; each check-in adds a red bean. */
	static final class CheckIn implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(REFUSED, "请先登录");
			}
			synchronized (member) {
				if (today().equals(member.get("qd.date"))) {
					return Reply.envelope(CHECKED_IN, "", "您今天已经签到了");
				}
				member.fields.put("qd.date", today());
				member.fields.put("hongdou", String.valueOf(number(member.get("hongdou")) + 1));
				return Reply.ok(0);
			}
		}
	}

	/** index.php?act=modifyuserinfo: userInfo, the changed fields as JSON. */
	static final class ModifyUserInfo implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(REFUSED, "请先登录");
			}
			JsonObject info = new JsonParser().parse(call.param("userInfo")).getAsJsonObject();
			synchronized (member) {
				for (String limited : new String[] { "height", "haveChildren", "city", "birthday" }) {
					if (changes(member, info, limited) && (limited.equals("birthday") ? !"1".equals(modifiableBirth(member))
							: daysLeft(member, limited) > 0)) {
						return Reply.refused(REFUSED, limited.equals("birthday") ? "出生日期只能修改一次" : "30天内仅可修改一次");
					}
				}
				for (String limited : new String[] { "height", "haveChildren", "city" }) {
					if (changes(member, info, limited)) {
						member.fields.put("changed." + limited, today());
					}
				}
				if (changes(member, info, "birthday")) {
					member.fields.put("modifyBirth", "0");
				}
				save(member, info, USER_INFO);
			}
			return Reply.ok(0);
		}
	}

	/** index.php?act=updateUserExtend: type (1 personal life, 2 love plan, 3 interests), json. */
	static final class UpdateUserExtend implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(REFUSED, "请先登录");
			}
			synchronized (member) {
				save(member, new JsonParser().parse(call.param("json")).getAsJsonObject(), EXTEND);
			}
			return Reply.ok(0);
		}
	}

	/** index.php?act=checkLimitedField: days left before height, haveChildren and city may change. */
	static final class CheckLimitedField implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(REFUSED, "请先登录");
			}
			JsonObject days = new JsonObject();
			for (String limited : new String[] { "height", "haveChildren", "city" }) {
				days.addProperty(limited, String.valueOf(daysLeft(member, limited)));
			}
			return Reply.text(days.toString());
		}
	}

	/** index.php?act=lovetest: EI, SN, TF, JP, each "A" or "B"; the type is kept in the profile. */
	static final class LoveTest implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(REFUSED, "请先登录");
			}
			String[][] letters = { { "EI", "E", "I" }, { "SN", "N", "S" }, { "TF", "F", "T" }, { "JP", "J", "P" } };
			StringBuilder code = new StringBuilder();
			for (String[] letter : letters) {
				String answer = call.param(letter[0]);
				if (!answer.equals("A") && !answer.equals("B")) {
					return Reply.refused(REFUSED, "请回答全部题目");
				}
				code.append(answer.equals("A") ? letter[1] : letter[2]);
			}
			// the order of the letters in a type's name: E/I, S/N, T/F, J/P
			String type = "" + code.charAt(0) + code.charAt(1) + code.charAt(2) + code.charAt(3);
			for (String[] loveType : LOVE_TYPES) {
				if (loveType[0].equals(type)) {
					member.fields.put("baseinfo.lovetype", loveType[1]);
					JsonObject ret = new JsonObject();
					ret.addProperty("loveType", loveType[1]);
					return Reply.ok(ret);
				}
			}
			return Reply.refused(REFUSED, "请回答全部题目");
		}
	}

	/** True when {@code sent} gives {@code key} another value than the member's. */
	private static boolean changes(Member member, JsonObject sent, String key) {
		return sent.has(key) && !sent.get(key).isJsonNull() && !sent.get(key).getAsString().equals(member.get(key));
	}

	/**
	 * Keeps each sent value of {@code keys} under its profile name, in words, and as sent under its
	 * own name.
	 */
	private static void save(Member member, JsonObject sent, String[][] keys) {
		for (String key : sent.keySet()) {
			if (!key.equals("userid") && sent.get(key).isJsonPrimitive()) {
				member.fields.put(key.equals("username") ? "nickname" : key, sent.get(key).getAsString());
			}
		}
		for (String[] key : keys) {
			JsonElement value = sent.get(key[0]);
			if (value == null || value.isJsonNull()) {
				continue;
			}
			String text = value.isJsonArray() ? value.toString() : value.getAsString();
			if (key[2].equals("region")) {
				if (key[1].equals("want.region")) {
					member.fields.put("want.regionID", text);
				}
				text = Dictionary.region(text);
			} else if (key[2].startsWith("[]")) {
				text = Dictionary.words(key[2].substring(2), text);
			} else if (key[2].length() > 0) {
				text = Dictionary.word(key[2], text);
			}
			member.fields.put(key[1], text);
		}
	}

	/** The profile reply: the six sections (a key the member never filled in is left out), then the member's own keys. */
	static JsonObject profile(Member member) {
		Map<String, String> signUp = member.fields;
		JsonObject ret = new JsonObject();
		for (String[] section : SECTIONS) {
			JsonObject keys = new JsonObject();
			for (int i = 1; i < section.length; i++) {
				put(keys, section[i], member.get(section[0] + "." + section[i]));
			}
			ret.add(section[0], keys);
		}
		JsonObject base = ret.getAsJsonObject("baseinfo");
		// what the member gave at sign-up, until edited
		putIfEmpty(base, "nickname", member.get("nickname"));
		putIfEmpty(base, "birthday", member.get("birthday"));
		putIfEmpty(base, "height", member.get("height"));
		putIfEmpty(base, "apartment", signUp.containsKey("city") ? Dictionary.region(signUp.get("city")) : "");
		putIfEmpty(base, "education", signUp.containsKey("degree") ? Dictionary.word("degree_array", signUp.get("degree")) : "");
		putIfEmpty(base, "income", signUp.containsKey("incoming") ? Dictionary.word("income_array", signUp.get("incoming")) : "");
		putIfEmpty(base, "marital", signUp.containsKey("marriage") ? Dictionary.word("marriage_array", signUp.get("marriage")) : "");
		putIfEmpty(base, "house", signUp.containsKey("housing") ? Dictionary.word("house_array", signUp.get("housing")) : "");
		putIfEmpty(base, "newOccupation", member.get("baseinfo.profession"));
		put(base, "sex", member.get("gender"));
		put(base, "uid", member.uid);
		put(base, "age", AccountRoutes.age(member.get("baseinfo.birthday").length() > 0 ? member.get("baseinfo.birthday") : member.get("birthday")));
		// no love type yet: "" (the screens then offer the test)
		base.addProperty("lovetype", member.get("baseinfo.lovetype"));
		put(base, "is_realname", Discover.realName(member));
		put(base, "userLevel", "1");
		put(ret, "intro", member.fields.containsKey("intro") ? member.get("intro") : member.get("desc"));
		put(ret, "iconurl", member.get("url"));
		put(ret, "qd", today().equals(member.get("qd.date")) ? "1" : "0");
		put(ret, "modifyBirth", modifiableBirth(member));
		put(ret, "mobile_auth", member.get("mobile_auth").length() == 0 ? "0" : member.get("mobile_auth"));
		put(ret, "profile_percent", percent(ret) + "%");
		put(ret, "on_line_alert", "0");
		ret.add("pics", new JsonArray());
		if (member.get("stamp.id").length() > 0) {
			JsonObject stamp = new JsonObject();
			stamp.addProperty("id", member.get("stamp.id"));
			for (int i = 1; i <= 4; i++) {
				stamp.addProperty("image_" + i, member.get("stamp.image_" + i));
			}
			ret.add("stamp", stamp);
		}
		return ret;
	}

	/**
	 * How much of the profile is filled in: the base info (what the sign-up and the profile
	 * completion ask) counts for half, the other sections with the self-introduction and a photo
	 * for the other half, each by the share of the keys a member fills in that hold an answer.
	 */
	private static int percent(JsonObject profile) {
		int[] base = new int[2];
		int[] rest = new int[2];
		for (String[] section : SECTIONS) {
			int[] count = section[0].equals("baseinfo") ? base : rest;
			JsonObject keys = profile.getAsJsonObject(section[0]);
			for (int i = 1; i < section.length; i++) {
				if (!Arrays.asList(WORKED_OUT).contains(section[i])) {
					count[1]++;
					// "未填写" (not filled in) is what the app sends back for an item it read as missing
					String value = keys.has(section[i]) ? keys.get(section[i]).getAsString() : "";
					count[0] += value.length() > 0 && !value.equals("未填写") ? 1 : 0;
				}
			}
		}
		for (String key : new String[] { "intro", "iconurl" }) {
			rest[1]++;
			rest[0] += profile.has(key) ? 1 : 0;
		}
		return 50 * base[0] / base[1] + 50 * rest[0] / rest[1];
	}

	private static void put(JsonObject json, String key, String value) {
		if (value.length() > 0) {
			json.addProperty(key, value);
		}
	}

	private static void putIfEmpty(JsonObject section, String key, String value) {
		if (!section.has(key)) {
			put(section, key, value);
		}
	}

	/** "1" while the birthday may still be changed (once), else "0". */
	private static String modifiableBirth(Member member) {
		return member.fields.containsKey("modifyBirth") ? member.get("modifyBirth") : "1";
	}

	/** Days left before {@code field} may change again; 0 when it may. */
	static int daysLeft(Member member, String field) {
		String changed = member.get("changed." + field);
		if (changed.length() == 0) {
			return 0;
		}
		try {
			long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(changed).getTime()) / 86400000L;
			return (int) Math.max(0, LIMIT_DAYS - days);
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
