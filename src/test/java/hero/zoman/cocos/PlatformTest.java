/*
 * Checks the app's calls into the sign-in SDK and the native game by reading what those classes
 * print on System.out and counting how often each call appears. Work that the app hands to the GL
 * thread shows up only after printedAfterGL has drained that thread's queue; the login test also
 * polls, because verification goes over HTTP to a local VerifyServer. Dialog checks read the
 * latest AlertDialog's title once the main looper is idle.
 */
package hero.zoman.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import verifyserver.VerifyServer;

public class PlatformTest extends AppTest {

	/**
	 * Splitting with limit -1 keeps trailing empty pieces, so "a.b." split on "." gives 3 pieces
	 * and a count of 2.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void sdkIsInitedLoggedInAndShowsItsButtonOnce() throws Exception {
		activity.initAndLoginGame();
		activity.sdkLogin();
		activity.showToolBar();
		// With the flag set, the second showToolBar must not create or show the float button
		// again, hence both counts of 1.
		GameInfo.hasShowToolBar = true;
		activity.showToolBar();
		String printed = printed();
		assertTrue(printed, printed.contains("UCGameSdk.initSDK(false, 2, 0, 0, 0, " + activity.userName + ", true, true)"));
		assertTrue(printed, printed.contains("UCGameSdk.login(false, )"));
		assertEquals(1, count(printed, "UCGameSdk.createFloatButton()"));
		assertEquals(1, count(printed, "UCGameSdk.showFloatButton(100, 50, true)"));
	}

	@Test
	public void logoutFreesTouchAndJumpsToLoginScene() throws Exception {
		activity.logoutSDK();
		String printed = printedAfterGL();
		// Without an SDK login, logout skips the SDK call but still sends the game to its login
		// scene.
		assertFalse(printed, printed.contains("UCGameSdk.logout()"));
		assertEquals(1, count(printed, "JniCallback.nativeJumpToLoginScene()"));

		GameInfo.hasLoginSdk = true;
		activity.toIgnorTouchEvent(true, 0, false);
		activity.logoutSDK();
		printed = printedAfterGL();
		assertTrue(printed, printed.contains("UCGameSdk.logout()"));
		assertEquals(2, count(printed, "JniCallback.nativeJumpToLoginScene()"));
		// The logout also lifts the touch block that was set just before it.
		assertFalse(touchBlocked());
	}

	@Test
	public void sdkInitFailureShowsADialog() {
		GameInfo.sdkInitFailed();
		assertEquals("SDK初始化失败！", dialogTitle());
	}

	@Test
	public void resumeAfterSdkLogoutCallsTheGameOnce() throws Exception {
		// A pending SDK logout reaches the game on the first resume only, after which the state is
		// back to NO_ACTION.
		GameInfo.ucSdkState = GameInfo.LOGOUT_SUCCESSED;
		controller.pause().resume();
		controller.pause().resume();
		assertEquals(1, count(printedAfterGL(), "JniCallback.nativeLogoutCallback()"));
		assertEquals(GameInfo.NO_ACTION, GameInfo.ucSdkState);
	}

	private String waitForLogin() throws Exception {
		String printed = printedAfterGL();
		for (int i = 0; i < 50 && !printed.contains("sendLoginInfo"); i++) {
			Thread.sleep(100);
			printed = printedAfterGL();
		}
		return printed;
	}

	@Test
	public void verifiedLoginReachesTheGameOnceResumed() throws Exception {
		HttpServer server = VerifyServer.start(0);
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/verify";
			GameInfo.hasLoginSdk = true;
			// Each of the next four logins lacks one thing (a -1 first argument, a null URL, an
			// empty sid, a port with nothing listening), and the final count of 1 shows that none
			// of them reached the game.
			GameInfo.setVerifyInfo(-1, url);
			GameInfo.toLoginGame("abc");
			GameInfo.setVerifyInfo(3, null);
			GameInfo.toLoginGame("abc");
			GameInfo.setVerifyInfo(3, url);
			GameInfo.toLoginGame("");
			GameInfo.setVerifyInfo(3, "http://127.0.0.1:1/verify");
			GameInfo.toLoginGame("abc");
			GameInfo.setVerifyInfo(3, url);

			// While the activity is paused, a verified login is held back and reaches the game
			// only after resume.
			controller.pause();
			GameInfo.toLoginGame("abc");
			Thread.sleep(1000);
			assertFalse(printed().contains("sendLoginInfo"));
			controller.resume();
			String printed = waitForLogin();
			// The expected id and name are what VerifyServer derives from the sid:
			// "abc".hashCode() & 0xffff and the name with its prefix.
			assertEquals(printed, 1, count(printed, "HeroAndroid.sendLoginInfo(" + ("abc".hashCode() & 0xffff) + ", 玩家abc)"));
			// Waiting again and still counting 1 shows that the held login is delivered only once.
			Thread.sleep(500);
			assertEquals(1, count(printedAfterGL(), "sendLoginInfo"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void exitAsksThenClosesTheSdkAndTheGame() throws Exception {
		ExitDialog.showTipDialog();
		assertEquals("退出游戏", dialogTitle());
		// The negative button closes the dialog without exiting.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(null, dialogTitle());
		assertFalse(printed().contains("ExitDialog.exitGame()"));

		// Once the SDK counts as inited, confirming exit removes the float button and exits the
		// SDK before the game exits, in that order.
		GameInfo.hasInitSdk = true;
		ExitDialog.showTipDialog();
		assertEquals("退出游戏", dialogTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		String printed = printed();
		assertTrue(printed, printed.contains("UCGameSdk.destroyFloatButton()\nUCGameSdk.exitSDK()\nExitDialog.exitGame()"));
	}
}
