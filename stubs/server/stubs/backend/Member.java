package stubs.backend;

import java.util.HashMap;
import java.util.Map;

/** Stand-in part: a member of the backend stand-in, with what the app sent about them. */
public final class Member {

	public final String uid;
	String password;
	/** The fields the member registered or edited, by the app's parameter names (mobile, nickname, gender...). */
	public final Map<String, String> fields = new HashMap<String, String>();

	Member(String uid, String password) {
		this.uid = uid;
		this.password = password;
	}

	/** The field, or "" when the member never gave it. */
	public String get(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}
}
