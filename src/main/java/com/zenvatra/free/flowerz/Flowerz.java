/*
 * Main game activity: it loads the native libraries, stores itself in a static field for
 * FlowerzJni, and builds a layout holding the cocos2d GL view and an ad banner. It also tells
 * native code when the app moves to the foreground or background. A one-second daemon Timer posts
 * messages to a Handler on the main thread, the only thread allowed to change views, and that
 * Handler toggles the banner. Destroying the activity cancels the timer and ends the process.
 */
package com.zenvatra.free.flowerz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;
import com.zenvatra.cocos2d.Cocos2dActivity;
import com.zenvatra.cocos2d.Cocos2dGLSurfaceView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class Flowerz extends Cocos2dActivity implements AdWhirlLayout.AdWhirlInterface {
	public static Flowerz _sharedActivity;	

	static {
		// Both libraries are loaded when the class initializes, before any native method of
		// Cocos2dRenderer or FlowerzJni can be called.
		System.loadLibrary("cocos2d");
		System.loadLibrary("flowerz");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be set before FlowerzJni's static methods run, because they read it.
		_sharedActivity = this;
		m_FlowerzJni = new FlowerzJni();
		
		File filesDir = getFilesDir();
		if (!filesDir.exists()) {
			if (!filesDir.mkdirs()) {
				Log.d("hello", "!file.mkdirs()");
			}
		}

		setContentView(R.layout.main);
		mGLView = new Cocos2dGLSurfaceView(this);
				
		mTimer = new Timer(true);
		mTask = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				m_Handle.sendMessage(message);
			}
		};
		mTimer.schedule(mTask, 1000, 1000);
		
		AdWhirlTargeting.setTestMode(false);
		
		mAdWhirlLayout = new AdWhirlLayout(this,"YOUR_ADWHIRL_KEY");
		
		RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		int diWidth = 320;
    	int diHeight = 52;
		float density = getResources().getDisplayMetrics().density;
    	mAdWhirlLayout.setAdWhirlInterface(this);
    	// The banner is capped at 320x52 density-independent units; at density 1.5 that is 480x78
    	// pixels.
    	mAdWhirlLayout.setMaxWidth((int)(diWidth * density));
    	mAdWhirlLayout.setMaxHeight((int)(diHeight * density));
		adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);                
        RelativeLayout lview = findViewById(R.id.layout_main);
        lview.setGravity(Gravity.CENTER_HORIZONTAL);
		lview.addView(mGLView);
		lview.addView(mAdWhirlLayout, adWhirlLayoutParams);
		lview.invalidate();
	}
	
	@Override
    protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
		m_FlowerzJni.nativeHandleForeground();
		
	}
 
	@Override
	protected void onPause() {
		// Native code is told about the background before the GL thread is paused, the reverse of
		// the order used in onResume.
		m_FlowerzJni.nativeHandleBackground();
		super.onPause();		
		mGLView.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		mTask.cancel();
	    mTimer.cancel();
		super.onDestroy();
		// Ends the whole process, so static fields and native library state start fresh on the
		// next launch.
		Process.killProcess(Process.myPid());
	}
	
	public void openUrl(String _strUrl) {
		Uri cmUri = Uri.parse(_strUrl);
		Intent returnIt = new Intent(Intent.ACTION_VIEW, cmUri);
		startActivity(returnIt);
	}
	
	private int mTime = 0;
	
	public Handler m_Handle = new Handler() {
		public void handleMessage(Message _msg) {
			switch (_msg.what) {
			// Starting from 0 with the banner visible, the tick that sees mTime 10 hides it. Five
			// ticks later, at 15, it is shown again and mTime resets to 0 and then becomes 1.
			// After that the banner stays visible for about 9 seconds and hidden for about 5.
			case 1: {
					if(mAdWhirlLayout.getVisibility() == View.VISIBLE) {
						if(mTime == 10) {
							mAdWhirlLayout.setVisibility(View.INVISIBLE);
						}
					}
					else if(View.INVISIBLE == mAdWhirlLayout.getVisibility()) {
						if(mTime == 15) {
							mAdWhirlLayout.setVisibility(View.VISIBLE);
							mTime = 0;
						}
					}
					
					++mTime;
				}
				break;
			}
		}
	};
	
	public void adWhirlGeneric(){
		//nothing to do;
	}

	private AdWhirlLayout mAdWhirlLayout;
	private Timer mTimer = null;
	private TimerTask mTask = null;
	
	public Cocos2dGLSurfaceView mGLView;
	public FlowerzJni m_FlowerzJni;
}
