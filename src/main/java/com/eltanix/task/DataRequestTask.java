/*
 * Sends one request string, the first execute argument, to the server off the UI thread and
 * ignores the outcome; failures are only printed.
 */
package com.eltanix.task;

import android.os.AsyncTask;

import com.eltanix.api.HttpWorkFactory;

public final class DataRequestTask extends AsyncTask<String, Integer, Void> {
	
	private static Void submitRequest(final String... params) {
		HttpWorkFactory api = HttpWorkFactory.getInstance();
		try {
			// An empty argument array throws an index exception here, which the catch swallows
			// like any other failure.
			api.sendRequest(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Void doInBackground(final String... params) {
		return submitRequest(params);
	}
}
