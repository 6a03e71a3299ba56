/*
 * Callbacks MePresent uses to push the cache size, version text and push state to its view.
 */
package com.syletor.lady.module.memodule;

public interface MeOperation {
	void updateCacheSize(String cacheSize);

	void updateVersionCode(String versionCode);

	void handlePush(boolean push);
}
