package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in part: the photo and photo-voice routes of the backend stand-in. Uploaded pictures are
 * kept in memory and served back at photos/files/ID.jpg; the avatar upload also becomes the
 * member's avatar (their "url", which the log-on and the lists send). A photo's voice note is
 * kept and served back by its id.
 */
final class PhotoRoutes {

	final Discover data;

	PhotoRoutes(Discover data) {
		this.data = data;
	}

	/** True for the bytes of a JPEG or PNG picture. */
	static boolean isPicture(byte[] bytes) {
		return bytes != null && bytes.length > 4 && ((bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8
				|| (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G');
	}

	/** Keeps a new photo of the member and serves its picture; returns it. */
	Discover.Photo add(Member member, byte[] picture) {
		Discover.Photo photo = new Discover.Photo();
		photo.id = data.nextId();
		photo.url = data.serve(photo.id + ".jpg", picture);
		synchronized (data) {
			data.photosOf(member.uid).add(photo);
		}
		return photo;
	}

	/** photograph/mainPhoto.do (file(1), picX, picY, picHeight, picWidth): the avatar; "1" when kept. */
	final class UploadAvatar implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.text("-3");
			}
			byte[] picture = call.files.get("file(1)");
			if (picture == null) {
				return Reply.text("-2");
			}
			if (!isPicture(picture)) {
				return Reply.text("-1");
			}
			// the avatar is served under a name of its own, as the lists show it beside the photos
			member.fields.put("url", data.serve(add(member, picture).id + "_avatar.jpg", picture));
			return Reply.text("1");
		}
	}

	/** photograph/uploadMobileFile.do (file(1), userID, gender, userName, fileType): a photo of the member. */
	final class UploadPhoto implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			byte[] picture = call.files.get("file(1)");
			JsonObject reply = new JsonObject();
			JsonArray results = new JsonArray();
			if (member == null || !member.uid.equals(call.param("userID")) || !isPicture(picture)) {
				reply.addProperty("status", "error");
			} else {
				JsonObject result = new JsonObject();
				result.addProperty("url", add(member, picture).url);
				results.add(result);
				reply.addProperty("status", "ok");
			}
			reply.add("results", results);
			return Reply.text(reply.toString());
		}
	}

	/** photo.php?act=getPhotoList: the caller's photos with their voice notes. */
	final class PhotoList implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(AccountRoutes.REFUSED, "请先登录");
			}
			JsonArray list = new JsonArray();
			synchronized (data) {
				for (Discover.Photo p : data.photosOf(member.uid)) {
					JsonObject o = new JsonObject();
					o.addProperty("url", p.url);
					o.addProperty("status", "1");
					o.addProperty("photo_id", p.id);
					if (p.audioId.length() > 0) {
						o.addProperty("audio_id", p.audioId);
						o.addProperty("audio_status", "3"); // kept voices pass at once: no review here
					}
					o.addProperty("audio_time", p.audioTime);
					list.add(o);
				}
			}
			return Reply.ok(list);
		}
	}

	/** photo.php?act=delPhoto (filename: the photo's id): code 0 when it was the caller's. */
	final class DeletePhoto implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			if (member == null) {
				return Reply.refused(AccountRoutes.REFUSED, "请先登录");
			}
			synchronized (data) {
				for (Iterator<Discover.Photo> it = data.photosOf(member.uid).iterator(); it.hasNext();) {
					Discover.Photo p = it.next();
					if (p.id.equals(call.param("filename"))) {
						it.remove();
						if (member.get("url").contains("/" + p.id + "_avatar.")) {
							member.fields.remove("url");
						}
						return Reply.ok(0);
					}
				}
			}
			return Reply.refused(AccountRoutes.REFUSED, "照片不存在");
		}
	}

	/** The caller's photo of that id, or null. */
	private Discover.Photo photo(Member member, String id) {
		List<Discover.Photo> photos = data.photosOf(member.uid);
		for (Discover.Photo p : photos) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** Photo_Voice/post.php (speex, uid, photoid, timelength, key, os, t): {"code":"0","ret":voice id}. */
	final class UploadVoice implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.store().find(call.param("uid"));
			byte[] voice = call.files.get("speex");
			JsonObject reply = new JsonObject();
			synchronized (data) {
				Discover.Photo p = member == null ? null : photo(member, call.param("photoid"));
				if (p == null || voice == null || voice.length == 0) {
					reply.addProperty("code", "1");
					reply.addProperty("ret", "");
				} else {
					p.audioId = data.nextId();
					p.audioTime = call.param("timelength");
					data.voices.put(p.audioId, voice);
					reply.addProperty("code", "0");
					reply.addProperty("ret", p.audioId);
				}
			}
			return Reply.text(reply.toString());
		}
	}

	/** Photo_Voice/get.php?fkey=ID: the voice note's speex bytes. */
	final class Voice implements Route {
		@Override
		public Reply handle(Call call) {
			byte[] voice;
			synchronized (data) {
				voice = data.voices.get(call.param("fkey"));
			}
			return voice == null ? Reply.status(404, "no voice") : Reply.file(voice, "audio/x-speex");
		}
	}

	/** Photo_Voice/del.php (uid, photoid, fkey): drops the photo's voice note; code 0 when done. */
	final class DeleteVoice implements Route {
		@Override
		public Reply handle(Call call) {
			Member member = call.member();
			synchronized (data) {
				Discover.Photo p = member == null || !member.uid.equals(call.param("uid")) ? null
						: photo(member, call.param("photoid"));
				if (p == null || !p.audioId.equals(call.param("fkey"))) {
					return Reply.refused(AccountRoutes.REFUSED, "语音不存在");
				}
				data.voices.remove(p.audioId);
				p.audioId = "";
				p.audioTime = "";
			}
			return Reply.ok(0);
		}
	}
}
