/*
 * Holds one process-wide map of response bodies, each stored with the time it was inserted.
 */
package com.android.tiger.util;

import java.util.HashMap;

public class RequestCache {
	private static final RequestCache cache = new RequestCache();
	private final HashMap<String, Object[]> entries = new HashMap<String, Object[]>();

	public static RequestCache instance() {
		return cache;
	}

	public synchronized void insert(String url, String cacheKey, String responseBody) {
		// The key joins URL, "?" and cache key, as in top?{gameid=1003}; inserting the same pair
		// again replaces the earlier body and time.
		entries.put(url + "?" + cacheKey, new Object[] { responseBody, System.currentTimeMillis() });
	}
}
