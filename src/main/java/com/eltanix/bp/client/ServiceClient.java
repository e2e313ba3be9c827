package com.eltanix.bp.client;

/**
 * The voice recorder of the photo page sets its handler here; the encoder and the upload service
 * report to the ClientHolder, so this is that same holder under the recorder's name.
 */
public final class ServiceClient {

	private ServiceClient() {
	}

	public static ClientHolder getInstance() {
		return ClientHolder.getInstance();
	}
}
