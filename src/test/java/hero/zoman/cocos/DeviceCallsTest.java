/*
 * Drives HeroAndroid's device-facing methods on the activity that AppTest launches, and checks
 * what they visibly do: the network type read from shadowed ConnectivityManager entries, the
 * device id and version, text-height measurement, the scrolling tip banner, the background bar
 * overlay, the nesting touch block and URL opening. Delays are advanced with the main looper's
 * idleFor instead of real sleeps, so timed behaviour is checked against looper time. Each test
 * starts from a freshly launched activity and the GameInfo statics that AppTest.launch resets.
 */
package hero.zoman.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hero.zoman.cocos.uc.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class DeviceCallsTest extends AppTest {

	/**
	 * Registers a network of the given type as connected or disconnected; the detailed state and
	 * the plain state both follow the flag, so the NetworkInfo reports one consistent state.
	 */
	private void setNetwork(int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	@Test
	public void networkStateTellsWifiFromMobileFromNone() {
		setNetwork(ConnectivityManager.TYPE_WIFI, true);
		setNetwork(ConnectivityManager.TYPE_MOBILE, true);
		// The results rank the links: 2 while wifi is connected, 1 with only mobile, 0 with
		// neither.
		assertEquals(2, activity.checkNetworkState());
		setNetwork(ConnectivityManager.TYPE_WIFI, false);
		assertEquals(1, activity.checkNetworkState());
		setNetwork(ConnectivityManager.TYPE_MOBILE, false);
		assertEquals(0, activity.checkNetworkState());
		setNetwork(ConnectivityManager.TYPE_WIFI, false);
		// A null mobile entry must also read as 0 rather than fail.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(0, activity.checkNetworkState());
	}

	@Test
	public void deviceIdAndVersionComeFromThePhoneAndTheManifest() {
		// The id set on the shadow TelephonyManager must come back unchanged, and the version is
		// expected to be 1.0.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000012345678");
		assertEquals("860000012345678", activity.getDeviceID());
		assertEquals("1.0", activity.getHeroVersion());
	}

	@Test
	public void dimHeightCountsTheWrappedRows() {
		Paint paint = new Paint();
		paint.setTextSize(20);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// A row's expected height is the font height (descent minus ascent) rounded up, plus 12.
		int row = (int) Math.ceil(fm.descent - fm.ascent) + 12;
		Rect wide = new Rect();
		paint.getTextBounds("WWWWWW", 0, 6, wide);
		// Half the width of six W's, rounded up, so "WWWWWW" must wrap onto two rows while "W" or
		// "nine" fits on one.
		int width = (wide.width() + 1) / 2;
		// "WWWWWW" takes two rows, the empty segment one, "W" one.
		assertEquals(4 * row + 3 * 2, HeroAndroid.getDimHeight("WWWWWW\n\nW", 20, width), 0);
		assertEquals(row, HeroAndroid.getDimHeight("W", 20, width), 0);
		assertEquals(row, HeroAndroid.getDimHeight("nine", 20, width), 0);
	}

	private TextView banner() {
		return activity.findViewById(R.id.textview);
	}

	private void idleFor(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void tipsScrollInTurnThenTheBannerStops() {
		activity.showScrollLabel("first tip");
		activity.showScrollLabel("second tip");
		idleFor(100);
		assertEquals("first tip", banner().getText().toString());
		assertEquals(View.VISIBLE, banner().getVisibility());
		int passes = 0;
		// Idles in 100 ms steps until the first tip has scrolled off, giving up after 100 steps so
		// a stuck banner fails the next assertion instead of looping forever.
		while (banner().getText().toString().equals("first tip") && passes++ < 100) {
			idleFor(100);
		}
		assertEquals("second tip", banner().getText().toString());
		assertEquals(View.VISIBLE, banner().getVisibility());
		// Once the last tip has scrolled, the banner is expected to hide within 10 s of looper
		// time.
		idleFor(10000);
		assertEquals(View.GONE, banner().getVisibility());

		// A broadcast shows its text in the same banner as the tips.
		activity.scrollLabelBoardcast("欢迎来到游戏");
		idleFor(100);
		assertEquals("欢迎来到游戏", banner().getText().toString());
		assertEquals(View.VISIBLE, banner().getVisibility());
		// An empty tip must hide the banner within 100 ms rather than scroll blank text.
		activity.showScrollLabel("");
		idleFor(100);
		assertEquals(View.GONE, banner().getVisibility());
	}

	private View lastOverlay() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void backgroundBarsTakeTheGivenSides() {
		// "x=40-y=0" asks for 40-pixel bars on the left and right and none at top and bottom,
		// which sets isScaleX.
		activity.setBackgroundView("x=40-y=0");
		// idleFor(0) runs the work already queued on the main looper without moving the clock.
		idleFor(0);
		View bars = lastOverlay();
		assertEquals(R.id.layout_bg, bars.getId());
		assertEquals(40, bars.findViewById(R.id.bg_left).getLayoutParams().width);
		assertEquals(40, bars.findViewById(R.id.bg_right).getLayoutParams().width);
		assertEquals(View.INVISIBLE, bars.findViewById(R.id.bg_top).getVisibility());
		assertTrue(GameInfo.isScaleX);

		activity.setBackgroundView("x=0-y=30");
		idleFor(0);
		bars = lastOverlay();
		assertEquals(30, bars.findViewById(R.id.bg_top).getLayoutParams().height);
		assertEquals(30, bars.findViewById(R.id.bg_buttom).getLayoutParams().height);
		assertEquals(View.INVISIBLE, bars.findViewById(R.id.bg_left).getVisibility());
		assertFalse(GameInfo.isScaleX);
		// A y bar clears isScaleX and stores its size, here 30, in winSizeScaleCount.
		assertEquals(30, GameInfo.winSizeScaleCount);

		activity.setBackgroundView("x=0-y=0");
		idleFor(0);
		// "x=0-y=0" adds no overlay, so the content view's last child is still the previous bars.
		assertEquals(bars, lastOverlay());
	}

	@Test
	public void touchBlocksNestDelayClearAndEndOnResume() {
		assertFalse(touchBlocked());
		// Blocks nest like a counter: two blocks and one release leave touch still blocked.
		activity.toIgnorTouchEvent(true, 0, false);
		activity.toIgnorTouchEvent(true, 0, false);
		activity.toIgnorTouchEvent(false, 0, false);
		assertTrue(touchBlocked());
		// A release with a delay of 0.5 takes effect after 500 ms of looper time: still blocked at
		// 400, free at 500.
		activity.toIgnorTouchEvent(false, 0.5f, false);
		idleFor(400);
		assertTrue(touchBlocked());
		idleFor(100);
		assertFalse(touchBlocked());

		activity.toIgnorTouchEvent(true, 0, false);
		activity.toIgnorTouchEvent(true, 0, false);
		// The third argument clears every outstanding block at once, here two of them.
		activity.toIgnorTouchEvent(false, 0, true);
		assertFalse(touchBlocked());

		// A delayed block followed by an immediate release must leave touch free once 600 ms have
		// passed.
		activity.toIgnorTouchEvent(true, 0.5f, false);
		activity.toIgnorTouchEvent(false, 0, false);
		idleFor(600);
		assertFalse(touchBlocked());

		activity.toIgnorTouchEvent(true, 0, false);
		// Pausing and resuming the activity lifts a block that was never released.
		controller.pause().resume();
		assertFalse(touchBlocked());
	}

	@Test
	public void openUrlAddsHttpWhereItLacks() {
		activity.openUrl("www.example.com");
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.example.com", page.getDataString());
		activity.openUrl("https://www.example.com/a");
		assertEquals("https://www.example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
