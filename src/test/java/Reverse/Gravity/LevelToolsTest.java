/*
 * Exercises LevelTools and the level pieces directly, without launching an activity. Each test
 * builds its own Scene, a PhysicsWorld with gravity (0, 10) and a 64 by 64 texture region, then
 * updates the scene by hand. Bodies only move when the world is registered as an update handler on
 * the scene, and only the first test registers it. The checks cover body types, touch areas, the
 * bobbing of World and target, line removal under a face, and the text that exportLevel writes.
 */
package Reverse.Gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;

/** The level-building helpers against the stand-in's scene and the real physics world. */
public class LevelToolsTest extends GameTest {
	private final Scene scene = new Scene();
	private final PhysicsWorld world = new PhysicsWorld(new Vector2(0, 10), false);
	private final LevelTools tools = new LevelTools();
	private final TextureRegion region = new TextureRegion(new BitmapTextureAtlas(64, 64), 0, 0, 64, 64);

	/**
	 * Runs seconds * 60 frames of 1/60 s each, so run(1) updates the scene 60 times; this steps
	 * the world only when it is registered on the scene.
	 */
	private void run(float seconds) {
		for (int frame = 0; frame < seconds * 60; frame++) {
			scene.onUpdate(1 / 60f);
		}
	}

	private PhysicsConnector connector(Entity shape) {
		// Returns null once the shape's connector has been unregistered, which the removal test
		// relies on.
		return world.getPhysicsConnectorManager().findPhysicsConnectorByShape((Shape) shape);
	}

	@Test
	public void theHelpersBuildRampsBallsGearsAndPinwheelsThatMoveAsTheWorldSteps() {
		scene.registerUpdateHandler(world);
		tools.addRamp(100, 400, world, scene, region, Main.FIXTURE_DEF);
		// Children are read by index, so each helper must attach its sprite as the next child in
		// order.
		Sprite ramp = (Sprite) scene.getChildren().get(0);
		assertEquals(BodyType.StaticBody, connector(ramp).getBody().getType());
		// A ramp's fixture is a triangle, a polygon with three vertices.
		assertEquals(3, ((PolygonShape) connector(ramp).getBody().getFixtureList().first().getShape()).getVertexCount());
		assertTrue(scene.getTouchAreas().contains(ramp));

		tools.addCircle(300, 100, world, scene, region, Main.FIXTURE_DEF);
		Sprite ball = (Sprite) scene.getChildren().get(1);
		assertEquals(BodyType.DynamicBody, connector(ball).getBody().getType());

		tools.addGearJoint(world, scene, 300, 600, region);
		Sprite plank = (Sprite) scene.getChildren().get(2);

		Pinwheel pinwheel = new Pinwheel(100, 150, scene, region, region, 128, world);
		float[] armRotations = new float[4];
		for (int arm = 0; arm < 4; arm++) {
			armRotations[arm] = pinwheel.pin[arm].getRotation();
		}

		run(1);
		assertTrue("the ball falls", ball.getY() > 150);
		// The plank's x plus 50 stays at 350 within half a pixel while its rotation moves away
		// from zero, so it turns in place instead of falling.
		assertEquals("the plank turns about its axle", 350, plank.getX() + 50, 0.5f);
		assertNotEquals(0, plank.getRotation(), 1);
		for (int arm = 0; arm < 4; arm++) {
			assertNotEquals(armRotations[arm], pinwheel.pin[arm].getRotation(), 1);
			// Each arm's position is offset by (64, 16) to its centre, and the distance from the
			// hub centre (100, 166) must stay 8 ± 1 after the arms have turned.
			double fromHub = Math.hypot(pinwheel.pin[arm].getX() + 64 - 100, pinwheel.pin[arm].getY() + 16 - 166);
			assertEquals("pinned 8 px from its centre to the hub's", 8, fromHub, 1);
		}
	}

