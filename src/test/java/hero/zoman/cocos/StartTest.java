/*
 * Checks the launch itself: the application class, the app's label, that HeroAndroid registers
 * itself as the static activity, and that the content view's first child is the engine's single GL
 * surface view and is shown.
 */
package hero.zoman.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	@Test
	public void launcherStartsTheGameWithItsSurfaceView() throws Exception {
		ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
		String label = app.loadLabel(activity.getPackageManager()).toString();
		View shown = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The summary goes to System.err, which AppTest does not capture, so it stays in the test
		// output.
		System.err.println("started " + label + " " + activity.getHeroVersion() + ": application "
				+ RuntimeEnvironment.getApplication().getClass().getName() + ", activity "
				+ activity.getClass().getName() + " (resumed), showing " + shown.getClass().getName());

		assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApplication);
		assertEquals("Hero", label);
		assertSame(activity, HeroAndroid.getActivity());
		assertSame(Cocos2dxGLSurfaceView.getInstance(), shown);
		assertTrue(shown.isShown());
	}
}
