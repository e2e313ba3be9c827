package stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in part: everything the backend stand-in keeps, in memory: members, their sessions (the
 * two cookies the log-on sets), the global config and the latest release of the app. Routes of
 * other parts keep their data here too.
 */
public final class Store {

	static final String MOBI_COOKIE = "MobiAuthCookie";
	static final String AUTH_COOKIE = "AuthCookie";

	private final Map<String, Member> members = new LinkedHashMap<String, Member>();
	/** MobiAuthCookie value to {AuthCookie value, uid}. */
	private final Map<String, String[]> sessions = new HashMap<String, String[]>();
	private int lastUid = 10000000;

	/** The global config that the text-config route sends; update_time changes with each edit. */
	final Map<String, Object> config = new LinkedHashMap<String, Object>();

	/** The latest release: version name ("backend.release", default "1.0"), notes, force flag. */
	public String releaseVersion = System.getProperty("backend.release", "1.0");
	public String releaseNotes = System.getProperty("backend.release.notes", "");
	public boolean releaseForced = Boolean.getBoolean("backend.release.force");

	Store() {
		config.put("adver_every_show_count", Integer.valueOf(3));
		config.put("left_menu_gift_switch", "1");
		config.put("im_red_bean_select_count", "1,5,10");
		config.put("update_time", String.valueOf(System.currentTimeMillis() / 1000));
	}

	/** Sets a global config value, as the server's operators would; the config gets a new time. */
	public synchronized void setConfig(String key, Object value) {
		config.put(key, value);
		config.put("update_time", String.valueOf(System.currentTimeMillis() / 1000 + config.size()));
	}

	/** Adds a member with the given sign-up fields; null when the mobile is taken. */
	public synchronized Member register(String mobile, String password, Map<String, String> fields) {
		if (find(mobile) != null) {
			return null;
		}
		Member member = new Member(String.valueOf(++lastUid), password);
		member.fields.putAll(fields);
		member.fields.put("mobile", mobile);
		members.put(member.uid, member);
		return member;
	}

	/** The member with this uid or mobile, or null. */
	public synchronized Member find(String account) {
		Member member = members.get(account);
		if (member != null) {
			return member;
		}
		for (Member m : members.values()) {
			if (m.get("mobile").equals(account)) {
				return m;
			}
		}
		return null;
	}

	/** Every member, in the order they registered. */
	public synchronized List<Member> members() {
		return new ArrayList<Member>(members.values());
	}

	/** The member when the account and password match, else null. */
	public synchronized Member logOn(String account, String password) {
		Member member = find(account);
		return member != null && member.password.equals(password) ? member : null;
	}

	/** Free services a test opened ("uid/type"): each opens once, then it is used. */
	private final Set<String> freeServices = new HashSet<String>();

	/**
	 * Opens the free service of this type to the member, once (the app's freeOpenService types:
	 * 1 a stamp, 2 who viewed me and the award, 3 an online reminder). Only a test's own call does
	 * this: the server answers every member "not opened free" otherwise.
	 */
	public synchronized void grantFreeService(String uid, String type) {
		freeServices.add(uid + "/" + type);
	}

	/** Whether a test opened this service to the member and it is not used yet; it is used now. */
	synchronized boolean useFreeService(String uid, String type) {
		return freeServices.remove(uid + "/" + type);
	}

	/** The text-message codes sent to each mobile (stands for the phone network), by mobile. */
	private final Map<String, String> smsCodes = new HashMap<String, String>();

	/**
	 * Texts a 4-digit code to the mobile (printed, as the phone would show it) and returns it. The
	 * code follows from the mobile alone, so that a start command can type it.
	 */
	public synchronized String sendSmsCode(String mobile) {
		String code = String.format("%04d", Integer.valueOf(Math.abs(mobile.hashCode() % 10000)));
		smsCodes.put(mobile, code);
		System.out.println("backend stand-in: text message to " + mobile + ": code " + code);
		return code;
	}

	/** The last code texted to the mobile, or null; it stays valid until a password is reset with it. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** Sets the member's password when the code is the one texted to their mobile; false otherwise. */
	synchronized boolean resetPassword(Member member, String code, String password) {
		if (!code.equals(smsCodes.get(member.get("mobile")))) {
			return false;
		}
		smsCodes.remove(member.get("mobile"));
		member.password = password;
		return true;
	}

	/** Opens a session for the member: {MobiAuthCookie, AuthCookie} values. */
	synchronized String[] openSession(Member member) {
		String mobi = UUID.randomUUID().toString().replace("-", "");
		String auth = UUID.randomUUID().toString().replace("-", "");
		sessions.put(mobi, new String[] { auth, member.uid });
		return new String[] { mobi, auth };
	}

	/** The member whose session these cookie values are, or null. */
	synchronized Member memberFor(String mobi, String auth) {
		String[] session = mobi == null ? null : sessions.get(mobi);
		return session != null && session[0].equals(auth) ? members.get(session[1]) : null;
	}

	/**
	 * Whether token is a live session of the member uid: the two cookie values as the app keeps
	 * them, "MobiAuthCookie,AuthCookie" (the push log-in sends it).
	 */
	public boolean isSession(String uid, String token) {
		String[] values = token.split(",");
		Member member = values.length == 2 ? memberFor(values[0], values[1]) : null;
		return member != null && member.uid.equals(uid);
	}
}
