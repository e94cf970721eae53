/*
 * Declares native entry points through which Java code hands SDK results such as initialization,
 * login, logout, payment and user-center events back to the native game layer; a native library
 * supplying them must be loaded before any is called.
 */
package hero.zoman.jni;

public class JniCallback {
	public native static void nativeEnterUICallback(int type, String jsonStr);
	public native static void nativePayCallback(int results, String orderId, float money, int orderIndex, String strExplain);
	public native static void nativeFloatMenuCallback();
	public native static void nativeUPoingChargeCallback(int arg0, String arg1);
	public native static void nativeUserCenterCallback(int status, String pubKey);
	public native static void nativeLoginResultCallback();
	public native static void nativeLogoutCallback();
	public native static void nativeJumpToLoginScene();
	public native static void nativeInitResultCallback(int errCode, String msg);
	/**
	 * The only callback that returns a value, passing the login extension data and user id to
	 * native code and receiving a string back.
	 */
	public native static String nativeGameUserLoginCallback(String UserExt, String uid);
}
