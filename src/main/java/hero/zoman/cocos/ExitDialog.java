/*
 * Shows the tip dialog by posting SHOW_DIALOG to the handler stored by init, so init must run
 * before showTipDialog; exitGame is native.
 */
package hero.zoman.cocos;

import android.os.Handler;
import android.os.Message;

public class ExitDialog {
    private static Handler mHandler;

    public static void init(Handler handler) {
        mHandler = handler;
    }

    public static void showTipDialog() {
        Message msg = mHandler.obtainMessage();
        msg.what = HeroAndroid.SHOW_DIALOG;
        msg.sendToTarget();
    }
    public native static void exitGame();
}
