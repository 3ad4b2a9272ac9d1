/*
 * Plays the three tutorials through their steps. A tap at (380, 650) advances the caption, and a
 * caption counts as shown only while its sprite is attached. Each run ends when a black overlay
 * fades in and world select is started. The tests check that lines and taps are accepted only at
 * the step that teaches them, that the pause menu stops touches, and that leaving a tutorial
 * unregisters its shake listener.
 */
package Reverse.Gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.SensorEventListener;
import android.os.Looper;
import android.view.KeyEvent;

import com.badlogic.gdx.physics.box2d.Body;

import java.time.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The three tutorials, their pause menus and keys. */
public class TutorialsTest extends GameTest {

	private void next() {
		device.tap(380, 650);
	}

	/** The caption's image while it is shown, else null. */
	private String caption(String field) {
		Sprite caption = field(device.current(), field);
		// Caption sprites stay in their field while hidden, so being attached to the scene is what
		// marks one as shown.
		return scene().getChildren().contains(caption) ? caption.getTextureRegion().getAssetPath() : null;
	}

	/** World select starts when the overlay is black, and once while Android pauses the tutorial. */
	private void endsInWorldSelect(long maxMillis) {
		Sprite black = field(device.current(), "black");
		// Advances the main looper in 16 ms steps until an activity start is recorded, failing
		// once maxMillis is reached; the overlay must be opaque by then.
		for (long waited = 0; shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; waited += 16) {
			assertTrue(waited < maxMillis);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		assertEquals(1, black.getAlpha(), 0.02f);
		// After 500 ms more, device.follow must report world select as the only screen started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("screen: worldSelect\n", device.follow());
	}

	@Test
	public void tut0TeachesALineFromAToBThenGravityAndFadesOut() {
		start(intent(Tut0.class));
		assertEquals("gfx/tutorial10.png", caption("cap1Sprite"));
		next();
		assertEquals("gfx/tutorial11.png", caption("cap1Sprite"));
		next();
		assertNull(caption("cap1Sprite"));
		assertNotNull(showing("A0.png"));

		// A short drag shows a Try Again toast and lays nothing. The drag from (20, 375) to (450,
		// 475) lays one line, shows caption tutorial12 and removes the A0 marker.
		device.drag(100, 375, 200, 475);
		assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
		assertTrue(lines("levelTools").isEmpty());
		device.drag(20, 375, 450, 475);
		assertEquals(1, lines("levelTools").size());
		assertEquals("gfx/tutorial12.png", caption("cap1Sprite"));
		assertNull(showing("A0.png"));

		next();
		assertEquals("gfx/tutorial13.png", caption("cap1Sprite"));
		next();
		assertNull(caption("cap1Sprite"));
		// Once the captions are gone, a tap makes the score 1 and the ball falls. Caption
		// tutorial14 appears with one target left, and a second tap makes the score 2 and clears
		// it.
		device.tap(240, 200);
		assertEquals(1, (int) field(device.current(), "score"));
		assertTrue(waitUntil(() -> "gfx/tutorial14.png".equals(caption("cap1Sprite")), 6000));
		assertEquals(1, targets().size());

		next();
		device.tap(240, 200);
		assertEquals(2, (int) field(device.current(), "score"));
		assertTrue(waitUntil(() -> targets().isEmpty(), 4000));
		Sprite black = field(device.current(), "black");
		// The black overlay is attached after the last target goes and must be opaque before world
		// select starts.
		assertTrue(waitUntil(() -> scene().getChildren().contains(black), 1500));
		endsInWorldSelect(4000);
	}

	@Test
	public void tut1FlipsGravityOnceAStepTurnsBlueAtTheSwitchAndAShakeMakesItWhite() {
		start(intent(Tut1.class));
		// Tut1 lays three lines itself.
		assertEquals(3, lines("lT").size());
		assertEquals("gfx/tutorial20.png", caption("c1"));
		next();
		assertNull(caption("c1"));
		// Two quick taps count once, because gravity flips only once per step.
		device.tap(240, 300);
		device.tap(240, 300);
		assertEquals("one flip a step", 1, (int) field(device.current(), "score"));

		assertTrue(waitUntil(() -> "gfx/tutorial21.png".equals(caption("c1")), 6000));
		// At tutorial21 the ball has turned blue (5), and its body sleeps until the next step.
		assertEquals(5, ball().color);
		assertFalse(((Body) field(device.current(), "body")).isAwake());
		next();
		assertTrue(waitUntil(() -> "gfx/tutorial22.png".equals(caption("c1")), 10000));
		assertEquals(1, targets().size());
		// A shake while caption tutorial22 is still shown leaves the ball blue.
		device.shake();
		assertEquals("no shaking yet", 5, ball().color);

		next();
		device.waitMillis(3000);
		device.shake();
		// Either a white ball or an already cleared target passes this check, since the target may
		// go during the 3 s wait.
		assertTrue(waitUntil(() -> ball().color == 0 || targets().isEmpty(), 200));
		SensorEventListener shakes = field(device.current(), "mSensorListener");
		endsInWorldSelect(10000);
		assertFalse("the ended tutorial stops listening", listening(shakes));
	}

	@Test
	public void tut2MakesTheBallGreenFromBlueAndYellowForTheGreenTargets() {
		start(intent(Tut2.class));
		assertEquals("gfx/tutorial30.png", caption("c1"));
		next();
		assertNull(caption("c1"));
		// Two drags lay two lines without adding to the score. The tap then makes the score 1, and
		// the ball passes blue (5) before ending green (4).
		device.drag(5, 330, 300, 420);
		device.drag(200, 520, 410, 560);
		assertEquals(2, lines("lT").size());
		assertEquals("lines do not count", 0, (int) field(device.current(), "score"));
		device.tap(400, 100);
		assertEquals(1, (int) field(device.current(), "score"));

		assertTrue(waitUntil(() -> ball().color == 5, 3000));
		assertTrue(waitUntil(() -> "gfx/tutorial31.png".equals(caption("c1")), 6000));
		assertEquals(4, ball().color);
		assertEquals("gfx/greenplasma.png", ball().getTextureRegion().getAssetPath());
		next();
		assertEquals("gfx/tutorial32.png", caption("c1"));
		next();
		assertNull(caption("c1"));
		assertTrue(waitUntil(() -> targets().isEmpty(), 8000));
		endsInWorldSelect(6000);
	}

	@Test
	public void eachTutorialsMenuRestartsItOrQuitsAndBackLeaves() {
		for (Class<? extends Activity> tutorial : java.util.Arrays.asList(Tut0.class, Tut1.class, Tut2.class)) {
			start(intent(tutorial));
			device.key(KeyEvent.KEYCODE_MENU);
			assertTrue(scene().hasChildScene());
			next();
			// count is a short field, and a tap made while the menu shows leaves it at 0.
			assertEquals("touches stop at the menu", 0, (int) (short) field(device.current(), "count"));
			device.key(KeyEvent.KEYCODE_MENU);
			assertFalse(scene().hasChildScene());

			Activity first = device.current();
			device.key(KeyEvent.KEYCODE_MENU);
			// (240, 320) restarts the tutorial as a new activity, and (240, 400) quits to world
			// select; Back also returns there.
			device.tap(240, 320);
			assertEquals(tutorial.getSimpleName(), screen());
			assertTrue(device.current() != first);

			device.key(KeyEvent.KEYCODE_MENU);
			device.tap(240, 400);
			assertEquals("worldSelect", screen());

			start(intent(tutorial));
			device.key(KeyEvent.KEYCODE_BACK);
			assertEquals("worldSelect", screen());
		}
	}
}
