/*
 * Game activity that loads the native libraries, keeps itself in a static reference, and starts
 * the analytics, helper and purchase modules in onCreate.
 */
package com.brarerio.airfight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity{
	public static Context STATIC_REF = null;
	static {
		MobClickCppHelper.loadLibrary();
		System.loadLibrary("cocos2dcpp");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Never reset, so getContext returns null only before the first onCreate.
		STATIC_REF = this;

		
		MobClickCppHelper.init(this);
		AndroidHelper.init(this);
		PurchaseHelper.init(this);
				
	}
	

	public static Context getContext() {	  
	    return STATIC_REF;  
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

}
