// Stand-in for Xiaomi's sign-in and billing: signs in, answers unpaid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.*;

public class MiCommplatform {
	public static void Init(Context context, MiAppInfo appInfo) {
	}

	public static MiCommplatform getInstance() {
		return new MiCommplatform();
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(0, new MiAccountInfo());
	}

	/**
	 * Answers at once with a fixed code and shows no payment screen, where Xiaomi's SDK runs its
	 * payment flow.
	 */
	public void miUniPayOffline(Activity activity, MiBuyInfoOffline buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(-18003);
	}
}
