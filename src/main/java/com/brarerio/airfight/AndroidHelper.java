/*
 * Holds the MainActivity passed to init in a static field, which is null until init runs.
 */
package com.brarerio.airfight;

public class AndroidHelper {
	private static MainActivity sContext = null;

	public static void init(MainActivity activity) {
		sContext = activity;
	}
}
