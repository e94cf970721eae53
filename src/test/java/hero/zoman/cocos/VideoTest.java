/*
 * Checks that playVideo starts VideoActivity, then builds that activity from the captured intent
 * and checks the clip's URI, that playback started, and that firing the completion listener
 * finishes the activity.
 */
package hero.zoman.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import hero.zoman.cocos.uc.R;

import org.cocos2dx.video.VideoActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class VideoTest extends AppTest {

	@Test
	public void playVideoPlaysWelcomeAndClosesWhenItEnds() {
		activity.playVideo();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());

		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started).setup().get();
		ShadowVideoView view = shadowOf((VideoView) video.findViewById(R.id.VideoView01));
		assertEquals("android.resource://hero.zoman.cocos.uc/" + R.raw.welcome, view.getVideoURIString());
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());

		// The listener never reads its MediaPlayer argument, so passing null is enough to act out
		// the end of playback.
		view.getOnCompletionListener().onCompletion(null);
		assertTrue(video.isFinishing());
	}
}
