// Stand-in for the platform's sign-in SDK, which is not rebuilt here: each call only says on
// System.out that it was called, with its arguments. Nobody is signed in by it.
package cn.uc.gamesdk.jni;

import android.app.Activity;

public class UCGameSdk {

	private static void say(String call) {
		System.out.println("UCGameSdk." + call);
	}

	public static void setCurrentActivity(Activity activity) {
		say("setCurrentActivity(" + activity.getClass().getName() + ")");
	}

	public static void initSDK(boolean debugMode, int logLevel, int cpId, int gameId, int serverId,
			String gameName, boolean enablePayHistory, boolean enableLogout) {
		say("initSDK(" + debugMode + ", " + logLevel + ", " + cpId + ", " + gameId + ", " + serverId
				+ ", " + gameName + ", " + enablePayHistory + ", " + enableLogout + ")");
	}

	public static void login(boolean enableGameAccount, String gameAccountTitle) {
		say("login(" + enableGameAccount + ", " + gameAccountTitle + ")");
	}

	public static void logout() {
		say("logout()");
	}

	public static void createFloatButton() {
		say("createFloatButton()");
	}

	public static void showFloatButton(int x, int y, boolean visible) {
		say("showFloatButton(" + x + ", " + y + ", " + visible + ")");
	}

	public static void destroyFloatButton() {
		say("destroyFloatButton()");
	}

	public static void exitSDK() {
		say("exitSDK()");
	}
}
