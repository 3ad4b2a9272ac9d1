/*
 * Covers the menus shown before a level: the title fading in, world select scrolling, its boxes,
 * progress texts and sound toggle, the tutorial tiles, and level select with its locks and stars.
 * Each test starts one screen by intent, taps or drags at coordinates on the 480 by 720 layout,
 * and reads the current screen name, the attached sprites and texts, the camera and the shared
 * preferences.
 */
package Reverse.Gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/** Title screen, world select, tutorial select and level select. */
public class ScreensTest extends GameTest {

	/**
	 * The world number travels as a short extra named world_selected.
	 */
	private Intent worldIntent(int world) {
		return intent(LevelSelecter.class).putExtra("world_selected", (short) world);
	}

	private List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (Text text : children(Text.class)) {
			texts.add(text.getText());
		}
		return texts;
	}

	@Test
	public void titleFadesInAndATouchAfterTheButtonShowedOpensWorldSelect() {
		start(intent(MainMenu.class));
		Sprite background = showing("titlebg.png");
		// The title background starts almost transparent. A tap made before the tts button has
		// faded in is ignored, and by 1.5 s the background is fully shown.
		assertTrue(background.getAlpha() < 0.1f);
		device.tap(240, 400);
		device.waitMillis(1500);
		assertEquals("a touch before the button showed does nothing", "MainMenu", screen());
		assertEquals(1f, background.getAlpha(), 0.02f);

		assertTrue(waitUntil(() -> showing("tts.png").getAlpha() >= 1, 2000));
		// A tap once the button is opaque plays the theme and opens world select about a second
		// later.
		device.tap(240, 400);
		Music theme = field(device.current(), "themesong");
		assertTrue(theme.isPlaying());
		device.waitMillis(1100);
		assertEquals("worldSelect", screen());
	}

	@Test
	public void worldSelectScrollsWithinItsBoundsAndKeepsTheBannerOnScreen() {
		start(intent(worldSelect.class));
		Camera camera = device.game().getEngine().getCamera();
		// Dragging right at the start keeps the camera centre at 240, half the 480 width. Eight
		// 400 px drags to the left never move the left edge past 1710 and end near it.
		device.drag(100, 600, 400, 600);
		assertEquals("no scrolling left of the first box", 240, camera.getCenterX(), 0.01f);
		for (int i = 0; i < 8; i++) {
			device.drag(450, 600, 50, 600);
			assertTrue(camera.getCenterX() - 240 <= 1710);
		}
		assertEquals(1710 + 240, camera.getCenterX(), 400);
		// The banner and the sound button move with the camera: the banner at its left edge, the
		// sound button 150 px right of its centre.
		assertEquals(camera.getCenterX() - 240, showing("wsbutton.png").getX(), 0.01f);
		assertEquals(camera.getCenterX() + 150, showing("soundon.png").getX(), 0.01f);
	}

	@Test
	public void worldSelectBoxesOpenTutorialsAndEachWorld() {
		start(intent(worldSelect.class));
		// (200, 300) falls in the first box, which opens the tutorials.
		device.tap(200, 300);
		assertEquals("TutorialSelector", screen());

		for (int world = 1; world <= 5; world++) {
			start(intent(worldSelect.class));
			// box world+1 starts at 30 + 360 * world; scroll it under x 240
			for (float left = 30 + 360 * world; left > 120; left -= 200) {
				// For world 1 the box starts at 390, so the loop drags twice (390, then 190)
				// before the counter drops below 120.
				device.drag(400, 600, 200, 600);
			}
			// The box's screen x is worked out from the camera's actual left edge, so the tap
			// lands 160 px into the box however far the drags scrolled.
			float boxLeft = 30 + 360 * world - (device.game().getEngine().getCamera().getMinX());
			device.tap(boxLeft + 160, 300);
			assertEquals("LevelSelecter", screen());
			assertEquals(world, device.current().getIntent().getShortExtra("world_selected", (short) 0));
		}
	}

	@Test
	public void aTapAfterADragOverABoxDoesNotOpenIt() {
		start(intent(worldSelect.class));
		// After this short drag, the tap is ignored and world select stays open.
		device.drag(450, 300, 420, 300);
		device.tap(240, 600);
		assertEquals("worldSelect", screen());
	}

	@Test
	public void worldSelectShowsEachWorldsShareAndSRanksCappedAt100() {
		// With 4 of 9 levels done the share is 44%, from integer division, and 11 shows 100%
		// instead of 122%. S ranks show as a count over 9. The texts come in pairs for each of the
		// five worlds, share then S ranks.
		prefs("Levels_Done").edit().putInt("world1", 4).putInt("world3", 11).commit();
		prefs("Sranks").edit().putInt("world1", 2).commit();
		start(intent(worldSelect.class));
		List<String> texts = texts();
		assertEquals(10, texts.size());
		assertEquals("44%", texts.get(0));
		assertEquals("2/9", texts.get(1));
		assertEquals("0%", texts.get(2));
		assertEquals("100%", texts.get(4));
		assertEquals("0/9", texts.get(9));
	}

	@Test
	public void theSoundButtonPausesOrPlaysTheMusicAndIsStoredForTheLevels() {
		start(intent(worldSelect.class));
		Music theme = field(device.current(), "themesong");
		assertTrue(theme.isPlaying());
		// (430, 670) is the sound button. Turning it off pauses the theme, stores sound_enabled as
		// false and swaps in the soundoff sprite, and a level started afterwards sets its theme's
		// left volume to 0.
		device.tap(430, 670);
		assertFalse(theme.isPlaying());
		assertFalse(prefs("Sound").getBoolean("sound_enabled", true));
		assertNotNull(showing("soundoff.png"));
		assertNull(showing("soundon.png"));

		startLevel("world10.lvl");
		Music levelTheme = field(device.current(), "themesong");
		assertEquals(0f, shadowOf(levelTheme.getMediaPlayer()).getLeftVolume(), 0);

		start(intent(worldSelect.class));
		theme = field(device.current(), "themesong");
		assertFalse(theme.isPlaying());
		device.tap(430, 670);
		assertTrue(theme.isPlaying());
		assertTrue(prefs("Sound").getBoolean("sound_enabled", false));
		assertNotNull(showing("soundon.png"));
	}

	@Test
	public void tutorialTilesOpenTheirTutorialAndBackReturns() {
		Class<?>[] tutorials = { Tut0.class, Tut1.class, Tut2.class };
		for (int tile = 0; tile < 3; tile++) {
			start(intent(TutorialSelector.class));
			// Taps at x 80, 240 and 400 along y 210 open Tut0, Tut1 and Tut2 in turn.
			device.tap(80 + 160 * tile, 210);
			assertEquals(tutorials[tile].getSimpleName(), screen());
		}
		start(intent(TutorialSelector.class));
		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals("worldSelect", screen());
	}

	@Test
	public void levelSelectLocksUntilThePreviousLevelIsGradedAndStarsAnS() {
		// With world10 graded S and world11 graded B, levels 0 to 2 are open and six of the nine
		// are locked. Only the S gets a star, at x 30.
		prefs("Level_Scores").edit().putString("world10", "S").putString("world11", "B").commit();
		start(worldIntent(1));
		assertEquals(6, children(Sprite.class).stream().filter(s -> s.getTextureRegion().getAssetPath().endsWith("lock.png")).count());
		assertEquals(1, children(Sprite.class).stream().filter(s -> s.getTextureRegion().getAssetPath().endsWith("star.png")).count());
		assertEquals(30, showing("star.png").getX(), 0);

		// (80, 380) is a locked level, and (400, 230) is the third level, world12.lvl.
		device.tap(80, 380);
		assertEquals("a locked level does nothing", "LevelSelecter", screen());
		device.tap(400, 230);
		assertEquals("Main", screen());
		assertEquals("world12.lvl", device.current().getIntent().getStringExtra("name"));

		start(worldIntent(2));
		// World 2 stays fully locked until world18 has any grade, even a D; then only its first
		// level opens.
		assertEquals("world 2 waits for world 1's last level", 9, children(Sprite.class).stream().filter(s -> s.getTextureRegion().getAssetPath().endsWith("lock.png")).count());
		prefs("Level_Scores").edit().putString("world18", "D").commit();
		start(worldIntent(2));
		assertEquals(8, children(Sprite.class).stream().filter(s -> s.getTextureRegion().getAssetPath().endsWith("lock.png")).count());
		device.tap(80, 230);
		assertEquals("world20.lvl", device.current().getIntent().getStringExtra("name"));

		start(worldIntent(1));
		device.key(KeyEvent.KEYCODE_BACK);
		assertEquals("worldSelect", screen());
	}
}
