package stubs.push;

import com.google.protobuf.MessageLite;
import com.norrarel.MessageRouting$DeviceAuth;
import com.norrarel.MessageRouting$DeviceAuthResponse;
import com.norrarel.MessageRouting$DeviceRegisterResponse;
import com.norrarel.MessageRouting$HeartbeatInitResponse;
import com.norrarel.MessageRouting$HeartbeatResponse;
import com.norrarel.MessageRouting$IMMessage;
import com.norrarel.MessageRouting$IMMessageAck;
import com.norrarel.MessageRouting$IMMessageResponse;
import com.norrarel.MessageRouting$UserAck;
import com.norrarel.MessageRouting$UserLogin;
import com.norrarel.MessageRouting$UserLoginResponse;
import com.norrarel.MessageRouting$UserOut;
import com.norrarel.UserOutResponse;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the IM push server (notes/push.md), on a loopback port. Frames are a 12-byte
 * header (label, command number, body length, big-endian) and the protobuf body of
 * com.baihe.messagerouting. It answers heartbeat init and heartbeats with the next interval,
 * registers devices (id and key) and authenticates them, logs members in with the backend's
 * session token (the check the backend stand-in hands in; without one a token must be given),
 * answers each IM a member sends (IM_MESSAGE_FROM) with IM_MESSAGE_RESPONSE, relays it to the
 * receiver as IM_MESSAGE_TO while they are logged in and holds it until they acknowledge it
 * (IM_MESSAGE_ACK), delivering what is held when they log in; it records read marks (USER_ACK)
 * and logs members out (USER_OUT). It keeps every IM for the history. The backend's black lists
 * and locks ({@link Relay}) decide what is relayed: an IM to a member who blocked its sender is
 * answered but neither kept nor delivered.
 */
public final class PushServer {

	/** Tells whether token is a live session of the member uid (the backend's sessions). */
	public interface SessionCheck {
		boolean isValid(String uid, String token);
	}

	private static final int HEARTBEAT_INIT = 0, HEARTBEAT = 1, DEVICE_REGISTER = 2, DEVICE_AUTH = 3, USER_LOGIN = 6,
			USER_OUT = 7, IM_MESSAGE_ACK = 8, USER_ACK = 9, IM_MESSAGE_FROM = 10, HEARTBEAT_INIT_RESPONSE = 800,
			HEARTBEAT_RESPONSE = 801, DEVICE_REGISTER_RESPONSE = 802, DEVICE_AUTH_RESPONSE = 803,
			USER_LOGIN_RESPONSE = 806, USER_OUT_RESPONSE = 807, IM_MESSAGE_RESPONSE = 810, IM_MESSAGE_TO = 902;
	/** The client refuses bodies over this size. */
	private static final int MAX_BODY = 16384;

	private static PushServer shared;

	private final ServerSocket server;
	private final Map<String, String> deviceKeys = new HashMap<String, String>();
	private final Map<String, Connection> online = new HashMap<String, Connection>();
	/** Members who ever logged in here: their app speaks IM. */
	private final java.util.Set<String> everOnline = new java.util.HashSet<String>();
	private final Map<String, List<MessageRouting$IMMessage>> held = new HashMap<String, List<MessageRouting$IMMessage>>();
	private final List<MessageRouting$IMMessage> history = new ArrayList<MessageRouting$IMMessage>();
	/** "reader>other": how many IMs of the history there were when reader marked the chat read. */
	private final Map<String, Integer> readUpTo = new HashMap<String, Integer>();
	private final List<Connection> connections = new ArrayList<Connection>();
	private SessionCheck sessionCheck;
	private Relay relay;
	private int heartbeatSeconds = 50;

