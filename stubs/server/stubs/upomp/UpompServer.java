package stubs.upomp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Stand-in for the payment server of the bank-card plug-in (com.ralsalia.hz.unionpay.plugin),
 * on loopback: a billing service, so nothing is ever paid here.
 * POST /upomp/gateway takes the plug-in's envelope, B64(header "keyId;sessionId") |
 * B64(RSA(AES key)) | B64(AES(xml)) | B64(SHA-256(xml)), opened with this server's private key
 * (its public key is the frontPubKey of the shipped assets/certificate/config.cig). A wrong key
 * id, a message it cannot open or a digest that does not match is answered "0|code|B64(text)";
 * a message is answered "1|B64(AES(reply xml))|B64(SHA-256(reply xml))" under the same AES key.
 * PluginInit opens a session; CheckOrder answers an order that the merchant submitted
 * ({@link #submitOrder}) when its time and sign match; GetVerifyCode draws a new captcha image for
 * the session (GET /upomp/validateCode?sessionId=), which as a plain billing stand-in it does not
 * check; CommonPay answers every payment unpaid (9901) and every account and card request is
 * refused (9902). A request of an unknown session gets 3022.
 */
public final class UpompServer implements HttpHandler {

	/** The id of this server's key in the plug-in's config (frontPubKey id). */
	private static final String KEY_ID = "front01";
	private static final String CONFIG_VERSION = "1.0.0";
	private static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCn4I6amOdEHjHbcoZEmZ8jd0MMe6Oo+JZSxQcWAV+4q1I3+no5"
			+ "d18MLTDy5X1wUM4eZiZgZdeRZKl7fhiUdGoUs6T6RZZUuxducc9l0gDOSOYFrg5cdOBLNa6WCGVlT/Ym2hvoKtQM8GVUGn/zJWMc"
			+ "a/prCtUF2gPQrpLxL43EmtpfJ4NKhTtRxf2jXm/V80O2zBn9tSYgr7gXIANNtbZNGD9npleXxVmzOWDrcFTRUNdNYNCzpQfebNjs"
			+ "R/zEQejlb8oZl8gqybbILxiWPPka+4MacVzGyPuftqpDVcldEPgHgXsDdDDNtIBTaYhn5NroL6JaqZZhEHICqyVQuAN3AgMBAAEC"
			+ "ggEAA8pOeJptK5zhk/UmUj7ZrfZPsuTJEX6TU55pMOD/uplQ9jyXLTGkbrpHzvl0Iei2eU87HJVlZD35PvWI3okw//NSYpLW+GYa"
			+ "UFRiJ11cxqDfY09xDuYAo7y8NVz5KmwUwFR6VCfrY7i7Fkaxjtl66bWyZgpM5vXrfMxZkE0k4+8bClBsSygyJELTvGYD58UNGysg"
			+ "p37gmV3jI192VgK+1OoNmJ0zdeI2N56w/0rp7NbXmcxXIRDHXle9UqDo21PIOBOPOQgjDUEE9d4HfUm9fBs0GFHOnwdw98DGKqGt"
			+ "8pRaQhyDEv8tDiK5vZRyj7DR9e+7TUqSELZXPDIFHiLdUQKBgQC89TztzlMU9f3KOLfwvnw2+XfM/X7cwuZSD4pBEW+NjUBiE4RA"
			+ "cM4mKrnAquFQXdnCY/83EwLqchVCR3G/PUUgTubI80V+23W9sbgxqesFIay07jQ+oUYlfisVefB1vAJKdFMV3zcG7rz2YWjkUtbl"
			+ "m8G/N5mUwy1eZxJoTdUwbwKBgQDjcJVqIb3GxuG/3P8kLqf51+ACf3T1TEk5hULDbCBpg8U00J8bhUGUN+QKBd2G8dyfCZJYKKL2"
			+ "arVrNj32qrC8nfSQ74eeBKHZVLFgQ9MPKc4befAjP/iZt1xOIK2aZ2R2XIyYyLrgZv4E9i4PnTTjdnd6HWAMlTlNpaUVVe9ReQKB"
			+ "gAsIuxUb7kgUEUzkwQEC7pf7O16yEt1rWC3EkIs6LGx0qiTQBPIKZE9gQVaZ4+xgfp3WXwnlR09PeCRVrbPALTA0y09CvXUp9Zct"
			+ "MJdd18aF7+Lk4hIiMslvs65eX4dQgkW8wzlMvpbeDBTLHWfv2nKwBMFYytQgDZ8sn6uNl/xrAoGAd0uLI3L1Prj8mg1Jymmqc7LW"
			+ "bZj6+Nr9oW0TertROOcD3lL60Y2QuzShqNwwuOJNrSFxIEqYR5Xq+IQn9iTLtPNI32i0Ap89YWg57VtF7jMoR2MrIOIh/Eaf5N7h"
			+ "EBbhK/AZUt4enyuGW4Xg3RHBNvnhayzTP2ZZ+y9CKrG7aEkCgYBKK94WncmJJLsm10Olrn84hJ5ETSq0RU9HN7EV65VamMGE1lT9"
			+ "7PoL5VX2kHbUQmZDKrGyTi6lrdlWAhAFVGRAtHNHbjkrKJSOT3Yarujwxzq9i6mS8VIV7hJEL7MBEFpvZ/7+YVuG4waeCbNi196Q"
			+ "vQ8l0U5xGloSvdBQ0jnzkQ==";

	private static UpompServer current;

	private final PrivateKey key;
	private final SecureRandom random = new SecureRandom();
	/** Open sessions: session id to the captcha drawn last ("" before one is). */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** Submitted merchant orders, by merchant id and order id. */
	private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();

	private UpompServer() throws IOException {
		try {
			key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/**
	 * Starts the server on a free loopback port and points the plug-in's settings UPOMP_HOST and
	 * UPOMP_URL (system properties read by its PluginProperties) at it.
	 */
	public static synchronized void start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		current = new UpompServer();
		server.createContext("/upomp/gateway", current);
		server.createContext("/upomp/validateCode", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				current.captchaImage(exchange);
			}
		});
		server.start();
		String host = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("UPOMP_HOST", host);
		System.setProperty("UPOMP_URL", host + "/upomp/gateway");
	}

	/**
	 * A merchant's server submits an order before its app starts the plug-in with it: amount in
	 * fen, time as yyyyMMddHHmmss, and the merchant's sign that the order check must carry.
	 */
	public static synchronized void submitOrder(String merchantId, String merchantName, String orderId, String orderTime,
			String amount, String description, String sign) {
		Map<String, String> order = new HashMap<String, String>();
		order.put("merchantId", merchantId);
		order.put("merchantName", merchantName);
		order.put("merchantOrderId", orderId);
		order.put("merchantOrderTime", orderTime);
		order.put("merchantOrderAmt", amount);
		order.put("merchantOrderDesc", description);
		order.put("sign", sign);
		synchronized (current) {
			current.orders.put(merchantId + "/" + orderId, order);
		}
	}

	public void handle(HttpExchange exchange) throws IOException {
		String[] parts = new String(read(exchange.getRequestBody()), "UTF-8").trim().split("\\|");
		String reply;
		try {
			String[] header = new String(mime(parts[0]), "UTF-8").split(";", -1);
			if (parts.length != 4 || !KEY_ID.equals(header[0])) {
				reply = error("9001", "未知的密钥");
			} else {
				byte[] aesKey = cipher("RSA/ECB/PKCS1Padding", Cipher.DECRYPT_MODE, key, mime(parts[1]));
				SecretKeySpec session = new SecretKeySpec(aesKey, "AES");
				String xml = new String(cipher("AES/ECB/PKCS5Padding", Cipher.DECRYPT_MODE, session, mime(parts[2])), "UTF-8");
				if (!MessageDigest.isEqual(sha256(xml), mime(parts[3]))) {
					reply = error("9003", "报文摘要不符");
				} else {
					String answer = answer(parse(xml), header[1]);
					reply = "1|" + Base64.getEncoder().encodeToString(cipher("AES/ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, session, answer.getBytes("UTF-8")))
							+ "|" + Base64.getEncoder().encodeToString(sha256(answer));
				}
			}
		} catch (Exception e) {
			reply = error("9002", "报文无法解密");
		}
		send(exchange, 200, "text/plain; charset=UTF-8", reply.getBytes("UTF-8"));
	}

	/** The reply XML to one request, by its application. */
	private synchronized String answer(Map<String, String> request, String sessionId) {
		String application = request.get("application");
		String name = application == null ? "" : application.replace(".Req", "");
		Map<String, String> reply = new HashMap<String, String>();
		String code;
		if (name.equals("PluginInit")) {
			sessionId = UUID.randomUUID().toString().replace("-", "");
			sessions.put(sessionId, "");
			reply.put("pluginSerialNo", Long.toString(Math.abs(random.nextLong()) % 100000000L));
			reply.put("sessionID", sessionId);
			reply.put("configVersion", CONFIG_VERSION);
			reply.put("merchantId", value(request, "merchantId"));
			code = "0000";
		} else if (!sessions.containsKey(sessionId)) {
			code = "3022";
		} else if (name.equals("CheckOrder")) {
			Map<String, String> order = orders.get(value(request, "merchantId") + "/" + value(request, "merchantOrderId"));
			if (order == null || !order.get("merchantOrderTime").equals(value(request, "merchantOrderTime"))) {
				code = "2001";
			} else if (value(request, "sign").length() == 0 || !order.get("sign").equals(value(request, "sign"))) {
				code = "2002";
			} else {
				reply.putAll(order);
				reply.put("merchantPublicCert", "");
				reply.put("transTimeout", "");
				reply.put("backEndUrl", "");
				code = "0000";
			}
		} else if (name.equals("GetVerifyCode")) {
			sessions.put(sessionId, String.format("%04d", random.nextInt(10000)));
			reply.put("validateCodeUrl", "/upomp/validateCode");
			code = "0000";
		} else if (name.equals("CommonPay")) {
			Map<String, String> order = orders.get(value(request, "merchantId") + "/" + value(request, "merchantOrderId"));
			for (String field : new String[] { "merchantId", "merchantOrderId", "merchantOrderTime", "merchantOrderAmt" }) {
				reply.put(field, order != null ? order.get(field) : value(request, field));
			}
			reply.put("cupsQid", "");
			code = order == null ? "2001" : "9901";
		} else {
			code = "9902";
		}
		reply.put("respCode", code);
		reply.put("respDesc", describe(code));
		StringBuilder xml = new StringBuilder("<upomp application=\"").append(name).append(".Rsp\" version=\"")
				.append(escape(value(request, "version"))).append('"');
		if (name.equals("PluginInit")) {
			xml.append(" pluginSerialNo=\"").append(reply.remove("pluginSerialNo")).append('"');
		}
		xml.append('>');
		for (Map.Entry<String, String> e : reply.entrySet()) {
			xml.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
		}
		return xml.append("</upomp>").toString();
	}

	private static String describe(String code) {
		if (code.equals("0000")) {
			return "成功";
		}
		if (code.equals("3022")) {
			return "会话超时";
		}
		if (code.equals("2001")) {
			return "订单不存在";
		}
		if (code.equals("2002")) {
			return "商户签名验证失败";
		}
		if (code.equals("9901")) {
			return "支付未完成：本服务器不受理付款";
		}
		return "本服务器不受理账户及银行卡业务";
	}

	/** GET /upomp/validateCode?sessionId=: the session's captcha as seven-segment digits. */
	private void captchaImage(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String sessionId = query != null && query.startsWith("sessionId=") ? query.substring(10) : "";
		String code;
		synchronized (this) {
			code = sessions.get(sessionId);
		}
		if (code == null || code.length() == 0) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		int[] segments = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };
		// segment a to g: x, y, width, height in a 12 x 20 cell
		int[][] shapes = { { 2, 0, 8, 2 }, { 10, 2, 2, 7 }, { 10, 11, 2, 7 }, { 2, 18, 8, 2 }, { 0, 11, 2, 7 }, { 0, 2, 2, 7 }, { 2, 9, 8, 2 } };
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(Color.DARK_GRAY);
		for (int d = 0; d < code.length(); d++) {
			int bits = segments[code.charAt(d) - '0'];
			for (int s = 0; s < 7; s++) {
				if ((bits & (1 << s)) != 0) {
					g.fillRect(6 + d * 18 + shapes[s][0], 5 + shapes[s][1], shapes[s][2], shapes[s][3]);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(exchange, 200, "image/png", png.toByteArray());
	}

	/** The root attributes and the texts of the child elements of a request. */
	private static Map<String, String> parse(String xml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new java.io.StringReader(xml))).getDocumentElement();
		Map<String, String> map = new HashMap<String, String>();
		NamedNodeMap attributes = root.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			map.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				map.put(n.getNodeName(), n.getTextContent());
			}
		}
		return map;
	}

	private static String value(Map<String, String> map, String key) {
		String v = map.get(key);
		return v == null ? "" : v;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String error(String code, String text) throws IOException {
		return "0|" + code + "|" + Base64.getEncoder().encodeToString(text.getBytes("UTF-8"));
	}

	private static byte[] mime(String base64) {
		return Base64.getMimeDecoder().decode(base64);
	}

	private static byte[] cipher(String transformation, int mode, java.security.Key key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}

	private static byte[] sha256(String text) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
