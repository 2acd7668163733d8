// Stand-in for cocos2d-x's activity: shows the game's view; with no GL thread, GL tasks run at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	/**
	 * cocos2d-x instead queues the task on its GL view's thread.
	 */
	public void runOnGLThread(Runnable task) {
		task.run();
	}
}
