/*
 * Handles JSON HTTP responses and adds four things to the base handler: it delivers cached
 * responses through the same message queue, writes successful bodies to RequestCache, shows errors
 * in a shared toast, and keeps a global loading counter with an optional progress dialog. Callers
 * set it up with the chainable setters and setExtraData before the request. The url and params
 * given there become both the cache key and the context sent with crash reports. Every dispatched
 * message passes through handleMessage, which catches anything a callback throws.
 */
package com.android.tiger.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import android.text.format.Time;
import android.widget.Toast;

import com.android.tiger.MyApplication;
import com.android.tiger.util.RequestCache;
import com.android.tiger.util.Utils;
import com.android.tiger.view.ActionBarView;
import com.loopj.android.airbrake.AirbrakeNotifier;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class DHotelResponseHandler extends JsonHttpResponseHandler{

	/**
	 * Message code for cached responses; handleMessage sends these to the cache hooks and then
	 * still passes them on to super.
	 */
	private static final int RESPONSE_CACHE = 23;
	//错误提示
	private static Toast toast;
	//服务器当前时间
	public static Time serverTimeNow = null;
	static {
		// Starts at the device clock, set once when the class loads.
		serverTimeNow = new Time();
		serverTimeNow.setToNow();
	}
	private ProgressDialog loadingDialog;
	private DHotelRequestParams params;
	private String url;
	private int maxCacheAge = -1;
	private boolean cacheable = false;
	private boolean notifyOnError = true;
	
	public int getMaxCacheAge(){
		return maxCacheAge;
	}
	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == RESPONSE_CACHE) {
				if (msg.obj == null) {
					onCacheFailure();
				} else {
					onCacheSuccess((JSONObject) msg.obj);
				}
			}
			super.handleMessage(msg);
		} catch (Throwable e) {
			// A failing callback is reported with the request url and params ("null" when none
			// were set), then the user sees a generic message; dev builds rethrow so the failure
			// stops the app instead of being hidden.
			String para;
			if (this.params == null) {
				para = "null";
			} else {
				para = this.params.toString();
			}
			HashMap<String, String> others = new HashMap<String, String>();
			others.put("http_client_url", this.url);
			others.put("http_client_params", para);
			AirbrakeNotifier.notify(e, others);
			showErrorMessage("网络或服务器故障，请稍后重试。");
			if (Utils.isDev()) {
				throw new RuntimeException(e);
			}
		}
	}
	
	public void onCacheSuccess(JSONObject response) {
		
	}
	
	public void onCacheFailure() {
		
	}


	@Override
	public void onFailure(Throwable e) {
		if (Utils.isDev() && e instanceof ClientProtocolException) {
			throw new RuntimeException(e);
		}
		if (notifyOnError) {
			e.printStackTrace();
			showErrorMessage("No internet connection");
		}
	}

	
	@Override
	public void onFinish() {
		// Pairs with the increment in onStart, so the action bar count returns to its earlier
		// value.
		ActionBarView.decrementLoadingCount();
		if (this.loadingDialog != null) {
			try {
				this.loadingDialog.dismiss();
			} catch (Throwable e) {
			}
		}
	}
	
	@Override
	public void onStart() {
		ActionBarView.incrementLoadingCount();
	}	
	
	@Override
	public Object parseResponse(String responseBody) throws JSONException {
		return super.parseResponse(responseBody);
	}
	
	public void sendCacheResponseMessage(JSONObject response) {
		this.sendMessage(obtainMessage(RESPONSE_CACHE, response));
	}
	@Override
	public void sendSuccessMessage(int statusCode, String responseBody) {
		// Stores the raw body before dispatch, keyed by url and the params cache key, which is the
		// empty string when no params were set.
		if (this.cacheable) {
			String cparam = "";
			if (this.params != null) {
				cparam = this.params.getCacheKey();
			}
			RequestCache.instance().insert(this.url, cparam, responseBody);
		}
		super.sendSuccessMessage(statusCode, responseBody);
	}
	public void setCacheable(Boolean enable) {
		this.cacheable = enable;
	}
	
	public void setExtraData(String url, DHotelRequestParams params) {
		this.params = params;
		this.url = url;
	}
	public DHotelResponseHandler setLoadingText(Context context, String msg) {
		try {
			this.loadingDialog = ProgressDialog.show(context, "", msg, true, true);
		} catch (Throwable e) {

		}
		return this;
	}
	
	public DHotelResponseHandler setMaxCacheAge(int maxAge) {
		this.maxCacheAge = maxAge;
		return this;
	}
	
	/**
	 * 是否提示错误. 若是发现需要自行先处理错误, 则调用此方法设置.
	 */
	public DHotelResponseHandler setNotifyOnError(boolean enable) {
		this.notifyOnError = enable;
		return this;
	}
	protected void showErrorMessage(String msg) {
		if (this.notifyOnError) {
			try {
				if (toast == null) {
					toast = Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_LONG);
				}
				toast.cancel();
				toast.setText(msg);
				toast.show();
			} catch (Throwable t) {
			}
		}
	}
}
