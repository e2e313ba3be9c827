package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrarel.MessageRouting$IMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.push.PushServer;

/**
 * Stand-in part: the backend's messaging routes. IM chats are the IMs that the push stand-in
 * relayed between members (its history and read marks): the chat list, a chat's history, the
 * chat rights (checkSend: IMs go over push to a member whose app logged in there, else as mail
 * too), a member's own deletions; IM voices are kept as uploaded. Mail is kept
 * here: a member sends a letter or a greeting (say hi) to another, who finds it in the inbox,
 * unread until opened; a greeting and a letter with a red bean read free, another letter costs
 * the reader a red bean. Red beans are the member's field "hongdou"; a member's black list, the
 * photo requests and the reports are kept too. Each member's inbox starts with the system's
 * welcome letter, an HTML page. A member's field "im_lock" ("pay" or "realname") locks the IMs
 * that member receives: paid service (which no member has: the billing stand-ins answer unpaid;
 * a red bean, paid by either member, opens one chat) or a real-name check. IMs and letters to a
 * pay-locked reader go out marked locked, their content hidden, until paid. For the push
 * stand-in it tells whether a receiver blocked the sender (the IM is not delivered) and in what
 * form an IM reaches its receiver. Routes registers each of its keys.
 */
final class MessageRoutes implements Route, PushServer.Relay {

	/** The sender of the system's letters. */
	static final String SYSTEM = "1";
	/** Code of a refused request: the app shows the msg. */
	private static final int REFUSED = 13;

	/** One letter. */
	private static final class Mail {
		int id;
		String from;
		String to;
		String title;
		String content;
		long time;
		boolean read;
		boolean free;
		String pathId;
		boolean deletedByTo;
		boolean deletedByFrom;
	}

	private final List<Mail> mails = new ArrayList<Mail>();
	private int nextMailId = 5001;
	/** Members whose inbox got the welcome letter. */
	private final Set<String> welcomed = new HashSet<String>();
	/** "owner>blocked". */
	private final Set<String> blacks = new HashSet<String>();
	/** "asker>asked": photo requests. */
	private final Set<String> photoAsks = new HashSet<String>();
	/** Reports: reporter, reported, type, reason, detail. */
	final List<String[]> reports = new ArrayList<String[]>();
	/** "uid>other": IMs of the history up to this count are deleted from uid's chat list. */
	private final Map<String, Integer> chatsDeleted = new HashMap<String, Integer>();
	/** Chats ({@link #chat}) opened with a red bean: free of the pay lock both ways. */
	private final Set<String> unlocked = new HashSet<String>();
	/** Uploaded IM voices by id. */
	private final Map<String, byte[]> voices = new HashMap<String, byte[]>();
	private int nextVoiceId = 1;

	/** Whether member from put member to on their black list. */
	@Override
	public synchronized boolean blocked(String from, String to) {
		return blacks.contains(from + ">" + to);
	}

	/** The IM as its receiver gets it: locked (content hidden) while their IMs are pay-locked. */
	@Override
	public synchronized MessageRouting$IMMessage shown(MessageRouting$IMMessage im) {
		Member reader = Backend.store().find(im.getReceiver());
		if (reader == null || !payLocked(reader, im.getSender())) {
			return im;
		}
		return MessageRouting$IMMessage.newBuilder(im).setMsgBody(lockedBody(im.getMsgBody())).build();
	}

