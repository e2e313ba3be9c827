package stubs.backend;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in part: what the backend stand-in keeps about members beyond their sign-up fields, for
 * the discover, photo and talk routes (MemberRoutes, PhotoRoutes, TalkRoutes): photos and the
 * uploaded files, photo voices, follows, profile views, online reminders and talks. It also
 * turns a member into the fields the app's lists and profile read (code values to their texts,
 * birthday to age, area code to its name).
 */
final class Discover {

	/** One photo of a member; status "1" is an approved photo. */
	static final class Photo {
		String id;
		String url;
		String audioId = "";
		String audioTime = "";
	}

	/** One talk, or a comment when reMsgid names the talk it answers. */
	static final class Talk {
		String id;
		String uid;
		String content;
		String picUrl = "";
		String reMsgid = "0";
		String datetime;
		String latitude = "";
		String longitude = "";
		String location = "";
		final Set<String> likers = new LinkedHashSet<String>();
	}

	final Backend backend;
	final Map<String, List<Photo>> photos = new HashMap<String, List<Photo>>();
	final Map<String, byte[]> voices = new HashMap<String, byte[]>();
	/** uid to the members they follow, in the order followed. */
	final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	/** uid to the members who viewed their profile, the latest last. */
	final Map<String, Set<String>> viewers = new HashMap<String, Set<String>>();
	/** uid to the members they asked to be told of when they come online. */
	final Map<String, Set<String>> alerts = new HashMap<String, Set<String>>();
	final Map<String, Talk> talks = new LinkedHashMap<String, Talk>();
	private int lastId = 1000;

	/** Code tables of the sign-up fields, as the app's choice lists show them. */
	private static final String[] MARRIAGE = { "未婚", "离异", "丧偶" };
	private static final String[] DEGREE = { "初中及以下", "高中及中专", "大专", "本科", "硕士", "博士" };
	private static final String[] INCOME = { "2000元以下", "2000～5000元", "5000～10000元", "10000～20000元",
			"20000～50000元", "50000元以上" };
	private static final String[] HOUSE = { "暂未购房", "已购房" };
	private static Map<String, String> areas;

	Discover(Backend backend) {
		this.backend = backend;
	}

	synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** The set under key, made when first asked for. */
	static Set<String> set(Map<String, Set<String>> map, String key) {
		Set<String> set = map.get(key);
		if (set == null) {
			set = new LinkedHashSet<String>();
			map.put(key, set);
		}
		return set;
	}

	synchronized List<Photo> photosOf(String uid) {
		List<Photo> list = photos.get(uid);
		if (list == null) {
			list = new ArrayList<Photo>();
			photos.put(uid, list);
		}
		return list;
	}

	/** Serves bytes at "photos/files/NAME" and gives the URL the app loads them from. */
	String serve(String name, final byte[] bytes) {
		backend.route("photos/files/" + name, new Route() {
			@Override
			public Reply handle(Call call) {
				return Reply.file(bytes, "image/jpeg");
			}
		});
		return backend.url() + "photos/files/" + name;
	}

	/** The members of the store other than uid, of the given gender ("" for both). */
	static List<Member> others(Call call, String uid, String gender) {
		List<Member> list = new ArrayList<Member>();
		for (Member m : call.store().members()) {
			if (!m.uid.equals(uid) && (gender.length() == 0 || gender.equals(gender(m)))) {
				list.add(m);
			}
		}
		return list;
	}

	static String gender(Member m) {
		return m.get("gender").length() == 0 ? "0" : m.get("gender");
	}

	/** Whole years since the "yyyy-MM-dd" birthday, or "" without one. */
	static String age(Member m) {
		return AccountRoutes.age(m.get("birthday"));
	}

	/** The text of a code ("1" is the first entry), or "保密" for none. */
	private static String text(String[] table, String code) {
		try {
			return table[Integer.parseInt(code) - 1];
		} catch (RuntimeException e) {
			return "保密";
		}
	}

