/*
 * Submits one love-test answer in the background through the activity's dataManager. Then, on the
 * UI thread, it switches the activity from its question view to the result view, or shows a toast.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.view.View;

import com.eltanix.BaiheApplication;
import com.eltanix.entitypojo.Answer;
import com.eltanix.task.DialogAsyncTask;
import com.eltanix.util.CommonUtils;

final class LoveTestTask extends DialogAsyncTask<Answer, Void, Object> {
	final ProfileLoveTestActivity activity;
	 private Exception error;
	 public LoveTestTask(ProfileLoveTestActivity activity,Activity context) {
		super(context,null, true, "", true);
		this.activity=activity;
	}
	
	@Override
	protected Object doInBackground(Answer... params) {
		Object result = null;
		// Only params[0] is sent. Any exception, including one from a missing argument, is kept in
		// error and leaves result null.
		try{
			result = activity.dataManager.submitLoveTest(params[0]);
		}catch(Exception e){
			error = e;
		}
		return result;
	}
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A non-null result must be the love-type String. It is displayed and also written into
		// the cached profile's base info, while null brings the network error toast.
		if(result != null){
			activity.answerLayout.setVisibility(View.GONE);
			activity.resultScroll.setVisibility(View.VISIBLE);
			activity.titleText.setText("测试结果");
			activity.backButton.setVisibility(View.GONE);
			activity.shareButton.setVisibility(View.VISIBLE);
			activity.showLoveType((String)result);
			BaiheApplication.profileCache.getProfile().getBase().setLoveType((String)result);
		}else{
			CommonUtils.showShortToast( "网络异常或者服务器错误", activity.contextRef.get());
		}
	}

}
