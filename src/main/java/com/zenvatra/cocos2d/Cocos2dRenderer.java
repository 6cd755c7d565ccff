/*
 * Connects the GL thread to native engine code. GLSurfaceView calls onSurfaceCreated once a
 * context exists and then onDrawFrame for each frame. The touch and back-key methods run inside
 * Runnables that the view queues onto that same thread, so every native call here is made on the
 * GL thread.
 */
package com.zenvatra.cocos2d;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Cocos2dRenderer implements GLSurfaceView.Renderer {
	
	public Cocos2dRenderer(Cocos2dGLSurfaceView v) {
		mGLView = v;
	}
	
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {        
    	Log.d("flowerz", "onSurfaceCreated()");      
    	// The engine is sized from screen dimensions held in static fields of Cocos2dActivity, not
    	// from the surface size, and onSurfaceChanged ignores any later resize.
    	nativeInit(Cocos2dActivity.screenWidth, Cocos2dActivity.screenHeight);
    	Log.d("flowerz", "~onSurfaceCreated()");
    }
     
    public void onSurfaceChanged(GL10 gl, int w, int h) {  
    	
    }
     
    public void onDrawFrame(GL10 gl) {   
    	nativeRender();
    }
        
 	public void touchesBegin(float x, float y) {
		nativeTouchesBegin(x, y);
	  }
	
	public void touchesEnd(float x, float y) {
		nativeTouchesEnd(x, y);
	  }
	
	public void touchesMove(float x, float y) {
		nativeTouchesMove(x, y);
	  }
	
	public void touchesCancel(float x, float y) {
		nativeTouchesCancel(x, y);
	  }
	
	public void backKeyDown() {
		nativeBackKeyDown();
	}
	
	public void backKeyUp() {
		nativeBackKeyUp();
	}
	
	/**
	 * Unlike the other natives, this is an instance method, and the view calls it from the UI
	 * thread in its constructor.
	 */
	public native void nativeSetSdkVer(int sdkVer);
	
	
	private static native void nativeInit(int w, int h);
	private static native void nativeRender();
	private static native void nativeTouchesBegin(float x, float y);
	private static native void nativeTouchesEnd(float x, float y);
	private static native void nativeTouchesMove(float x, float y);
	private static native void nativeTouchesCancel(float x, float y);
	private static native void nativeBackKeyDown();
	private static native void nativeBackKeyUp();	
	private static native void nativeDisposedTextures();
		
	private Cocos2dGLSurfaceView  mGLView;
}
