package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (the app's own server can't be had): a JDK HttpServer on
 * 127.0.0.1 that answers the app's requests in its reply formats, keeping members, sessions and
 * the rest in memory ({@link Store}) from what it is sent. Every host the app calls is served
 * here under its own path ({@link #PREFIXES}); {@link #start()} points the app's settings at them.
 * A route is found by its path below the prefix, plus "?act=NAME" (or "?action=NAME") when the
 * query names one: "api/index.php?act=logon", "userapi/text/config". Routes are registered in
 * {@link Routes}. The setting "backend.fail" names a route key that answers HTTP 503, to show what
 * the app does when a request fails. Run alone with {@link #main(String[])}.
 */
public final class Backend {

	/** Settings key of each host (servers.properties) and the path it is served under. */
	static final String[][] PREFIXES = {
			{ "api.base", "api/" }, { "app.base", "app/" }, { "user.api.base", "userapi" },
			{ "photos.base", "photos/" }, { "media.base", "media/" }, { "users.base", "users/" },
			{ "payment.base", "payment/" }, { "public.base", "public/" }, { "logs.base", "logs/" },
			{ "account.base", "account/" }, { "pages.base", "pages/" },
			{ "download.url", "pages/download" }, { "terms.url", "pages/terms" } };

	private static Backend running;

	final Store store = new Store();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	/** Set by {@link Routes}. */
	MessageRoutes messages;
	private HttpServer server;
	private String url;

	/** Starts the backend once per JVM and sets each host's settings key to it; returns the base. */
	public static synchronized Backend start() throws IOException {
		if (running == null) {
			Backend backend = new Backend();
			Routes.registerAll(backend);
			backend.listen();
			for (String[] prefix : PREFIXES) {
				System.setProperty(prefix[0], backend.url + prefix[1]);
			}
			running = backend;
		}
		return running;
	}

	/** The running backend's data, for tests that set the server's side up. */
	public static Store store() {
		return running.store;
	}

	/** The messaging routes: black lists and locks, which the push stand-in asks before it relays an IM. */
	public static stubs.push.PushServer.Relay relay() {
		return running.messages;
	}

	/** "http://127.0.0.1:PORT/". */
	public String url() {
		return url;
	}

	/**
	 * Serves {@code route} for requests to {@code key} (see the class comment); returns the route
	 * it replaces, or null.
	 */
	public Route route(String key, Route route) {
		return routes.put(key, route);
	}

	private void listen() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private void answer(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Call call = new Call(exchange, store);
			Route route = routes.get(call.key());
			if (call.key().equals(System.getProperty("backend.fail"))) {
				// a server fault on this request ("backend.fail" = its route key), as a broken backend gives
				reply = Reply.status(503, "out of service");
			} else {
				reply = route == null ? Reply.status(404, "no route " + call.key()) : route.handle(call);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.status(500, String.valueOf(e));
		}
		for (String cookie : reply.cookies) {
			exchange.getResponseHeaders().add("Set-Cookie", cookie);
		}
		if (reply.location != null) {
			exchange.getResponseHeaders().set("Location", reply.location);
		}
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	/** Runs the backend alone and prints the settings that point the app at it. */
	public static void main(String[] args) throws Exception {
		Backend backend = start();
		for (String[] prefix : PREFIXES) {
			System.out.println("-D" + prefix[0] + "=" + backend.url + prefix[1]);
		}
		System.out.println("backend stand-in on " + backend.url + " (Ctrl-C ends it)");
		Thread.currentThread().join();
	}
}
