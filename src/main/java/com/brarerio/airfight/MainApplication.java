/*
 * Application start-up that runs the base application's setup first, then starts crash reporting
 * and the MiCommplatform SDK with the app id and key.
 */
package com.brarerio.airfight;

import com.android.tiger.MyApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MainApplication extends MyApplication {
	  @Override 
	  public void onCreate(){
		  super.onCreate();
		  
		  CrashReport.initCrashReport(this, 
				  	"YOUR_BUGLY_APP_ID",
				  	false);
		  
		  MiAppInfo appInfo = new MiAppInfo();  
		  appInfo.setAppId("YOUR_MI_APP_ID");  
		  appInfo.setAppKey("YOUR_MI_APP_KEY");  
		  MiCommplatform.Init(this, appInfo); 
	  }
}
