// Stand-in for Xiaomi's offline purchase.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOffline {
	/**
	 * The setters ignore their arguments, which Xiaomi's class keeps.
	 */
	public void setCpOrderId(String cpOrderId) {
	}

	public void setProductCode(String productCode) {
	}

	public void setCount(int count) {
	}
}
