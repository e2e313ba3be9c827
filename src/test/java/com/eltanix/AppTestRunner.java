package com.eltanix;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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
}
