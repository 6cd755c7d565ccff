/*
 * Drives the launched Flowerz activity through Robolectric and checks what reaches native code,
 * layout, timer and URL intents. Each test launches a fresh activity after System.err is wrapped,
 * so native-call log lines printed during launch are captured too. Tests note the log size first
 * and compare only lines added after it. Work queued to the GL view runs on its own thread, so
 * tests queue a latch behind it before reading the log.
 */
package com.zenvatra.free.flowerz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.zenvatra.cocos2d.Cocos2dActivity;
import com.zenvatra.cocos2d.Cocos2dGLSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Tests of the game's Java side, through Flowerz as Robolectric launches it. The native
 * stand-ins write each call to System.err; the lines are kept here with the thread that made them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-hdpi")
public class FlowerzTest {
	/**
	 * Written by both the UI thread and the GL thread, hence synchronized; entries look like "GL
	 * cocos2d: nativeRender".
	 */
	private final List<String> natives = Collections.synchronizedList(new ArrayList<String>());
	private PrintStream err;
	private ActivityController<Flowerz> controller;
	private Flowerz flowerz;

	@Before
	public void launch() {
		err = System.err;
		// Autoflush keeps output in step; only println(String) is intercepted, so log lines
		// printed any other way are not recorded.
		System.setErr(new PrintStream(err, true) {
			@Override
			public void println(String line) {
				if (line.startsWith("cocos2d:") || line.startsWith("flowerz:")) {
					// GLSurfaceView names its render thread with a "GLThread" prefix, which is how
					// a call's thread is told apart.
					boolean gl = Thread.currentThread().getName().startsWith("GLThread");
					natives.add((gl ? "GL " : "UI ") + line);
				}
				super.println(line);
			}
		});
		// The wrapper must be installed before setup(), or launch-time lines such as
		// nativeSetSdkVer would be missed.
		controller = Robolectric.buildActivity(Flowerz.class).setup();
		flowerz = controller.get();
	}

	@After
	public void restoreErr() {
		// Restoring the original stream keeps wrappers from stacking across tests.
		System.setErr(err);
	}

	/** Waits until the GL thread has run everything queued before. */
	private void waitForGlThread() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The GL thread runs queued events in order, so this countdown runs only after everything
		// queued earlier; a ten-second stall fails the test.
		flowerz.mGLView.queueEvent(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	private List<String> nativesSince(int from) {
		// A synchronized list needs a manual lock while its sublist is copied, or a GL-thread
		// append could break the copy.
		synchronized (natives) {
			return new ArrayList<String>(natives.subList(from, natives.size()));
		}
	}

	private AdWhirlLayout banner() {
		RelativeLayout main = flowerz.findViewById(R.id.layout_main);
		return (AdWhirlLayout) main.getChildAt(1);
	}

	@Test
	public void launchShowsGlViewAndCappedBannerInLayoutMain() {
		// The hdpi qualifier scales by 1.5, so 400x700 dp becomes 600x1050 px.
		assertEquals(600, Cocos2dActivity.screenWidth);
		assertEquals(1050, Cocos2dActivity.screenHeight);
		assertTrue(flowerz.getFilesDir().isDirectory());
		assertTrue(natives.contains("UI cocos2d: nativeSetSdkVer " + Build.VERSION.SDK_INT));

		RelativeLayout main = flowerz.findViewById(R.id.layout_main);
		assertEquals(2, main.getChildCount());
		assertSame(flowerz.mGLView, main.getChildAt(0));
		AdWhirlLayout banner = banner();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
		// An exact 2000 px exceeds both caps, so AdWhirlLayout.cap replaces it with its max width
		// and height as exact specs, and the measured size equals those caps.
		int big = MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY);
		banner.measure(big, big);
		assertEquals(480, banner.getMeasuredWidth());
		assertEquals(78, banner.getMeasuredHeight());
	}

	@Test
	public void renderHandsScreenSizeToNativeInitThenRenders() throws Exception {
		final Cocos2dGLSurfaceView view = flowerz.mGLView;
		int from = natives.size();
		view.queueEvent(() -> view.mRenderer.onSurfaceCreated(null, null));
		// The 1x2 surface size produces no log line; nativeInit still receives the 600x1050 stored
		// at launch.
		view.queueEvent(() -> view.mRenderer.onSurfaceChanged(null, 1, 2));
		view.queueEvent(() -> view.mRenderer.onDrawFrame(null));
		waitForGlThread();
		assertEquals(Arrays.asList("GL cocos2d: nativeInit 600 1050", "GL cocos2d: nativeRender"),
				nativesSince(from));
	}

	private static MotionEvent touch(int action) {
		// Arguments are down time, event time, action, x, y and meta state; the x and y values
		// reappear in the expected log lines.
		return MotionEvent.obtain(0, 0, action, 10f, 20.5f, 0);
	}

