package it.sephiroth.android.library.imagezoom;

/**
 * Listener of a pinch through {@link d}: its begin, each step and its end. The default begins
 * every pinch and takes no step.
 */
public class f {

	/** A pinch begins; returns whether to follow it. */
	public boolean a(d detector) {
		return true;
	}

	/** A pinch step; {@link d#f()} is its factor. Returns whether the step was used. */
	public boolean b(d detector) {
		return false;
	}

	/** The pinch ends. */
	public void c(d detector) {
	}
}
