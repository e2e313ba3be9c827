package stubs.cashier;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the card cashier's server (a billing service, which is not rebuilt), on loopback.
 * It takes BinChecker's form posts and answers in the cashier's JSON (retCode "0000" = ok,
 * retMsg, ...): reqType 3 looks the card number's first six digits up in a small BIN table
 * (binBankId, cardType); 513 makes a four-digit SMS code for the order and phone and "sends" it
 * to an inbox (printed, and read by tests through {@link #lastCode}); 514 checks it; 4 takes a
 * payment only from a phone that passed that check and with the card fields present, and answers
 * every payment unpaid. The code for an order and phone is always the same, so that a scripted try can type
 * it.
 */
public final class CashierStandIn implements HttpHandler {

	/** BIN, bank code, card type ("1" credit, "2" semi-credit, "0" debit). */
	private static final String[][] BINS = {
			{ "625330", "ICBC", "1" }, { "622200", "ICBC", "0" },
			{ "436742", "CCB", "1" }, { "621700", "CCB", "0" },
			{ "622836", "ABC", "2" }, { "622848", "ABC", "0" },
			{ "625907", "BOC", "1" }, { "621660", "BOC", "0" },
			{ "622588", "CMB", "1" },
			{ "622165", "HZCB", "1" }, { "621468", "BJBANK", "0" },
			{ "458123", "BOCOM", "1" } };

	private static final Map<String, String> inbox = new HashMap<String, String>();

	private final Map<String, String> codes = new HashMap<String, String>();
	/** The phones that passed the SMS check. */
	private final Set<String> verified = new HashSet<String>();
	private HttpServer server;

	private CashierStandIn() {
	}

	/** Starts a stand-in on a free loopback port; its URL is {@link #url()}. */
	public static CashierStandIn start() throws IOException {
		CashierStandIn standIn = new CashierStandIn();
		standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		standIn.server.createContext("/cashier", standIn);
		standIn.server.start();
		return standIn;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/cashier";
	}

	/** The last SMS code sent to the phone, or null. */
	public static synchronized String lastCode(String mobile) {
		return inbox.get(mobile);
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange.getRequestBody());
		String reply = answer(form);
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized String answer(Map<String, String> form) {
		String type = String.valueOf(form.get("reqType"));
		String order = form.get("orderNo") + "|" + form.get("mobile");
		if (type.equals("3")) {
			String cardNo = String.valueOf(form.get("cardNo"));
			for (String[] bin : BINS) {
				if (cardNo.matches("[0-9]{15,25}") && cardNo.startsWith(bin[0])) {
					return json("0000", "成功", "\"binBankId\":\"" + bin[1] + "\",\"cardType\":\"" + bin[2] + "\"");
				}
			}
			return json("1001", "无法识别的银行卡号", null);
		}
		if (type.equals("513") || type.equals("514")) {
			if (form.get("orderNo") == null || !String.valueOf(form.get("mobile")).matches("1[0-9]{10}")) {
				return json("2001", "订单号或手机号码有误", null);
			}
			if (type.equals("513")) {
				String code = String.format("%04d", new Random(order.hashCode()).nextInt(10000));
				codes.put(order, code);
				sendSms(form.get("mobile"), code);
				return json("0000", "短信验证码已发送", null);
			}
			if (codes.containsKey(order) && codes.get(order).equals(form.get("code"))) {
				verified.add(form.get("mobile"));
				return json("0000", "验证成功", null);
			}
			return json("2002", "短信验证码错误，请重新输入", null);
		}
		if (type.equals("4")) {
			if (!verified.contains(form.get("mobile"))) {
				return json("2003", "手机号码未经短信验证", null);
			}
			if (form.get("tradeId") == null || form.get("cardNo") == null || form.get("bankId") == null) {
				return json("1002", "支付信息不完整", null);
			}
			return json("3001", "支付未成功：本收银台不受理扣款，订单未支付", null);
		}
		return json("9001", "未知的请求类型", null);
	}

	private static synchronized void sendSms(String mobile, String code) {
		inbox.put(mobile, code);
		System.out.println("[cashier stand-in] SMS to " + mobile + ": code " + code);
	}

	private static String json(String retCode, String retMsg, String more) {
		return "{\"retCode\":\"" + retCode + "\",\"retMsg\":\"" + retMsg + "\"" + (more == null ? "" : "," + more) + "}";
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
