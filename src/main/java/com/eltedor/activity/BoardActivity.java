/*
 * Shows one of two lists, chosen by whether the starting intent carries a topid extra: a ranking
 * board, or a list of other games. Either way, onCreate asks GameUnit for the top or games path
 * and adds one row per JSON object in the returned array. In games mode a quit footer follows the
 * rows. Tapping a game opens its download URL, and tapping the footer returns result 9999 to the
 * caller and finishes.
 */
package com.eltedor.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tiger.net.DHotelResponseHandler;
import com.eltedor.model.TopScale;
import com.eltedor.util.GameUnit;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoardActivity extends ListActivity {
	/**
	 * Game ids kept in the order rows were added, so a list position indexes both lists; it is
	 * filled in ranking mode too, but only games mode reads it.
	 */
	private final ArrayList<String> gameIds = new ArrayList<String>();
	private boolean top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		Intent intent = getIntent();
		// hasExtra is true even when the stored value is null; GameUnit.openTopBoard always puts
		// topid, and openMoreGame never does.
		top = intent.hasExtra("topid");
		if (!top) {
			TextView quit = new TextView(this);
			quit.setText("退出游戏");
			// Added before setListAdapter, which older Android versions require for footers; the
			// footer is not counted among the adapter's items.
			getListView().addFooterView(quit);
		}
		setListAdapter(adapter);
		// Extras missing from the intent are sent as null values, and pagesize defaults to 20 when
		// absent.
		GameUnit.request(top ? "top" : "games", new DHotelResponseHandler() {
			@Override
			public void onSuccess(JSONArray response) {
				for (int i = 0; i < response.length(); i++) {
					JSONObject row = response.optJSONObject(i);
					TopScale scale = new TopScale(row);
					gameIds.add(row.optString("gameid"));
					// A ranking row with ordernum 1, username bob, scale 999 and type 分 shows as
					// "1. bob  999分".
					adapter.add(top ? scale.getOrderNum() + ". " + scale.getUserName() + "  " + scale.getScale()
							+ scale.getType() : row.optString("name"));
				}
			}
		}, "gameid", intent.getStringExtra("gameid"), "topid", intent.getStringExtra("topid"), "ordertype", "1",
				"pageno", "0", "pagesize", intent.getIntExtra("pagesize", 20));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Any position at or past gameIds.size() is the footer; before the response arrives, the
		// footer sits at 0. In ranking mode, clicks do nothing.
		if (!top && position < gameIds.size()) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameUnit.getDownloadUrl(gameIds.get(position)))));
		} else if (!top) {
			// In the test, handing this result to the activity that called openMoreGame makes that
			// activity finish.
			setResult(9999, new Intent().putExtra("QuitApp", "tiger"));
			finish();
		}
	}
}
