/*
 * Drives TestActivity under Robolectric against a local RankServer started on the port of the
 * server_url resource. It sets the user name through the dialog, uploads results, reads the
 * ranking log line, opens the board and game lists, shares and quits. It then checks the failure
 * path after the server stops. The second test feeds DHotelResponseHandler raw success and cache
 * messages: an exception in a callback or malformed JSON should give the error toast and report,
 * and cached results should reach the cache callbacks. Responses arrive from other threads, so
 * await polls a condition while running the main looper.
 */
package com.eltedor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.tiger.net.DHotelRequestParams;
import com.android.tiger.net.DHotelResponseHandler;
import com.eltedor.server.RankServer;
import com.eltedor.util.GameUnit;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	private TestActivity activity;

	/**
	 * Polls up to 1000 times at 10 ms intervals, about 10 s in all, running queued main-looper
	 * tasks between tries so that posted callbacks get delivered; the final assert fails the test
	 * on a timeout.
	 */
	private static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Also used on the edit fields, whose text the caller then sets through the returned TextView.
	 */
	private TextView click(int id) {
		TextView view = activity.findViewById(id);
		view.performClick();
		return view;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The dialog's view is the EditText built by GameUnit.setUserName; confirming dismisses the
	 * dialog, which the wait below relies on.
	 */
	private void setUserName(String name) throws Exception {
		click(R.id.btn_setusername);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> !dialog.isShowing());
	}

	/**
	 * toasts is the running total of toasts in the test, not the count for this upload; the first
	 * upload expects 3 after the empty-name and get-name toasts.
	 */
	private void upload(int button, int toasts) throws Exception {
		click(button);
		await(() -> ShadowToast.shownToastCount() == toasts);
		assertEquals("上传成功", toast());
	}

	/**
	 * index counts log lines under TestActivity.TAG from the start of the test.
	 */
	private String log(int index) throws Exception {
		await(() -> ShadowLog.getLogsForTag(TestActivity.TAG).size() > index);
		return ShadowLog.getLogsForTag(TestActivity.TAG).get(index).msg;
	}

	/**
	 * rows counts adapter items only, so the games list's footer is not among them.
	 */
	private BoardActivity board(Intent intent, int rows) throws Exception {
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class, intent).setup().get();
		await(() -> board.getListAdapter().getCount() == rows);
		return board;
	}

	@Test
	public void demoScreen() throws Exception {
		activity = Robolectric.setupActivity(TestActivity.class);
		HttpServer server = RankServer.start(URI.create(activity.getString(R.string.server_url)).getPort());
		assertEquals("当前用户名：" + GameUnit.getUserName(), click(R.id.tv_username).getText().toString());
		// An empty name only shows a toast, and the stored name stays.
		setUserName("");
		assertEquals("用户名不能为空", toast());
		setUserName("alice");
		click(R.id.btn_getusername);
		assertEquals("当前用户名为：alice", toast());

		click(R.id.edt_gameid).setText("1003");
		click(R.id.edt_topid).setText("113");
		click(R.id.edt_win).setText("3");
		click(R.id.edt_loss).setText("1");
		// Alice stores 3 wins and 1 loss on board 113; after the switch to bob, the win and lose
		// buttons each add one result for him.
		upload(R.id.btn_gamedata, 3);
		setUserName("bob");
		upload(R.id.btn_gamedataWin, 4);
		upload(R.id.btn_gamedataLose, 5);
		click(R.id.btn_gettoplist);
		// Bob's 1 win in 2 games gives 50 percent, below alice's 75 from 3 of 4, so he ranks
		// second.
		assertTrue(log(0).startsWith("我的名次：2  我的用户名：bob  我的胜：1  我的负：1  我的胜率：50  单位：%"));

		// On board 107 bob is the only entry with 999; the server lists the caller's own row
		// first, so his page row is item 1 of 2.
		click(R.id.edt_topid).setText("107");
		click(R.id.edt_data).setText("999");
		upload(R.id.btn_gamedata, 6);
		click(R.id.btn_toplist);
		assertEquals("1. bob  999分", board(shadowOf(activity).getNextStartedActivity(), 2).getListAdapter().getItem(1));

		click(R.id.btn_share);
		// The chooser intent carries the share intent under EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String address = GameUnit.getDownloadUrl("1003");
		assertEquals("给大家推荐一个好玩的游戏，下载地址:" + address, share.getStringExtra(Intent.EXTRA_TEXT));

		click(R.id.btn_gamelist);
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		BoardActivity games = board(intent, 2);
		// Position 0 is the first game row; position 2, past the two game rows, is the quit
		// footer.
		games.getListView().performItemClick(null, 0, 0);
		assertEquals(address, shadowOf(games).getNextStartedActivity().getDataString());
		games.getListView().performItemClick(null, 2, 0);
		// Robolectric does not pass the result back on its own, so the test hands it to the
		// caller.
		shadowOf(activity).receiveResult(intent, shadowOf(games).getResultCode(), shadowOf(games).getResultIntent());
		assertTrue(activity.isFinishing());

		server.stop(0);
		click(R.id.btn_gettoplist);
		assertEquals("联网失败", log(3));
		assertEquals("No internet connection", toast());
	}

	@Test
	public void networkLayerThrowFailureAndCache() {
		List<Object> got = new ArrayList<Object>();
		DHotelResponseHandler handler = new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONArray response) {
				throw new IllegalStateException();
			}

			@Override
			public void onCacheSuccess(JSONObject response) {
				got.add(response);
			}

			@Override
			public void onCacheFailure() {
				got.add(null);
			}
		};
		handler.setExtraData("top", new DHotelRequestParams("gameid", "1003"));
		// onSuccess throws, so the handler shows the error toast and reports the failure with the
		// request's gameid in the extras.
		handler.sendSuccessMessage(200, "[]");
		ShadowLooper.idleMainLooper();
		assertEquals("网络或服务器故障，请稍后重试。", toast());
		assertTrue(ShadowLog.getLogsForTag("AirbrakeNotifier").get(0).msg.contains("gameid=1003"));
		// With notifications off, the malformed JSON adds no second toast, as the count of 1 below
		// shows.
		handler.setNotifyOnError(false).sendSuccessMessage(200, "{");
		JSONObject cached = new JSONObject();
		// A cached object reaches onCacheSuccess and a null one reaches onCacheFailure, in the
		// order sent.
		handler.sendCacheResponseMessage(cached);
		handler.sendCacheResponseMessage(null);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(Arrays.asList(cached, null), got);
	}
}