	/** The name of an area code (the app's area list), or "" when unknown. */
	static synchronized String area(String code) {
		if (areas == null) {
			areas = new HashMap<String, String>();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						new FileInputStream(new File("src/main/res/raw/area_codes.txt")), "UTF-8"));
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					String[] f = line.split("\\|");
					if (f.length > 1) {
						areas.put(f[0], f[1]);
					}
				}
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String name = areas.get(code);
		return name == null ? "" : name;
	}

	/** "1" when the member's real name was verified ("isRealname", as the verification records it), else "0". */
	static String realName(Member m) {
		return "1".equals(m.get("isRealname")) ? "1" : "0";
	}

	/** The member's avatar URL, or "" when they have none. */
	static String avatar(Member m) {
		return m.get("url");
	}

	/** The baseinfo of the recommend and search lists and of the profile. */
	JsonObject baseinfo(Member m) {
		JsonObject b = new JsonObject();
		b.addProperty("uid", m.uid);
		b.addProperty("nickname", m.get("nickname"));
		b.addProperty("sex", gender(m));
		b.addProperty("age", age(m));
		b.addProperty("birthday", m.get("birthday"));
		b.addProperty("height", m.get("height"));
		b.addProperty("marital", text(MARRIAGE, m.get("marriage")));
		b.addProperty("education", text(DEGREE, m.get("degree")));
		b.addProperty("income", text(INCOME, m.get("incoming")));
		b.addProperty("house", text(HOUSE, m.get("housing")));
		b.addProperty("cityChn", area(m.get("city")));
		b.addProperty("apartment", area(m.get("city")));
		b.addProperty("province", area(m.get("city").length() > 4 ? m.get("city").substring(0, 4) : m.get("city")));
		b.addProperty("is_realname", realName(m));
		b.addProperty("userLevel", "1");
		b.addProperty("photoNum", String.valueOf(photosOf(m.uid).size()));
		b.addProperty("has_photo_audio", hasVoice(m.uid) ? "1" : "0");
		return b;
	}

	/** A member of the recommend and search lists: uid, avatar, location and baseinfo. */
	JsonObject listed(Member m) {
		JsonObject u = new JsonObject();
		u.addProperty("uid", m.uid);
		u.addProperty("iconurl", avatar(m));
		location(u, m);
		u.addProperty("online_status", "0");
		u.addProperty("mark", "");
		u.addProperty("mobile_auth", 0);
		u.add("baseinfo", baseinfo(m));
		return u;
	}

	/** A member of the follow, viewer and reminder pages (flat fields). */
	JsonObject flat(Member m) {
		JsonObject b = baseinfo(m);
		JsonObject u = new JsonObject();
		u.addProperty("userId", m.uid);
		u.addProperty("age", age(m));
		u.addProperty("height", m.get("height"));
		u.add("marital", b.get("marital"));
		u.add("income", b.get("income"));
		u.add("education", b.get("education"));
		u.addProperty("nickname", m.get("nickname"));
		u.addProperty("iconurl", avatar(m));
		u.addProperty("gender", gender(m));
		u.add("city", b.get("cityChn"));
		u.addProperty("is_realname", realName(m));
		location(u, m);
		return u;
	}

	/** The member's longitude and latitude; "0" for a place the server does not know. */
	static void location(JsonObject o, Member m) {
		boolean known = m.get("longitude").length() > 0 && m.get("latitude").length() > 0;
		o.addProperty("longitude", known ? m.get("longitude") : "0");
		o.addProperty("latitude", known ? m.get("latitude") : "0");
	}

	synchronized boolean hasVoice(String uid) {
		for (Photo p : photosOf(uid)) {
			if (p.audioId.length() > 0) {
				return true;
			}
		}
		return false;
	}

	/** Now, as the talk lists show times. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The page (from 1) of list, pageSize long. */
	static <T> List<T> page(List<T> list, String page, String pageSize, int fallbackSize) {
		int p = Math.max(1, toInt(page, 1));
		int size = Math.max(1, toInt(pageSize, fallbackSize));
		int from = Math.min(list.size(), (p - 1) * size);
		return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
	}

	/** Number of pages of list at pageSize, at least 1. */
	static int pages(List<?> list, String pageSize, int fallbackSize) {
		int size = Math.max(1, toInt(pageSize, fallbackSize));
		return Math.max(1, (list.size() + size - 1) / size);
	}

	static int toInt(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}
}
