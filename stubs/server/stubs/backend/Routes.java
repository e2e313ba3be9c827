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
		// log-in paths and passwords
		backend.route("api/index.php?act=alipayLogin", new AccountRoutes.AlipayLogon());
		backend.route("userapi/user/findpass", new PasswordRoutes.Reset());
		backend.route("account/ForgotPwdServlet", new PasswordRoutes.ResetMail());
		backend.route("api/index.php?act=updatePass", new PasswordRoutes.Change());
		// registration
		backend.route("api/index.php?act=ChangeEmail", new SignUpRoutes.MobileCheck());
		backend.route("api/index.php?act=getTopRecommend", new SignUpRoutes.TopRecommend());
		backend.route("api/index.php?act=checkEmail", new SignUpRoutes.AccountCheck());
		// (the profile it completes is saved and read by the my-profile routes below)
		// my profile: view, check-in, edits, love test
		backend.route("api/index.php?act=qd", new ProfileRoutes.CheckIn());
		backend.route("api/index.php?act=modifyuserinfo", new ProfileRoutes.ModifyUserInfo());
		backend.route("api/index.php?act=updateUserExtend", new ProfileRoutes.UpdateUserExtend());
		backend.route("api/index.php?act=checkLimitedField", new ProfileRoutes.CheckLimitedField());
		backend.route("api/index.php?act=lovetest", new ProfileRoutes.LoveTest());
		backend.route("api/index.php?act=getStamps", new StampRoutes.GetStamps());
		backend.route("api/index.php?act=setStamp", new StampRoutes.SetStamp());
		backend.route("api/index.php?act=cancelStamp", new StampRoutes.CancelStamp());
		backend.route("public/stamp.png", new StampRoutes.Picture());
		// the texted code of a password reset and of a phone verification (PasswordRoutes.SendCode
		// without a session)
		backend.route("userapi/user/send", new PhoneAuthRoutes.Send());
		backend.route("userapi/user/checkauthmobile", new PhoneAuthRoutes.Check());
		backend.route("api/auth.php?act=getAuthedMobile", new PhoneAuthRoutes.AuthedMobile());
		// real-name verification page
		backend.route("api/index.php?act=getRealName", new RealNameRoutes.Page());
		// settings: invite, invitation beans, feedback
		backend.route("api/act.php?act=inviteFriends", new SettingsRoutes.InviteFriends());
		backend.route("api/charge.php?act=presentHd", new SettingsRoutes.PresentBeans());
		backend.route("api/index.php?act=feedback", new SettingsRoutes.Feedback());
		backend.route("pages/download", new SettingsRoutes.Download());
		// messaging: IM chats (with the push stand-in), mail, red beans, black list, reports, IM voices
		final MessageRoutes messages = new MessageRoutes();
		backend.messages = messages;
		backend.route("api/chat.php?act=getIMFriendsList", messages);
		backend.route("api/chat.php?act=checkSend", messages);
		backend.route("api/chat.php?act=getUserIMChatList", messages);
		backend.route("api/chat.php?act=deleteIMUsers", messages);
		backend.route("api/msg.php?act=sendMsg", messages);
		backend.route("api/msg.php?act=AllSayHi", messages);
		backend.route("api/msg.php?act=msgList", messages);
		backend.route("api/msg.php?act=readMsg", messages);
		backend.route("api/msg.php?act=getchatList", messages);
		backend.route("api/msg.php?act=getMsgCount", messages);
		backend.route("api/msg.php?act=MutiDelMsg", messages);
		backend.route("api/msg.php?act=checkMatch", messages);
		backend.route("api/msg.php?act=wannaPhoto", messages);
		backend.route("api/msg.php?act=sendRedBean", messages);
		backend.route("api/index.php?act=getRedBeanNum", messages);
		backend.route("api/index.php?act=getRBLV", messages);
		backend.route("api/index.php?act=blackList", messages);
		backend.route("api/index.php?act=complaint", messages);
		backend.route("api/eventChange.php?act=payment", messages);
		backend.route("media/Audio_Voice/post.php", messages);
		backend.route("media/Audio_Voice/get.php", messages);
		// buy area: orders, pages with their bridges, free services, reward tasks, love-meet description
		final BuyRoutes buy = new BuyRoutes(backend.store);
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
		backend.route("api/search.php?act=getTop", members.new Top());
		backend.route("api/search.php?act=searchUser", members.new Search());
		backend.route("api/index.php?act=getprofile", members.new Profile(messages));
		backend.route("api/index.php?act=addViewMe", members.new AddViewMe());
		backend.route("api/index.php?act=viewme", members.new ViewMe());
		backend.route("api/index.php?act=collectList", members.new Collect());
		backend.route("api/index.php?act=myfocus", members.new MyFocus());
		backend.route("api/index.php?act=mutiDelFocus", members.new DeleteFocus());
		backend.route("api/index.php?act=onLineAlert", members.new OnlineAlert());
		backend.route("api/index.php?act=getOnLineAlert", members.new OnlineAlerts());
		backend.route("api/msg.php?act=checkRelation", members.new Relation(messages));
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
		backend.route("api/msg.php?act=getMessageBroadcast", talks.new Broadcast());
	}
}
