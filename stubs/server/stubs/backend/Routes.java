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
		// discover: members, photos and talks (data kept in Discover)
		Discover discover = new Discover(backend);
		MemberRoutes members = new MemberRoutes(discover);
		backend.route("api/search.php?act=recommendUser50", members.new Recommend());
		backend.route("api/index.php?act=getRecommendUser", members.new RecommendNew());
		backend.route("api/index.php?act=getTopRecommend", members.new TopRecommend());
		backend.route("api/search.php?act=getTop", members.new Top());
		backend.route("api/search.php?act=searchUser", members.new Search());
		backend.route("api/index.php?act=getprofile", members.new Profile());
		backend.route("api/index.php?act=addViewMe", members.new AddViewMe());
		backend.route("api/index.php?act=viewme", members.new ViewMe());
		backend.route("api/index.php?act=collectList", members.new Collect());
		backend.route("api/index.php?act=myfocus", members.new MyFocus());
		backend.route("api/index.php?act=mutiDelFocus", members.new DeleteFocus());
		backend.route("api/index.php?act=onLineAlert", members.new OnlineAlert());
		backend.route("api/index.php?act=getOnLineAlert", members.new OnlineAlerts());
		backend.route("api/msg.php?act=checkRelation", members.new Relation());
		backend.route("api/index.php?act=checkBlock", new MemberRoutes.CheckBlock());
		backend.route("api/eventChange.php?act=banner", new MemberRoutes.NoAdverts());
		backend.route("api/eventChange.php?act=mobileBanner", new MemberRoutes.NoAdverts());
		PhotoRoutes photos = new PhotoRoutes(discover);
		backend.route("photos/photograph/mainPhoto.do", photos.new UploadAvatar());
		backend.route("photos/photograph/uploadMobileFile.do", photos.new UploadPhoto());
		backend.route("api/photo.php?act=getPhotoList", photos.new PhotoList());
		backend.route("api/photo.php?act=delPhoto", photos.new DeletePhoto());
		backend.route("media/Photo_Voice/post.php", photos.new UploadVoice());
		backend.route("media/Photo_Voice/get.php", photos.new Voice());
		backend.route("media/Photo_Voice/del.php", photos.new DeleteVoice());
		TalkRoutes talks = new TalkRoutes(discover);
		backend.route("api/ss.php?act=getOneCity", talks.new CityTalks());
		backend.route("api/ss.php?act=getSs", talks.new MemberTalks());
		backend.route("api/ss.php?act=locationSearchList", talks.new MapTalks());
		backend.route("api/ss.php?act=uploadPic", talks.new UploadPicture());
		backend.route("api/ss.php?act=sendSs", talks.new Publish());
		backend.route("api/ss.php?act=sendSsBlocking", new TalkRoutes.MayComment());
		backend.route("api/ss.php?act=getReview", talks.new Comments());
		backend.route("api/ss.php?act=ding", talks.new Like());
		backend.route("api/ss.php?act=getDingUser", talks.new Likers());
		backend.route("api/ss.php?act=delSs", talks.new Delete());
		backend.route("api/ss.php?act=getCommentList", talks.new Replies());
	}
}
