/*
 * Performs one blocking HTTP request and returns the response body as a stream, or null when the
 * status isn't 200 or the request fails. GET appends the encoded query to the URL and uses Apache
 * HttpClient with 10-second timeouts. POST writes the same query as the body over
 * HttpURLConnection with 30-second timeouts. Callers must run it off the UI thread, as
 * RequestThread does.
 */
package com.ixrivik.network.http;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpRequester {
	
	
	private HttpClient httpClient;

	/**
	 * Joins pairs in insertion order with URLEncoder in UTF-8; for example, a=1 then b=x y gives
	 * "a=1&b=x+y". Null params gives "".
	 */
	private static String buildQuery(RequestParams params) {
		if (params == null) {
			return "";
		}

		boolean isFirst = true;
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.count(); i++) {
			if (isFirst) {
				isFirst = false;
			} else {
				sb.append("&");
			}
			try {
				sb.append(URLEncoder.encode(params.getKey(i), "utf-8") + "="
						+ URLEncoder.encode(params.getValue(i), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				// A pair whose encoding fails is left out, but its "&" separator has already been
				// written.
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	public final InputStream send(String url, RequestParams params, String method) {

		InputStream in = null;
		HttpURLConnection conn;
		try {
			
			if (method.equals("GET")) {
				StringBuffer sb = new StringBuffer(url);
				// The query is appended to url exactly as given, with no separator added here.
				sb.append(buildQuery(params));
				Log.v("xyf", "URL = "+sb.toString());
				HttpGet httpGet = new HttpGet(sb.toString());
				BasicHttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
				HttpConnectionParams.setSoTimeout(httpParameters,10000);
				
				// A fresh client is created on every GET and stored in the field, replacing the
				// previous one.
				httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				// Any other status leaves in null.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					in = httpResponse.getEntity().getContent();
				} 
				
			} else if(method.equals("POST")){
				String sb = buildQuery(params);

				// the first connection is opened and discarded
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn = (HttpURLConnection) new URL(url).openConnection();

				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
				conn.setRequestProperty("Content-Length",Integer.toString(sb.length()));
				conn.setUseCaches(false);
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				out.write(sb.getBytes());
				out.flush();
				out.close();
				
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					in = conn.getInputStream();
				} 
			}
		
			
			
		} catch(SocketTimeoutException e){
			e.printStackTrace();
			// A timeout returns null at once. Other exceptions are only logged and fall through to
			// return in, which is assigned only as the last step of each branch, so the result is
			// null in both cases.
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return in;
	}

}
