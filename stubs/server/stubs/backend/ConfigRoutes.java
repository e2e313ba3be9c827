package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in part: what the app asks the backend at start: the global config (user API
 * "/text/config", sent only when it changed since the time the app sends) and the latest release
 * ("index.php?act=checkVersion").
 */
final class ConfigRoutes {

	private ConfigRoutes() {
	}

	/** userapi/text/config: sender = the update_time the app stored; [] when nothing is newer. */
	static final class TextConfig implements Route {
		@Override
		public Reply handle(Call call) {
			Map<String, Object> config = call.store().config;
			List<Object> result = new ArrayList<Object>();
			synchronized (call.store()) {
				if (!call.param("sender").equals(config.get("update_time"))) {
					result.add(new LinkedHashMap<String, Object>(config));
				}
			}
			return Reply.userApi(result);
		}
	}

	/** index.php?act=checkVersion: the latest release and where to get it. */
	static final class CheckVersion implements Route {
		@Override
		public Reply handle(Call call) {
			Store store = call.store();
			JsonObject ret = new JsonObject();
			ret.addProperty("lastVersion", store.releaseVersion);
			ret.addProperty("forceUpdate", store.releaseForced);
			ret.addProperty("updateMsg", store.releaseNotes);
			ret.addProperty("updateUrl", System.getProperty("download.url", ""));
			return Reply.ok(ret);
		}
	}
}
