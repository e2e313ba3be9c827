/*
 * Performs the same numbered service requests as the dialog-based task but shows progress in a
 * given loading View, and it adds actions 201, 202 and 203. The action picks the dataService call
 * in runRequest and the delivery in onPostExecute. Most results are posted to the handler after
 * 200 ms, Integer save codes go through handleSave, and sign-in only shows toasts. A null result,
 * whether from the service or from a caught exception, shows an error toast, with a separate
 * upload-failure text for action 3.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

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

final class ViewRequestTask extends
		LoadingAsyncTask<String, Void, Object> {

	/**
	 * Supplies dataService for every request.
	 */
	final AsyncRequestController owner;
	private Activity activity;
	// 数据库
	private DatabaseHelper app;
	/**
	 * Chooses the request and doubles as Message.what for posted results.
	 */
	private int action;
	private Handler handler;
	/**
	 * Saved by runRequest so that handleSave can read args[0] for action 11 after the background
	 * step.
	 */
	private String[] args;

	/**
	 * The loading view is handed to the base class, and the database helper comes from the
	 * application-wide field.
	 */
	public ViewRequestTask(AsyncRequestController owner, Activity activity, View loadingView, int action,
			Handler handler) {
		super(loadingView, null, true);
		this.owner = owner;
		this.action = action;
		this.handler = handler;
		this.activity = activity;
		Context con = activity.getApplicationContext();
		app = BaiheApplication.databaseHelper;
	}

	@Override
	protected final Object doInBackground(String... args) {
		return runRequest(args);
	}

	/**
	 * Calls one dataService method per known action with the raw args. Unknown actions and any
	 * thrown exception leave the result null.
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
						.getProfileInfo(BaiheApplication.getCurrentUser().getUid());
				break;
			case 2:
				result = owner.dataService.signIn();
				break;
			case 3:
				result = owner.dataService.uploadData(args);
				break;
			// Replaces the stored PhotoEntity rows only when the network check passes and the list
			// has entries; otherwise the table is left as it was. The list is returned in both
			// cases.
			case 5:
				List<PhotoEntity> list = (List<PhotoEntity>) owner.dataService
						.getMyPhotoList();
				if (CommonUtils.refreshNetworkStatus(activity) && list != null && list.size() != 0) {
					Dao<PhotoEntity, Integer> contactDao = app.getContactDao();
					List<PhotoEntity> contactlist = contactDao.queryForAll();
					// Clearing before inserting makes the table hold exactly the fetched rows, in
					// list order.
					TableUtils.clearTable(app.getConnectionSource(), PhotoEntity.class);
					for (int i = 0; i < list.size(); i++) {
						contactDao.create(list.get(i));
					}
				}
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
			// Actions 201 to 203 are handled only by this task, and 203 takes no arguments.
			case 201:
				result = owner.dataService.sendSmsWithParams(args);
				break;
			case 202:
				result = owner.dataService.checkAuthMobile(args);
				break;
			case 203:
				result = owner.dataService.getAccountStatus();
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
				// Unlike the dialog variant, the profile cache is written without a network check.
				File userCacheFile = new File(AppConfig.USER_CACHE_PATH);
				CommonUtils.writeObjectToFile(userCacheFile, userProfile);
				sendResult(1, result);
				break;
			case 2:
				Integer queryresult = (Integer) result;
				// Code 0 shows a success toast, 17 the already-signed-in-today toast, and anything
				// else the generic error toast. Unlike the dialog task, nothing is posted to the
				// handler here.
				switch (queryresult) {
				case 0:
					CommonUtils.showShortToast("签到成功", activity);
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
				// the result is also delivered as action 7
				sendResult(151, result);
				sendResult(7, result);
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
			case 201:
				sendResult(201, result);
				break;
			case 202:
				sendResult(202, result);
				break;
			case 203:
				sendResult(203, result);
				break;
			default:
				break;
			}
		} else {
			// Upload (action 3) failures get their own toast text, and all other actions share the
			// generic network/server error text.
			if (action == 3) {
				CommonUtils.showShortToast("图片上传失败", activity);
			} else {
				CommonUtils.showShortToast("网络异常或者服务器错误", activity);
			}
		}
	}

	/**
	 * Takes the id separately from action so that one result can be posted under more than one
	 * code, each delayed by 200 ms.
	 */
	private void sendResult(int id, Object result) {
		Message message = handler.obtainMessage();
		message.what = id;
		message.obj = result;
		handler.sendMessageDelayed(message, 200L);
	}

	/**
	 * Unboxes an Integer result into arg1 under what = action. For example, action 13 with result
	 * 2 posts what 13 and arg1 2.
	 */
	private void sendIntResult(Object result) {
		Message message = handler.obtainMessage();
		message.what = action;
		message.arg1 = ((Integer) result).intValue();
		handler.sendMessageDelayed(message, 200L);
	}

	/**
	 * Result 0 means the save succeeded. Actions 10, 18, 179 and 190 then post an empty message
	 * with what = action. Action 11 persists args[0] into the cached profile, returns it to the
	 * caller and finishes the activity. Every success ends with a saved toast, and nonzero codes
	 * show the generic error toast.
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
				BaiheApplication.profileCache.getProfile().setLastLogin(args[0]);
				BaiheApplication.profileCache.save(BaiheApplication.profileCache.getProfile());
				Intent intent2 = new Intent();
				intent2.putExtra("value", args[0]);
				// -1 equals Activity.RESULT_OK, and the caller receives args[0] under the "value"
				// extra.
				activity.setResult(-1, intent2);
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
