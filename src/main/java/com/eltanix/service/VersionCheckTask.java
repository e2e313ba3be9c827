/*
 * Runs a download in the background through VersionLoadService. It posts what 0 to toastHandler
 * before downloadApk and what 1 if the download fails, and its pre and post hooks tell the service
 * that the check started and finished.
 */
package com.eltanix.service;

import android.os.AsyncTask;

final class VersionCheckTask extends AsyncTask {
	private VersionLoadService service;
	final VersionLoadService owner;

	public VersionCheckTask(VersionLoadService _owner, VersionLoadService service) {
		owner = _owner;
		this.service = service;
	}

	protected final void onCancelled() {
	}

	protected final void onPostExecute(Object obj) {
		if (service != null) {
			VersionLoadService.onCheckFinished(service);
		}
	}

	protected final void onPreExecute() {
		if (service != null) {
			VersionLoadService.onCheckStarted(owner);
		}
	}

	protected final Object doInBackground(Object aobj[]) {
		VersionLoadService.toastHandler.sendEmptyMessage(0);
		if (!service.downloadApk()) {
			VersionLoadService.toastHandler.sendEmptyMessage(1);
			return Boolean.valueOf(false);
		} else {
			return Boolean.valueOf(true);
		}
	}

}