	/** Whether from may still say hi to to: not themselves, not blocked by them, and no letter or IM sent them yet. */
	synchronized boolean mayGreet(String from, String to) {
		if (from.equals(to) || blacks.contains(to + ">" + from) || !PushServer.shared().conversation(from, to).isEmpty()) {
			return false;
		}
		for (Mail m : mails) {
			if (m.from.equals(from) && m.to.equals(to)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public synchronized Reply handle(Call call) {
		String key = call.key();
		if (key.equals("media/Audio_Voice/get.php")) {
			byte[] voice = voices.get(call.param("fkey"));
			return voice == null ? Reply.status(404, "no voice") : Reply.bytes(voice);
		}
		Member me = call.member();
		if (me == null) {
			return Reply.refused(REFUSED, "请先登录");
		}
		if (key.equals("media/Audio_Voice/post.php")) {
			byte[] voice = call.files.get("speex");
			if (voice == null || !call.param("uid").equals(me.uid)) {
				return Reply.text("{\"code\":\"1\",\"ret\":\"\"}");
			}
			String id = "v" + me.uid + "_" + nextVoiceId++;
			voices.put(id, voice);
			return Reply.text("{\"code\":\"0\",\"ret\":\"" + id + "\"}");
		}
		String act = key.substring(key.indexOf("act=") + 4);
		Store store = call.store();
		if (act.equals("getIMFriendsList")) {
			return Reply.ok(chatList(store, me, call));
		} else if (act.equals("checkSend")) {
			return Reply.ok(chatRights(store, me, call.param("destId")));
		} else if (act.equals("getUserIMChatList")) {
			return Reply.ok(chatHistory(me, call));
		} else if (act.equals("deleteIMUsers")) {
			int count = PushServer.shared().history().size();
			// {"destIds":[the other member of each chat, ...]}
			for (JsonElement e : JsonParser.parseString(call.param("JSONParameter")).getAsJsonObject().getAsJsonArray("destIds")) {
				chatsDeleted.put(me.uid + ">" + e.getAsString(), Integer.valueOf(count));
			}
			return Reply.ok(0);
		} else if (act.equals("sendMsg")) {
			return sendMail(store, me, call);
		} else if (act.equals("AllSayHi")) {
			for (String to : call.param("uidlist").split(",")) {
				Member other = store.find(to.trim());
				if (other != null && !other.uid.equals(me.uid) && !blacks.contains(other.uid + ">" + me.uid)) {
					addMail(me.uid, other.uid, "打招呼", "你好，很高兴认识你！", true, call.param("pathid"));
				}
			}
			return Reply.ok(1);
		} else if (act.equals("msgList")) {
			return Reply.ok(inbox(store, me, call));
		} else if (act.equals("readMsg")) {
			return readMail(store, me, call);
		} else if (act.equals("getchatList")) {
			return Reply.ok(letters(me, call));
		} else if (act.equals("getMsgCount")) {
			int unread = 0;
			welcome(me);
			for (Mail m : mails) {
				if (m.to.equals(me.uid) && !m.read && !m.deletedByTo) {
					unread++;
				}
			}
			return Reply.ok(unread);
		} else if (act.equals("MutiDelMsg")) {
			for (JsonElement e : JsonParser.parseString(call.param("JSONParameter")).getAsJsonArray()) {
				Mail m = mail(text(e.getAsJsonObject(), "messageId"));
				if (m != null && m.to.equals(me.uid)) {
					m.deletedByTo = true;
				} else if (m != null && m.from.equals(me.uid)) {
					m.deletedByFrom = true;
				}
			}
			return Reply.ok(1);
		} else if (act.equals("checkMatch")) {
			Member other = store.find(call.param("oppId"));
			return Reply.ok(other != null && !other.get("gender").equals(me.get("gender")) ? 1 : 0);
		} else if (act.equals("wannaPhoto")) {
			if (!photoAsks.add(me.uid + ">" + call.param("oppId"))) {
				return Reply.refused(REFUSED, "你已经请求过对方上传照片");
			}
			addMail(me.uid, call.param("oppId"), "请上传照片", "我想看看你的照片，上传一张吧！", true, "");
			return Reply.ok(1);
		} else if (act.equals("sendRedBean")) {
			if (!spendRedBean(me)) {
				return Reply.refused(REFUSED, "红豆不足");
			}
			unlocked.add(chat(me.uid, call.param("destId")));
			return Reply.ok("0");
		} else if (act.equals("getRedBeanNum")) {
			return Reply.ok(redBeans(me));
		} else if (act.equals("getRBLV")) {
			JsonObject ret = new JsonObject();
			ret.addProperty("redBean", String.valueOf(redBeans(me)));
			ret.addProperty("userLV", "1");
			return Reply.ok(ret);
		} else if (act.equals("blackList")) {
			String pair = me.uid + ">" + call.param("destId");
			boolean done = call.param("blackType").equals("add") ? blacks.add(pair) : blacks.remove(pair);
			return Reply.ok(done ? 1 : 0);
		} else if (act.equals("complaint")) {
			if (store.find(call.param("appelleeId")) == null || call.param("reasonName").length() == 0) {
				return Reply.ok(0);
			}
			reports.add(new String[] { me.uid, call.param("appelleeId"), call.param("typeId"), call.param("reasonName"),
					call.param("reasonDetail") });
			return Reply.ok(1);
		} else if (act.equals("payment")) {
			// the service pages that open in the buy screen: the page of services on sale
			JsonArray ret = new JsonArray();
			JsonObject page = new JsonObject();
			page.addProperty("change_menu", "1");
			page.addProperty("change_url", System.getProperty("app.base", "") + "appcharge.php?type=" + call.param("type"));
			page.addProperty("pic", "");
			page.addProperty("change_text", "购买服务");
			ret.add(page);
			return Reply.ok(ret);
		}
		return Reply.status(404, "no route " + key);
	}

	/** The members that uid chatted with, the latest chat first, with unread counts. */
	private JsonObject chatList(Store store, Member me, Call call) {
		List<MessageRouting$IMMessage> history = PushServer.shared().history();
		Map<String, long[]> chats = new LinkedHashMap<String, long[]>();
		for (int i = history.size() - 1; i >= 0; i--) {
			MessageRouting$IMMessage m = history.get(i);
			String other = m.getSender().equals(me.uid) ? m.getReceiver() : m.getReceiver().equals(me.uid) ? m.getSender() : null;
			Integer deleted = other == null ? null : chatsDeleted.get(me.uid + ">" + other);
			if (other == null || deleted != null && i < deleted.intValue()) {
				continue;
			}
			long[] chat = chats.get(other);
			if (chat == null) {
				chats.put(other, new long[] { m.getDate(), 1 });
			} else {
				chat[1]++;
			}
		}
		JsonArray users = new JsonArray();
		for (Map.Entry<String, long[]> chat : chats.entrySet()) {
			Member other = store.find(chat.getKey());
			if (other == null) {
				continue;
			}
			JsonObject user = baseInfo(other);
			user.addProperty("sourceId", other.uid);
			user.addProperty("destId", me.uid);
			user.addProperty("msgTotalCount", String.valueOf(chat.getValue()[1]));
			user.addProperty("noReadCount", String.valueOf(PushServer.shared().unread(me.uid, other.uid)));
			// "0": the chat reads free (AllChatAdapter labels it so)
			user.addProperty("iCanRead", canRead(me, other) ? "0" : "1");
			user.addProperty("createDate", String.valueOf(chat.getValue()[0]));
			users.add(user);
		}
		return page(users, "users", call.param("page"), call.param("pageSize"), "totalPage");
	}

	/** What the chat screen may do in uid's chat with destId. */
	private JsonObject chatRights(Store store, Member me, String destId) {
		Member other = store.find(destId);
		boolean first = PushServer.shared().conversation(me.uid, destId).isEmpty();
		String lock = me.get("im_lock");
		boolean paid = !payLocked(me, destId);
		boolean theyPaid = other == null || !payLocked(other, me.uid);
		JsonObject ret = new JsonObject();
		// whether the other reads my IMs free; whether I blocked them ("0" or "true")
		ret.addProperty("recvCanRead", theyPaid ? "0" : "1");
		ret.addProperty("inSenderBlack", blacks.contains(me.uid + ">" + destId) ? "true" : "0");
		ret.addProperty("inRecvBlack", blacks.contains(destId + ">" + me.uid) ? "1" : "0");
		// "1": the other's app speaks IM (they logged in on the push server), else IMs go as mail too
		ret.addProperty("sendMode", PushServer.shared().usesIm(destId) ? "1" : "0");
		ret.addProperty("canSayhi", "1");
		ret.addProperty("sayhiText", "你好，很高兴认识你！");
		ret.addProperty("senderCanRead", lock.equals("realname") && !"1".equals(Discover.realName(me)) ? "1" : "0");
		ret.addProperty("firstChatFlag", first ? "0" : "2");
		ret.addProperty("isRealName", other == null ? "0" : Discover.realName(other));
		ret.addProperty("device_id", "");
		ret.addProperty("gateway", "");
		ret.addProperty("hasCharge", "1");
		ret.addProperty("canReadText", lock.equals("pay") ? "购买服务后即可阅读对方的消息" : "");
		ret.addProperty("chargeText", lock.equals("pay") ? "购买服务，与对方畅聊" : "");
		ret.addProperty("realname_text", "");
		ret.addProperty("isShowTemplate", "0");
		ret.addProperty("is_read_realname_block", "0");
		ret.addProperty("is_send_realname_block", "0");
		ret.addProperty("is_check_friend_realname", paid ? "0" : "1");
		ret.addProperty("friend_realname_alert", lock.equals("realname") ? "实名认证后即可阅读对方的消息" : "");
		return ret;
	}

	/** Whether reader reads what other sends without a lock. */
	private boolean canRead(Member reader, Member other) {
		String lock = reader.get("im_lock");
		return lock.equals("pay") ? !payLocked(reader, other.uid) : !lock.equals("realname") || "1".equals(Discover.realName(reader));
	}

	/** Whether what other sends reader stays locked: reader's IMs are pay-locked and no red bean opened their chat. */
	private boolean payLocked(Member reader, String other) {
		return reader.get("im_lock").equals("pay") && !unlocked.contains(chat(reader.uid, other));
	}

	/** The key of the chat between a and b, the same both ways. */
	private static String chat(String a, String b) {
		return a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a;
	}

	/**
	 * An IM's body marked locked for ChatMessageAdapter (style 0 with tplFree 1: not a free
	 * template), its text or voice taken out; a free template (style 1, tplFree 0) stays readable.
	 */
	static String lockedBody(String body) {
		try {
			JsonObject o = JsonParser.parseString(body).getAsJsonObject();
			if (text(o, "msgStyle").equals("1") && text(o, "tplFree").equals("0")) {
				return body;
			}
			o.addProperty("text", "");
			o.remove("voiceid");
			o.addProperty("msgStyle", 0);
			o.addProperty("tplFree", 1);
			return o.toString();
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** A page of the IMs between uid and destId, newest page first, oldest first within it. */
	private JsonObject chatHistory(Member me, Call call) {
		List<MessageRouting$IMMessage> chat = PushServer.shared().conversation(me.uid, call.param("destId"));
		int size = number(call.param("pageSize"), 20);
		int page = number(call.param("page"), 1);
		int end = Math.max(0, chat.size() - (page - 1) * size);
		JsonArray messages = new JsonArray();
		for (MessageRouting$IMMessage m : chat.subList(Math.max(0, end - size), end)) {
			JsonObject row = new JsonObject();
			row.addProperty("content", m.getReceiver().equals(me.uid) ? shown(m).getMsgBody() : m.getMsgBody());
			row.addProperty("createDate", String.valueOf(m.getDate()));
			row.addProperty("msgId", m.getMid());
			row.addProperty("msgType", String.valueOf(m.getImType()));
			row.addProperty("destId", m.getReceiver());
			row.addProperty("sourceId", m.getSender());
			row.addProperty("recvReadStatus", PushServer.shared().unread(m.getReceiver(), m.getSender()) == 0 ? "1" : "0");
			messages.add(row);
		}
		JsonObject ret = new JsonObject();
		ret.addProperty("currentpage", String.valueOf(page));
		ret.addProperty("totalPage", String.valueOf(Math.max(1, (chat.size() + size - 1) / size)));
		ret.add("messages", messages);
		return ret;
	}

	/** msg.php?act=sendMsg: a letter or greeting; a red bean with it lets the receiver read it free. */
	private Reply sendMail(Store store, Member me, Call call) {
		Member other = store.find(call.param("destId"));
		if (other == null || other.uid.equals(me.uid)) {
			return Reply.ok(0);
		}
		if (blacks.contains(other.uid + ">" + me.uid)) {
			return Reply.refused(REFUSED, "对方已将你加入黑名单");
		}
		// a greeting: sent as one, or the say-hi letter of a member's profile (path 1408070003)
		boolean hi = call.param("sendMsgType").equals("sendHi") || call.param("pathid").equals("1408070003");
		boolean bean = call.param("redBeanMsg").equals("1");
		if (bean && !spendRedBean(me)) {
			return Reply.refused(REFUSED, "红豆不足");
		}
		String title = call.param("title").length() > 0 ? call.param("title") : hi ? "打招呼" : "来信";
		addMail(me.uid, other.uid, title, call.param("content"), hi || bean, call.param("pathid"));
		return Reply.ok(1);
	}

	/** A page of uid's inbox: unread ("NoReadInBoxMsg") or read letters, newest first. */
	private JsonArray inbox(Store store, Member me, Call call) {
		welcome(me);
		boolean unread = call.param("msgType").equals("NoReadInBoxMsg");
		boolean template = false;
		JsonArray messages = new JsonArray();
		for (int i = mails.size() - 1; i >= 0; i--) {
			Mail m = mails.get(i);
			if (m.to.equals(me.uid) && !m.deletedByTo && m.read != unread) {
				JsonObject row = new JsonObject();
				row.addProperty("id", String.valueOf(m.id));
				row.addProperty("from_id", m.from);
				row.addProperty("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.time)));
				Member from = store.find(m.from);
				row.addProperty("iconurl", from == null ? "" : from.get("url"));
				row.addProperty("freeread", m.free || unlocked.contains(chat(m.to, m.from)));
				row.addProperty("readstatus", m.read);
				row.addProperty("path_id", m.pathId);
				JsonObject base = from == null ? systemInfo() : baseInfo(from);
				base.addProperty("is_realname", base.get("isRealname").getAsString());
				base.addProperty("cityChn", Dictionary.region(base.get("citycode").getAsString()));
				base.addProperty("marriage_zh_cn", base.get("marriage").getAsString());
				row.add("baseinfo", base);
				messages.add(row);
				template |= unanswered(m);
			}
		}
		JsonObject page = page(messages, "messages", call.param("currentpage"), call.param("pagesize"), "totalpage");
		page.addProperty("msgcount", String.valueOf(messages.size()));
		// "1": a greeting waits for an answer; the letter screen opens it with the sender's profile
		page.addProperty("isShowTemplate", template ? "1" : "0");
		JsonArray ret = new JsonArray();
		ret.add(page);
		return ret;
	}

	/** msg.php?act=readMsg: opens a letter; one that is not free costs the reader a red bean. */
	private Reply readMail(Store store, Member me, Call call) {
		Mail m = mail(call.param("msgId"));
		if (m == null || !m.to.equals(me.uid) && !m.from.equals(me.uid)) {
			return Reply.refused(REFUSED, "信件不存在");
		}
		if (m.to.equals(me.uid) && locked(m)) {
			if (!spendRedBean(me)) {
				return Reply.refused(REFUSED, "红豆不足");
			}
			m.free = true;
		}
		JsonObject ret = new JsonObject();
		ret.addProperty("content", m.content);
		ret.addProperty("from_id", m.from);
		ret.addProperty("id", String.valueOf(m.id));
		ret.addProperty("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.time)));
		ret.addProperty("title", m.title);
		ret.addProperty("readstatus", m.read);
		Member from = store.find(m.from);
		ret.addProperty("iconurl", from == null ? "" : from.get("url"));
		ret.addProperty("readable", "1");
		ret.addProperty("has_replay", unanswered(m) ? "0" : "1");
		// the letters that the greeting's template page offers (继续聊, 以后再说)
		ret.addProperty("now_send_text", "谢谢你的招呼，很高兴认识你，我们聊聊吧！");
		ret.addProperty("later_send_text", "谢谢你的招呼，我现在有点忙，以后再聊。");
		ret.addProperty("is_realname", "1".equals(Discover.realName(me)) ? "1" : "-1");
		ret.addProperty("is_read_realname_block", "0");
		ret.addProperty("is_send_realname_block", "0");
		ret.addProperty("is_check_friend_realname", "0");
		if (m.to.equals(me.uid)) {
			m.read = true;
		}
		return Reply.ok(ret);
	}

	/** msg.php?act=getchatList: the letters between the two members, oldest first. */
	private JsonArray letters(Member me, Call call) {
		String other = me.uid.equals(call.param("sourceId")) ? call.param("destId") : call.param("sourceId");
		JsonArray messages = new JsonArray();
		for (Mail m : mails) {
			boolean mine = m.from.equals(me.uid) && m.to.equals(other) && !m.deletedByFrom;
			boolean theirs = m.to.equals(me.uid) && m.from.equals(other) && !m.deletedByTo;
			if (mine || theirs) {
				JsonObject row = new JsonObject();
				row.addProperty("msgId", String.valueOf(m.id));
				row.addProperty("content", theirs && locked(m) ? "" : m.content);
				row.addProperty("destId", m.to);
				row.addProperty("sourceId", m.from);
				messages.add(row);
			}
		}
		JsonObject page = page(messages, "message", call.param("page"), call.param("pageSize"), "totalpage");
		page.addProperty("isblack", blacks.contains(me.uid + ">" + other) ? "1" : "0");
		JsonArray ret = new JsonArray();
		ret.add(page);
		return ret;
	}

	/** Whether the letter costs its reader a red bean still: neither free, nor read, nor in a chat a red bean opened. */
	private boolean locked(Mail m) {
		return !m.free && !m.read && !unlocked.contains(chat(m.to, m.from));
	}

	/** Whether the letter is a greeting (path ...070003) to which its reader sent no letter since. */
	private boolean unanswered(Mail m) {
		if (!m.pathId.contains("070003")) {
			return false;
		}
		for (Mail later : mails) {
			if (later.id > m.id && later.from.equals(m.to) && later.to.equals(m.from)) {
				return false;
			}
		}
		return true;
	}

	/** Gives the member the system's welcome letter once. */
	private void welcome(Member me) {
		if (welcomed.add(me.uid)) {
			addMail(SYSTEM, me.uid, "欢迎加入", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
					+ "<h3>欢迎加入！</h3><p>完善资料、上传照片，让更多人认识你。</p></body></html>", true, "");
		}
	}

	private void addMail(String from, String to, String title, String content, boolean free, String pathId) {
		Mail m = new Mail();
		m.id = nextMailId++;
		m.from = from;
		m.to = to;
		m.title = title;
		m.content = content;
		m.time = System.currentTimeMillis();
		m.free = free;
		m.pathId = pathId;
		mails.add(m);
	}

	private Mail mail(String id) {
		for (Mail m : mails) {
			if (String.valueOf(m.id).equals(id)) {
				return m;
			}
		}
		return null;
	}

	private static int redBeans(Member member) {
		return number(member.get("hongdou"), 0);
	}

	/** Takes one of the member's red beans; false when they have none. */
	private static boolean spendRedBean(Member member) {
		int beans = redBeans(member);
		if (beans <= 0) {
			return false;
		}
		member.fields.put("hongdou", String.valueOf(beans - 1));
		return true;
	}

	/** The fields of a member that the lists show. */
	private static JsonObject baseInfo(Member m) {
		JsonObject info = new JsonObject();
		info.addProperty("uid", m.uid);
		info.addProperty("nickname", m.get("nickname"));
		info.addProperty("iconurl", m.get("url"));
		info.addProperty("age", AccountRoutes.age(m.get("birthday")));
		info.addProperty("sex", m.get("gender").length() == 0 ? "0" : m.get("gender"));
		info.addProperty("isRealname", Discover.realName(m));
		info.addProperty("citycode", m.get("city"));
		info.addProperty("height", m.get("height"));
		info.addProperty("marriage", m.get("marriage"));
		info.addProperty("education", m.get("degree"));
		info.addProperty("mobile_auth", "0");
		info.addProperty("stamp", "");
		return info;
	}

	private static JsonObject systemInfo() {
		JsonObject info = new JsonObject();
		for (String field : new String[] { "uid", "iconurl", "age", "sex", "citycode", "height", "marriage", "education",
				"stamp" }) {
			info.addProperty(field, "");
		}
		info.addProperty("uid", SYSTEM);
		info.addProperty("nickname", "系统消息");
		info.addProperty("isRealname", "1");
		info.addProperty("mobile_auth", "0");
		return info;
	}

	/** One page of rows under name, with the current page and the page count under totalName. */
	private static JsonObject page(JsonArray rows, String name, String pageText, String sizeText, String totalName) {
		int size = Math.max(1, number(sizeText, 20));
		int page = Math.max(1, number(pageText, 1));
		JsonArray shown = new JsonArray();
		for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
			shown.add(rows.get(i));
		}
		JsonObject ret = new JsonObject();
		ret.addProperty("currentpage", String.valueOf(page));
		ret.addProperty(totalName, String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
		ret.add(name, shown);
		return ret;
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}

	private static int number(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
