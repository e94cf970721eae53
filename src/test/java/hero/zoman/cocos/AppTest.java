package hero.zoman.cocos;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as the phone's launcher does and records what the app, the SDK's stand-in and
 * the game's native stand-in print on System.out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	protected ActivityController<? extends HeroAndroid> controller;
	protected HeroAndroid activity;

	@Before
	public void launch() throws Exception {
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		GameInfo.hasInitSdk = GameInfo.hasLoginSdk = GameInfo.hasShowToolBar = false;
		GameInfo.ucSdkState = GameInfo.NO_ACTION;
		GameInfo.winSizeScaleCount = 0;
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("hero.zoman.cocos.uc");
		assertNotNull("no launcher activity in the manifest", launcher);
		controller = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(HeroAndroid.class), launcher);
		activity = controller.setup().get();
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	protected boolean touchBlocked() {
		long now = SystemClock.uptimeMillis();
		return activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	/** The title of the dialog that shows, or null. */
	protected static String dialogTitle() {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle().toString() : null;
	}

	/** What was printed so far, once the main looper is idle. */
	protected String printed() {
		shadowOf(Looper.getMainLooper()).idle();
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	/** What was printed once the events queued so far on the GL thread have run. */
	protected String printedAfterGL() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(done::countDown);
		assertTrue("the GL thread is held", done.await(5, TimeUnit.SECONDS));
		return printed();
	}
}
