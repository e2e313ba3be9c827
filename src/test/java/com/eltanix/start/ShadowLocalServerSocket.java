package com.eltanix.start;

import android.net.LocalServerSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * The device's part for LocalServerSocket, which Robolectric can't bind: a name in the abstract
 * socket namespace can be bound once on the device (this JVM) until it is closed. PushService
 * binds one to tell that it is the only push client.
 */
@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {

	private static final Set<String> bound = new HashSet<String>();
	private String name;

	@Implementation
	protected void __constructor__(String name) throws IOException {
		synchronized (bound) {
			if (!bound.add(name)) {
				throw new IOException("Address already in use");
			}
		}
		this.name = name;
	}

	@Implementation
	protected void close() {
		synchronized (bound) {
			bound.remove(name);
		}
	}
}
