/*
 * Runs one encrypted request and reply on a background thread and reports to a ResponseHandler
 * through Message codes: 1001 shows progress, 1002 or the progress code carries the result map,
 * 1004 carries error text, 1005 means cancelled. In active mode, an ExchangeTimeoutTask limits the
 * wait, and ExchangeHandler may supply a CountDownLatch that holds the reply until it is counted
 * down. The cancelled flag is shared with both helpers and is set from their threads.
 */
package com.ralsalia.hz.unionpay.plugin.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralsalia.hz.unionpay.plugin.common.PluginProperties;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.errors.CheckedPayException;
import com.ralsalia.hz.unionpay.plugin.errors.CheckedPluginException;
import com.ralsalia.hz.unionpay.plugin.errors.PluginDetailException;
import com.ralsalia.hz.unionpay.plugin.errors.PluginRuntimeException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

import javax.crypto.SecretKey;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

public final class DataExchangeThread extends Thread {
	private ExchangeConfig config;
	/**
	 * Created in the constructor, so it is bound to the Looper of the thread that builds this
	 * object, not to this thread.
	 */
	private Handler handler2;

	ResponseHandler handler;
	private XmlMessage request;// 请求参数
	private String requestText;// 请求字符串
	private String header;
	boolean cancelled;
	/**
	 * Keys are "1" for the parsed response object, or "0" and "ERROR_RSP_CODE" for the server's
	 * error text and code.
	 */
	private Map result;

	Timer timer;
	private ExchangeTimeoutTask timerTask;
	CountDownLatch latch;

	/**
	 * 
	 * @param config
	 * @param handler
	 * @param request
	 *            请求参数
	 * @param requestText
	 *            请求字符串
	 * @param header
	 */
	public DataExchangeThread(ExchangeConfig config, ResponseHandler handler,
			XmlMessage request, String requestText, String header) {
		this.config = config;
		this.handler = handler;
		this.request = request;
		this.requestText = requestText;
		this.header = header;
		this.cancelled = false;
		this.handler2 = new ExchangeHandler(this);
	}

	/**
	 * 发送请求,接收返回
	 * 
	 * @param request
	 *            请求XmlMessage
	 * @return Map
	 */
	private Map exchange(Context context, XmlMessage request, boolean isActive)
			throws IOException, PluginDetailException, CheckedPluginException,
			CheckedPayException {
		Map resultMap = null;
		if (isActive) {
			// 启动超时监听，每120秒触发一次
			this.timer = new Timer();
			this.timerTask = new ExchangeTimeoutTask(this, this);
			// The first run comes after 120000 ms and the task cancels itself on that run, so it
			// acts once as a timeout despite the repeat period.
			timer.schedule(timerTask, 120000L, 120000L);
		}

		HttpSender sender = new HttpSender();

		SecretKey sessionKey = CryptoUtil.generateSessionKey();
		String cipherText = MessageCrypto.encryptMessage(header, requestText,
				sessionKey);
		String cipherTextReturn = "";
		// encryptMessage returns null when no front public key is configured; then nothing is
		// posted, cipherTextReturn stays empty and the method returns null.
		if (!TextUtils.isEmpty(cipherText)) {
			// 发送请求
			cipherTextReturn = sender.post(
					PluginProperties.getProperty("UPOMP_URL"), cipherText);
		}

		if (isActive) {
			// 取消超时任务
			if (this.timerTask != null) {
				this.timerTask.cancel();
			}
			if (timer != null) {
				timer.cancel();
			}
		}

		try {
			// Waits only when a latch has arrived and is not yet counted down; an interrupt just
			// ends the wait and the reply is still decoded.
			if (latch != null && isActive && latch.getCount() == 1) {
				latch.await();
			}
		} catch (InterruptedException e) {
		}

		// 解密报文
		if (!TextUtils.isEmpty(cipherTextReturn)) {
			String[] cipherTextArray = MessageCrypto.decryptMessage(
					cipherTextReturn, sessionKey);
			if (cipherTextArray != null && cipherTextArray.length == 3) {
				resultMap = new HashMap();
				// On status "1", the decrypted XML is parsed into the passed request object
				// itself; for a PluginInit.Rsp the offset 16 is the length of pluginSerialNo=" and
				// the serial is cut at the next quote, which needs request to be a PluginConfig.
				if (cipherTextArray[0].equals("1")) {
					request.convertXmlStringToObject(cipherTextArray[1],
							request);
					// 取PluginSerialNo序列号
					if (cipherTextArray[1].indexOf("PluginInit.Rsp") != -1) {
						String tempStr = cipherTextArray[1].substring(
								cipherTextArray[1]
										.indexOf("pluginSerialNo=\"") + 16,
								cipherTextArray[1].length());
						String pluginSerialNo = tempStr.substring(0,
								tempStr.indexOf("\""));
						((com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig) request)
								.setPluginSerialNo(pluginSerialNo);
					}
					resultMap.put("1", request);
				} else {
					resultMap.put("0", cipherTextArray[2]); // 错误信息
					resultMap.put("ERROR_RSP_CODE", cipherTextArray[1]); // 错误码
				}
			}
		}
		return resultMap;
	}

