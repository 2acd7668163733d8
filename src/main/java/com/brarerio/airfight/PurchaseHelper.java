/*
 * Connects in-game purchases to the MiCommplatform SDK. init logs in at start-up, and order starts
 * an offline payment or, if not yet logged in, tries the login again. The SDK's result code is
 * mapped to a status that is passed to native code through billingCallBack. All state is static,
 * so there is only one activity and one pending product code at a time.
 */
package com.brarerio.airfight;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.util.UUID;

public class PurchaseHelper implements OnPayProcessListener,OnLoginProcessListener{
	
	private static PurchaseHelper helper;
	private static String TAG_NAME =  PurchaseHelper.class.getName();
	private static MainActivity sContext = null;
	private static String productCode = null;
	private static boolean isLogined  = false;
	public static void init(MainActivity activity) {
		sContext = activity;
		helper = new PurchaseHelper();
		
		MiCommplatform.getInstance().miLogin(sContext, helper);			
	}
	/**
	 * Always returns an empty string, and the result arrives later through billingCallBack. When
	 * not logged in, the call only logs in, so the order has to be placed again afterwards.
	 */
	public static String order(String payCode) {
		productCode = payCode;
		sContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!isLogined){
					MiCommplatform.getInstance().miLogin(sContext, helper);
				}
				else{
					MiBuyInfoOffline miBuyInfo = new MiBuyInfoOffline();  
				    // Each order gets its own random id.
				    miBuyInfo.setCpOrderId(UUID.randomUUID().toString());  
				    miBuyInfo.setProductCode(productCode); 
				    miBuyInfo.setCount(1);  
					 MiCommplatform.getInstance().miUniPayOffline(sContext, miBuyInfo, helper);  
				} 
			}
		});
		return "";
	}
		
	public native void billingCallBack(int status,String fsid);	
	@Override
	public void finishPayProcess(int code) {
		Log.d(TAG_NAME,"order code = " + code);		
		switch(code){
		case 0:
			// Native code is called on the GL thread and only ever gets status 0, 1 or 2; code
			// -18006 sends nothing at all.
			sContext.runOnGLThread(new Runnable(){
				@Override
				public void run() {
					helper.billingCallBack(1, "");
				}			
			});		
			break;
		case -18004:
			sContext.runOnGLThread(new Runnable(){
				@Override
				public void run() {
					helper.billingCallBack(2, "");
				}			
			});	
			break;
		case -18003:
			sContext.runOnGLThread(new Runnable(){
				@Override
				public void run() {
					helper.billingCallBack(0, "");
				}			
			});	
			break;
		case -18006:
			// nothing 
			break;
		case -18005:
			sContext.runOnGLThread(new Runnable(){
				@Override
				public void run() {						
					helper.billingCallBack(1, "");
				}			
			});		
			break;
		default:
			sContext.runOnGLThread(new Runnable(){
				@Override
				public void run() {
					helper.billingCallBack(0, "");
				}			
			});	
			break;
		}
	}
	@Override
	public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
		Log.d(TAG_NAME,"login code = " + code);	
		switch(code){
			case 0:		
				if(!isLogined)	{
					isLogined  =true;
				}
				break;
			default:
				Log.d(TAG_NAME,"Login failed");
				break;
		}
	}
}
