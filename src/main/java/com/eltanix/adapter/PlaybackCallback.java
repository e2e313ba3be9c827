/*
 * Package-private single-method callback, with no arguments or result, for end-of-playback
 * notices.
 */
package com.eltanix.adapter;

interface PlaybackCallback{
	public void onFinished();
}
