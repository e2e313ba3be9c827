package stubs.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in part: routes of the app's backend for the buy area: orders and their payment status,
 * the buy, welfare, love-meet and help pages with their JavaScript bridges and the love-meet
 * menu's description, the free-service check, and the reward tasks (list, result with the task's
 * red beans, install report). An order is created and stays unpaid: no wallet, card or phone-bill
 * payment reaches this machine, and no signature is confirmed (it holds no key). A free service
 * (trial) is "not opened free" to every member unless a test's own call opened it
 * ({@link Store#grantFreeService}); then it opens once.
 *
 * To register (backend stand-in, stubs.backend.Routes.registerAll): keep one BuyRoutes and serve
 * each of {@link #KEYS} with a Route that calls
 * {@code answer(call.path, call.params, member == null ? null : member.uid)} (member =
 * call.member()) and sends the result: {@code r.status == 200 ? Reply.text(r.body) :
 * Reply.status(r.status, r.body)}. path is the path below the host ("api/charge.php",
 * "payment/alipay/orderstatus.jsp", "app/appcharge.php"), params the query and form fields,
 * uid the member of the session cookies (null without a session). Links to the other hosts come
 * from the settings' system properties "app.base", "payment.base" and "pages.base".
 */
public final class BuyRoutes {

	/** The route keys (path below the host, plus "?act=" or "?action=") that answer serves. */
	public static final String[] KEYS = { "api/charge.php?act=alipayCharge", "api/charge.php?act=cmccCharge",
			"api/charge.php?act=OrderListByApp", "api/charge.php?act=DelOrderByApp",
			"api/index.php?act=freeOpenService", "api/beanChange.php?act=beanEvent",
			"api/beanChange.php?act=sendBean", "payment/appReqAlipayAndroidPayAction.do",
			"payment/appAlipayAndroidAction.do", "payment/appAlipayAndroidCheckAction.do",
			"payment/alipay/orderstatus.jsp", "pages/newcharge.php?action=pay", "app/appcharge.php", "app/appcharge.php?action=chargeSjtq",
			"app/appActive.php", "app/appYH.php", "app/appFaq.php", "app/service.php?action=appActiveResult",
			"app/download/501.apk", "app/download/502.apk", "app/task.php", "api/ss.php?act=getMenuDescription" };

	/** The reply to one request. */
	public static final class Answer {
		public final int status;
		public final String type;
		public final String body;

		Answer(int status, String type, String body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	/** One order: it is never paid here. */
	private static final class Order {
		int id;
		String uid;
		String service;
		String count;
	}

	/** The services on sale: code, name, price in yuan. */
	private static final String[][] SERVICES = { { "vip", "高级会员（1个月）", "30" },
			{ "mail", "畅聊包月", "20" }, { "seeme", "谁看过我", "10" } };

	/** The reward tasks: event id, kind (11 = install an app, 10 = a web task), name, beans, text. */
	private static final String[][] EVENTS = { { "501", "11", "星空相册", "5", "安装并打开应用" },
			{ "502", "11", "天气日历", "3", "安装并打开应用" }, { "503", "10", "资料问卷", "2", "填写一份问卷" } };

	/** The love-meet event that the love-meet page and the menu's description ("hd") tell of. */
	private static final String MEET = "本周见面活动报名中";

	private final Store store;
	private final Map<Integer, Order> orders = new LinkedHashMap<Integer, Order>();
	private int nextOrderId = 1001;
	/** Free services used and finished events: "uid/type", "uid/eventid". */
	private final Set<String> awards = new HashSet<String>();
	private final Set<String> finished = new HashSet<String>();
	/** Installs reported: "uid/eventid/type". */
	private final List<String> installs = new ArrayList<String>();

	BuyRoutes(Store store) {
		this.store = store;
	}

	/** The reply to a request of the buy area, or null when the request is not one of them. */
	public synchronized Answer answer(String path, Map<String, String> params, String uid) {
		String act = value(params, "act");
		if (path.equals("api/charge.php")) {
			if (act.equals("alipayCharge")) {
				return orderText(value(params, "userid"), value(params, "servicecode"), value(params, "paycount"));
			} else if (act.equals("cmccCharge")) {
				return json("{\"code\":13,\"ret\":\"\",\"msg\":\"话费支付未完成，订单未支付\"}");
			} else if (act.equals("OrderListByApp")) {
				int count = 0;
				for (Order order : orders.values()) {
					count += order.uid.equals(uid) ? 1 : 0;
				}
				return json("{\"code\":\"0\",\"ret\":{\"ordernum\":\"" + count + "\"}}");
			} else if (act.equals("DelOrderByApp")) {
				Order order = orders.get(number(value(params, "orderid")));
				if (order == null || !order.uid.equals(uid)) {
					return json("{\"code\":13,\"ret\":\"\",\"msg\":\"没有这个订单\"}");
				}
				orders.remove(order.id);
				return json("{\"code\":0,\"ret\":1,\"msg\":\"\"}");
			}
		} else if (path.equals("api/index.php") && act.equals("freeOpenService")) {
			String key = uid + "/" + value(params, "type");
			if (uid != null && store.useFreeService(uid, value(params, "type"))) {
				awards.add(key);
				return json("{\"code\":0,\"ret\":" + freeService("1", "1") + ",\"msg\":\"领取成功\"}");
			}
			// Not opened free (status 1: used already). The award screen counts only code 0 as
			// given; FreeServiceParser reads the msg of a code 13, so the msg is its object.
			return json("{\"code\":13,\"ret\":\"\",\"msg\":" + freeService(awards.contains(key) ? "1" : "0", "0") + "}");
		} else if (path.equals("payment/appReqAlipayAndroidPayAction.do")) {
			Order order = create(value(params, "out_user"), value(params, "serviceID"), value(params, "paycount"));
			if (order == null) {
				return json("{\"state\":\"0\",\"orderId\":\"\",\"msg\":\"没有这项服务\",\"amount\":\"0\"}");
			}
			return json("{\"state\":\"1\",\"orderId\":\"" + order.id + "\",\"msg\":\"" + base("pages.base")
					+ "newcharge.php?action=pay&orderid=" + order.id + "\",\"amount\":\"" + amount(order) + "\"}");
		} else if (path.equals("payment/appAlipayAndroidAction.do")) {
			return orderText(value(params, "userid"), value(params, "servicecode"), value(params, "paycount"));
		} else if (path.equals("payment/appAlipayAndroidCheckAction.do")) {
			return new Answer(200, "text/plain", "0");
		} else if (path.equals("payment/alipay/orderstatus.jsp")) {
			boolean known = orders.containsKey(number(value(params, "orderID")));
			return json("{\"errorMsg\":\"" + (known ? "OK" : "NO_ORDER") + "\",\"payStatus\":\"0\"}");
		} else if (path.equals("pages/newcharge.php")) {
			Order order = orders.get(number(value(params, "orderid")));
			return page("订单支付", order == null ? "<p>没有这个订单。</p>" : "<p>订单 " + order.id + "："
					+ name(order.service) + " × " + order.count + "，" + amount(order) + " 元。</p><p>未支付：本机不接收付款。</p>");
		} else if (path.equals("app/appcharge.php")) {
			return page("购买服务", services(value(params, "uid")));
		} else if (path.equals("app/appActive.php")) {
			return page("福利", services(value(params, "uid")) + apps("activitfactory"));
		} else if (path.equals("app/appYH.php")) {
			return page("见见", "<p>" + MEET + "，先装上活动伙伴的应用：</p>" + apps("loveMeetFactory"));
		} else if (path.equals("app/appFaq.php")) {
			return page("帮助", "<h3>怎样开通服务？</h3><p>在“购买”页选择服务和支付方式。</p>"
					+ "<h3>怎样赚红豆？</h3><p>在“赏金任务”里安装应用或完成任务。</p>");
		} else if (path.equals("api/beanChange.php") && act.equals("beanEvent")) {
			StringBuilder list = new StringBuilder();
			for (String[] event : EVENTS) {
				if (event[1].equals(value(params, "type"))) {
					list.append(list.length() == 0 ? "" : ",").append("{\"eventid\":\"").append(event[0])
							.append("\",\"app_name\":\"").append(event[2]).append("\",\"app_icon\":\"\",\"app_text\":\"")
							.append(event[4]).append("\",\"download_url\":\"").append(taskUrl(event))
							.append("\",\"bean\":\"").append(event[3]).append("\",\"app_intro\":\"").append(event[4])
							.append("\",\"isFinish\":").append(finished.contains(uid + "/" + event[0]) ? 1 : 0)
							.append(",\"download_size\":\"").append(event[1].equals("11") ? "1" : "").append("\"}");
				}
			}
			return json("{\"code\":0,\"ret\":[" + list + "]}");
		} else if (path.equals("api/beanChange.php") && act.equals("sendBean")) {
			boolean first = uid != null && "1".equals(value(params, "result"))
					&& finished.add(uid + "/" + value(params, "eventid"));
			Member member = first ? store.find(uid) : null;
			for (String[] event : EVENTS) {
				if (member != null && event[0].equals(value(params, "eventid"))) {
					member.fields.put("hongdou", String.valueOf(number(member.get("hongdou")) + number(event[3])));
					System.out.println("backend stand-in: task " + event[0] + " done, " + event[3] + " red beans to member "
							+ uid + ", who has " + member.get("hongdou"));
				}
			}
			return json("{\"code\":\"0\",\"ret\":\"" + (first ? "1" : "0") + "\"}");
		} else if (path.equals("app/service.php") && "appActiveResult".equals(value(params, "action"))) {
			installs.add(value(params, "uid") + "/" + value(params, "eventid") + "/" + value(params, "type"));
			return json("{\"code\":0,\"ret\":1,\"msg\":\"\"}");
		} else if (path.startsWith("app/download/")) {
			return new Answer(200, "application/vnd.android.package-archive", "stand-in package " + path);
		} else if (path.equals("api/ss.php") && act.equals("getMenuDescription")) {
			return json("{\"code\":0,\"ret\":\"" + (value(params, "menu").equals("hd") ? MEET : "") + "\"}");
		} else if (path.equals("app/task.php")) {
			return page("任务", "<p>问卷：你最喜欢的约会方式？</p>");
		}
		return null;
	}

	/** A wallet order for the member: the order text the wallet takes, or 404 for an unknown service. */
	private Answer orderText(String uid, String service, String count) {
		Order order = create(uid, service, count);
		if (order == null) {
			return new Answer(404, "text/plain", "没有这项服务");
		}
		return new Answer(200, "text/plain", "out_trade_no=\"" + order.id + "\"&subject=\"" + name(service)
				+ "\"&total_fee=\"" + amount(order) + "\"&notify_url=\"" + base("payment.base") + "alipay/notify\"");
	}

	private Order create(String uid, String service, String count) {
		if (name(service) == null || uid.length() == 0) {
			return null;
		}
		Order order = new Order();
		order.id = nextOrderId++;
		order.uid = uid;
		order.service = service;
		order.count = number(count) > 0 ? count : "1";
		orders.put(order.id, order);
		return order;
	}

	/** The services with the three ways to pay, each a call of the page's "orderFactory" bridge. */
	private String services(String uid) {
		StringBuilder html = new StringBuilder("<p>会员 " + uid + "</p>");
		for (String[] service : SERVICES) {
			String code = "'" + service[0] + "'";
			html.append("<div><b>").append(service[1]).append("</b> ").append(service[2]).append(" 元 ")
					.append("<button onclick=\"orderFactory.alipayCharge(" + code + ",'1','','android')\">支付宝</button>")
					.append("<button onclick=\"orderFactory.webCharge(" + code + ",'1','')\">网页支付</button>")
					.append("<button onclick=\"orderFactory.mmCharge(" + code + ",1)\">话费支付</button></div>");
		}
		return html.toString();
	}

	/** The partner apps to install, through the given bridge's downloadSoftForUrl. */
	private String apps(String bridge) {
		StringBuilder html = new StringBuilder();
		for (String[] event : EVENTS) {
			if (event[1].equals("11")) {
				html.append("<div><button onclick=\"").append(bridge).append(".downloadSoftForUrl('").append(event[2])
						.append("','").append(taskUrl(event)).append("')\">下载 ").append(event[2]).append("</button></div>");
			}
		}
		return html.toString();
	}

	private static String taskUrl(String[] event) {
		return base("app.base") + (event[1].equals("11") ? "download/" + event[0] + ".apk" : "task.php?eventid=" + event[0]);
	}

	private static String name(String service) {
		for (String[] known : SERVICES) {
			if (known[0].equals(service)) {
				return known[1];
			}
		}
		return null;
	}

	private static String amount(Order order) {
		for (String[] known : SERVICES) {
			if (known[0].equals(order.service)) {
				return Integer.parseInt(known[2]) * number(order.count) + ".00";
			}
		}
		return "0.00";
	}

	/** The free-service object that FreeServiceParser reads, with what the buy dialog says. */
	private static String freeService(String status, String free) {
		return "{\"status\":\"" + status + "\",\"is_free_open_service\":\"" + free + "\",\"block_2_text_header\":\"开通服务\","
				+ "\"block_2_text_body\":\"这项服务需要开通\",\"block_2_text_footer\":\"话费支付，输入手机号\"}";
	}

	private static Answer json(String body) {
		return new Answer(200, "application/json", body);
	}

	private static Answer page(String title, String body) {
		return new Answer(200, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>");
	}

	private static String base(String key) {
		return System.getProperty(key, "");
	}

	private static String value(Map<String, String> params, String key) {
		String value = params.get(key);
		return value == null ? "" : value;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
