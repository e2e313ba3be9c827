/*
 * Thread that reads an InputStream line by line until end of stream or an IOException. When a list
 * is given, each line is appended to it. The LogService argument is not kept.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

final class StreamLineReader extends Thread {
	private List lines;
	private InputStream stream;

	StreamLineReader(LogService service, InputStream paramInputStream) {
		this.stream = paramInputStream;
	}

	StreamLineReader(LogService service, InputStream paramInputStream, List paramList) {
		this.stream = paramInputStream;
		this.lines = paramList;
	}

	@Override
	public final void run() {
		try {
			InputStreamReader localInputStreamReader = new InputStreamReader(this.stream);
			BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
			while (true) {
				String str = localBufferedReader.readLine();
				if (str == null) {
					break;
				}
				// With the two-argument constructor, lines stays null, so each line is read and
				// dropped.
				if (this.lines != null) {
					this.lines.add(str);
				}
			}
		} catch (IOException localIOException) {
		}
	}
}
