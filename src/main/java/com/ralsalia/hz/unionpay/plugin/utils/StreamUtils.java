/*
 * Converts between strings and byte streams with an optional charset, using the platform default
 * charset when it is null.
 */
package com.ralsalia.hz.unionpay.plugin.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/**
 * 底层IO流工具类。
 */
public final class StreamUtils {
	static {
		char buf = File.separatorChar;
		final StringWriter sw = new StringWriter(4);
		final PrintWriter pw = new PrintWriter(sw);
		pw.println();
	}

	/**
	 * 接收一个数据源Reader和一个输出源Writer，源源不断的将数据从数据源读取并向输出源写入。
	 * 
	 * @param input
	 *            数据源Reader。
	 * @param output
	 *            输出源Writer。
	 * @return 读取的字符个数
	 * @exception IOException
	 *                IO异常。
	 */
	private static int copyStream(Reader input, Writer output)
			throws IOException {
		// Reads in chunks of 4096 chars until read returns -1; the total is kept as a long and -1
		// is returned when it exceeds int range.
		final char[] buffer = new char[1024 * 4];
		long count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		if (count > Integer.MAX_VALUE) {
			return -1;
		} else {
			return (int) count;
		}
	}

	/**
	 * 根据字符串和编码生成字节输入流。
	 * 
	 * @param text
	 *            字符串。
	 * @param charsetName
	 *            解析字符集，为null则为字串默认字符编码。
	 * @return 字节输入流。
	 * @exception UnsupportedEncodingException
	 *                不支持编码异常。
	 */
	public final static InputStream stringToStream(final String text,
			String charsetName) throws UnsupportedEncodingException {
		final byte[] bytes;
		if (charsetName != null) {
			// text must be non-null; the whole encoded text is held in memory.
			bytes = text.getBytes(charsetName);
		} else {
			bytes = text.getBytes();
		}
		return new ByteArrayInputStream(bytes);
	}

	/**
	 * 根据字节流和解析的编码生成字符串。
	 * 
	 * @param input
	 *            字节流。
	 * @param charsetName
	 *            解析字符集，为null则使用平台默认编码。
	 * @return 字符串。
	 * @exception IOException
	 *                IO异常。
	 */
	public final static String streamToString(final InputStream input,
			String charsetName) throws IOException {
		final StringWriter sw = new StringWriter();
		final Reader reader;
		if (null == charsetName) {
			reader = new InputStreamReader(input);
		} else {
			reader = new InputStreamReader(input, charsetName);
		}
		// The count returned by copyStream is not used here, and the reader is never closed, so
		// the caller still owns input.
		copyStream(reader, sw);
		return sw.toString();
	}
}
