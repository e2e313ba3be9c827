/*
 * Owns the single socket to the push server and the data streams on it. connect opens either a
 * direct socket or an HTTP CONNECT tunnel through a proxy, then sends a heartbeat-init through the
 * session manager, keeping attempts at least 8 seconds apart. send and receive first check the
 * connection and tear it down if it is gone. receive reads three ints (class type, type, length)
 * and up to 16384 payload bytes, then lets the message factory parse them. disconnect resets the
 * shared socket, streams and connected flag.
 */
package com.eltanix.bp.socket;

import android.net.NetworkInfo;
import android.os.SystemClock;

import com.eltanix.BaiheApplication;
import com.eltanix.ServerSettings;
import com.eltanix.bp.message.MessageBean;
import com.eltanix.bp.message.MessageFactory;
import com.eltanix.bp.messaging.ImSessionManager;
import com.eltanix.bp.network.ApnProxy;
import com.eltanix.bp.network.ApnResolver;
import com.eltanix.bp.network.ApnType;
import com.eltanix.bp.network.AppUtil;
import com.eltanix.bp.network.NetworkUtil;
import com.eltanix.bp.network.PreferenceUtil;
import com.eltanix.util.CommonUtils;
import com.norrarel.MessageRouting$HeartbeatInit$HeartbeatException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AtomicInteger 是原子级 ,多线程中不管几个线程使用自增,其值不会被其他线程破坏  打断 
 * 
 * 获取到socket的时候就可以发送数据出去了
 * 
 */
public final class SocketManager {
	static AtomicInteger requestCounter = new AtomicInteger();
	private static SocketManager instance;
	private ImSessionManager statusReporter = null;
	public Socket socket;
	public DataInputStream input;		//数据流阅读器
	public DataOutputStream output;		//数据流书写器
	public static int sessionId = PreferenceUtil.getHeartBeatInterval();
	/**
	 * Set true only after a socket and its streams are open; isConnected also demands a live
	 * socket.
	 */
	private boolean connected = false;		//判断是否连接		
	/**
	 * elapsedRealtime of the last successful connect, in milliseconds.
	 */
	private long lastConnectTime = 0L;
	//ScheduledExecutorService：支持定时及周期性任务执行的线程池
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	private SocketManager() { }

	/**
	 * Synchronized so concurrent first callers still share one instance.
	 */
	public synchronized static SocketManager getInstance() {
		if (instance == null) {
			instance = new SocketManager();
		}
		return instance;
	}

	/**
	 * Needs socket assigned first; the session manager is created once and reused across
	 * reconnects.
	 */
	private void openStreams() throws IOException {
		input = new DataInputStream(socket.getInputStream());
		output = new DataOutputStream(socket.getOutputStream());
		if (statusReporter == null) {
			statusReporter = new ImSessionManager();
		}
	}

	//检测或者connect到socket
	public final void connect(boolean forcedConnect) throws IOException {
		//判断是不是连接到服务器上，建立socket连接
		if (isConnected()) {
			return;
		}

		long lastConnectTick = SystemClock.elapsedRealtime() - this.lastConnectTime;

		// 距上次连接不足8秒时先等待
		long tick = 8000L - lastConnectTick;
		if (tick > 0) {
			try {
				// An interrupt ends the wait early and connecting continues.
				Thread.sleep(tick);
			} catch (InterruptedException ex) {
			}
		}

		InetAddress serverAddress = NetworkUtil.resolveServerAddress();
		String apnProxy = null;

		ApnResolver apnResolver = new ApnResolver();
		ApnType apnType = null;
		NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo2();
		// Only non-WIFI networks consult the preferred APN.
		if (!networkInfo.getTypeName().equals("WIFI")) {
			// No preferred APN (the query needs a system permission since Android 4.2) means no proxy.
			ApnProxy preferred = apnResolver.getPreferredApnProxy(BaiheApplication.appContext);
			apnProxy = preferred == null ? null : preferred.proxy;
			// An empty proxy string selects the UNIWAP_CMWAP route; a null or non-empty proxy
			// selects NONE.
			if (apnProxy != null && apnProxy.equals("")) {
				apnType = ApnType.UNIWAP_CMWAP;
			} else if (apnProxy != null && apnProxy.equals("")) {
				apnType = ApnType.CTWAP;
			} else {
				apnType = ApnType.NONE;
			}
		} else {
			apnType = ApnType.NONE;
		}

		if(apnType!=null){
			if (apnType == ApnType.UNIWAP_CMWAP) {
				connectViaProxy("", serverAddress);		//连接cmwap连接端口		
			} else if (apnType == ApnType.CTWAP) {
				connectViaProxy("", serverAddress);		//连接ctwap连接端口
			} else {
				// Keep-alive is set before the streams are opened on the new socket.
				socket = new Socket(serverAddress, pushPort());			//NetworkUtil.resolveServerAddress返回服务器地址，与指定的端口号创建套接字对象
				socket.setKeepAlive(true);
				openStreams();
			}
			String logStr = "" + socket.getRemoteSocketAddress().toString();
			CommonUtils.placeholderA();
			connected = true;
			// Sends "choke" for a forced connect, "none" otherwise.
			statusReporter.sendHeartbeatInit(MessageRouting$HeartbeatInit$HeartbeatException.none, forcedConnect?"choke":"none");
			// Stamped only after the heartbeat returns, so if it throws, the spacing still counts
			// from the previous success.
			this.lastConnectTime = SystemClock.elapsedRealtime();
		}
	}

