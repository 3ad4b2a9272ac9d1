/*
 * Drives whole levels in Main through the device. Taps flip gravity and add to the score, long
 * drags lay lines, taps on lines remove them, switches colour the ball, and clearing every target
 * grades the run and opens the next level. Private fields of the running Main, such as body,
 * score, lT, targets and the music objects, are read by reflection after each step, so renaming
 * them breaks these tests. Time passes through waitMillis and waitUntil, and positions are checked
 * against loose bounds.
 */
package Reverse.Gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import java.util.Stack;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;

/** Playing a level in Main, its pause menu and keys, and its grades. */
public class MainTest extends GameTest {

	private Body ballBody() {
		return field(device.current(), "body");
	}

	private int score() {
		return field(device.current(), "score");
	}

	/**
	 * Music objects are looked up by field name: down, up or finish.
	 */
	private boolean playing(String music) {
		return ((Music) field(device.current(), music)).isPlaying();
	}

	@Test
	public void aTapWakesTheBallTurnsItsFallCountsAndPlaysDownThenUp() {
		startLevel("world10.lvl");
		// world10.lvl holds two targets.
		assertEquals(5, targets().size() + 3);
		// The ball's body sleeps until the first tap, which wakes it, adds 1 to the score and
		// plays the down music.
		assertFalse(ballBody().isAwake());
		device.tap(400, 100);
		assertTrue(ballBody().isAwake());
		assertEquals(1, score());
		assertTrue(playing("down"));
		device.waitMillis(300);
		assertTrue("gravity points down", ballBody().getLinearVelocity().y > 0);

		// A second tap makes the score 2 and flips gravity upward; the velocity gets 600 ms to
		// turn negative.
		device.tap(400, 100);
		assertEquals(2, score());
		assertTrue(playing("up"));
		device.waitMillis(600);
		assertTrue("gravity points up", ballBody().getLinearVelocity().y < 0);
	}

	@Test
	public void aLongDragLaysAStaticLineTheBallRestsOnAndATouchRemovesIt() {
		startLevel("world10.lvl");
		// A 190 px drag across y 400 is long enough to lay a line, and laying it adds nothing to
		// the score.
		device.drag(10, 400, 200, 400);
		assertEquals(1, lines("lT").size());
		Boxer line = lines("lT").peek();
		assertEquals(BodyType.StaticBody, line.body.getType());
		assertEquals(0, score());

		device.tap(400, 100);
		device.waitMillis(2000);
		// The ball's y plus 64 must stay above 420, which is the line at y 400 plus its 20 px
		// height.
		assertTrue("the ball rests on the line", ball().getY() + 64 < 420);

		// (100, 410) lands on the line's hit box. The tap removes the line from the stack, the
		// scene, the touch areas and the physics world without adding to the score.
		device.tap(100, 410);
		assertTrue(lines("lT").isEmpty());
		assertFalse(scene().getChildren().contains(line));
		assertFalse(scene().getTouchAreas().contains(line.hitBox));
		PhysicsWorld world = field(device.current(), "mPhysicsWorld");
		assertNull(world.getPhysicsConnectorManager().findPhysicsConnectorByShape(line));
		assertEquals("removing a line does not count", 1, score());
		device.waitMillis(1500);
		assertTrue("the ball falls where the line was", ball().getY() > 500);
	}

	@Test
	public void aShortDragIsATapAndADragOverTheBallLaysNothing() {
		startLevel("world10.lvl");
		// A 40 by 20 drag is taken as a tap, so no line is laid and the score is 1. The drag along
		// y 52 crosses the ball, so addLine refuses it, and being long it is not a tap either, so
		// the score stays 1.
		device.drag(150, 300, 190, 320);
		assertTrue(lines("lT").isEmpty());
		assertEquals(1, score());
		device.drag(10, 52, 300, 52);
		assertTrue(lines("lT").isEmpty());
		assertEquals(1, score());
	}

	@Test
	public void switchesColourTheBallMixTwoAShakeMakesItWhiteAndOnlyItsColourClearsATarget() {
		startLevel("world13.lvl");
		target green = targets().peek();
		assertEquals(4, green.colour);
		// Body positions are in metres at 32 pixels each, so the target's pixel centre (x + 25, y
		// + 25) is divided by 32. The ball is then moved back to (52, 52) pixels the same way.
		ballBody().setTransform((green.getX() + 25) / 32f, (green.getY() + 25) / 32f, 0);
		device.waitMillis(100);
		assertTrue(green.collidesWith(ball()));
		assertTrue("a white ball does not clear a green target", targets().contains(green));
		ballBody().setTransform(52 / 32f, 52 / 32f, 0);

		// A line at y 470 catches the ball below the switches; as it falls the ball turns yellow
		// (3) and then green (4).
		device.drag(10, 470, 200, 470);
		device.tap(400, 100);
		assertTrue(waitUntil(() -> ball().color == 3, 1500));
		assertEquals("gfx/yellowplasma.png", ball().getTextureRegion().getAssetPath());
		assertTrue(waitUntil(() -> ball().color == 4, 1500));
		assertEquals("gfx/greenplasma.png", ball().getTextureRegion().getAssetPath());
		device.waitMillis(4000);
		assertTrue("the ball rests on the line", ball().getY() < 410);

		// A shake resets the colour to 0, white.
		device.shake();
		device.waitMillis(300);
		assertEquals(0, ball().color);
		assertEquals("gfx/whiteplasma.png", ball().getTextureRegion().getAssetPath());
	}

