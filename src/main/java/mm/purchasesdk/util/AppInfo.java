package mm.purchasesdk.util;

/**
 * The calling application's identity, recorded when the SDK initialises.
 */
public final class AppInfo {

	private static String packageName;

	private AppInfo() {
	}

	public static void setPackageName(String name) {
		packageName = name;
	}
}