	@Test
	public void worldsAndTargetsBobWithin8PixelsAndKeepTheirEmitter() {
		World planet = new World(100, 200, 64, 64, region, scene, region);
		target goal = new target(300, 400, 50, 50, region, 4, scene);
		float lowest = 200, highest = 200;
		// 300 frames of 1/60 s give five seconds of bobbing. The extremes must reach 208 and 192,
		// 8 pixels either side of the starting y of 200, within 0.31.
		for (int frame = 0; frame < 300; frame++) {
			scene.onUpdate(1 / 60f);
			lowest = Math.min(lowest, planet.getY());
			highest = Math.max(highest, planet.getY());
			// The emitters follow their owners on every frame: the world's emitter sits 16 px
			// right of it and 16 px down, and the target's sits 5 px left at the same y.
			assertEquals(planet.getX() + 16, planet.particleSystem.getX(), 0.001f);
			assertEquals(planet.getY() + 16, planet.particleSystem.getY(), 0.001f);
			assertEquals(goal.getX() - 5, goal.particleSystem.getX(), 0.001f);
			assertEquals(goal.getY(), goal.particleSystem.getY(), 0.001f);
			assertTrue(Math.abs(goal.getY() - 400) <= 8.3f);
		}
		assertEquals(208, highest, 0.31f);
		assertEquals(192, lowest, 0.31f);
		assertTrue(scene.getChildren().contains(planet.particleSystem));

		hitline line = new hitline(10, 20, 30, 40, region, scene);
		// sprite2 takes the third argument as its width and the second as its y.
		assertEquals(30, line.sprite2.getWidth(), 0);
		assertEquals(20, line.sprite2.getY(), 0);
	}

	@Test
	public void removeFaceTakesTheFirstLineUnderTheFaceOnlyWhenThePointIsInIt() {
		// A 1 by 1 ball at the origin lies clear of both lines, so neither line is refused.
		Sprite ball = new Sprite(0, 0, 1, 1, region);
		tools.addLine(world, scene, 100, 300, 300, 300, region, true, ball);
		tools.addLine(world, scene, 100, 310, 300, 310, region, true, ball);
		Boxer first = tools.box.firstElement();
		Sprite face = new Sprite(150, 290, 40, 40, region);
		scene.attachChild(face);
		scene.registerTouchArea(face);

		// (10, 10) is outside the face, which spans 150 to 190 in x and 290 to 330 in y, so
		// nothing is removed. The face at (400, 600) covers no line, so again nothing is removed.
		tools.removeFace(face, world, scene, 10, 10);
		assertEquals("the point lies outside the face", 2, tools.box.size());
		Sprite apart = new Sprite(400, 600, 40, 40, region);
		tools.removeFace(apart, world, scene, 410, 610);
		assertEquals("no line under the face", 2, tools.box.size());

		// (160, 300) lies inside the face and on the first line at y 300. Only the first line in
		// stack order goes, and it is removed from the stack, the scene, the touch areas and the
		// world. The face is also detached and loses its touch area.
		tools.removeFace(face, world, scene, 160, 300);
		assertEquals(1, tools.box.size());
		assertFalse(tools.box.contains(first));
		assertFalse(scene.getChildren().contains(first));
		assertFalse(scene.getTouchAreas().contains(first.hitBox));
		assertEquals(null, connector(first));
		assertFalse(scene.getChildren().contains(face));
		assertFalse(scene.getTouchAreas().contains(face));
	}

	@Test
	public void exportLevelWritesOneEntityALineInTheLevelFilesForm() {
		// When no lines have been laid, the result is an empty string.
		assertEquals("", tools.exportLevel());
		Sprite ball = new Sprite(0, 0, 1, 1, region);
		tools.addLine(world, scene, 100, 300, 300, 300, region, true, ball);
		tools.addLine(world, scene, 100, 400, 200, 500, region, true, ball);
		// The second line runs from (100, 400) to (200, 500), so its length is √(100² + 100²) ≈
		// 141 at 45 degrees, centred at (150, 450). x is the centre minus half the width, 150 −
		// 70.7 ≈ 79, and y is the centre y, 450. The horizontal line gives 200 − 100 = 100 and 300
		// the same way. Values are written as whole numbers and the height is 20.
		assertEquals("<entity x=\"100\" y=\"300\" width=\"200\" height=\"20\" type=\"box\" color=\"1\" rot=\"0\"/>\n"
				+ "<entity x=\"79\" y=\"450\" width=\"141\" height=\"20\" type=\"box\" color=\"1\" rot=\"45\"/>\n", tools.exportLevel());
	}
}
