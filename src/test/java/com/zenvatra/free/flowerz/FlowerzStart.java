package com.zenvatra.free.flowerz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvatra.cocos2d.Cocos2dGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the game in Robolectric as its Android host (README: mvn -B test -Dtest=FlowerzStart).
 * No GL stack runs here, so this plays the GL thread's part through the view's queueEvent: surface
 * creation, then a frame every quarter second, while the main looper runs for 17 seconds of real
 * time so that the timer's ticks hide and show the banner. The native stand-ins print what reaches
 * them. It asserts nothing, and the test command does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowerzStart {
	@Test
	public void play() throws InterruptedException {
		System.out.println("start: launching Flowerz");
		ActivityController<Flowerz> controller = Robolectric.buildActivity(Flowerz.class).setup();
		Flowerz flowerz = controller.get();
		final Cocos2dGLSurfaceView view = flowerz.mGLView;
		View banner = ((RelativeLayout) flowerz.findViewById(R.id.layout_main)).getChildAt(1);

		view.queueEvent(() -> view.mRenderer.onSurfaceCreated(null, null));
		int visibility = banner.getVisibility();
		long end = System.currentTimeMillis() + 17000;
		while (System.currentTimeMillis() < end) {
			view.queueEvent(() -> view.mRenderer.onDrawFrame(null));
			Thread.sleep(250);
			shadowOf(Looper.getMainLooper()).idle();
			if (banner.getVisibility() != visibility) {
				visibility = banner.getVisibility();
				System.out.println("start: banner " + (visibility == View.VISIBLE ? "shown" : "hidden"));
			}
		}

		System.out.println("start: pausing and destroying Flowerz");
		controller.pause().stop().destroy();
	}
}
