package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in part: one request to the backend stand-in, read whole: its route key, its parameters
 * (query string, form body and the text parts of a multipart body), the files of a multipart
 * body, and its cookies.
 */
public final class Call {

	public final String method;
	/** Path below the host, without the leading "/": "api/index.php", "userapi/text/config". */
	public final String path;
	public final Map<String, String> params = new HashMap<String, String>();
	/** File parts of a multipart upload: part name to its bytes. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public final Map<String, String> cookies = new HashMap<String, String>();
	private final Store store;

	Call(HttpExchange exchange, Store store) throws IOException {
		this.store = store;
		method = exchange.getRequestMethod();
		path = exchange.getRequestURI().getRawPath().substring(1);
		addPairs(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = readAll(exchange.getRequestBody());
		if (type != null && type.startsWith("multipart/form-data")) {
			// the boundary may be followed by other parameters ("; charset=US-ASCII")
			readParts(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim());
		} else if (body.length > 0) {
			addPairs(new String(body, "UTF-8"));
		}
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String pair : cookie.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
	}

	/** The route key: the path, plus "?act=NAME" or "?action=NAME" when the query names one. */
	String key() {
		if (params.containsKey("act")) {
			return path + "?act=" + params.get("act");
		}
		if (params.containsKey("action")) {
			return path + "?action=" + params.get("action");
		}
		return path;
	}

	/** The parameter, or "" when it was not sent. */
	public String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** The backend's data. */
	public Store store() {
		return store;
	}

	/** The member whose session cookies came with this call, or null. */
	public Member member() {
		return store.memberFor(cookies.get(Store.MOBI_COOKIE), cookies.get(Store.AUTH_COOKIE));
	}

	private void addPairs(String pairs) throws UnsupportedEncodingException {
		if (pairs == null) {
			return;
		}
		for (String pair : pairs.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
			}
		}
	}

	private static String decode(String text) throws UnsupportedEncodingException {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (IllegalArgumentException e) {
			// a value that the app joins into a URL by hand comes unencoded
			return text;
		}
	}

	/** Splits a multipart body at its boundary into text parameters and files. */
	private void readParts(byte[] body, String boundary) throws IOException {
		String text = new String(body, "ISO-8859-1");
		String delimiter = "--" + boundary;
		int at = text.indexOf(delimiter);
		while (at >= 0) {
			int headersStart = at + delimiter.length() + 2;
			int headersEnd = text.indexOf("\r\n\r\n", headersStart);
			int next = text.indexOf("\r\n" + delimiter, headersEnd);
			if (headersEnd < 0 || next < 0) {
				break;
			}
			String headers = text.substring(headersStart, headersEnd);
			String name = attribute(headers, "name");
			byte[] content = text.substring(headersEnd + 4, next).getBytes("ISO-8859-1");
			if (attribute(headers, "filename") != null) {
				files.put(name, content);
			} else if (name != null) {
				params.put(name, new String(content, "UTF-8"));
			}
			at = next + 2;
		}
	}

	private static String attribute(String headers, String name) {
		int at = headers.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int start = at + name.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
