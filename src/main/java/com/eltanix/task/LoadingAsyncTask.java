/*
 * Base for tasks that show a loading view while they run, making it VISIBLE in onPreExecute and
 * GONE in onPostExecute.
 */
package com.eltanix.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.eltanix.R;

public abstract class LoadingAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	private View view;
	private TextView emptyTextView;
	public LoadingAsyncTask(View view, String content, boolean canceled) {
		// With canceled false the view is not kept, so the task never touches any view; the
		// emptyText label is set only when content is non-null and the view contains that label.
		if (canceled) {
			this.view = view;
			if (content != null && this.view != null) {
				emptyTextView = (TextView) this.view.findViewById(R.id.emptyText);
				if (emptyTextView != null) {
					emptyTextView.setText(content);
				}
			}
		}
	}
	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (this.view != null) {
			this.view.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.view != null) {
			this.view.setVisibility(View.VISIBLE);;
		}
	}
}
