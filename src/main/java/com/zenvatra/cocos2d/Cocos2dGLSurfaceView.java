/*
 * Hosts the OpenGL surface for the cocos2d engine: the constructor installs a Cocos2dRenderer, and
 * touch and back-key events that arrive on the UI thread are wrapped in Runnables and passed
 * through queueEvent to the GL rendering thread. There the renderer hands them to native code, on
 * the same thread as nativeRender. A pause flag is kept for callers but is not read here.
 */
package com.zenvatra.cocos2d;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class Cocos2dGLSurfaceView extends GLSurfaceView {
	/*
	 * Touches handler - calls the native functions
	 */
	
	public Cocos2dGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);	
		requestFocus();
		requestFocusFromTouch();
				
		// The renderer must exist before setRenderer, which starts the GL thread, and setRenderer
		// may be called only once per view.
		mRenderer = new Cocos2dRenderer(this);
		setRenderer(mRenderer);
		mRenderer.nativeSetSdkVer(Build.VERSION.SDK_INT);
	}
			   
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bRet = false;
		// The coordinates are copied into finals now because the Runnable runs later on the GL
		// thread, when the MotionEvent may already be recycled; only the first pointer's position
		// is sent.
		final float x = event.getX();
		final float y = event.getY();		
		// The raw action value is compared, so any other value, such as a second pointer going
		// down, falls through and returns false.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				queueEvent(new Runnable() {
					public void run() {
						mRenderer.touchesBegin(x, y);
					}
				});
				bRet = true;
				break;
			case MotionEvent.ACTION_UP:				
				queueEvent(new Runnable() {
				    public void run() {	      
				    	mRenderer.touchesEnd(x, y);
				    }
		    	});
				bRet = true;
				break;
			
			case MotionEvent.ACTION_MOVE:
				queueEvent(new Runnable() {
	    			public void run() {	      
	    				mRenderer.touchesMove(x, y);
	    			}
				});
				bRet = true;
				break;
			
			case MotionEvent.ACTION_CANCEL:
				queueEvent(new Runnable() {
	    			public void run() {	      
	    				mRenderer.touchesCancel(x, y);
	    			}
				});
				bRet = true;
				break;
		}
				
		return bRet;
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		boolean bRet = false;
		// The back key is consumed and reported to native code; every other key gets the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			queueEvent(new Runnable() {
				public void run() {
					mRenderer.backKeyDown();
				}
			});
			bRet = true;
		}   
		
		if (bRet == false)
			bRet = super.onKeyDown(keyCode, event);
	    
		return bRet;
	}
	

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) { 
		boolean bRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			queueEvent(new Runnable() {
				public void run() {
					mRenderer.backKeyUp();
				}
			});
			bRet = true;
		}
		
		if (bRet == false)
			bRet = super.onKeyUp(keyCode, event);
	    
		return bRet;
	}

	
	public boolean getNeedPause() {
		return m_NeedPause;
	 }  
	    
	public void setNeedPause(boolean bPause) {
		 m_NeedPause = bPause;
	 } 
	 
	public void pause() {
		 onPause();
	 }
    
	//  Member variables
	public Cocos2dRenderer mRenderer;

	boolean m_NeedPause = false;
}
