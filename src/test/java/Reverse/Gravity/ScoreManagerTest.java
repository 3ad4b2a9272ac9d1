/*
 * Checks ScoreManager.saveScore against the app's shared preferences. It covers the letter grade
 * derived from the tap count over the level's best count, the best grade kept for each level under
 * Level_Scores, and the world counters in Levels_Done and Sranks.
 */
package Reverse.Gravity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private String save(int world, int level, int count, int best) {
		ScoreManager scorer = new ScoreManager(world, level, context);
		scorer.saveScore(count, best);
		return scorer.lettergrade;
	}

	private int stored(String file, String key) {
		return context.getSharedPreferences(file, 0).getInt(key, 0);
	}

	@Test
	public void aLevelKeepsItsBestGradeAndTheWorldCountsItOnce() {
		// 6 taps over a best of 3 is 3 over, an A, and 11 is 8 over, a D. The stored grade stays A
		// and the world counts the level once.
		assertEquals("A", save(2, 4, 6, 3));
		assertEquals("D", save(2, 4, 11, 3));
		assertEquals("A", context.getSharedPreferences("Level_Scores", 0).getString("world24", ""));
		assertEquals(1, stored("Levels_Done", "world2"));
		assertEquals(0, stored("Sranks", "world2"));

		// A count at or below the best is an S. The first S adds one to Sranks; a repeat does not.
		assertEquals("S", save(2, 4, 2, 3));
		assertEquals("S", save(2, 4, 3, 3));
		assertEquals("S", context.getSharedPreferences("Level_Scores", 0).getString("world24", ""));
		assertEquals(1, stored("Levels_Done", "world2"));
		assertEquals(1, stored("Sranks", "world2"));
	}

	@Test
	public void gradesFollowTheCountOverTheBest() {
		String[] grades = { "S", "A", "A", "A", "B", "B", "C", "C", "D", "D" };
		for (int over = 0; over < grades.length; over++) {
			// Over by 0 is S, 1 to 3 is A, 4 to 5 is B, 6 to 7 is C, and 8 or more is D. The level
			// is over % 9, so the tenth case reuses level 0.
			assertEquals("over by " + over, grades[over], save(3, over % 9, 5 + over, 5));
		}
	}

	@Test
	public void aBetterGradeReplacesAWorseOneOnlyUpward() {
		// 13 over 5 is a D, and 11, a C, replaces it. 9 is a B, and a later 12, a C, leaves the B
		// in place.
		save(4, 0, 13, 5);
		save(4, 0, 11, 5);
		assertEquals("C", context.getSharedPreferences("Level_Scores", 0).getString("world40", ""));
		save(4, 0, 9, 5);
		save(4, 0, 12, 5);
		assertEquals("B", context.getSharedPreferences("Level_Scores", 0).getString("world40", ""));
	}

	@Test
	public void theWorldCountsStopAtEleven() {
		// Thirteen levels graded S each stop both counters at 11.
		for (int level = 0; level < 13; level++) {
			save(5, level, 1, 1);
		}
		assertEquals(11, stored("Levels_Done", "world5"));
		assertEquals(11, stored("Sranks", "world5"));
	}
}
