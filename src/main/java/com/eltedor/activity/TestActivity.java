/*
 * Manual test screen for GameUnit, where each button calls one GameUnit feature: reading or
 * setting the user name, opening game lists and leaderboards, sharing, uploading scores, or
 * fetching a leaderboard page. Upload buttons read the game id, board id and score fields from the
 * edit boxes at click time. The fetch button passes mHandler and MSG_SUCCESS, and the result comes
 * back as a Bundle that mHandler logs. GameUnit.init runs at the end of onCreate, after the views
 * are bound.
 */
package com.eltedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltedor.model.TopScale;
import com.eltedor.util.GameUnit;

import java.util.ArrayList;

public class TestActivity extends Activity implements View.OnClickListener {
	private final int MSG_SUCCESS = 100;
	Button btn_gamelist, btn_gamedata, btn_toplist, btn_gamedataWin,
			btn_gamedataLose, btn_getusername, btn_setusername, btn_share,btn_gettoplist;

	TextView tv_username;
	EditText edt_gameid, edt_topid, edt_data, edt_win, edt_loss;

	/**
	 * game_id and topid fill their edit boxes at start; onClick overwrites the fields with trimmed
	 * box text, so they hold the last values used.
	 */
	private String game_id = "1008", topid = "117", data = "999", win = "100",
			loss = "30";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_test);
		btn_getusername = findViewById(R.id.btn_getusername);
		btn_setusername = findViewById(R.id.btn_setusername);
		btn_gamelist = findViewById(R.id.btn_gamelist);
		btn_toplist = findViewById(R.id.btn_toplist);
		btn_gamedata = findViewById(R.id.btn_gamedata);
		btn_gamedataWin = findViewById(R.id.btn_gamedataWin);
		btn_gamedataLose = findViewById(R.id.btn_gamedataLose);
		btn_share = findViewById(R.id.btn_share);
		btn_gettoplist = findViewById(R.id.btn_gettoplist);
		btn_getusername.setOnClickListener(this);
		btn_setusername.setOnClickListener(this);
		btn_gamelist.setOnClickListener(this);
		btn_toplist.setOnClickListener(this);
		btn_gamedata.setOnClickListener(this);
		btn_gamedataWin.setOnClickListener(this);
		btn_gamedataLose.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_gettoplist.setOnClickListener(this);

		tv_username = findViewById(R.id.tv_username);
		// Read before GameUnit.init runs below, and this class never refreshes the label
		// afterwards.
		tv_username.setText("当前用户名：" + GameUnit.getUserName());

		edt_gameid = findViewById(R.id.edt_gameid);
		edt_topid = findViewById(R.id.edt_topid);
		edt_data = findViewById(R.id.edt_data);
		edt_win = findViewById(R.id.edt_win);
		edt_loss = findViewById(R.id.edt_loss);

		edt_gameid.setText(game_id);
		edt_topid.setText(topid);

		GameUnit.init(this, 20, "1003");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 9999 with the QuitApp extra "tiger" closes this activity; all other results
		// are ignored.
		if (resultCode == 9999) {
			String flag = data.getStringExtra("QuitApp");
			if ("tiger".equals(flag)) {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getusername:
			String username = GameUnit.getUserName();
			// Shows the name GameUnit holds now, which can differ from the label set in onCreate
			// once btn_setusername has been used.
			Toast.makeText(this, "当前用户名为：" + username, Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_setusername:
			GameUnit.setUserName(this);
			break;
		case R.id.btn_gamelist:
			GameUnit.openMoreGame(this, "1006");
			break;
		case R.id.btn_toplist:
			GameUnit.openTopBoard(this, "1003", "107");
			break;
		case R.id.btn_gettoplist: {
			// Asks for page 0 with up to 1000 entries of board 113 in game 1003, order type 3;
			// these fixed values ignore the edit boxes.
			String gameid = "1003";
			String topid = "113";
			String ordertype = "3";
			String pageno = "0";
			String pagesize = "1000";
			GameUnit.getTopScaleList(this, mHandler, MSG_SUCCESS, gameid,
					topid, ordertype, pageno, pagesize);
		}
			break;
		case R.id.btn_share: {
			String shareContent = "给大家推荐一个好玩的游戏，下载地址:";
			GameUnit.share(this, shareContent);
		}
			break;
		case R.id.btn_gamedata:
			game_id = edt_gameid.getText().toString().trim();
			topid = edt_topid.getText().toString().trim();
			data = edt_data.getText().toString().trim();
			win = edt_win.getText().toString().trim();
			loss = edt_loss.getText().toString().trim();

			// A non-empty data box uploads a single score. When it is empty, the win and loss
			// boxes are uploaded instead; for example, data "" with win 100 and loss 30 sends 100
			// and 30.
			if (!"".equals(data)) {
				GameUnit.uploadData(this, game_id, topid, data, true);
			} else {
				GameUnit.uploadData(this, game_id, topid, win, loss, true);
			}
			break;
		case R.id.btn_gamedataWin:
			game_id = edt_gameid.getText().toString().trim();
			topid = edt_topid.getText().toString().trim();

			// The win and lose buttons send the flag "1" or "0" for the ids typed in the edit
			// boxes.
			GameUnit.uploadDataWinOrLose(this, game_id, topid, "1", true);
			break;
		case R.id.btn_gamedataLose:
			game_id = edt_gameid.getText().toString().trim();
			topid = edt_topid.getText().toString().trim();

			GameUnit.uploadDataWinOrLose(this, game_id, topid, "0", true);
			break;
		default:
			break;
		}
	}

	/**
	 * Created with the activity, so it handles the leaderboard result on the main thread; a null
	 * list in the bundle is logged as a network failure.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUCCESS:
				Bundle data = msg.getData();
				if (data != null) {
					ArrayList<TopScale> topScaleList = data
							.getParcelableArrayList("topScaleList");
					if (topScaleList != null) {
						// the first entry is the current user's own ranking
						TopScale topScale = topScaleList.get(0);
						String myOrder = topScale.getOrderNum();
						String myUserName = topScale.getUserName();
						String myWin = topScale.getWin();
						String myLoss = topScale.getLoss();
						String myScale = topScale.getScale();
						String myType = topScale.getType();
						String myTime = topScale.getTime();
						Log.i(TAG, "我的名次：" + myOrder + "  我的用户名：" + myUserName
								+ "  我的胜：" + myWin + "  我的负：" + myLoss
								+ "  我的胜率：" + myScale + "  单位：" + myType
								+ "  上传时间：" + myTime);

						// Index 0 was logged above, so the loop covers only the other ranks.
						for (int i = 1; i < topScaleList.size(); i++) {
							TopScale topScaleObj = topScaleList.get(i);
							String ordernum = topScaleObj.getOrderNum();
							String userName = topScaleObj.getUserName();
							String win = topScaleObj.getWin();
							String loss = topScaleObj.getLoss();
							String scale = topScaleObj.getScale();
							String type = topScaleObj.getType();
							String time = topScaleObj.getTime();

							Log.i(TAG, "名次：" + ordernum + "  用户名：" + userName
									+ "  胜：" + win + "  负：" + loss + "  胜率："
									+ scale + "  单位：" + type + "  上传时间："
									+ time);
						}
					} else {
						Log.i(TAG, "联网失败");
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Used by mHandler's logs; being a static constant, the earlier references to it compile.
	 */
	protected static final String TAG = "TestActivity";
}