	/*
	 * 连接代理服务器
	 * 通过代理服务器的CONNECT请求连接到服务器
	 */
	private void connectViaProxy(String proxy, InetAddress serverAddress) throws IOException {

		// The proxy is reached on port 80; the tunnel request follows on the same socket.
		socket = new Socket(proxy, 80);

		socket.setKeepAlive(true);
		openStreams();
		
		// Asks the proxy to open a tunnel to the server's IP and push port, with an empty
		// User-Agent and a blank line ending the headers.
		String connentStr = "CONNECT " + serverAddress.getHostAddress() + ":" + pushPort() + " HTTP/1.1\r\n" + "User-Agent: \r\n\r\n";
		output.write(connentStr.getBytes());
		//读取代理的应答
		byte[] container = new byte[1024];
		// One read of up to 1024 bytes drains the proxy's reply so frames start after it; the
		// bytes are not inspected.
		input.read(container, 0, 1024);
	}

	private void ensureConnected() throws IOException {
		if (!isConnected()) {
			// Tearing down before throwing makes the next connect start from a fresh socket and
			// streams.
			disconnect();
			throw new IOException("not connected");
		}
	}

	public final void send(byte[] content) throws IOException {
		ensureConnected();
		output.write(content);
		//清除缓冲
		output.flush();
		CommonUtils.placeholderA();
	}

	public final void disconnect() {
		// Cleared first so isConnected is false even if a close throws; close errors are
		// swallowed.
		connected = false;
		try {		//关闭socket和各个流连接
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (input != null) {
				input.close();
				input = null;
			}
			if (output != null) {
				output.close();
				output = null;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Synchronized on the instance so two reconnects cannot interleave their teardown and setup.
	 */
	public final synchronized void reconnect(boolean forcedConnect) throws IOException {
		disconnect();
		connect(forcedConnect);
	}

	public final MessageBean receive() throws IOException {
		ensureConnected();
		int classType = AppUtil.readInt(input);	
		int type = AppUtil.readInt(input);
		int length = AppUtil.readInt(input);
		// Checked before allocating: 16384 is accepted, 16385 throws.
		if (length > 16384) {  //判断消息是否太大了
			throw new IOException("Error read buffer size!");
		}
		byte[] buffer = null;
		try {
			buffer = new byte[length];
		} catch (OutOfMemoryError e) {
			buffer = new byte[length];   
		}

		int totalReadCount = 0;
		try {
			// read may return fewer bytes than asked, so it loops. End of stream or a timeout
			// stops early, leaving the rest of the buffer zero-filled for the parser.
			while (totalReadCount < buffer.length) {// 有多少读多少直到读完

				// read(byte数组，0,数组长度-0)
				int readCount = input.read(buffer, totalReadCount, buffer.length - totalReadCount);
				if (readCount < 0) {
					break;
				} else {
					totalReadCount += readCount;
				}
			}
		} catch (SocketTimeoutException ex) {
		}
		String s="根上：服务器返回的全部数据===" + new String(buffer);
		CommonUtils.placeholderA();
		MessageFactory instance1 = MessageFactory.getInstance();
		MessageBean messageWrapper = instance1.parse(classType, type, buffer);
		return messageWrapper;
	}

	/** The push server's port, from the settings file. */
	private static int pushPort() {
		// A non-numeric or missing setting makes parseInt throw NumberFormatException.
		return Integer.parseInt(ServerSettings.get("push.port"));
	}

	public final boolean isConnected() {
		// All three must hold; the flag alone stays true after the peer drops until disconnect
		// runs.
		return connected && socket != null && socket.isConnected();
	}
}
