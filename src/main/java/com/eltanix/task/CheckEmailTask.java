/*
 * Sends an email address to the account server's ForgotPwdServlet and posts what 100 for a
 * positive reply or 101 otherwise to PasswordRetriever's static handler. The raw AsyncTask
 * signature means params arrive as Object[] and are cast back to String[], which works because
 * PasswordRetriever.checkEmail passes a one-element String array.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.AppConfig;

import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class CheckEmailTask extends DialogAsyncTask {
	final PasswordRetriever retriever;
	public CheckEmailTask(PasswordRetriever retriever,
			Activity activity, String progressDialogContent) {
		super(activity, null, false, progressDialogContent, true);
		this.retriever = retriever;
	}

	private static Boolean checkEmail(String... parms) {
		Boolean checkResult = true;
		try {
			// 发送HttpGet请求，获取返回结果
			URI u = new URI(AppConfig.accountBaseUrl + "ForgotPwdServlet?email="
					+ URLEncoder.encode(parms[0], "UTF-8"));
			HttpGet get = new HttpGet(u);
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				// Only a body of exactly "1" counts as success, so "1\n" or " 1" gives false.
				checkResult = result != null && result.equals("1") ? true
						: false;
			} else {
				// 错误信息
				throw new HttpException("Error Response:"
						+ response.getStatusLine().toString());
			}
		} catch (Exception e) {
			// Every failure ends here as false, so the caller sees 101: a non-200 status turned
			// into HttpException above, an encoding error, or a network error.
			checkResult = false;
			e.printStackTrace();
		}

		return checkResult;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return checkEmail(((String[]) params));
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean checkResult = (Boolean) result;

		super.onPostExecute(checkResult);
		Message msg = new Message();
		if (checkResult) {
			msg.what = 100;
		} else {
			msg.what = 101;
		}
		PasswordRetriever.handler.sendMessage(msg);
	}

}
