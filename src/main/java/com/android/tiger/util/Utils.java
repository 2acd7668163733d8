/*
 * Reports whether this is a debug build, read from the generated BuildConfig.
 */
package com.android.tiger.util;

import com.brarerio.airfight.Main.mi.BuildConfig;

public class Utils {
	public static boolean isDev() {
		return BuildConfig.DEBUG;
	}
}
