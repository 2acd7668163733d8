/*
 * Runs MainActivity under Robolectric with Xiaomi sign-in and payment, and PurchaseHelper's
 * billing callback, replaced by shadows. It then checks the startup view, a repeated sign-in and
 * the statuses that pay result codes lead to. The login shadow fails its first call and succeeds
 * after that. The purchase shadow records each status passed to billingCallBack.
 */
package com.brarerio.airfight;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.tiger.MyApplication;
import com.xiaomi.gamecenter.sdk.*;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.util.*;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { GameShellTest.ShadowPurchaseHelper.class, GameShellTest.ShadowMiCommplatform.class })
public class GameShellTest {
	@Implements(PurchaseHelper.class)
	public static class ShadowPurchaseHelper {
		/**
		 * Static so the test can read what the shadow instance received.
		 */
		static List<Integer> statuses = new ArrayList<Integer>();

		@Implementation
		public void billingCallBack(int status, String fsid) {
			statuses.add(status);
		}
	}

	@Implements(MiCommplatform.class)
	public static class ShadowMiCommplatform {
		static int logins;

		@Implementation
		public void miLogin(Activity activity, OnLoginProcessListener listener) {
			// Reports -1 on the first call and 0 afterwards, counting calls in logins.
			listener.finishLoginProcess(logins++ == 0 ? -1 : 0, null);
		}

		@Implementation
		public void miUniPayOffline(Activity activity, MiBuyInfoOffline info, OnPayProcessListener listener) {
			listener.finishPayProcess(0);
		}
	}

	@Test
	public void startsSignsInAndPays() {
		assertTrue(MyApplication.getContext() instanceof MainApplication);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertSame(activity, MainActivity.getContext());
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		PurchaseHelper.order("coins");
		// A count of 2 shows that the failed first sign-in was followed by a second attempt by
		// this point.
		assertEquals(2, ShadowMiCommplatform.logins);
		PurchaseHelper.order("coins");
		// Each code goes straight to the pay listener. statuses covers every billingCallBack call
		// since startup, so the expected list spans both orders and these five codes.
		for (int code : new int[] { -18005, -18004, -18006, -18003, -1 }) {
			new PurchaseHelper().finishPayProcess(code);
		}
		assertEquals(Arrays.asList(1, 1, 2, 0, 0), ShadowPurchaseHelper.statuses);
	}
}
