/*
 * Tests the game rules on single objects, without launching a screen: Masterball colour mixing,
 * the accept, refuse and too-short cases of LevelTools.addLine, a ParticleFount burst running to
 * its end, and the threshold and timing of ShakeEventListner. Sprites are built with null texture
 * regions where only their bounds matter.
 */
package Reverse.Gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The rules that playing a level rests on. */
public class RulesTest extends GameTest {

	/**
	 * Overlaps a switch of colour first, then one of colour second unless it is 0, calling
	 * checkColour after each, and returns the colour number. The 64 by 64 sprite at (20, 20)
	 * overlaps the ball as it is built.
	 */
	private int mix(int first, int second) {
		Masterball ball = new Masterball(null, app);
		Sprite overlapping = new Sprite(20, 20, 64, 64, null);
		assertTrue(ball.switchCollide(overlapping, first));
		ball.checkColour();
		if (second != 0) {
			assertTrue(ball.switchCollide(overlapping, second));
			ball.checkColour();
		}
		return ball.color;
	}

	@Test
	public void theBallMixesTwoColoursEitherWayAndResetsToWhite() {
		assertEquals(1, mix(1, 0));
		assertEquals(3, mix(3, 0));
		assertEquals(5, mix(5, 0));
		// Mixing gives the same result in either order: 1 and 5 give 6, 3 and 5 give 4, and 1 and
		// 3 give 2.
		assertEquals(6, mix(1, 5));
		assertEquals(6, mix(5, 1));
		assertEquals(4, mix(3, 5));
		assertEquals(4, mix(5, 3));
		assertEquals(2, mix(1, 3));
		assertEquals(2, mix(3, 1));

		Masterball ball = new Masterball(null, app);
		Sprite overlapping = new Sprite(40, 40, 10, 10, null);
		assertFalse("a switch apart does nothing", ball.switchCollide(new Sprite(200, 200, 10, 10, null), 1));
		ball.switchCollide(overlapping, 1);
		assertEquals("redplasma.png", ball.checkColour());
		// A second touch of the same colour is refused. Once two colours are mixed, any third is
		// refused until Reset returns the ball to white, colour 0.
		assertFalse("the same switch again does nothing", ball.switchCollide(overlapping, 1));
		ball.switchCollide(overlapping, 5);
		assertEquals("purpleplasma.png", ball.checkColour());
		assertFalse("a full ball takes no more", ball.switchCollide(overlapping, 3));
		ball.Reset();
		assertEquals("whiteplasma.png", ball.checkColour());
		assertEquals(0, ball.color);
	}

	@Test
	public void addLineLaysALongLineRefusesOneOverTheSpriteAndReportsAShortOne() {
		Scene scene = new Scene();
		PhysicsWorld world = new PhysicsWorld(new Vector2(0, 0), false);
		LevelTools tools = new LevelTools();
		Sprite ball = new Sprite(20, 20, 64, 64, null);

		// addLine returns false for a line it lays and true only for one that is too short. A 200
		// px line starts at x 100, and its hit box is scaled by 6 in y.
		assertFalse(tools.addLine(world, scene, 100, 300, 300, 300, null, true, ball));
		Boxer line = tools.box.peek();
		assertEquals(100, line.getX(), 0.01f);
		assertEquals(200, line.getWidth(), 0.01f);
		assertTrue(scene.getChildren().contains(line));
		assertTrue(scene.getTouchAreas().contains(line.hitBox));
		assertEquals(6, line.hitBox.getScaleY(), 0);
		assertTrue(world.getPhysicsConnectorManager().contains(line.facePhysicsConnector));

		// With the removable flag false the line is still laid, but its hit box gets no touch
		// area.
		assertFalse(tools.addLine(world, scene, 100, 400, 160, 480, null, false, ball));
		assertEquals(2, tools.box.size());
		assertFalse("a line that cannot be removed has no touch area", scene.getTouchAreas().contains(tools.box.peek().hitBox));

		// Along y 50 the line crosses the ball, which spans 20 to 84, so it is refused and false
		// is returned. A 50 px line is too short and returns true. Neither is added, which leaves
		// two lines and two children.
		assertFalse("over the ball", tools.addLine(world, scene, 0, 50, 200, 50, null, true, ball));
		assertTrue("too short", tools.addLine(world, scene, 100, 100, 150, 100, null, true, ball));
		assertEquals(2, tools.box.size());
		assertEquals(2, scene.getChildren().size());
	}

	@Test
	public void aBurstEndsOnceEveryParticleHasLeft() {
		Scene scene = new Scene();
		// A burst attaches 50 particles at once. It must end within 200 updates of 16 ms but after
		// more than 30, and ending detaches every particle.
		ParticleFount fount = new ParticleFount(scene, null, 240, 360);
		assertEquals(50, scene.getChildren().size());
		int frames = 0;
		while (!fount.update(0.016f, scene)) {
			frames++;
			assertTrue(frames < 200);
		}
		assertTrue("the particles slow, turn and leave", frames > 30);
		assertTrue(scene.getChildren().isEmpty());
	}

	private ShakeEventListner shakes;
	private int shaken;

	/** The listener reads the wall clock, so the pauses are real. */
	private void reading(float sum, long afterMillis) throws InterruptedException {
		Thread.sleep(afterMillis);
		shakes.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { sum, 0, 0 }).build());
	}

	@Test
	public void aShakeIsThreeStrongReadingsEachUnder200MillisecondsApart() throws InterruptedException {
		shakes = new ShakeEventListner();
		shakes.setOnShakeListener(() -> shaken++);
		// Three readings of ±10 in a row make one shake. Just after a shake, two more readings are
		// not enough.
		reading(10, 0);
		reading(-10, 0);
		reading(10, 0);
		assertEquals(1, shaken);

		reading(-10, 0);
		reading(10, 0);
		assertEquals("three fresh readings after a shake", 1, shaken);
		// The reading after a 250 ms pause only restarts the count, so three more strong readings
		// are needed before the second shake.
		reading(-10, 250);
		reading(10, 0);
		reading(-10, 0);
		assertEquals("a pause of 200 ms starts again", 1, shaken);
		reading(10, 0);
		assertEquals(2, shaken);

		// Readings of 5 and 0 are too weak, so four of them make no shake.
		reading(5, 0);
		reading(0, 0);
		reading(5, 0);
		reading(0, 0);
		assertEquals("weak readings are no shake", 2, shaken);
	}
}