	private PushServer() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				acceptLoop();
			}
		}, "push-stand-in");
		accept.setDaemon(true);
		accept.start();
	}

	/** The one server of this JVM, started on first use. */
	public static synchronized PushServer startShared() throws IOException {
		if (shared == null) {
			shared = new PushServer();
		}
		return shared;
	}

	public static synchronized PushServer shared() {
		return shared;
	}

	public int port() {
		return server.getLocalPort();
	}

	public synchronized void setSessionCheck(SessionCheck check) {
		sessionCheck = check;
	}

	/** What the backend's black lists and locks make of an IM. */
	public interface Relay {
		/** Whether member from put member to on their black list. */
		boolean blocked(String from, String to);

		/** The IM as its receiver may see it (its content hidden while it is locked for them). */
		MessageRouting$IMMessage shown(MessageRouting$IMMessage im);
	}

	public synchronized void setRelay(Relay relay) {
		this.relay = relay;
	}

	private synchronized Relay relay() {
		return relay;
	}

	/** Seconds to the next heartbeat that the answers name. */
	public synchronized void setHeartbeatSeconds(int seconds) {
		heartbeatSeconds = seconds;
	}

	public synchronized boolean isLoggedIn(String uid) {
		return online.containsKey(uid);
	}

	/** Whether the member ever logged in here, that is, uses an app that speaks IM. */
	public synchronized boolean usesIm(String uid) {
		return everOnline.contains(uid);
	}

	/** The IMs between the two members, oldest first. */
	public synchronized List<MessageRouting$IMMessage> conversation(String a, String b) {
		List<MessageRouting$IMMessage> result = new ArrayList<MessageRouting$IMMessage>();
		for (MessageRouting$IMMessage m : history) {
			if ((m.getSender().equals(a) && m.getReceiver().equals(b)) || (m.getSender().equals(b) && m.getReceiver().equals(a))) {
				result.add(m);
			}
		}
		return result;
	}

	/** IMs to uid not yet acknowledged by them. */
	public synchronized int heldFor(String uid) {
		List<MessageRouting$IMMessage> queue = held.get(uid);
		return queue == null ? 0 : queue.size();
	}

	/** Every IM kept, oldest first. */
	public synchronized List<MessageRouting$IMMessage> history() {
		return new ArrayList<MessageRouting$IMMessage>(history);
	}

	/** IMs from other to reader that came after reader last marked their chat read. */
	public synchronized int unread(String reader, String other) {
		Integer from = readUpTo.get(reader + ">" + other);
		int count = 0;
		for (int i = from == null ? 0 : from.intValue(); i < history.size(); i++) {
			MessageRouting$IMMessage m = history.get(i);
			if (m.getSender().equals(other) && m.getReceiver().equals(reader)) {
				count++;
			}
		}
		return count;
	}

	/** Closes every client connection, as when the server restarts. */
	public void dropConnections() {
		List<Connection> all;
		synchronized (this) {
			all = new ArrayList<Connection>(connections);
		}
		for (Connection c : all) {
			c.close();
		}
	}

	private void acceptLoop() {
		while (true) {
			try {
				final Socket socket = server.accept();
				final Connection connection = new Connection(socket);
				synchronized (this) {
					connections.add(connection);
				}
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(connection);
					}
				}, "push-stand-in-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Connection c) {
		try {
			DataInputStream in = new DataInputStream(c.socket.getInputStream());
			while (true) {
				in.readInt(); // label: the server does not use it
				int command = in.readInt();
				int length = in.readInt();
				if (length < 0 || length > MAX_BODY) {
					throw new IOException("bad frame length " + length);
				}
				byte[] body = new byte[length];
				in.readFully(body);
				handle(c, command, body);
			}
		} catch (EOFException e) {
			// the client closed the connection
		} catch (IOException e) {
			// a broken frame or connection ends this client
		} finally {
			c.close();
			synchronized (this) {
				connections.remove(c);
				if (c.uid != null && online.get(c.uid) == c) {
					online.remove(c.uid);
				}
			}
		}
	}

	private void handle(Connection c, int command, byte[] body) throws IOException {
		switch (command) {
		case HEARTBEAT_INIT:
			c.send(HEARTBEAT_INIT_RESPONSE, MessageRouting$HeartbeatInitResponse.newBuilder().setNextHeartbeat(heartbeatSeconds()).build());
			break;
		case HEARTBEAT:
			c.send(HEARTBEAT_RESPONSE, MessageRouting$HeartbeatResponse.newBuilder().setNextHeartbeat(heartbeatSeconds()).build());
			break;
		case DEVICE_REGISTER: {
			String id = "dev" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			String key = UUID.randomUUID().toString().replace("-", "");
			synchronized (this) {
				deviceKeys.put(id, key);
			}
			c.device = id;
			c.send(DEVICE_REGISTER_RESPONSE, MessageRouting$DeviceRegisterResponse.newBuilder().setDeviceId(id).setDeviceKey(key)
					.setStatus(true).build());
			break;
		}
		case DEVICE_AUTH: {
			MessageRouting$DeviceAuth auth = MessageRouting$DeviceAuth.parseFrom(body);
			boolean known;
			synchronized (this) {
				String key = deviceKeys.get(auth.getId());
				known = key != null && key.equals(auth.getSecureKey());
			}
			if (known) {
				c.device = auth.getId();
			}
			c.send(DEVICE_AUTH_RESPONSE, MessageRouting$DeviceAuthResponse.newBuilder().setStatus(known).build());
			break;
		}
		case USER_LOGIN:
			login(c, MessageRouting$UserLogin.parseFrom(body));
			break;
		case USER_OUT: {
			MessageRouting$UserOut out = MessageRouting$UserOut.parseFrom(body);
			boolean ok;
			synchronized (this) {
				ok = out.getUserId().equals(c.uid) && online.get(c.uid) == c;
				if (ok) {
					online.remove(c.uid);
					c.uid = null;
				}
			}
			c.send(USER_OUT_RESPONSE, UserOutResponse.newBuilder().setStatus(ok).build());
			break;
		}
		case IM_MESSAGE_FROM:
			receive(c, MessageRouting$IMMessage.parseFrom(body));
			break;
		case IM_MESSAGE_ACK: {
			MessageRouting$IMMessageAck ack = MessageRouting$IMMessageAck.parseFrom(body);
			synchronized (this) {
				List<MessageRouting$IMMessage> queue = held.get(c.uid);
				if (queue != null) {
					for (Iterator<MessageRouting$IMMessage> it = queue.iterator(); it.hasNext();) {
						if (it.next().getMid().equals(ack.getMsgId())) {
							it.remove();
						}
					}
				}
			}
			break;
		}
		case USER_ACK: {
			MessageRouting$UserAck read = MessageRouting$UserAck.parseFrom(body);
			synchronized (this) {
				readUpTo.put(read.getSender() + ">" + read.getReceiver(), Integer.valueOf(history.size()));
			}
			break;
		}
		default:
			// commands this stand-in has no use for (bind, keyboard, sessions) get no answer
			break;
		}
	}

	private synchronized int heartbeatSeconds() {
		return heartbeatSeconds;
	}

	/** Logs uid in on this connection when its device is registered and the token is a session. */
	private void login(Connection c, MessageRouting$UserLogin login) throws IOException {
		boolean ok;
		List<MessageRouting$IMMessage> waiting = null;
		synchronized (this) {
			boolean device = login.getDeviceId().equals(c.device) && deviceKeys.containsKey(c.device);
			boolean session = sessionCheck != null ? sessionCheck.isValid(login.getUserId(), login.getToken())
					: login.getToken().length() > 0;
			ok = device && session;
			if (ok) {
				c.uid = login.getUserId();
				online.put(c.uid, c);
				everOnline.add(c.uid);
				List<MessageRouting$IMMessage> queue = held.get(c.uid);
				if (queue != null) {
					waiting = new ArrayList<MessageRouting$IMMessage>(queue);
				}
			}
		}
		System.out.println("push stand-in: log-in of member " + login.getUserId() + (ok ? " accepted" : " refused"));
		c.send(USER_LOGIN_RESPONSE, MessageRouting$UserLoginResponse.newBuilder().setStatus(ok).build());
		if (waiting != null) {
			for (MessageRouting$IMMessage m : waiting) {
				c.send(IM_MESSAGE_TO, shown(m));
			}
		}
	}

	/**
	 * Answers the sender (the member logged in on this connection), keeps the IM and relays it to
	 * the receiver if they are logged in; it stays held for them until they acknowledge it.
	 */
	private void receive(Connection c, MessageRouting$IMMessage im) throws IOException {
		long now = System.currentTimeMillis();
		boolean ok;
		Connection to = null;
		MessageRouting$IMMessage stored = null;
		// asked before this server's lock is taken: the backend asks this server under its own
		Relay check = relay();
		boolean blocked = check != null && check.blocked(im.getReceiver(), im.getSender());
		synchronized (this) {
			ok = c.uid != null && c.uid.equals(im.getSender());
			if (ok && !blocked) {
				stored = MessageRouting$IMMessage.newBuilder(im).setDate(now).build();
				history.add(stored);
				List<MessageRouting$IMMessage> queue = held.get(im.getReceiver());
				if (queue == null) {
					queue = new ArrayList<MessageRouting$IMMessage>();
					held.put(im.getReceiver(), queue);
				}
				queue.add(stored);
				to = online.get(im.getReceiver());
			}
		}
		System.out.println("push stand-in: IM " + (ok ? "taken" : "refused") + " from " + im.getSender() + " to "
				+ im.getReceiver() + (ok && blocked ? ", not delivered: the receiver blocked the sender"
						: to != null ? ", delivered" : ok ? ", held until they log in" : ""));
		c.send(IM_MESSAGE_RESPONSE, MessageRouting$IMMessageResponse.newBuilder().setMid(im.getMid()).setStatus(ok)
				.setExtra(String.valueOf(now)).build());
		if (to != null) {
			try {
				to.send(IM_MESSAGE_TO, shown(stored));
			} catch (IOException e) {
				to.close();
			}
		}
	}

	/** The IM as the backend lets its receiver see it. */
	private MessageRouting$IMMessage shown(MessageRouting$IMMessage im) {
		Relay check = relay();
		return check == null ? im : check.shown(im);
	}

	/** One client socket; frames are written whole, one at a time. */
	private static final class Connection {
		final Socket socket;
		String device;
		String uid;

		Connection(Socket socket) {
			this.socket = socket;
		}

		synchronized void send(int command, MessageLite body) throws IOException {
			byte[] bytes = body.toByteArray();
			ByteBuffer frame = ByteBuffer.allocate(12 + bytes.length);
			frame.putInt(0).putInt(command).putInt(bytes.length).put(bytes);
			OutputStream out = socket.getOutputStream();
			out.write(frame.array());
			out.flush();
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
