// Stand-in for Xiaomi's app info.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
	/**
	 * Ignores its argument, which Xiaomi's class keeps.
	 */
	public void setAppId(String appId) {
	}

	public void setAppKey(String appKey) {
	}
}
