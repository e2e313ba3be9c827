package com.eltanix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * RobolectricTestRunner that loads org.apache.http.* from the class path (httpclient / httpcore
 * 4.5) instead of from android-all, whose 17 legacy org.apache.http classes break httpclient 4.5.
 * Every test uses it, so that all tests share one sandbox.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				// equals() ignores packagesToNotAcquire: a class entry keeps this sandbox apart
				.doNotAcquireClass("org.apache.http.HttpEntity")
				.build();
	}

	/**
	 * Each test starts as on a fresh device, whatever ran before it: the app's process holds no
	 * member, no member database of an earlier test (whose files this device no longer has) and
	 * no session cookies (dropped as a log-out drops them), and its SD card is mounted (a fresh
	 * folder each test), as the app keeps voices and pictures there.
	 */
	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		super.beforeTest(sandbox, method, bootstrappedMethod);
		Class<?> app = sandbox.bootstrappedClass(Class.forName("com.eltanix.BaiheApplication"));
		app.getField("databaseHelper").set(null, null);
		app.getMethod("setLoginResult", sandbox.bootstrappedClass(Class.forName("com.eltanix.model.LoginResult")))
				.invoke(null, new Object[] { null });
		Field requests = sandbox.bootstrappedClass(Class.forName("com.eltanix.api.HttpWorkFactory")).getDeclaredField("instance");
		requests.setAccessible(true);
		if (requests.get(null) != null) {
			requests.getType().getMethod("release").invoke(requests.get(null));
		}
		sandbox.bootstrappedClass(Class.forName("org.robolectric.shadows.ShadowEnvironment"))
				.getMethod("setExternalStorageState", String.class).invoke(null, "mounted");
	}
}
