package android.util;

/**
 * Stand-in for android.util.FloatMath, which Android removed in API 23 (the SDK this build runs
 * on lacks it): float versions of the java.lang.Math functions that the code calls.
 */
public final class FloatMath {

	private FloatMath() {
	}

	public static float ceil(float value) {
		return (float) Math.ceil(value);
	}
}
