/*
 * Uploads a compressed photo with four string arguments and turns the server's JSON reply into a
 * message on ImageUploader's static handler: what 1 with the first result's url, or 2 for a failed
 * or non-ok reply. ImageUploader.uploadCompressed builds the arguments in the order path, user id,
 * module, user number.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.util.CommonUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ImageUploadResultTask extends
		DialogAsyncTask<String, Void, Object> {
	final ImageUploader owner;
	private Activity activity;
	public ImageUploadResultTask(ImageUploader uploader, Activity activity) {
		super(activity, null, false, "正在上传照片...", true);
		this.owner = uploader;
		this.activity = activity;
	}
	private static Object postImage(String... parms) {
		try {
			// IOException and HttpException both give null here, which onPostExecute reports as 2.
			return AppConfig.getHttpWorkFactory().uploadPhoto(parms[0],
					parms[1], parms[2], parms[3]);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(String... params) {
		return postImage(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			if (result != null) {
				String jsonString = (String) result;
				JSONObject jb = null;
				String str = "";
				if (jsonString != null) {
					// 去除空格回车换行符
					Pattern p = Pattern.compile("\\s*|\t|\r|\n");
					Matcher m = p.matcher((String) jsonString);
					str = m.replaceAll("");
				}
				String jsonLog = "json type:" + CommonUtils.getJsonType(str)
						+ "json toString --->" + str;
				CommonUtils.placeholderA();

				jb = new JSONObject(str);
				String status = jb.getString("status");
				JSONArray jArray = jb.getJSONArray("results");
				// An empty results array makes get(0) throw JSONException, which, like any parse
				// failure, is only printed, so no message reaches the handler in that case.
				JSONObject obj = (JSONObject) jArray.get(0);
				if (status.equals("ok") && obj != null) {
					Message msg = new Message();
					String url = obj.getString("url");
					msg.obj = url;
					msg.what = 1;
					ImageUploader.handler.sendMessage(msg);
				} else {
					ImageUploader.handler.sendEmptyMessage(2);
				}
			} else {
				ImageUploader.handler.sendEmptyMessage(2);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
