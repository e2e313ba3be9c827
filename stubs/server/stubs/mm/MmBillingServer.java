package stubs.mm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the carrier purchase SDK's billing and licence server (mm.purchasesdk: /taac,
 * /trust, /trusted3), in the SDK's XML formats. It holds no signing key and no app keys, takes
 * no payment and grants no licence:
 * <ul>
 * <li>/taac (CopyrightReq): the app's copyright declaration, unsigned, which the SDK refuses;</li>
 * <li>/trust: SmsReq, no order awaits a code (11); QueryReq, no such order (1);</li>
 * <li>/trusted3: every order is unpaid (2), without a valid RespMd5 since the app key is
 * unknown here.</li>
 * </ul>
 */
public final class MmBillingServer {

	private static final Pattern ROOT = Pattern.compile("<([A-Za-z0-9]+)>");

	private MmBillingServer() {
	}

	/** Starts the server on a free loopback port; returns its base URL. */
	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		HttpHandler handler = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String body = read(exchange.getRequestBody());
				byte[] reply = answer(exchange.getRequestURI().getPath(), body).getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		};
		server.createContext("/taac", handler);
		server.createContext("/trust", handler);
		server.createContext("/trusted3", handler);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The reply to a request body posted to that path. */
	static String answer(String path, String body) {
		Matcher root = ROOT.matcher(body);
		String type = root.find() ? root.group(1) : "";
		String appId = element(body, "AppID");
		if (path.equals("/taac") && type.equals("CopyrightReq")) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><CopyrightResp><code>1</code><copyright>"
					+ escape(declaration(appId)) + "</copyright><message></message></CopyrightResp>";
		}
		if (path.equals("/trust") && type.equals("SmsReq")) {
			return reply("SmsResp", "11", false);
		}
		if (path.equals("/trust") && type.equals("QueryReq")) {
			return reply("QueryResp", "1", true);
		}
		if (path.equals("/trusted3")) {
			return reply(type.replace("Req", "Resp"), "2", true);
		}
		return reply("ErrorResp", "12", false);
	}

	/**
	 * The app's copyright declaration as this server has it: no content certificate and no
	 * signatures, for it holds no key to sign with.
	 */
	private static String declaration(String appId) {
		String now = String.valueOf(System.currentTimeMillis());
		return "<CopyrightDeclaration><APPID>" + appId + "</APPID><contentSignature><time>" + now
				+ "</time><programID>" + appId + "</programID><digestAlg>SHA1</digestAlg><digest></digest>"
				+ "<certificate></certificate><signature></signature></contentSignature>"
				+ "<copyrightSignature><copyrightID>" + appId + "</copyrightID><copyRightType>1</copyRightType>"
				+ "<digestAlg>SHA1</digestAlg><digest></digest><timestamp>" + now + "</timestamp>"
				+ "<signature></signature></copyrightSignature></CopyrightDeclaration>";
	}

	/** A reply with a return code; a signed kind carries an empty RespMd5 (no app key here). */
	private static String reply(String type, String returnCode, boolean signed) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + type + "><MsgType>" + type
				+ "</MsgType><ReturnCode>" + returnCode + "</ReturnCode>"
				+ (signed ? "<RespMd5></RespMd5>" : "") + "</" + type + ">";
	}

	private static String element(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toString("UTF-8");
	}
}
