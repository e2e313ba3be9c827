package com.eltanix.bp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.eltanix.AppTestRunner;
import com.eltanix.bp.message.MessageBean;
import com.eltanix.bp.socket.SocketManager;
import com.eltanix.start.Phone;
import com.norrarel.MessageRouting$IMMessage;
import com.norrarel.MessageRouting$MessageCMD;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The push socket's framing: a frame that MessageBean encodes comes back whole from
 * SocketManager.receive, and a frame longer than the client allows is refused.
 */
@RunWith(AppTestRunner.class)
public class MessageFramingTest {

	private ServerSocket server;
	private Socket peer;
	private String port;

	@Before
	public void setUp() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(20000);
		SocketManager.getInstance().disconnect();
		port = System.getProperty("push.port");
		System.setProperty("push.port", String.valueOf(server.getLocalPort()));
		Phone.onWifi();
		SocketManager.getInstance().connect(false);
		peer = server.accept();
	}

	@After
	public void tearDown() throws Exception {
		SocketManager.getInstance().disconnect();
		peer.close();
		server.close();
		if (port != null) {
			System.setProperty("push.port", port);
		}
	}

	@Test
	public void frameRoundTrip() throws Exception {
		MessageRouting$IMMessage im = MessageRouting$IMMessage.newBuilder().setMid("m1").setSender("1").setReceiver("2")
				.setMsgBody("{\"type\":1,\"text\":\"hi\"}").setDate(5L).setImType(1).build();
		peer.getOutputStream().write(new MessageBean(9, MessageRouting$MessageCMD.IM_MESSAGE_TO, im).encode());
		MessageBean received = SocketManager.getInstance().receive();
		assertEquals(MessageRouting$MessageCMD.IM_MESSAGE_TO, received.type);
		assertEquals(im, received.body);
	}

	@Test
	public void oversizedFrameIsRefused() throws Exception {
		DataOutputStream out = new DataOutputStream(peer.getOutputStream());
		out.writeInt(9);
		out.writeInt(902);
		out.writeInt(16385);
		out.flush();
		try {
			SocketManager.getInstance().receive();
			fail("a frame over 16384 bytes is read");
		} catch (IOException expected) {
			// the receive loop reconnects on this
		}
	}
}
