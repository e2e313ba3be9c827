package com.ixrivik.MultimodeBilling.data.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Reads a billing server reply, an XML document such as
 * {@code <response><result>18612345678</result></response>}, into a new object of the given
 * class: each element whose name is a String field of the class sets that field to its text.
 */
public final class ResponseParser {

	private ResponseParser() {
	}

	/** The filled object, or null when there is no reply (the request failed). */
	public static Object parse(Class<?> type, InputStream in) throws Exception {
		if (in == null) {
			return null;
		}
		try {
			Object object = type.newInstance();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					Field field = field(type, parser.getName());
					if (field != null) {
						field.set(object, parser.nextText());
					}
				}
			}
			return object;
		} finally {
			in.close();
		}
	}

	private static Field field(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			if (field.getType() != String.class) {
				return null;
			}
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}
}
