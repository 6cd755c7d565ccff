/*
 * Static helpers open web pages through the shared Flowerz activity, and instance methods report
 * the display size. All of them assume Flowerz._sharedActivity was set in onCreate. The two
 * natives tell the engine about background and foreground changes.
 */
package com.zenvatra.free.flowerz;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

public class FlowerzJni {
	public static void getFullVersion() {
		Log.d("flowerz", "getFullVersion()");

		Uri uri = Uri.parse(Flowerz._sharedActivity
				.getString(R.string.flowerzurl));
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		Flowerz._sharedActivity.startActivity(it);

		Log.d("flowerz", "getFullVersion()");
	}

	public static void moreGame() {
		String lan = Flowerz._sharedActivity.getResources().getConfiguration().locale.getLanguage();

		// The device language code, such as "en", is appended directly to the URL string resource.
		Uri uri = Uri.parse(Flowerz._sharedActivity
				.getString(R.string.colormeurl) + lan);

		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		Flowerz._sharedActivity.startActivity(it);

	}
	
	public int getWinWidth() {
		// The metrics are read again on every call rather than cached.
		DisplayMetrics dm = new DisplayMetrics();
		Flowerz._sharedActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
	}

	public int getWinHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		Flowerz._sharedActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.heightPixels;
	}
	
	public native void nativeHandleBackground();
	public native void nativeHandleForeground();
}
