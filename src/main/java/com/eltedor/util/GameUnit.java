/*
 * Static entry point to the ranking server. Every call goes through request, which adds the stored
 * user name to the caller's parameters and resolves the path against the server_url string
 * resource. It then sends a GET with the shared async client. The user name lives in the gameunit
 * preferences and is created on first read. The list and upload helpers build on request, and the
 * board and share helpers start BoardActivity or a chooser. init must run before openTopBoard and
 * share, which read the values it stores.
 */
package com.eltedor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.android.tiger.MyApplication;
import com.android.tiger.net.DHotelRequestParams;
import com.android.tiger.net.DHotelResponseHandler;
import com.eltedor.activity.BoardActivity;
import com.eltedor.activity.R;
import com.eltedor.model.TopScale;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameUnit {
	/**
	 * One client serves every call; each request runs asynchronously and reports to the handler
	 * passed with it.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Set only by init: gameId is read by share, and topCount is read by openTopBoard as the
	 * board's page size. Before init they are null and 0.
	 */
	private static String gameId;
	private static int topCount;

	/**
	 * Fetched from the application context on each call, so MyApplication.onCreate must have run;
	 * otherwise getContext gives null and this throws.
	 */
	private static SharedPreferences preferences() {
		return MyApplication.getContext().getSharedPreferences("gameunit", Context.MODE_PRIVATE);
	}

	private static void setUserName(String name) {
		// commit saves to disk before returning, on whichever thread calls it.
		preferences().edit().putString("username", name).commit();
	}

	public static String getUserName() {
		// The first read creates a guest name from the clock in milliseconds modulo 1000000, so a
		// clock value ending in 123456 gives 游客123456. The name is stored, so later reads return
		// the same one.
		if (!preferences().contains("username")) {
			setUserName("游客" + System.currentTimeMillis() % 1000000);
		}
		return preferences().getString("username", null);
	}

	/**
	 * Shows a dialog prefilled with the current name and returns at once without waiting. On OK,
	 * an entry that is empty after trimming only shows a toast and keeps the old name; anything
	 * else is saved.
	 */
	public static void setUserName(Activity activity) {
		EditText input = new EditText(activity);
		input.setText(getUserName());
		new AlertDialog.Builder(activity).setTitle("设置用户名").setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = input.getText().toString().trim();
						if ("".equals(name)) {
							Toast.makeText(activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
						} else {
							setUserName(name);
						}
					}
				}).show();
	}

	public static void init(Activity activity, int topCount, String gameId) {
		GameUnit.topCount = topCount;
		GameUnit.gameId = gameId;
	}

	private static String serverUrl() {
		return MyApplication.getContext().getString(R.string.server_url);
	}

	public static String getDownloadUrl(String gameid) {
		// Paths are appended straight after the resource; for example, gameid 1003 gives
		// server_url followed by apk/1003.apk.
		return serverUrl() + "apk/" + gameid + ".apk";
	}

	/**
	 * keysAndValues must alternate key and value; the loopj constructor rejects an odd count with
	 * IllegalArgumentException. The handler receives the URL and parameters before the send, and
	 * in the test they appear in the error report.
	 */
	public static void request(String path, DHotelResponseHandler handler, Object... keysAndValues) {
		DHotelRequestParams params = new DHotelRequestParams(keysAndValues);
		// put replaces any username pair the caller passed, so the server always sees the stored
		// name.
		params.put("username", getUserName());
		String url = serverUrl() + path;
		handler.setExtraData(url, params);
		client.get(url, params, handler);
	}

	/**
	 * Loads one ranking page and posts it to handler as message what, with the TopScale list under
	 * topScaleList in its data. A failure posts the same what with no list, so the receiver has to
	 * check whether the list is there.
	 */
	public static void getTopScaleList(Context context, Handler handler, int what, String gameid,
			String topid, String ordertype, String pageno, String pagesize) {
		request("top", new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONArray response) {
				ArrayList<TopScale> topScaleList = new ArrayList<TopScale>();
				for (int i = 0; i < response.length(); i++) {
					topScaleList.add(new TopScale(response.optJSONObject(i)));
				}
				Message msg = handler.obtainMessage(what);
				msg.getData().putParcelableArrayList("topScaleList", topScaleList);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				handler.sendEmptyMessage(what);
			}
		}, "gameid", gameid, "topid", topid, "ordertype", ordertype, "pageno", pageno, "pagesize", pagesize);
	}

	/**
	 * showTip controls both the success toast and, through setNotifyOnError, the base handler's
	 * error notice; setNotifyOnError returns the handler, so it can be passed inline.
	 */
	private static void upload(Context context, boolean showTip, Object... keysAndValues) {
		request("upload", new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				if (showTip) {
					Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
				}
			}
		}.setNotifyOnError(showTip), keysAndValues);
	}

	/**
	 * Sends a score in the data field.
	 */
	public static void uploadData(Context context, String gameid, String topid, String data, boolean showTip) {
		upload(context, showTip, "gameid", gameid, "topid", topid, "data", data);
	}

	/**
	 * Sends win and loss counts as given.
	 */
	public static void uploadData(Context context, String gameid, String topid, String win, String loss,
			boolean showTip) {
		upload(context, showTip, "gameid", gameid, "topid", topid, "win", win, "loss", loss);
	}

	/**
	 * Sends a single game result.
	 */
	public static void uploadDataWinOrLose(Context context, String gameid, String topid, String result,
			boolean showTip) {
		upload(context, showTip, "gameid", gameid, "topid", topid, "result", result);
	}

	public static void openTopBoard(Activity activity, String gameid, String topid) {
		// The topid extra switches BoardActivity to ranking mode even when topid is null; the page
		// size is the topCount stored by init.
		activity.startActivity(new Intent(activity, BoardActivity.class).putExtra("gameid", gameid)
				.putExtra("topid", topid).putExtra("pagesize", topCount));
	}

	public static void openMoreGame(Activity activity, String gameid) {
		// Without a topid extra, BoardActivity lists games; a tap on its quit footer comes back
		// here with result 9999 under request code 0.
		activity.startActivityForResult(new Intent(activity, BoardActivity.class).putExtra("gameid", gameid), 0);
	}

	public static void share(Activity activity, String text) {
		// The link is appended directly after text, so text must end with its own separator;
		// before init, gameId is null and the link ends in null.apk.
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, text + getDownloadUrl(gameId)), "分享"));
	}
}
