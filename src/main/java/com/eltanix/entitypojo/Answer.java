/*
 * Collects the answers for four fixed question keys from a map into separate fields, then exposes
 * them through getters and toString.
 */
package com.eltanix.entitypojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class Answer  implements Serializable {
	private String ei5Answer;
	private String jp1Answer;
	private String sn1Answer;
	private String tf3Answer;

	public final String getEi5Answer() {
		return ei5Answer;
	}

	/**
	 * Walks every key of the map and copies the value for EI5, JP1, SN1 or TF3. Matching is exact
	 * and case-sensitive, and other keys are ignored. A key absent from the map leaves its field
	 * as it was, so a second call can mix old and new answers. The map must not be null.
	 */
	public final void parseAnswers(HashMap<String, String> answerMap) {
		Set<String> et = answerMap.keySet();
		Iterator<String> it = et.iterator();
		while (it.hasNext()) {
			String key = it.next();
			if ("EI5".equals(key)) {
				ei5Answer = answerMap.get(key);
			} else if ("JP1".equals(key)) {
				jp1Answer = answerMap.get(key);
			} else if ("SN1".equals(key)) {
				sn1Answer = answerMap.get(key);
			} else if ("TF3".equals(key)) {
				tf3Answer = answerMap.get(key);
			}
		}
	}

	public final String getJp1Answer() {
		return jp1Answer;
	}

	public final String getSn1Answer() {
		return sn1Answer;
	}

	public final String getTf3Answer() {
		return tf3Answer;
	}

	@Override
	public final String toString() {
		return "Answer [EI5=" + ei5Answer + ", JP1=" + jp1Answer + ", SN1="
				+ sn1Answer + ", TF3=" + tf3Answer + "]";
	}
}
