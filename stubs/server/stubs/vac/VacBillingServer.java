package stubs.vac;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone-bill billing server of com.ixrivik (ServiceConfig.serviceUrl), on
 * loopback. GET /servicedata.do?act=... answers {@code <response><result>R</result></response>}:
 * querynumber: the phone number of the subscriber with the IMSI sent (a well-formed 15-digit
 * IMSI is given a number the first time it is seen), "-1" for anything else, as while the
 * number is not known; pay: 106 when the IMSI or number is missing, else 302, the copyright
 * check refused: no app is licensed here, so no payment is ever made; log: keeps the uploaded
 * log lines per IMSI, 0.
 */
public final class VacBillingServer implements HttpHandler {

	/** Subscribers seen: IMSI to phone number. */
	private final Map<String, String> numbers = new HashMap<String, String>();
	/** Uploaded log texts, per IMSI. */
	private final Map<String, List<String>> logs = new HashMap<String, List<String>>();

	/** Starts the server on a free loopback port; returns its base URL. */
	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/servicedata.do", new VacBillingServer());
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		String act = value(query, "act");
		String imsi = value(query, "imsi");
		String result;
		synchronized (this) {
			if (act.equals("querynumber")) {
				result = number(imsi);
			} else if (act.equals("pay")) {
				result = imsi.length() == 0 || value(query, "phone").length() == 0 ? "106" : "302";
			} else if (act.equals("log")) {
				if (!logs.containsKey(imsi)) {
					logs.put(imsi, new ArrayList<String>());
				}
				logs.get(imsi).add(value(query, "log"));
				result = "0";
			} else {
				result = "106";
			}
		}
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result>" + result
				+ "</result></response>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String number(String imsi) {
		if (!imsi.matches("\\d{15}")) {
			return "-1";
		}
		if (!numbers.containsKey(imsi)) {
			numbers.put(imsi, "186" + imsi.substring(7));
		}
		return numbers.get(imsi);
	}

	private static String value(Map<String, String> query, String key) {
		String v = query.get(key);
		return v == null ? "" : v;
	}

	private static Map<String, String> parse(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}
}
