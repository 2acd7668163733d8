/*
 * Wraps request parameters so that getCacheKey can sort the string parameters by key, giving the
 * same key whatever order they were added in.
 */
package com.android.tiger.net;

import com.loopj.android.http.RequestParams;

import java.util.TreeMap;

public class DHotelRequestParams extends RequestParams {
	public DHotelRequestParams(Object... keysAndValues) {
		super(keysAndValues);
	}

	public String getCacheKey() {
		return new TreeMap<String, String>(urlParams).toString();
	}
}
