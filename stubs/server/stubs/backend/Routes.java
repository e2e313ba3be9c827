package stubs.backend;

/**
 * Stand-in part: the one place where the backend stand-in's routes are registered. Each part of
 * the app adds its routes as handler classes of its own and a line here per request
 * (key: path below the host, plus "?act=NAME"; see Backend).
 */
final class Routes {

	private Routes() {
	}

	static void registerAll(Backend backend) {
		// start and log-on (request layer)
		backend.route("userapi/text/config", new ConfigRoutes.TextConfig());
		backend.route("api/index.php?act=checkVersion", new ConfigRoutes.CheckVersion());
		backend.route("api/index.php?act=logon", new AccountRoutes.Logon());
		backend.route("api/index.php?act=reg", new AccountRoutes.Register());
		// home shell: the menu's pictures, the member's online status
		backend.route("api/index.php?act=getMenuIcon", new ShellRoutes.MenuIcon());
		backend.route("users/status/update_user_status", new ShellRoutes.UserStatus());
		// buy area: orders, pages with their bridges, award, reward tasks
		final BuyRoutes buy = new BuyRoutes();
		for (String key : BuyRoutes.KEYS) {
			backend.route(key, new Route() {
				@Override
				public Reply handle(Call call) {
					Member member = call.member();
					BuyRoutes.Answer r = buy.answer(call.path, call.params, member == null ? null : member.uid);
					return r.status == 200 ? Reply.text(r.body) : Reply.status(r.status, r.body);
				}
			});
		}
	}
}
