package com.eltanix.transfer;

/** Told when a voice recording has finished and is kept (not too short, not cancelled). */
public interface CompletionCallback {
	void onComplete();
}
