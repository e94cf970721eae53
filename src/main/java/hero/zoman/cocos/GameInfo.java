/*
 * Holds login-verification settings and SDK state flags in static fields, and checks an SDK
 * session id against a server. init stores the handler, and the platform and URL must be set
 * through setVerifyInfo or the setters before toLoginGame, which otherwise returns at once.
 * toLoginGame posts to the verify URL on a new thread through http and, when the JSON reply's
 * state is 0 or above, dispatches GAME_LOGIN with the user id and name. Handler.dispatchMessage
 * runs handleMessage on the calling thread, so the login result is handled on that background
 * thread.
 */
package hero.zoman.cocos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInfo {

	private static Handler mHandler;

	public static int BIZ_PLATFORM;
	public static String VERIFY_URL;
	public static String NOTIFY_RUL;
	
	public final static String GAMEINFO = "GAMEINFO";

	public static void init(Handler handler) {
		mHandler = handler;
	}

	public static void setBizPlatform(int platform) {
		BIZ_PLATFORM = platform;
	}

	public static int getBizPlatform() {
		return BIZ_PLATFORM;
	}

	public static void setVerifyUrl(String url) {
		VERIFY_URL = url;
	}

	public static String getVerifyUrl() {
		return VERIFY_URL;
	}

	public static void setNotifyUrl(String url) {
		NOTIFY_RUL = url;
	}

	public static String getNotifyUrl() {
		return NOTIFY_RUL;
	}

	public static void setVerifyInfo(int platform, String url) {
		GameInfo.BIZ_PLATFORM = platform;
		GameInfo.VERIFY_URL = url;
	}

	public final static int NO_ACTION = 0;
	public static int ucSdkState = NO_ACTION;
	
	public final static int LOGOUT_SUCCESSED = 2;
	
	public static boolean touchToInitSDK = false;
	
	public static boolean hasInitSdk = false;
	
	public static boolean hasLoginSdk = false;
	
	public static boolean gameAutoLogout = false;
	
	public static boolean hasShowToolBar = false;
	
    public static boolean isScaleX = false;
    public static int winSizeScaleCount = 0;
    
    public static String sid = null;

	/**
	 * Dispatches SDK_INIT_FAIL to the handler synchronously on the caller's thread; init must have
	 * run first.
	 */
	public static void sdkInitFailed() {
		Message msg = new Message();
		msg.what = HeroAndroid.SDK_INIT_FAIL;
		mHandler.dispatchMessage(msg);
	}

	public static void toLoginGame(final String sid) {

		// BIZ_PLATFORM defaults to 0 and passes this check, so only a negative platform or an
		// unset URL stops verification.
		if (BIZ_PLATFORM < 0 || VERIFY_URL == null) {
		    return;
		} else {
		    setBizPlatform(BIZ_PLATFORM);
		    setVerifyUrl(VERIFY_URL);
		}

		// A VERIFY_URL of /verify with platform 3 and sid abc gives /verify?platform=3&sid=abc.
		final String url = VERIFY_URL + "?" + "platform=" + BIZ_PLATFORM + "&"
				+ "sid=" + sid;

		Log.d(GAMEINFO, VERIFY_URL);

		// 在后台线程中向服务器校验sid，通过后把用户信息交给Handler
		Thread verify = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// No body is sent; the parameters travel only in the query string.
					String res = http(url, "POST", null);

					JSONObject jRes = new JSONObject(res);
					// A state of -1 or lower is only logged and no message is sent. The fallback
					// reply from http has no state key, so getInt throws JSONException, which is
					// printed below.
					if (jRes.getInt("state") <= -1) {
						Log.d("VERIFY SID", "Verify URL = " + VERIFY_URL);
					} else {
						int uid = jRes.getInt("id");
						String name = jRes.getString("name");
						Message msg = new Message();
						msg.what = HeroAndroid.GAME_LOGIN;
						Bundle bd = new Bundle();
						bd.putInt("ID", uid);
						// The name travels as bytes in the platform default charset, so the
						// receiver must decode it the same way.
						bd.putByteArray("NAME", name.getBytes());
						msg.setData(bd);
						mHandler.dispatchMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		verify.start();
	}

	/**
	 * Returns the response body with its lines joined and no newlines; any exception yields the
	 * fixed fallback JSON instead.
	 */
	public static String http(String getURL, String type, String paramString) {

		HttpURLConnection conn = null;
		StringBuffer sb = new StringBuffer();

		try {

			URL url = new URL(getURL);
			conn = (HttpURLConnection) url.openConnection();
			
			conn.setRequestMethod(type.toUpperCase());
			// Only the connect timeout is bounded at 5000 ms; reading the reply has no timeout set
			// here.
			conn.setConnectTimeout(5000);
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);

			conn.connect();

			// The body is written only for a non-empty paramString.
			if (paramString != null && !"".equals(paramString)) {
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				dos.writeBytes(paramString);
				dos.flush();
				dos.close();
			}

			DataInputStream dis = new DataInputStream(conn.getInputStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					dis));

			String data;
			while ((data = reader.readLine()) != null) {
				sb.append(data);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Fallback reply with code 0 and a network-error message, returned whenever the request
		// throws.
		return "{\"code\":0,\"message\":\"网络连接错误，请检查网络\"}";
	}

}
