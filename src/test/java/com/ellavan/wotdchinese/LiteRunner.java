package com.ellavan.wotdchinese;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

/**
 * Runs a class on the lite build: its manifest and resource apk instead of the full app's.
 */
public class LiteRunner extends RobolectricTestRunner {
	public LiteRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Properties getBuildSystemApiProperties() {
		Properties properties = new Properties();
		properties.setProperty("android_merged_manifest", "src/lite/AndroidManifest.xml");
		properties.setProperty("android_resource_apk", "target/wotdchinese-lite.apk");
		return properties;
	}
}
