// Stand-in for Airbrake's error reporting: logs the error with its extras.
package com.loopj.android.airbrake;

import android.util.Log;

import java.util.Map;

public class AirbrakeNotifier {
	/**
	 * Nothing is sent to Airbrake's service here, which the real notifier reports errors to.
	 */
	public static void notify(Throwable e, Map<String, String> extraData) {
		Log.e("AirbrakeNotifier", String.valueOf(extraData), e);
	}
}
