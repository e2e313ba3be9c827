/*
 * Sends the award claim request in the background through a DialogAsyncTask built with the given
 * context and message, then reacts on the UI thread: a response code of 0 shows a success toast
 * and finishes MessageGetAwardActivity, any other code shows a failure toast.
 */
package com.eltanix.activity;

import android.app.Activity;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.task.DialogAsyncTask;
import com.eltanix.util.CommonUtils;

import org.json.JSONObject;

final class GetAwardTask extends DialogAsyncTask {
    final MessageGetAwardActivity activity;

    public GetAwardTask(MessageGetAwardActivity activity,Activity context, String message) {
        super(context, null, true, message, true);
        this.activity=activity;
    }

    /**
     * Parses the response as JSON and returns its "code" integer; a network, parsing or
     * missing-key exception is printed and leaves the default of -1, so the result is never null
     * and failures land in the failure branch.
     */
    private static Integer requestAward(String... args) {
        Integer result=-1;
        String respone=null;
        // 通过HttpWorkFactory发起请求，返回从http读出来的数据
        try {
            respone = HttpWorkFactory.getInstance().getAwardRedBeansResult(args);
            JSONObject json = new JSONObject(respone);
            // 取出respone里的code值
            int success = json.getInt("code");
            result = success;
        }catch (Exception e) {
            e.printStackTrace();
        }
        // 返回服务器响应的代码，失败时为-1
        return result;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestAward((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        Integer  localResult=(Integer) result;
        super.onPostExecute(localResult);
        if (localResult==0){
            CommonUtils.showToast(activity.getApplicationContext(),"领取成功");
            activity.finish();
        }
        else{
            CommonUtils.showToast(activity.getApplicationContext(),"领取失败");
        }
    }
}
