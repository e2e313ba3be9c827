/*
 * Holds one voice clip's local path, URL, duration, target text view and playing flag, tied to its
 * owning adapter.
 */
package com.eltanix.adapter;

import com.eltanix.customview.TextViewWithVedio;

final class AudioInfo {

	AudioInfo(OtherProfileAdapter adapter) {
		this.owner = adapter;
		this.playing = false;
	}

	public String localPath;
	public String url;
	public int duration;
	public TextViewWithVedio textView;
	public boolean playing;
	final OtherProfileAdapter owner;
}
