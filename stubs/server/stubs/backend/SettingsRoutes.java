package stubs.backend;

/**
 * Stand-in part: what the settings screens send, and the app's update file. "pages/download"
 * sends the latest release (Store.releaseVersion) as a package file: a zip holding the release's
 * version name ("release.txt"), no real app. "act.php?act=inviteFriends" keeps the numbers a
 * member invited (field "invited", ';'-separated); "charge.php?act=presentHd" gives the member a
 * red bean for inviting, once a day (ret "1", else the reason); "index.php?act=feedback" keeps the
 * member's feedback (fields "feedback.count" and "feedback.last"; an empty one is refused).
 */
final class SettingsRoutes {

	private SettingsRoutes() {
	}

	/** act.php?act=inviteFriends: friendPhoneNo, the invited numbers separated by ';'. */
	static final class InviteFriends implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(ProfileRoutes.REFUSED, "请先登录");
			}
			int added = 0;
			synchronized (member) {
				String invited = member.get("invited");
				for (String number : call.param("friendPhoneNo").split(";")) {
					if (number.trim().length() > 0 && !(";" + invited + ";").contains(";" + number.trim() + ";")) {
						invited += (invited.length() > 0 ? ";" : "") + number.trim();
						added++;
					}
				}
				member.fields.put("invited", invited);
			}
			return Reply.ok(added);
		}
	}

	/** charge.php?act=presentHd: appType; a red bean for the day's invitations. */
	static final class PresentBeans implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(ProfileRoutes.REFUSED, "请先登录");
			}
			synchronized (member) {
				if (ProfileRoutes.today().equals(member.get("presentHd.date"))) {
					return Reply.ok("今天已经领取过邀请红豆了");
				}
				member.fields.put("presentHd.date", ProfileRoutes.today());
				int beans = member.get("hongdou").length() == 0 ? 0 : Integer.parseInt(member.get("hongdou"));
				member.fields.put("hongdou", String.valueOf(beans + 1));
			}
			return Reply.ok("1");
		}
	}

	/** index.php?act=feedback: content. */
	static final class Feedback implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			String content = call.param("content").trim();
			if (member == null || content.length() == 0) {
				return Reply.refused(ProfileRoutes.REFUSED, "请输入您的宝贵意见");
			}
			synchronized (member) {
				int count = member.get("feedback.count").length() == 0 ? 0 : Integer.parseInt(member.get("feedback.count"));
				member.fields.put("feedback.count", String.valueOf(count + 1));
				member.fields.put("feedback.last", content);
			}
			return Reply.ok(0);
		}
	}

	/** pages/download: the latest release's package file. */
	static final class Download implements Route {
		@Override
		public Reply handle(Call call) throws java.io.IOException {
			java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
			java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(file);
			zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
			zip.write(("com.eltanix " + call.store().releaseVersion + "\n").getBytes("UTF-8"));
			zip.closeEntry();
			zip.close();
			Reply reply = Reply.text("");
			reply.body = file.toByteArray();
			reply.contentType = "application/vnd.android.package-archive";
			return reply;
		}
	}
}
