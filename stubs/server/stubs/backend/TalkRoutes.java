package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in part: the talk routes of the backend stand-in ("ss.php?act="): members publish talks
 * (text, an uploaded picture, where they were), comment on and like them; the lists (the caller's
 * city, the whole country, one member's, those on a map area), a talk's comments and likers, the
 * replies to the caller's talks, and deleting a talk, are answered from the talks kept in
 * {@link Discover}.
 */
final class TalkRoutes {

	final Discover data;

	TalkRoutes(Discover data) {
		this.data = data;
	}

	private static Reply noSession() {
		return Reply.refused(AccountRoutes.REFUSED, "请先登录");
	}

	/** The talks (not comments) that the filter keeps, newest first. */
	private List<Discover.Talk> talks(Filter filter) {
		List<Discover.Talk> list = new ArrayList<Discover.Talk>();
		synchronized (data) {
			for (Discover.Talk t : data.talks.values()) {
				if ("0".equals(t.reMsgid) && filter.keeps(t)) {
					list.add(t);
				}
			}
		}
		Collections.reverse(list);
		return list;
	}

	/** Which talks a list shows. */
	private interface Filter {
		boolean keeps(Discover.Talk talk);
	}

	/** The comments on a talk, oldest first. */
	private List<Discover.Talk> comments(String talkId) {
		List<Discover.Talk> list = new ArrayList<Discover.Talk>();
		synchronized (data) {
			for (Discover.Talk t : data.talks.values()) {
				if (t.reMsgid.equals(talkId)) {
					list.add(t);
				}
			}
		}
		return list;
	}

	/** A talk as the talk lists read it (PostListParser), with its author's fields. */
	private JsonObject post(Call call, Discover.Talk t, Member me) {
		Member author = call.store().find(t.uid);
		JsonObject o = new JsonObject();
		o.addProperty("id", t.id);
		o.addProperty("uid", t.uid);
		o.addProperty("content", t.content);
		o.addProperty("datetime", t.datetime);
		o.addProperty("picUrl", t.picUrl);
		o.addProperty("picUrl_1", t.picUrl);
		o.addProperty("reMsgid", t.reMsgid);
		o.addProperty("status", "1");
		synchronized (data) {
			o.addProperty("ding", String.valueOf(t.likers.size()));
			o.addProperty("isFocus", me != null && Discover.set(data.follows, me.uid).contains(t.uid) ? "1" : "0");
		}
		o.addProperty("review", String.valueOf(comments(t.id).size()));
		o.addProperty("latitude", t.latitude);
		o.addProperty("longitude", t.longitude);
		o.addProperty("location", t.location);
		o.addProperty("nickname", author == null ? "" : author.get("nickname"));
		o.addProperty("headPic", author == null ? "" : Discover.avatar(author));
		o.addProperty("gender", author == null ? "" : Discover.gender(author));
		o.addProperty("age", author == null ? "" : Discover.age(author));
		o.addProperty("citycode", author == null ? "" : author.get("city"));
		o.addProperty("city", author == null ? "" : author.get("city"));
		o.addProperty("isRealname", author == null ? "0" : Discover.realName(author));
		o.addProperty("mobile_auth", 0);
		o.addProperty("recommend_id", "");
		return o;
	}

	/** {"result":[talks of the page]}. */
	private Reply page(Call call, List<Discover.Talk> list, String page, String pageSize) {
		JsonArray result = new JsonArray();
		Member me = call.member();
		for (Discover.Talk t : Discover.page(list, page, Discover.toInt(pageSize, 0) > 0 ? pageSize : "10", 10)) {
			result.add(post(call, t, me));
		}
		JsonObject ret = new JsonObject();
		ret.add("result", result);
		return Reply.ok(ret);
	}

	/** ss.php?act=getOneCity (page, pagesize, type 0 the caller's city / 1 the whole country). */
	final class CityTalks implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			final String city = me.get("city");
			final boolean country = "1".equals(call.param("type"));
			final Store store = call.store();
			return page(call, talks(new Filter() {
				@Override
				public boolean keeps(Discover.Talk talk) {
					Member author = store.find(talk.uid);
					return country || author != null && author.get("city").equals(city);
				}
			}), call.param("page"), call.param("pagesize"));
		}
	}

	/** ss.php?act=getSs (uid, page, pagesize): one member's talks. */
	final class MemberTalks implements Route {
		@Override
		public Reply handle(Call call) {
			final String uid = call.param("uid");
			return page(call, talks(new Filter() {
				@Override
				public boolean keeps(Discover.Talk talk) {
					return talk.uid.equals(uid);
				}
			}), call.param("page"), call.param("pagesize"));
		}
	}

	/**
	 * ss.php?act=locationSearchList (page, pagesize, longitude1, latitude1, longitude2, latitude2,
	 * zoom): the talks placed around a point of the map (longitude2, latitude2: the map's centre or
	 * the tapped marker), within the half span that the zoom level shows (180 / 2^zoom degrees).
	 */
	final class MapTalks implements Route {
		@Override
		public Reply handle(Call call) {
			final double lon = number(call.param("longitude2"));
			final double lat = number(call.param("latitude2"));
			final double span = 180 / Math.pow(2, Discover.toInt(call.param("zoom"), 12));
			return page(call, talks(new Filter() {
				@Override
				public boolean keeps(Discover.Talk talk) {
					return talk.longitude.length() > 0 && Math.abs(number(talk.latitude) - lat) <= span
							&& Math.abs(number(talk.longitude) - lon) <= span;
				}
			}), call.param("page"), call.param("pagesize"));
		}
	}

	static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** ss.php?act=uploadPic (pic): keeps the picture; ret is its URL, sent later as picUrl. */
	final class UploadPicture implements Route {
		@Override
		public Reply handle(Call call) {
			if (call.member() == null) {
				return noSession();
			}
			byte[] picture = call.files.get("pic");
			if (!PhotoRoutes.isPicture(picture)) {
				return Reply.refused(AccountRoutes.REFUSED, "图片格式不符合要求");
			}
			return Reply.ok(data.serve("talk" + data.nextId() + ".jpg", picture));
		}
	}

	/** ss.php?act=sendSs (content, picUrl, reMsgid, latitude, longitude, location): a talk, or a comment on talk reMsgid; ret "1". */
	final class Publish implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			String reMsgid = call.param("reMsgid");
			if (call.param("content").trim().length() == 0 && call.param("picUrl").length() == 0) {
				return Reply.refused(AccountRoutes.REFUSED, "说说内容不能为空");
			}
			Discover.Talk t = new Discover.Talk();
			t.id = data.nextId();
			t.uid = me.uid;
			t.content = call.param("content");
			t.picUrl = call.param("picUrl");
			t.datetime = Discover.now();
			t.latitude = call.param("latitude");
			t.longitude = call.param("longitude");
			t.location = call.param("location");
			synchronized (data) {
				if (reMsgid.length() > 0 && !"0".equals(reMsgid) && !"null".equals(reMsgid)) {
					if (!data.talks.containsKey(reMsgid)) {
						return Reply.refused(AccountRoutes.REFUSED, "该说说已被删除");
					}
					t.reMsgid = reMsgid;
				}
				data.talks.put(t.id, t);
			}
			return Reply.ok("1");
		}
	}

	/** ss.php?act=sendSsBlocking (sendType): "1", a member with a session may comment. */
	static final class MayComment implements Route {
		@Override
		public Reply handle(Call call) {
			return call.member() == null ? noSession() : Reply.ok("1");
		}
	}

	/** ss.php?act=getReview (msgid, page, pagesize): the comments on a talk. */
	final class Comments implements Route {
		@Override
		public Reply handle(Call call) {
			JsonArray result = new JsonArray();
			for (Discover.Talk c : Discover.page(comments(call.param("msgid")), call.param("page"), call.param("pagesize"), 10)) {
				Member author = call.store().find(c.uid);
				JsonObject o = new JsonObject();
				o.addProperty("id", c.id);
				o.addProperty("uid", c.uid);
				o.addProperty("content", c.content);
				o.addProperty("datetime", c.datetime);
				o.addProperty("reMsgid", c.reMsgid);
				o.addProperty("picUrl", c.picUrl);
				o.addProperty("status", "1");
				o.addProperty("isRealname", author == null ? "0" : Discover.realName(author));
				o.addProperty("nickname", author == null ? "" : author.get("nickname"));
				o.addProperty("headPic", author == null ? "" : Discover.avatar(author));
				o.addProperty("gender", author == null ? "" : Discover.gender(author));
				o.addProperty("citycode", author == null ? "" : author.get("city"));
				result.add(o);
			}
			JsonObject ret = new JsonObject();
			ret.add("result", result);
			return Reply.ok(ret);
		}
	}

	/** ss.php?act=ding (msgid): the caller likes the talk, once; ret "1". */
	final class Like implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			synchronized (data) {
				Discover.Talk t = data.talks.get(call.param("msgid"));
				if (t == null) {
					return Reply.refused(AccountRoutes.REFUSED, "该说说已被删除");
				}
				if (!t.likers.add(me.uid)) {
					return Reply.refused(AccountRoutes.REFUSED, "您已经赞过了");
				}
			}
			return Reply.ok("1");
		}
	}

	/** ss.php?act=getDingUser (msgid): who liked the talk, [{userid, headPic}]. */
	final class Likers implements Route {
		@Override
		public Reply handle(Call call) {
			JsonArray list = new JsonArray();
			synchronized (data) {
				Discover.Talk t = data.talks.get(call.param("msgid"));
				for (String uid : t == null ? new ArrayList<String>() : new ArrayList<String>(t.likers)) {
					Member m = call.store().find(uid);
					JsonObject o = new JsonObject();
					o.addProperty("userid", uid);
					o.addProperty("headPic", m == null ? "" : Discover.avatar(m));
					list.add(o);
				}
			}
			return Reply.ok(list);
		}
	}

	/** ss.php?act=delSs (msgid): the author deletes the talk with its comments; ret "1". */
	final class Delete implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			String id = call.param("msgid");
			synchronized (data) {
				Discover.Talk t = data.talks.get(id);
				if (t == null || !t.uid.equals(me.uid)) {
					return Reply.refused(AccountRoutes.REFUSED, "只能删除自己的说说");
				}
				data.talks.remove(id);
				for (Discover.Talk c : comments(id)) {
					data.talks.remove(c.id);
				}
			}
			return Reply.ok("1");
		}
	}

	/**
	 * ss.php?act=getCommentList (page, pagesize): what others did to the caller's talks, latest
	 * first: their comments (type 0) and likes (type 1), with the talk and the caller's profile.
	 */
	final class Replies implements Route {
		@Override
		public Reply handle(Call call) {
			Member me = call.member();
			if (me == null) {
				return noSession();
			}
			List<JsonObject> entries = new ArrayList<JsonObject>();
			synchronized (data) {
				for (Discover.Talk t : data.talks.values()) {
					Discover.Talk talk = data.talks.get(t.reMsgid);
					if (talk != null && talk.uid.equals(me.uid) && !t.uid.equals(me.uid)) {
						entries.add(reply(call, t.uid, "0", t.content, t.datetime, talk));
					}
				}
				for (Discover.Talk talk : data.talks.values()) {
					if (talk.uid.equals(me.uid)) {
						for (String liker : talk.likers) {
							if (!liker.equals(me.uid)) {
								entries.add(reply(call, liker, "1", "", talk.datetime, talk));
							}
						}
					}
				}
			}
			Collections.reverse(entries);
			JsonArray result = new JsonArray();
			for (JsonObject o : Discover.page(entries, call.param("page"), call.param("pagesize"), 10)) {
				result.add(o);
			}
			JsonObject profile = new JsonObject();
			profile.addProperty("age", Discover.age(me));
			profile.addProperty("gender", Discover.gender(me));
			profile.addProperty("city_code", me.get("city"));
			profile.addProperty("nickname", me.get("nickname"));
			profile.addProperty("avatar", Discover.avatar(me));
			profile.addProperty("user_id", me.uid);
			profile.addProperty("real_name", "0");
			JsonObject ret = new JsonObject();
			ret.addProperty("currentpage", call.param("page"));
			ret.add("result", result);
			ret.add("profile", profile);
			return Reply.ok(ret);
		}

		private JsonObject reply(Call call, String uid, String type, String comment, String datetime, Discover.Talk talk) {
			Member m = call.store().find(uid);
			JsonObject o = new JsonObject();
			o.addProperty("user_id", uid);
			o.addProperty("avatar", m == null ? "" : Discover.avatar(m));
			o.addProperty("nickname", m == null ? "" : m.get("nickname"));
			o.addProperty("type", type);
			o.addProperty("comment", comment);
			o.addProperty("datetime", datetime);
			o.addProperty("content_id", talk.id);
			o.addProperty("picUrl", talk.picUrl);
			o.addProperty("content", talk.content);
			o.addProperty("approval", String.valueOf(talk.likers.size()));
			o.addProperty("comment_count", String.valueOf(comments(talk.id).size()));
			o.addProperty("latitude", talk.latitude);
			o.addProperty("longitude", talk.longitude);
			o.addProperty("location", talk.location);
			o.addProperty("real_name", "0");
			return o;
		}
	}

	/**
	 * msg.php?act=getMessageBroadcast (lasttime): the broadcast strip of the message and recommend
	 * pages: the newest talk of another member (uid, nickname, content, iconurl); none while no
	 * one else has posted.
	 */
	final class Broadcast implements Route {
		@Override
		public Reply handle(Call call) {
			final Member me = call.member();
			if (me == null) {
				return noSession();
			}
			List<Discover.Talk> list = talks(new Filter() {
				@Override
				public boolean keeps(Discover.Talk talk) {
					return !talk.uid.equals(me.uid);
				}
			});
			JsonObject ret = new JsonObject();
			Member author = list.isEmpty() ? null : call.store().find(list.get(0).uid);
			if (author != null) {
				ret.addProperty("uid", author.uid);
				ret.addProperty("nickname", author.get("nickname"));
				ret.addProperty("content", list.get(0).content);
				ret.addProperty("iconurl", Discover.avatar(author));
			}
			return Reply.ok(ret);
		}
	}
}
