/*
 * Collects the userId of every AttentionUser in the set into a {"destIds": [...]} JSON object and
 * hands it to a UserDeleteResultTask. That task posts 102 or 103 to the handler held here.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.R;
import com.eltanix.model.AttentionUser;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdsDeleter {
	
	Handler handler;
	Context context;
	
	public UserIdsDeleter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	public final void deleteUsers(Set<AttentionUser> set) {
		JSONObject jsonObject = buildUserIds(set);
		Context context2 = context;
		String message = context.getResources().getString(R.string.load_message);
		UserDeleteResultTask deleteResultTask = new UserDeleteResultTask(this, message);
		deleteResultTask.execute(jsonObject);
	}
	
	/**
	 * Ids are added in the set's iteration order without de-duplication. An empty set yields an
	 * empty destIds array, which is still handed to the task.
	 */
	private static JSONObject buildUserIds(Set<AttentionUser> set) {
		JSONObject jsonObject = new JSONObject();
		Iterator<AttentionUser> iterator = set.iterator();
		JSONArray jsonArray = new JSONArray();
		while (iterator.hasNext()) {
			AttentionUser user = iterator.next();
			String str = user.userId;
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