	public final Handler getHandler() {
		return this.handler2;
	}

	/**
	 * 取消线程
	 */
	public final void cancel(boolean mayInterruptIfRunning) {
		this.cancelled = true;
	}

	/**
	 * 判断线程是否已取消
	 */
	@Override
	public final boolean isInterrupted() {
		return this.cancelled;
	}
	
	@Override
	public final void run() {
		super.run();
		Message msg = new Message();
		if (config.showProgress) {
			msg.what = 1001;
			handler.sendMessage(msg);
		}
		String errorMessage = "";// 错误信息
		try {
			result = exchange(config.mContext, request, handler.isActive());
			// Set even when exchange returns null, so an unsent or undecodable reply is reported
			// as success with a null result.
			config.networkSuccess = true;// 是否联网成功
		} catch (NoHttpResponseException e) {
			config.networkSuccess = false;// 是否联网成功
			errorMessage = "网络异常，请稍后再试！";
		} catch (ConnectTimeoutException e) {
			config.networkSuccess = false;// 是否联网成功
			errorMessage = "网络异常，请稍后再试！";
		} catch (SocketTimeoutException e) {
			config.networkSuccess = false;// 是否联网成功
			errorMessage = "网络异常，请稍后再试！";
		} catch (IOException e) {
			config.networkSuccess = false;// 是否联网成功
			errorMessage = "网络异常，请稍后再试！";
		} catch (PluginDetailException e) {
			config.networkSuccess = false;// 是否联网成功
			errorMessage = "服务端异常，请联系管理员(" + e.getDetail() + ")";
		} catch (CheckedPluginException e) {
			config.networkSuccess = false;// 是否联网成功
			errorMessage = e.getMessage();
		} catch (CheckedPayException e) {
			config.networkSuccess = false;// 是否联网成功
			errorMessage = e.getMessage();
		} catch (PluginRuntimeException e) {
			config.networkSuccess = false;// 是否联网成功
			errorMessage = e.getMessage();
		} finally {
			// 取消超时任务
			if (this.timerTask != null) {
				this.timerTask.cancel();
			}
			if (timer != null) {
				timer.cancel();
			}
			if (!cancelled) { // 线程未取消
				if (config.networkSuccess) { // 联网成功
					// msg.what is still 1001 if progress was shown, else 0; so showProgress true
					// and hideProgress false sends the result under 1001, and hideProgress always
					// gives 1002.
					int what = config.hideProgress ? 1002 : msg.what;
					msg = new Message();
					msg.what = what;
					msg.obj = result;
					handler.sendMessage(msg);
				} else { // 联网失败
					result = null;
					msg = new Message();
					msg.what = 1004;
					msg.obj = errorMessage;
					handler.sendMessage(msg);
				}
			} else { // 线程已取消
				// A cancel from cancel(), the timeout task or ExchangeHandler overrides any
				// result; after a timeout the ResponseHandler gets 1004 from the task and later
				// 1005 from here.
				result = null;
				msg = new Message();
				msg.what = 1005;
				msg.obj = null;
				handler.sendMessage(msg);
			}
		}
	}
}
