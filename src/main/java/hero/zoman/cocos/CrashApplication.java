/*
 * Application subclass whose startup only runs the base Application onCreate.
 */
package hero.zoman.cocos;

import android.app.Application;

public class CrashApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