	@Test
	public void touchesReachNativeOnGlThread() throws Exception {
		int from = natives.size();
		assertTrue(flowerz.mGLView.onTouchEvent(touch(MotionEvent.ACTION_DOWN)));
		assertTrue(flowerz.mGLView.onTouchEvent(touch(MotionEvent.ACTION_MOVE)));
		assertTrue(flowerz.mGLView.onTouchEvent(touch(MotionEvent.ACTION_UP)));
		assertTrue(flowerz.mGLView.onTouchEvent(touch(MotionEvent.ACTION_CANCEL)));
		waitForGlThread();
		assertEquals(Arrays.asList("GL cocos2d: nativeTouchesBegin 10.0 20.5",
				"GL cocos2d: nativeTouchesMove 10.0 20.5", "GL cocos2d: nativeTouchesEnd 10.0 20.5",
				"GL cocos2d: nativeTouchesCancel 10.0 20.5"), nativesSince(from));
	}

	@Test
	public void otherTouchActionIsNotConsumedNorQueued() throws Exception {
		int from = natives.size();
		// ACTION_OUTSIDE is none of the four handled actions, so it is neither consumed nor
		// queued.
		assertFalse(flowerz.mGLView.onTouchEvent(touch(MotionEvent.ACTION_OUTSIDE)));
		waitForGlThread();
		assertEquals(Collections.emptyList(), nativesSince(from));
	}

	@Test
	public void backKeyReachesNativeOnGlThread() throws Exception {
		int from = natives.size();
		assertTrue(flowerz.mGLView.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(flowerz.mGLView.onKeyUp(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		waitForGlThread();
		assertEquals(Arrays.asList("GL cocos2d: nativeBackKeyDown", "GL cocos2d: nativeBackKeyUp"),
				nativesSince(from));
	}

	@Test
	public void otherKeyGoesToDefaultHandling() throws Exception {
		int from = natives.size();
		assertFalse(flowerz.mGLView.onKeyDown(KeyEvent.KEYCODE_A,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertFalse(flowerz.mGLView.onKeyUp(KeyEvent.KEYCODE_A,
				new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		waitForGlThread();
		assertEquals(Collections.emptyList(), nativesSince(from));
	}

	@Test
	public void pauseAndResumeTellNative() {
		int from = natives.size();
		// Lifecycle calls run on the test's own thread, so these lines carry the UI prefix.
		controller.pause();
		controller.resume();
		assertEquals(Arrays.asList("UI flowerz: nativeHandleBackground",
				"UI flowerz: nativeHandleForeground"), nativesSince(from));
	}

	@Test
	public void timerTicksReachHandler() throws Exception {
		long end = System.currentTimeMillis() + 5000;
		// Polls up to five seconds for the timer's first message to be pending on the handler.
		while (!flowerz.m_Handle.hasMessages(1) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(flowerz.m_Handle.hasMessages(1));
	}

	/** Delivers n ticks as the timer's messages reach the handler on the UI thread. */
	private void tick(int n) {
		for (int i = 0; i < n; i++) {
			// Calling handleMessage directly skips the queue, so exactly n ticks are counted with
			// no waiting.
			flowerz.m_Handle.handleMessage(Message.obtain(flowerz.m_Handle, 1));
		}
	}

	@Test
	public void bannerHidesOn11thTickAndShowsFiveTicksLater() {
		AdWhirlLayout banner = banner();
		// Ticks 1 to 10 leave the banner shown and tick 11 hides it; it stays hidden through tick
		// 15, reappears at tick 16, stays through tick 25 and hides again at tick 26.
		tick(10);
		assertEquals(View.VISIBLE, banner.getVisibility());
		tick(1);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		tick(4);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		tick(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		tick(9);
		assertEquals(View.VISIBLE, banner.getVisibility());
		tick(1);
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void goneBannerIsNeverToggled() {
		// GONE is neither of the two states the ticks switch between; 40 ticks span several hide
		// and show cycles.
		banner().setVisibility(View.GONE);
		tick(40);
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void destroyStopsTimerAndEndsProcess() throws Exception {
		controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Clearing messages posted before destroy means any message seen after the pause must be
		// new, which would show the timer still running.
		flowerz.m_Handle.removeMessages(1);
		Thread.sleep(1500);
		assertFalse(flowerz.m_Handle.hasMessages(1));
	}

	private Uri nextViewedUri() {
		// Robolectric records started activities instead of launching them, so the intent can be
		// read back here.
		Intent intent = shadowOf(flowerz).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData();
	}

	@Test
	public void fullVersionOpensFlowerzUrl() {
		// Static entry point called from native code; it still opens a view intent through the
		// running activity.
		FlowerzJni.getFullVersion();
		assertEquals(Uri.parse(flowerz.getString(R.string.flowerzurl)), nextViewedUri());
	}

	@Test
	public void moreGameOpensColormeUrlWithLanguage() {
		FlowerzJni.moreGame();
		String language = Locale.getDefault().getLanguage();
		// The language code, for example "en", is appended straight onto the string resource with
		// no separator.
		assertEquals(Uri.parse(flowerz.getString(R.string.colormeurl) + language), nextViewedUri());
	}

	@Test
	public void winSizeIsDisplaySizeInPixels() {
		assertEquals(600, flowerz.m_FlowerzJni.getWinWidth());
		assertEquals(1050, flowerz.m_FlowerzJni.getWinHeight());
	}

	@Test
	public void openUrlViewsThatUrl() {
		flowerz.openUrl("https://example.org/flowers");
		assertEquals(Uri.parse("https://example.org/flowers"), nextViewedUri());
	}
}
