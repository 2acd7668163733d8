// Stand-in for Umeng's analytics: does nothing.
package com.umeng.mobclickcpp;

import android.app.Activity;

public class MobClickCppHelper {
	/**
	 * Loads no native library, unlike Umeng's helper.
	 */
	public static void loadLibrary() {
	}

	public static void init(Activity activity) {
	}
}
