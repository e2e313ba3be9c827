package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in part: the merit stamps ("优势印章") a member may show on the profile: the catalogue
 * ("index.php?act=getStamps", each stamp marked used when it is the member's), using one
 * ("act=setStamp", ret 1) and taking it off ("act=cancelStamp", ret 1; 0 when the member was not
 * using it). The stamp in use is kept with the member and sent in the profile. Each stamp's four
 * pictures (grid, list, profile, large) are plain solid squares in the stamp's colour
 * ("public/stamp.png?id=N&image=K").
 */
final class StampRoutes {

	/** Groups of stamps: the group's name, then each stamp's id, name and colour. */
	private static final Object[][] GROUPS = {
			{ "性格印章", new String[] { "1", "温柔体贴", "E0507A" }, new String[] { "2", "幽默风趣", "3F7FBF" },
					new String[] { "3", "成熟稳重", "3FA060" } },
			{ "生活印章", new String[] { "4", "热爱旅行", "E0A030" }, new String[] { "5", "厨艺达人", "A050C0" } } };

	private StampRoutes() {
	}

	/** index.php?act=getStamps: model (the catalogue's kind, "1"). */
	static final class GetStamps implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(ProfileRoutes.REFUSED, "请先登录");
			}
			JsonArray groups = new JsonArray();
			for (Object[] group : GROUPS) {
				JsonObject json = new JsonObject();
				json.addProperty("name", (String) group[0]);
				JsonArray stamps = new JsonArray();
				for (int i = 1; i < group.length; i++) {
					String id = ((String[]) group[i])[0];
					JsonObject stamp = new JsonObject();
					stamp.addProperty("id", id);
					stamp.addProperty("used", id.equals(member.get("stamp.id")) ? 1 : 0);
					for (int k = 1; k <= 4; k++) {
						stamp.addProperty("image_" + k, image(id, k));
					}
					stamps.add(stamp);
				}
				json.add("stamps", stamps);
				groups.add(json);
			}
			return Reply.ok(groups);
		}
	}

	/** index.php?act=setStamp: stamp_id; the member shows it from now on. */
	static final class SetStamp implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			String id = call.param("stamp_id");
			if (member == null || stamp(id) == null) {
				return Reply.ok(0);
			}
			synchronized (member) {
				member.fields.put("stamp.id", id);
				for (int k = 1; k <= 4; k++) {
					member.fields.put("stamp.image_" + k, image(id, k));
				}
			}
			return Reply.ok(1);
		}
	}

	/** index.php?act=cancelStamp: stamp_id, the stamp the member shows. */
	static final class CancelStamp implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null || !call.param("stamp_id").equals(member.get("stamp.id"))) {
				return Reply.ok(0);
			}
			synchronized (member) {
				member.fields.remove("stamp.id");
				for (int k = 1; k <= 4; k++) {
					member.fields.remove("stamp.image_" + k);
				}
			}
			return Reply.ok(1);
		}
	}

	/** public/stamp.png?id=N&image=K: a square of the stamp's colour, smaller for the grid (K = 1). */
	static final class Picture implements Route {
		@Override
		public Reply handle(Call call) throws IOException {
			String[] stamp = stamp(call.param("id"));
			if (stamp == null) {
				return Reply.status(404, "no stamp");
			}
			int size = "1".equals(call.param("image")) ? 48 : 96;
			BufferedImage picture = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			int rgb = new Color(Integer.parseInt(stamp[2], 16)).getRGB();
			for (int x = 0; x < size; x++) {
				for (int y = 0; y < size; y++) {
					picture.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(picture, "png", png);
			Reply reply = Reply.text("");
			reply.body = png.toByteArray();
			reply.contentType = "image/png";
			return reply;
		}
	}

	/** The stamp {id, name, colour}, or null. */
	private static String[] stamp(String id) {
		for (Object[] group : GROUPS) {
			for (int i = 1; i < group.length; i++) {
				if (((String[]) group[i])[0].equals(id)) {
					return (String[]) group[i];
				}
			}
		}
		return null;
	}

	private static String image(String id, int k) {
		return System.getProperty("public.base") + "stamp.png?id=" + id + "&image=" + k;
	}
}
