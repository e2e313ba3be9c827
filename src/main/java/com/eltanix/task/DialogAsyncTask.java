/*
 * Base for tasks that show a LoadingDialog while they run: onPreExecute shows it, onPostExecute
 * hides it, and canceling the dialog cancels the task and then calls the optional listener.
 * LoadingDialog's show, hide and cancel listener are static, so that state is shared by all tasks,
 * and the progressDialog field only marks whether this task uses it.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.eltanix.data.LoadingDialog;

public abstract class DialogAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	private LoadingDialog progressDialog = null;
	public DialogAsyncTask(Activity activity,
			final DialogInterface.OnCancelListener listener,
			final boolean mayInterrupt, String content, boolean isCanceled) {
		// With isCanceled false no dialog is created and no cancel hook is set, so the show and
		// hide steps are skipped.
		if (isCanceled) {
			progressDialog = new LoadingDialog(activity, content);
			LoadingDialog.setCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public final void onCancel(DialogInterface dialog) {
					DialogAsyncTask.this.cancel(mayInterrupt);
					if (listener != null) {
						listener.onCancel(dialog);
					}
				}
			});
		}
	}
	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (this.progressDialog != null) {
			LoadingDialog.hide();
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.progressDialog !=null) {
			LoadingDialog.show();
		}
	}
}
