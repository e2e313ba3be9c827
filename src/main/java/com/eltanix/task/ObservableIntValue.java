package com.eltanix.task;

import java.util.Observable;

/**
 * A count that screens observe: the home screen keeps the unread-message count in it, and the
 * menu and the fragments redraw their badges when it notifies them.
 */
public class ObservableIntValue extends Observable {

	private int count;

	public int getCount() {
		return count;
	}

	/** Stores the count and marks it changed, so the next notifyObservers reaches every observer. */
	public void setCount(int count) {
		this.count = count;
		setChanged();
	}
}