	/**
	 * Starts a level, taps once so the ball falls, and waits up to 6 s for the finish music, which
	 * plays once the last target is cleared.
	 */
	private void finish(String level) {
		startLevel(level);
		device.tap(400, 100);
		assertTrue(waitUntil(() -> playing("finish"), 6000));
	}

	@Test
	public void clearingTheLastTargetZoomsSavesTheGradeAndTheEndSpriteOpensTheNextLevel() {
		finish("world10.lvl");
		assertFalse("a burst", ((Stack<?>) field(device.current(), "pfList")).isEmpty());
		// The finish vibrates the phone for 50 ms and zooms the camera to 1.3.
		assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(1.3f, device.game().getEngine().getCamera().getZoomFactor(), 0.001f);
		// The grade is not stored at the finish; it is stored by the time the end screen shows its
		// two texts, the grade and the tap count.
		assertNull(prefs("Level_Scores").getString("world10", null));
		assertTrue(waitUntil(() -> children(Text.class).size() == 2, 3000));
		assertEquals("S", children(Text.class).get(0).getText());
		assertEquals("x1", children(Text.class).get(1).getText());
		Sprite end = showing("youwon.png");
		// The end sprite must have scaled up to at least 245.
		assertTrue(end.getScaleX() >= 245);
		assertEquals("S", prefs("Level_Scores").getString("world10", null));
		// An S on world10 counts once under world1, both in Levels_Done and in Sranks.
		assertEquals(1, prefs("Levels_Done").getInt("world1", 0));
		assertEquals(1, prefs("Sranks").getInt("world1", 0));

		// Tapping the end sprite at the screen centre starts Main with the next level,
		// world11.lvl. In world 1's level select that level is then open at (240, 230).
		device.tap(240, 360);
		assertEquals("Main", screen());
		assertEquals("world11.lvl", device.current().getIntent().getStringExtra("name"));
		start(intent(LevelSelecter.class).putExtra("world_selected", (short) 1));
		device.tap(240, 230);
		assertEquals("world11.lvl", device.current().getIntent().getStringExtra("name"));
	}

	@Test
	public void everyLevelFileLoadsItsOwnNumbersAndTargetsAndCanBeFinished() {
		java.util.Set<String> seen = new java.util.TreeSet<String>();
		// All 45 level files, worlds 1 to 5 with levels 0 to 8, are started in turn. Each must
		// report its own world and level numbers and be finished within 6 s of a single tap.
		for (int world = 1; world <= 5; world++) {
			for (int level = 0; level <= 8; level++) {
				String name = "world" + world + level + ".lvl";
				startLevel(name);
				assertEquals(name, world, (int) field(device.current(), "world"));
				assertEquals(name, level, (int) field(device.current(), "level"));
				assertFalse(name, targets().isEmpty());
				for (target goal : targets()) {
					seen.add("target" + goal.colour);
				}
				// Switches are detected by a non-null field and bosses by an attached sprite
				// showing the image. The sorted set at the end checks that every kind and all
				// seven target colours appear somewhere.
				for (String kind : new String[] { "redswitch", "yellowswitch", "blueswitch", "boss.png", "bigboss.png" }) {
					if (kind.endsWith(".png") ? showing(kind) != null : field(device.current(), kind) != null) {
						seen.add(kind);
					}
				}
				device.tap(400, 100);
				assertTrue(name, waitUntil(() -> targets().isEmpty(), 6000));
			}
		}
		assertEquals("[bigboss.png, blueswitch, boss.png, redswitch, target0, target1, target2, target3, target4, target5, target6, yellowswitch]", seen.toString());
	}

	@Test
	public void theEndOfAWorldsLastLevelGoesToWorldSelect() {
		// world18.lvl is the last level of world 1, so its end sprite leads to world select
		// instead of another level.
		finish("world18.lvl");
		assertTrue(waitUntil(() -> children(Text.class).size() == 2, 3000));
		device.tap(240, 360);
		assertEquals("worldSelect", screen());
	}

	@Test
	public void menuPausesTheLevelRestartReloadsItQuitAndBackLeave() {
		startLevel("world13.lvl");
		device.tap(400, 100);
		// Menu attaches a child scene. While it is open the ball stays still and taps do not
		// count, so the score stays 1; pressing menu again detaches it and the ball falls on.
		device.key(KeyEvent.KEYCODE_MENU);
		assertTrue(scene().hasChildScene());
		float y = ball().getY();
		device.waitMillis(500);
		device.tap(400, 100);
		assertEquals("the menu pauses the level and keeps its touches", y, ball().getY(), 0);
		assertEquals(1, score());
		device.key(KeyEvent.KEYCODE_MENU);
		assertFalse(scene().hasChildScene());
		device.waitMillis(200);
		assertTrue(ball().getY() > y);

		device.key(KeyEvent.KEYCODE_MENU);
		// In the menu, (240, 320) restarts the same level with a score of 0, and (240, 400) quits
		// to world select and unregisters the shake listener.
		device.tap(240, 320);
		assertEquals("Main", screen());
		assertEquals("world13.lvl", device.current().getIntent().getStringExtra("name"));
		assertEquals(0, score());

		SensorEventListener shakes = field(device.current(), "mSensorListener");
		device.key(KeyEvent.KEYCODE_MENU);
		device.tap(240, 400);
		assertEquals("worldSelect", screen());
		assertFalse("the left level stops listening", listening(shakes));

		startLevel("world13.lvl");
		// Back from a level also goes to world select.
		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals("worldSelect", screen());
	}
}
