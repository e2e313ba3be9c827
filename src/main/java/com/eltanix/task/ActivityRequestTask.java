/*
 * Runs one numbered service request off the UI thread behind a progress dialog, then routes its
 * result back on the UI thread. The action code chosen at construction picks both the dataService
 * call in runRequest and the delivery path in onPostExecute. Most results are posted to the
 * caller's handler after 200 ms. Integer save codes go through handleSave, and sign-in mainly
 * shows toasts, posting a bare message only on success. A null result, whether the service
 * returned it or a caught exception left it unset, produces an error toast instead, and action 3
 * has its own upload-failure text.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.entitypojo.UserProfile;
import com.eltanix.model.PhotoEntity;
import com.eltanix.util.CommonUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.util.List;

final class ActivityRequestTask extends
		DialogAsyncTask<String, Void, Object> {

	/**
	 * Controller whose dataService performs every request made here.
	 */
	final AsyncRequestController owner;
	// 数据库
	private DatabaseHelper app;
	/**
	 * Selects the request and is reused as Message.what for messages built from it.
	 */
	private int action;
	/**
	 * Left unset by the first constructor, whose action 11 success path in handleSave finishes the
	 * activity instead of posting a message.
	 */
	private Handler handler;
	private Activity activity;
	/**
	 * Kept by runRequest so that handleSave can read args[0] for action 11 on the UI thread.
	 */
	private String[] args;

	/**
	 * Builds a task fixed to action 11 with no handler; the database helper comes from the
	 * application-wide field, not from the context.
	 */
	public ActivityRequestTask(AsyncRequestController owner, Activity activity, String message) {
		super(activity, null, true, message, true);
		this.owner = owner;
		action = 11;
		this.activity = activity;
		Context applicationContext = activity.getApplicationContext();
		app = BaiheApplication.databaseHelper;
	}

	/**
	 * General form: action selects the request, and handler receives the result messages.
	 */
	public ActivityRequestTask(AsyncRequestController owner, Activity activity, String message,
			int action, Handler handler) {
		super(activity, null, true, message, false);
		this.owner = owner;
		this.action = action;
		this.handler = handler;
		this.activity = activity;
		Context applicationContext = activity.getApplicationContext();
		app = BaiheApplication.databaseHelper;
	}

	@Override
	protected final Object doInBackground(String... args) {
		return runRequest(args);
	}

	/**
	 * Dispatches on action to exactly one dataService call with the raw args. Any exception is
	 * printed and leaves result null, which onPostExecute reports as a failure toast; unknown
	 * action codes also return null.
	 */
	private Object runRequest(String[] args) {
		Object result = null;
		try {
			this.args = args;
			switch (action) {
			case 0:
				result = owner.dataService.userRegister(args);
				break;
			case 1:
				result = owner.dataService
						.getProfile(BaiheApplication.getCurrentUser().getUid());
				break;
			case 2:
				result = owner.dataService.signIn();
				break;
			case 3:
				result = owner.dataService.uploadData(args);
				break;
			// Stores the fetched photos locally only when the network check passes and the list
			// has entries. An empty or null list leaves the stored table untouched.
			case 5:
				List<PhotoEntity> list = (List<PhotoEntity>) owner.dataService
						.getMyPhotoList();
				if (CommonUtils.refreshNetworkStatus(activity) && list != null && list.size() != 0) {
					Dao<PhotoEntity, Integer> contactDao = app.getContactDao();
					List<PhotoEntity> contactlist = contactDao.queryForAll();
					// The table is cleared before the inserts so that it ends up holding exactly
					// the fetched rows, in list order, with nothing left over from earlier
					// fetches.
					TableUtils.clearTable(app.getConnectionSource(), PhotoEntity.class);
					for (int i = 0; i < list.size(); i++) {
						contactDao.create(list.get(i));
					}
				}
				// The list is returned even when it was not stored, so the handler still receives
				// the fetched data.
				result = list;
				break;
			case 6:
				result = owner.dataService.getInfo(args);
				break;
			case 7:
				result = owner.dataService.getReportResult(args);
				break;
			case 10:
				result = owner.dataService.updateMarriageInfo(args);
				break;
			case 11:
				result = owner.dataService.updateDescInfo(args);
				break;
			case 13:
				result = owner.dataService.changeEmail(args);
				break;
			case 14:
				result = owner.dataService.getResultObject(args);
				break;
			case 18:
				result = owner.dataService.updateProfile(args);
				break;
			case 151:
				result = owner.dataService.interestLabels();
				break;
			case 157:
				result = owner.dataService.getStatusCode(args);
				break;
			case 159:
				result = owner.dataService.getResultCode(args);
				break;
			case 179:
				result = owner.dataService.updateBasicInfo(args);
				break;
			case 190:
				result = owner.dataService.updateAdvancInfo(args);
				break;
			default:
				break;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (result != null) {
			switch (action) {
			case 0:
				sendResult(0, result);
				break;
			case 1:
				UserProfile userProfile = (UserProfile) result;
				// The profile is written to the AppConfig.USER_CACHE_PATH file only when the
				// network check succeeds, but it is posted to the handler either way.
				if (CommonUtils.refreshNetworkStatus(activity)) {
					File userCacheFile = new File(AppConfig.USER_CACHE_PATH);
					CommonUtils.writeObjectToFile(userCacheFile, userProfile);
				}
				sendResult(1, result);
				break;
			case 2:
				Integer queryresult = (Integer) result;
				// Code 0 shows a success toast and posts an empty message with what = 2. Code 17
				// shows the already-signed-in-today toast. Any other code shows the generic error
				// toast.
				switch (queryresult) {
				case 0:
					CommonUtils.showShortToast("签到成功", activity);
					Message message = handler.obtainMessage();
					message.what = action;
					handler.sendMessageDelayed(message, 200L);
					break;
				case 17:
					CommonUtils
							.showShortToast("您今天已经签到了，请明天再来签到", activity);
					break;
				default:
					CommonUtils.showShortToast("网络异常或者服务器错误", activity);
					break;
				}
				break;
			case 3:
				sendResult(3, result);
				break;
			case 5:
				sendResult(5, result);
				break;
			case 6:
				sendResult(6, result);
				break;
			case 7:
				sendResult(7, result);
				break;
			case 10:
				handleSave(result);
				break;
			case 11:
				handleSave(result);
				break;
			case 13:
				sendIntResult(result);
				break;
			case 14:
				sendResult(14, result);
				break;
			case 18:
				handleSave(result);
				break;
			case 151:
				sendResult(151, result);
				break;
			case 157:
				sendIntResult(result);
				break;
			case 159:
				sendIntResult(result);
				break;
			case 179:
				handleSave(result);
				break;
			case 190:
				handleSave(result);
				break;
			default:
				break;
			}
		} else {
			// Upload (action 3) failures get a dedicated toast, and every other action shares the
			// generic network/server error text.
			if (action == 3) {
				CommonUtils.showShortToast("图片上传失败", activity);
			} else {
				CommonUtils.showShortToast("网络异常或者服务器错误", activity);
			}
		}
	}

	/**
	 * Posts the result as obj under what = id, delayed by 200 ms. Every caller in this class
	 * passes its own action as the id.
	 */
	private void sendResult(int id, Object result) {
		Message message = handler.obtainMessage();
		message.what = id;
		message.obj = result;
		handler.sendMessageDelayed(message, 200L);
	}

	/**
	 * Unboxes an Integer result into arg1 under what = action. For example, action 157 with result
	 * 3 posts what 157 and arg1 3.
	 */
	private void sendIntResult(Object result) {
		Message message = handler.obtainMessage();
		message.what = action;
		message.arg1 = ((Integer) result).intValue();
		handler.sendMessageDelayed(message, 200L);
	}

	/**
	 * Result 0 means the save succeeded. Actions 10, 18, 179 and 190 then post an empty message
	 * with what = action, while action 11 updates the cached profile and finishes the activity;
	 * every success ends with a saved toast. Any nonzero code shows the generic error toast.
	 */
	private void handleSave(Object result) {
		int resultid = (Integer) result;
		if (resultid == 0) {
			Activity activity2 = activity;
			switch (action) {
			case 10:
				Message message = handler.obtainMessage();
				message.what = action;
				handler.sendMessageDelayed(message, 200L);
				break;
			case 11:
				// args[0], the value that was sent to updateDescInfo, is stored as the cached
				// profile's last-login field and persisted before the screen closes.
				BaiheApplication.profileCache.getProfile().setLastLogin(args[0]);
				BaiheApplication.profileCache.save(BaiheApplication.profileCache.getProfile());
				activity.finish();
				break;
			case 18:
			case 179:
				Message message1 = handler.obtainMessage();
				message1.what = action;
				handler.sendMessageDelayed(message1, 200L);
				break;
			case 190:
				Message message2 = handler.obtainMessage();
				message2.what = action;
				handler.sendMessageDelayed(message2, 200L);
				break;
			default:
				break;
			}
			CommonUtils.showShortToast("保存成功", activity2);
		} else {
			CommonUtils.showShortToast("网络异常或者服务器错误", activity);
		}
	}
}
