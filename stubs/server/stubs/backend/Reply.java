package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in part: a reply of the backend stand-in, in the app's formats: the "act=" envelope
 * {"code","ret","msg"} ({@link #envelope}), the user API's {"code","stime","ret","message",
 * "result","other"} ({@link #userApi}), and plain text (upload and other hosts).
 */
public final class Reply {

	private static final Gson GSON = new Gson();

	int status = 200;
	String contentType = "application/json; charset=UTF-8";
	byte[] body;
	final List<String> cookies = new ArrayList<String>();
	/** Where a redirect (status 3xx) sends the client, or null. */
	String location;

	private Reply(String text) {
		try {
			body = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** {"code":code,"ret":ret,"msg":msg}; ret is turned into JSON (objects, lists, numbers, text). */
	public static Reply envelope(int code, Object ret, String msg) {
		JsonObject json = new JsonObject();
		json.addProperty("code", code);
		json.add("ret", GSON.toJsonTree(ret));
		json.addProperty("msg", msg);
		return new Reply(json.toString());
	}

	/** A successful "act=" reply carrying ret. */
	public static Reply ok(Object ret) {
		return envelope(0, ret, "");
	}

	/** A refused "act=" reply: the app shows msg. */
	public static Reply refused(int code, String msg) {
		return envelope(code, msg, msg);
	}

	/** A user-API reply: code 0 and the given result list (each entry turned into JSON). */
	public static Reply userApi(List<?> result) {
		return userApi(0, "", result);
	}

	/** A user-API reply with its ret (0 = done) and message (the app shows it when ret is not 0). */
	public static Reply userApi(int ret, String message, List<?> result) {
		JsonObject json = new JsonObject();
		json.addProperty("code", 0);
		json.addProperty("stime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		json.addProperty("ret", ret);
		json.addProperty("message", message);
		json.add("result", GSON.toJsonTree(result));
		json.add("other", GSON.toJsonTree(new HashMap<String, String>()));
		return new Reply(json.toString());
	}

	/** A plain text body. */
	public static Reply text(String text) {
		Reply reply = new Reply(text);
		reply.contentType = "text/plain; charset=UTF-8";
		return reply;
	}

	/** A binary body (a file that the app downloads). */
	public static Reply bytes(byte[] body) {
		Reply reply = new Reply("");
		reply.body = body;
		reply.contentType = "application/octet-stream";
		return reply;
	}

	/** An HTTP failure status with a short text. */
	public static Reply status(int status, String text) {
		Reply reply = text(text);
		reply.status = status;
		return reply;
	}

	/** Adds a session cookie for the whole host. */
	public Reply cookie(String name, String value) {
		cookies.add(name + "=" + value + "; Path=/");
		return this;
	}

	/** A binary body of the given type (a file served back). */
	public static Reply file(byte[] body, String type) {
		Reply reply = text("");
		reply.body = body;
		reply.contentType = type;
		return reply;
	}
}
