/*
 * Sends HTTP GET and POST requests through one pooled DefaultHttpClient and returns response
 * bodies as strings, or saves a download to a file. The text requests add app id, channel and
 * version parameters, restore the saved login cookies into the client before sending, throw
 * HttpException on any status but 200, and afterwards may copy the auth cookie values into static
 * fields. State is shared with other classes through static fields of BaiheApplication and
 * AppConfig: the needSaveCookie and isSetCookie flags, the cookie values and the lazily opened
 * database helper.
 */
package com.eltanix.api;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.ScreenUtil;
import com.eltanix.database.DatabaseHelper;
import com.eltanix.model.LoginCookie;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * http基础请求类
 * 
 */
public final class HttpRequester {
	/**
	 * The single client behind every request. loadCookies replaces its cookie store and
	 * clearCookies detaches it, so all requests from one instance share the same cookies.
	 */
	private DefaultHttpClient client;
	private String tag = "BaseRequest";

	/**
	 * Builds the client once: HTTP/1.1 with UTF-8 content, no Expect: 100-continue handshake, and
	 * a fixed mobile browser user agent.
	 */
	public HttpRequester() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, false);
		HttpProtocolParams
				.setUserAgent(
						params,
						"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
		// Allows up to 200 pooled connections per host route. A caller waits at most 1000 ms for a
		// free one before the request fails.
		ConnManagerParams.setMaxConnectionsPerRoute(params,
				new ConnPerRouteBean(200));
		ConnManagerParams.setTimeout(params, 1000L);
		// Connecting may take up to 50 s, and each socket read waits up to 30 s for data.
		HttpConnectionParams.setConnectionTimeout(params, 50000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		// A thread-safe manager lets several threads send requests through this one client at the
		// same time.
		ClientConnectionManager conman = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		this.client = new DefaultHttpClient(conman, params);
	}

	/**
	 * Appends to the caller's own list, so passing the same list to two requests adds app_id,
	 * Channel and Version twice.
	 */
	private static void addCommonParams(List<NameValuePair> paramList) {
		String str1 = AppConfig.getInstance().getAppId();
		paramList.add(new BasicNameValuePair("app_id", str1));
		String str2 = AppConfig.getInstance().getChannel();
		paramList.add(new BasicNameValuePair("Channel", str2));
		String str3 = AppConfig.getInstance().getVersion();
		paramList.add(new BasicNameValuePair("Version", str3));
	}

	/**
	 * Runs once each time the needSaveCookie flag is armed, after a text response whose body is
	 * not null. It marks the cookie as set in preferences and clears the flag. It then copies the
	 * MobiAuthCookie and AuthCookie values from the client's store into static fields; other
	 * cookie names are ignored.
	 */
	private void saveCookies(String paramString) {
		if (BaiheApplication.needSaveCookie) {
			if (paramString != null) {
				SharedPreferences.Editor localEditor = AppConfig.getPreferences()
						.edit();
				localEditor.putBoolean("baihe_cookie_isset", true);
				localEditor.commit();
				BaiheApplication.needSaveCookie = false;
				Iterator localIterator = this.client.getCookieStore()
						.getCookies().iterator();
				while (localIterator.hasNext()) {
					Cookie localCookie = (Cookie) localIterator.next();
					if (localCookie.getName().equals("MobiAuthCookie"))
						BaiheApplication.mobiAuthCookie = localCookie.getValue();
					else if (localCookie.getName().equals("AuthCookie"))
						BaiheApplication.authCookie = localCookie.getValue();
				}
			}
		}
	}

	/**
	 * Copies the arguments into a new ArrayList in order, including any null elements. An empty
	 * argument list gives an empty list.
	 */
	private static List<NameValuePair> toList(NameValuePair... paramVarArgs) {
		ArrayList localArrayList = new ArrayList();
		for (int i = 0;; i++) {
			if (i >= paramVarArgs.length)
				return localArrayList;
			localArrayList.add(paramVarArgs[i]);
		}
	}

	/**
	 * Fetches paramString2 with fkey=paramString1 and streams the body to
	 * paramString3/paramString1.spx. For example, key a1, url base and directory dir give
	 * base?fkey=a1, saved as dir/a1.spx. Returns that file's absolute path, or null when the
	 * status is not 200. Network errors come out as IOException, since this path does not go
	 * through execute.
	 */
	public final String downloadFile(String paramString1, String paramString2,
			String paramString3) throws IOException {
		String saveurl = null;
		File localObject1 = null;
		String str = paramString2 + "?fkey=" + paramString1;
		HttpGet localHttpGet = new HttpGet(str);
		HttpResponse localHttpResponse = this.client.execute(localHttpGet);
		if (200 == localHttpResponse.getStatusLine().getStatusCode()) {
			InputStream localInputStream = localHttpResponse.getEntity()
					.getContent();
			localObject1 = new File(paramString3 + "/" + paramString1 + ".spx");
			FileOutputStream localFileOutputStream = null;
			try {
				File localFile = localObject1;
				localFileOutputStream = new FileOutputStream(localFile);
			} catch (FileNotFoundException localFileNotFoundException) {
				localInputStream.close();
				throw localFileNotFoundException;
			}
			byte[] arrayOfByte = new byte[1042];
			while (true) {
				int i = localInputStream.read(arrayOfByte);
				if (i == -1)
					break;
				localFileOutputStream.write(arrayOfByte, 0, i);
			}
			localFileOutputStream.close();
			localInputStream.close();
			// A zero-length file counts as a failed download and raises an IOException instead of
			// returning a path.
			if (localObject1.length() > 0L) {
				saveurl = localObject1.getAbsolutePath();
			} else
				throw new IOException();
		} else if (localHttpResponse.getEntity() != null) {
			// the error's body is not read: consuming it gives its connection back to the pool
			localHttpResponse.getEntity().consumeContent();
		}
		return saveurl;
	}

	/**
	 * Rebuilds the client's cookie store from the first LoginCookie row of the current user's
	 * database, but only when preferences say a cookie was set. It replaces the whole store, so
	 * cookies received earlier are dropped.
	 */
	private void loadCookies() throws HttpException {
		if (ScreenUtil.isCookieSet(AppConfig.getPreferences())) {
			try {
				// 数据库尚未打开时，按当前用户打开
				if (BaiheApplication.databaseHelper == null) {
					// Without a stored database name there is no user database to read. The
					// request then goes out with whatever cookies the client already holds.
					if (StringUtils.isEmpty(ScreenUtil.getDatabaseName(AppConfig.getPreferences()))) {
						return;
					}
					BaiheApplication.databaseHelper = new DatabaseHelper(
							BaiheApplication.instance,
							ScreenUtil.getDatabaseName(AppConfig.getPreferences()));
				}
				List cookies = BaiheApplication.databaseHelper.getDao(
						LoginCookie.class).queryForAll();
				if (cookies != null && cookies.size() > 0) {
					LoginCookie loginCookie = (LoginCookie) cookies.get(0);
					String cookie = loginCookie.getCookie();
					AppConfig.cookie = cookie;
					// The stored value must have exactly two comma-separated parts, MobiAuthCookie
					// then AuthCookie. m1,a2 gives MobiAuthCookie=m1 and AuthCookie=a2, while m1
					// or m1,a2,x throws. Because split drops trailing empty strings, m1, also
					// throws.
					String[] cookieValues = cookie.split(",");
					if (cookieValues.length != 2) // cookie取到的长度有问题，异常报出
					{
						throw new HttpException("Error Response:"
								+ "cookies undecleared");
					}
					CookieStore cookieStore = new BasicCookieStore();
					// the cookies belong to the configured API host
					String domain = java.net.URI.create(AppConfig.apiBaseUrl).getHost();
					BasicClientCookie mobiCookie = new BasicClientCookie(
							"MobiAuthCookie", cookieValues[0]);
					mobiCookie.setDomain(domain);
					BasicClientCookie authCookie = new BasicClientCookie(
							"AuthCookie", cookieValues[1]);
					authCookie.setDomain(domain);
					cookieStore.addCookie(mobiCookie);
					cookieStore.addCookie(authCookie);
					this.client.setCookieStore(cookieStore);
				}
			} catch (SQLException e) {
				// A database error is only printed, and the request then proceeds without a
				// replaced cookie store.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends paramList plus the common parameters as a UTF-8 form body to paramString and returns
	 * the body of a 200 response. The steps run in this order so the common parameters are in the
	 * list before it is encoded, and the restored cookies are in place before execute.
	 */
	public final String postRequest(List<NameValuePair> paramList,
			String paramString) throws HttpException {
		addCommonParams(paramList);
		HttpPost localHttpPost = new HttpPost(paramString);
		loadCookies();
		String str4 = "postRequest  params:" + paramList.toString();
		CommonUtils.placeholderA();
		UrlEncodedFormEntity localUrlEncodedFormEntity = form(paramList);
		localHttpPost.setEntity(localUrlEncodedFormEntity);
		HttpResponse localHttpResponse = execute(localHttpPost);
		// A failed status disarms needSaveCookie. Cookies are then not captured from a later
		// response until something sets the flag again.
		if (localHttpResponse.getStatusLine().getStatusCode() != 200) {
			BaiheApplication.needSaveCookie = false;
			throw new HttpException("Error Response:"
					+ localHttpResponse.getStatusLine().toString());
		}
		String str5 = read(localHttpResponse
				.getEntity());
		saveCookies(str5);
		return str5;
	}

	/**
	 * Posts a ready multipart body with the restored cookies but without the common parameters.
	 * Returns the body text, or null when the status is not 200 or the response has no body.
	 * Connection errors propagate as IOException.
	 */
	public final String postMultipart(MultipartEntity paramMultipartEntity,
			String paramString) throws IOException, HttpException {
		String str = null;
		HttpPost localHttpPost = new HttpPost(paramString);
		loadCookies();
		localHttpPost.setEntity(paramMultipartEntity);
		HttpResponse localHttpResponse = this.client.execute(localHttpPost);
		if (200 == localHttpResponse.getStatusLine().getStatusCode()) {
			HttpEntity localHttpEntity = localHttpResponse.getEntity();
			if (localHttpEntity != null) {
				str = EntityUtils.toString(localHttpEntity);
				localHttpEntity.consumeContent();
			}
		} else if (localHttpResponse.getEntity() != null) {
			localHttpResponse.getEntity().consumeContent();
		}
		return str;
	}

	/**
	 * Empties the current store and then detaches it from the client; the next loadCookies
	 * installs a new store.
	 */
	public final void clearCookies() {
		CookieStore cookieStore = this.client.getCookieStore();
		cookieStore.clear();
		this.client.setCookieStore(null);
	}

	/**
	 * Sends a GET whose parameters are joined to paramString with &, so paramString must already
	 * hold a query part. For example, base?a=1 with app_id=x becomes
	 * base?a=1&app_id=x&Channel=…&Version=….
	 */
	public final String getRequest(List<NameValuePair> paramList,
			String paramString) throws HttpException {
		addCommonParams(paramList);
		BasicNameValuePair[] arrayOfBasicNameValuePair = new BasicNameValuePair[paramList
				.size()];
		// The loop fills the array. Once i reaches the list size, it builds and sends the request
		// from inside the loop and returns.
		for (int i = 0;; i++) {
			if (i >= paramList.size()) {
				String str1 = URLEncodedUtils.format(
						toList(arrayOfBasicNameValuePair), "UTF-8");
				HttpGet localHttpGet = new HttpGet(paramString + "&" + str1);
				String str2 = this.tag;
				StringBuilder localStringBuilder = new StringBuilder()
						.append("").append(paramString).append("&").append(str1)
						.append("\n");
				CommonUtils.placeholderA();
				loadCookies();
				HttpResponse localHttpResponse = execute(localHttpGet);
				if (localHttpResponse.getStatusLine().getStatusCode() != 200) {
					BaiheApplication.needSaveCookie = false;
					throw new HttpException("Error Response:"
							+ localHttpResponse.getStatusLine().toString());
				}
				String str3 = read(localHttpResponse
						.getEntity());
				saveCookies(str3);
				StringBuilder localStringBuilder1 = new StringBuilder()
						.append("get请求的地址======url================")
						.append(paramString).append("\n").append(",isSetCookie:")
						.append(BaiheApplication.isSetCookie);
				CommonUtils.placeholderA();
				// The first successful GET while isSetCookie is false hands the client's cookies
				// to AppConfig.saveCookies and sets the flag, so later requests skip this step.
				if (!BaiheApplication.isSetCookie) {
					new StringBuilder();
					AppConfig.saveCookies(this.client.getCookieStore().getCookies());
					BaiheApplication.isSetCookie = true;
				}
				return str3;
			}
			// Every list element must be a BasicNameValuePair; any other NameValuePair type fails
			// this cast with ClassCastException.
			arrayOfBasicNameValuePair[i] = ((BasicNameValuePair) paramList
					.get(i));
		}
	}

	/**
	 * 获取未加公用参数的请求
	 * 
	 * @param paramList
	 *            该方法用于请求不需要设置公共参数的URL地址，传入的参数列表paramList，为该URL带的参数
	 * @param paramString
	 *            传入的参数链接
	 */
	public final String getRawRequest(List<NameValuePair> paramList,
			String paramString) throws HttpException {
		// Adds no common parameters and does not call loadCookies. Names go in unencoded, values
		// go through Uri.encode, and each pair is followed by &, so q = a b gives base&q=a%20b&
		// with a trailing &.
		BasicNameValuePair[] pairs = new BasicNameValuePair[paramList.size()];
		for (int i = 0; i < paramList.size(); i++) {
			pairs[i] = (BasicNameValuePair) paramList.get(i);
		}
		List<NameValuePair> pList = toList(pairs);
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < pList.size(); i++) {
			buffer.append(pList.get(i).getName() + "="
					+ Uri.encode(pList.get(i).getValue()) + "&");
		}
		HttpGet get = new HttpGet(paramString + "&" + buffer.toString());
		HttpResponse response = execute(get);
		// Unlike getRequest and postRequest, a failure here leaves needSaveCookie unchanged, and
		// no cookies are captured on success.
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new HttpException("Error Response:"
					+ response.getStatusLine().toString());
		}
		return read(response.getEntity());
	}

	/**
	 * 加上公用参数，以"?"拼接参数发送GET请求
	 * 
	 * @param paramList
	 *            请求的参数列表
	 * @param paramString
	 *            请求的URL地址
	 * @return 返回请求返回的结果
	 * @throws HttpException
	 *             http异常
	 */
	public final String getLoggedRequest(List<NameValuePair> paramList,
			String paramString) throws HttpException {
		// Joins the parameters with ?, so paramString must not already carry a query. Like
		// getRawRequest, it neither restores nor captures cookies.
		addCommonParams(paramList);
		BasicNameValuePair[] paramArrayOfNameValuePair = new BasicNameValuePair[paramList
				.size()];
		for (int i = 0; i < paramList.size(); i++) {
			paramArrayOfNameValuePair[i] = ((BasicNameValuePair) paramList
					.get(i));
		}
		String str1 = URLEncodedUtils
				.format(toList(paramArrayOfNameValuePair), "UTF-8");
		HttpGet localHttpGet = new HttpGet(paramString + "?" + str1);
		// Logs the complete URL, common parameters included, at error level under the URL tag.
		Log.e("URL", paramString + "?" + str1);
		HttpResponse localHttpResponse = execute(localHttpGet);
		if (localHttpResponse.getStatusLine().getStatusCode() != 200) {
			throw new HttpException("Error Response:"
					+ localHttpResponse.getStatusLine().toString());
		} else
			return read(localHttpResponse.getEntity());
	}

	/*
	 * The text requests report every failure as an HttpException, the one failure their callers
	 * (ApiClient, HttpWorkFactory) declare: a connection or read that fails is one too.
	 */

	private HttpResponse execute(HttpUriRequest request) throws HttpException {
		try {
			HttpResponse response = this.client.execute(request);
			// An error's body is never read (the callers throw on its status): it is consumed
			// here, so that its connection goes back to the client's pool.
			if (response.getStatusLine().getStatusCode() != 200 && response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
			return response;
		} catch (IOException e) {
			// The IOException is kept as the cause, so its original type and stack stay available
			// to the caller.
			throw new HttpException("No response: " + e, e);
		}
	}

	/**
	 * Reads the whole body into one string in memory. A read failure becomes an HttpException,
	 * like the other text-request failures.
	 */
	private static String read(HttpEntity entity) throws HttpException {
		try {
			return EntityUtils.toString(entity);
		} catch (IOException e) {
			throw new HttpException("Unreadable response: " + e, e);
		}
	}

	/**
	 * Encodes the pairs as an application/x-www-form-urlencoded body in UTF-8. The encoding
	 * exception is an IOException and is rethrown as HttpException.
	 */
	private static UrlEncodedFormEntity form(List<NameValuePair> params) throws HttpException {
		try {
			return new UrlEncodedFormEntity(params, "UTF-8");
		} catch (IOException e) {
			throw new HttpException("Unencodable form: " + e, e);
		}
	}
}
