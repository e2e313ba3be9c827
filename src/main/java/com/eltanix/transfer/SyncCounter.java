package com.eltanix.transfer;

/**
 * A value shared between threads: the recorder writes the current input level into it and the
 * volume track on the screen reads it while drawing.
 */
public final class SyncCounter {

	private int value;

	public synchronized int getValue() {
		return value;
	}

	public synchronized void setValue(int value) {
		this.value = value;
	}
}
