package com.eltanix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.eltanix.R;
import com.eltanix.entitypojo.NoteInfo;

import java.util.List;

/**
 * Shows the emoji codes of a text as images: the emoji panel inserts an emotion's code (the "tag"
 * of assets/Emotions.xml, such as "[微笑]") into the text, and render() puts the emotion's picture
 * over each code it finds. The pictures are the drawables below, in the order of Emotions.xml;
 * the panels show the same array under the three names their screens use.
 */
public final class EmojiRenderer {

	public static final int[] emotionIds = { R.drawable.emotion_01, R.drawable.emotion_02, R.drawable.emotion_03,
			R.drawable.emotion_04, R.drawable.emotion_05, R.drawable.emotion_06, R.drawable.emotion_07,
			R.drawable.emotion_08, R.drawable.emotion_09, R.drawable.emotion_10, R.drawable.emotion_11,
			R.drawable.emotion_12, R.drawable.emotion_13, R.drawable.emotion_14, R.drawable.emotion_15,
			R.drawable.emotion_16 };
	public static final int[] ICONS = emotionIds;
	public static final int[] emotionResIds = emotionIds;

	private final Context context;
	/** The codes of Emotions.xml; the i-th shows emotionIds[i]. */
	private final String[] codes;

	public EmojiRenderer(Context context) {
		this.context = context;
		List<NoteInfo> emotions = CommonUtils.parseEmotionsXml(context);
		int count = emotions == null ? 0 : Math.min(emotions.size(), emotionIds.length);
		codes = new String[count];
		for (int i = 0; i < count; i++) {
			codes[i] = emotions.get(i).getTitle();
		}
	}

	/** text with each emoji code shown as its picture, sized to the text line. */
	public CharSequence render(String text) {
		SpannableStringBuilder result = new SpannableStringBuilder(text);
		int size = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
		int start = 0;
		while (start < text.length()) {
			int found = -1;
			for (int i = 0; i < codes.length; i++) {
				if (codes[i] != null && codes[i].length() > 0 && text.startsWith(codes[i], start)) {
					found = i;
					break;
				}
			}
			if (found < 0) {
				start++;
				continue;
			}
			Drawable picture = context.getResources().getDrawable(emotionIds[found]);
			picture.setBounds(0, 0, size, size);
			result.setSpan(new ImageSpan(picture, ImageSpan.ALIGN_BOTTOM), start, start + codes[found].length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			start += codes[found].length();
		}
		return result;
	}
}
