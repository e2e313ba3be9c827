package stubs.backend;

import com.google.gson.JsonObject;

/**
 * Stand-in part: what the home shell asks the backend as it opens: the side menu's advert
 * pictures ("index.php?act=getMenuIcon") and the member's online status (users host,
 * "status/update_user_status").
 */
final class ShellRoutes {

	private ShellRoutes() {
	}

	/**
	 * index.php?act=getMenuIcon: the menu's pictures for buy, welfare, love-meet and the bean box,
	 * and the welfare countdown. This server's operators set none: every picture is empty and no
	 * countdown shows.
	 */
	static final class MenuIcon implements Route {
		@Override
		public Reply handle(Call call) {
			JsonObject ret = new JsonObject();
			for (String icon : new String[] { "act_icon", "buy_icon", "lover_icon", "beanfactory_icon" }) {
				ret.addProperty(icon, "");
			}
			return Reply.ok(ret);
		}
	}

	/** status/update_user_status: type (2 = online) becomes the member's status. */
	static final class UserStatus implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(AccountRoutes.REFUSED, "请先登录");
			}
			member.fields.put("status", call.param("type"));
			return Reply.ok(1);
		}
	}
}
