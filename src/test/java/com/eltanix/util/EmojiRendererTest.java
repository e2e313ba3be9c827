package com.eltanix.util;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.eltanix.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A chat text with an emoji code shows the emotion's picture over the code, as the chat list sets it. */
@RunWith(AppTestRunner.class)
public class EmojiRendererTest {

	@Test
	public void codeShowsAsPicture() {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		CommonUtils.setEmotionText(view, "你好[微笑]!", new EmojiRenderer(RuntimeEnvironment.getApplication()));
		Spanned text = (Spanned) view.getText();
		assertEquals("你好[微笑]!", text.toString());
		ImageSpan[] pictures = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, pictures.length);
		assertEquals(2, text.getSpanStart(pictures[0]));
		assertEquals(6, text.getSpanEnd(pictures[0]));
	}
}
