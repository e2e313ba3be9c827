package com.eltanix.start;

import com.google.protobuf.MessageLite;
import com.norrarel.MessageRouting$DeviceRegister;
import com.norrarel.MessageRouting$DeviceRegisterResponse;
import com.norrarel.MessageRouting$HeartbeatInit;
import com.norrarel.MessageRouting$HeartbeatInit$HeartbeatException;
import com.norrarel.MessageRouting$IMMessage;
import com.norrarel.MessageRouting$IMMessageAck;
import com.norrarel.MessageRouting$IMMessageResponse;
import com.norrarel.MessageRouting$UserLogin;
import com.norrarel.MessageRouting$UserLoginResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Another member's client on the push server, speaking the protocol by hand: for the start
 * harness's "im" step and for tests, an IM that another member sends.
 */
public final class PushPeer {

	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;

	/**
	 * Another phone of the member: logs on with the password, connects to the push stand-in,
	 * registers a device and logs the member in with the session; fails unless the login is accepted.
	 */
	public PushPeer(stubs.backend.Member member, String password) throws IOException {
		String uid = member.uid;
		String token = session(member.get("mobile"), password);
		socket = new Socket("127.0.0.1", Integer.parseInt(com.eltanix.ServerSettings.get("push.port")));
		socket.setSoTimeout(5000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		send(0, 0, MessageRouting$HeartbeatInit.newBuilder().setLastException(MessageRouting$HeartbeatInit$HeartbeatException.none)
				.setLastTimeout(50).build());
		send(5, 2, MessageRouting$DeviceRegister.newBuilder().setImei("peer").build());
		MessageRouting$DeviceRegisterResponse device = MessageRouting$DeviceRegisterResponse.parseFrom(read(802));
		send(6, 6, MessageRouting$UserLogin.newBuilder().setUserId(uid).setDeviceId(device.getDeviceId()).setToken(token).build());
		if (!MessageRouting$UserLoginResponse.parseFrom(read(806)).getStatus()) {
			throw new IOException("login refused");
		}
	}

	/** The "MobiAuthCookie,AuthCookie" session that another member's client gets by logging on. */
	public static String session(String mobile, String password) throws IOException {
		URL url = new URL(com.eltanix.ServerSettings.get("api.base") + "index.php?act=logon&username=" + mobile
				+ "&password=" + password);
		HttpURLConnection http = (HttpURLConnection) url.openConnection();
		String mobi = null;
		String auth = null;
		for (Map.Entry<String, List<String>> header : http.getHeaderFields().entrySet()) {
			if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
				continue;
			}
			for (String cookie : header.getValue()) {
			String pair = cookie.substring(0, cookie.indexOf(';'));
			if (pair.startsWith("MobiAuthCookie=")) {
				mobi = pair.substring(15);
			} else if (pair.startsWith("AuthCookie=")) {
				auth = pair.substring(11);
			}
			}
		}
		http.disconnect();
		return mobi + "," + auth;
	}

	/** Sends a text IM and returns whether the server took it. */
	public boolean sendIm(String from, String to, String body) throws IOException {
		String mid = UUID.randomUUID().toString().replace("-", "");
		send(7, 10, MessageRouting$IMMessage.newBuilder().setMid(mid).setSender(from).setReceiver(to).setMsgBody(body)
				.setImType(1).setDate(System.currentTimeMillis()).build());
		return MessageRouting$IMMessageResponse.parseFrom(read(810)).getStatus();
	}

	/** The next IM the server delivers to this member (waiting up to 5 s), acknowledged. */
	public MessageRouting$IMMessage receiveIm() throws IOException {
		MessageRouting$IMMessage im = MessageRouting$IMMessage.parseFrom(read(902));
		send(8, 8, MessageRouting$IMMessageAck.newBuilder().setMsgId(im.getMid()).setStatus(2).build());
		return im;
	}

	public void close() throws IOException {
		socket.close();
	}

	private void send(int label, int command, MessageLite body) throws IOException {
		byte[] bytes = body.toByteArray();
		out.writeInt(label);
		out.writeInt(command);
		out.writeInt(bytes.length);
		out.write(bytes);
		out.flush();
	}

	/** The body of the next frame with this command, skipping others. */
	private byte[] read(int command) throws IOException {
		while (true) {
			in.readInt();
			int type = in.readInt();
			byte[] body = new byte[in.readInt()];
			in.readFully(body);
			if (type == command) {
				return body;
			}
		}
	}
}
