/*
 * Keeps a process-wide count of requests in flight, raised and lowered by the two methods.
 */
package com.android.tiger.view;

public class ActionBarView {
	//进行中的请求数
	private static int loadingCount = 0;

	public static void incrementLoadingCount() {
		loadingCount++;
	}

	public static void decrementLoadingCount() {
		loadingCount--;
	}
}
