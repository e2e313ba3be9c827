/*
 * Turns a set of chat entries into a {"destIds": [...]} JSON object and starts a DeleteResultTask
 * with it. That task reports back through the handler held here. For each entry it takes the other
 * party's id: the source id when the current user is the destination, and the destination id
 * otherwise.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.model.ChatEntity;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DestIdsDeleter {

	/**
	 * Read by DeleteResultTask to post its 104 or 105 result.
	 */
	Handler handler;
	Context context;

	public DestIdsDeleter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public final void deleteAll(Set<ChatEntity> set) {
		JSONObject jsonObject = buildDestIds(set);
		Context context2 = context;
		String message = context.getResources().getString(R.string.load_message);
		DeleteResultTask deleteResultTask = new DeleteResultTask(this, message);
		deleteResultTask.execute(jsonObject);
	}

	private static JSONObject buildDestIds(Set<ChatEntity> set) {
		JSONObject jsonObject = new JSONObject();
		Iterator<ChatEntity> iterator = set.iterator();
		JSONArray jsonArray = new JSONArray();
		while (iterator.hasNext()) {
			ChatEntity chatEntity = (ChatEntity) iterator.next();
			String str;
			// Example: with current uid u1, an entry from u2 to u1 yields u2, and an entry from u1
			// to u3 yields u3. Several entries with the same partner put that id into the array
			// more than once.
			if (BaiheApplication.getCurrentUser().getUid().equals(chatEntity.getDestId()))
				str = chatEntity.getSourceId();
			else
				str = chatEntity.getDestId();
			jsonArray.put(str);
		}
		try {
			jsonObject.put("destIds", jsonArray);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
		return jsonObject;
	}
}
