/*
 * Checks the progress JagenPreferences keeps. It is read back from storage by a new game,
 * ScoreScreen rates and records a finished level, and the total number of stars unlocks bonus
 * levels. It also checks the developer-mode key shortcuts. The rating tests build a ScoreScreen
 * through finish after setting GameState by hand, so the rules are checked without playing.
 * Jagen.DEV_MODE is static, so the After method turns it off again after each test, whichever test
 * turned it on.
 */
package com.zalnovio.jagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.screens.LevelUnlockedScreen;
import com.zalnovio.jagen.screens.ScoreScreen;
import com.zalnovio.jagen.utilities.JagenPreferences;

/**
 * The progress the game keeps: saved across runs, judged by the score screen, and the developer's
 * shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

	@After
	public void developerModeOff() {
		Jagen.DEV_MODE = false;
	}

	@Test
	public void progressSurvivesARestart() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		game.play(0);
		game.tilt(0, 4, 9);
		game.runUntil(ScoreScreen.class, 10);
		long score = GameState.score;
		// Tears the activity down, then blanks the static progress, so the checks below pass only
		// if a new game reads everything back from storage.
		game.controller.pause().stop().destroy();
		JagenPreferences.highscore = 0;
		Arrays.fill(JagenPreferences.levelActive, false);
		Arrays.fill(JagenPreferences.levelRatings, 0);
		Arrays.fill(JagenPreferences.levelScores, 0);
		Arrays.fill(JagenPreferences.helpNeededForLevel, 0);

		new AndroidGame();
		assertEquals(score, JagenPreferences.highscore);
		assertEquals(score, JagenPreferences.levelScores[0]);
		// Level 0 earned three stars, level 1 is open and level 2 is not; level 0's help is marked
		// read, and level 1's still holds 1.
		assertEquals(3, JagenPreferences.levelRatings[0]);
		assertTrue(JagenPreferences.levelActive[1]);
		assertFalse(JagenPreferences.levelActive[2]);
		assertEquals(JagenPreferences.LEVEL_HELP_READ, JagenPreferences.helpNeededForLevel[0]);
		assertEquals(1, JagenPreferences.helpNeededForLevel[1]);
	}

	@Test
	public void developerModeUnlocksOrResetsAllFromTheMenuAndFinishesALevelAtOnce() {
		Jagen.DEV_MODE = true;
		AndroidGame game = new AndroidGame();
		game.toMenu();
		// With developer mode on and the menu key held down, volume up opens every level and
		// bonus, and volume down resets them, before the key is let up.
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		game.press(KeyEvent.KEYCODE_VOLUME_UP, 0.1f);
		assertTrue(JagenPreferences.levelActive[19] && JagenPreferences.bonusUnlocked[4]);
		// A stored rating of 2 on level 3 shows that the reset clears ratings too.
		JagenPreferences.levelRatings[3] = 2;
		JagenPreferences.save();
		game.press(KeyEvent.KEYCODE_VOLUME_DOWN, 0.1f);
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertFalse(JagenPreferences.levelActive[1] || JagenPreferences.bonusUnlocked[0]);
		// After the reset only level 0 is open, and its help flag is back to 0.
		assertTrue(JagenPreferences.levelActive[0]);
		assertEquals(0, JagenPreferences.levelRatings[3]);
		assertEquals(0, JagenPreferences.helpNeededForLevel[0]);

		game.play(5);
		// Inside a level, volume up finishes it at once with three stars.
		game.press(KeyEvent.KEYCODE_VOLUME_UP, 0.1f);
		game.runUntil(ScoreScreen.class, 1);
		assertEquals(3, JagenPreferences.levelRatings[5]);
	}

	/**
	 * Sets up a finished level with star thresholds 100, 200 and 300, then builds a ScoreScreen
	 * over the current screen; the asserts that follow each call show that rating and saving
	 * happen in the constructor.
	 */
	private static ScoreScreen finish(AndroidGame game, int level, long score, int secondsLeft) {
		GameState.level = level;
		GameState.levelScoreRatings = new int[] { 100, 200, 300 };
		GameState.score = score;
		GameState.levelTime = secondsLeft;
		return new ScoreScreen(game.jagen, game.screen());
	}

	@Test
	public void theScoreScreenRatesByThresholdsWithTheTimeBonusAndKeepsTheBest() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		// 99 is below the first threshold, so no star; 100 meets it for one.
		finish(game, 4, 99, 0);
		assertEquals(0, JagenPreferences.levelRatings[4]);
		finish(game, 4, 100, 0);
		assertEquals(1, JagenPreferences.levelRatings[4]);
		// 20 seconds left at 10 each make 0 + 200 = 200, two stars, so the time bonus counts
		// toward the rating and the stored score.
		finish(game, 4, 0, 20);
		assertEquals(2, JagenPreferences.levelRatings[4]);
		assertEquals(200, JagenPreferences.levelScores[4]);
		// A worse run of 50 keeps the best rating and score.
		finish(game, 4, 50, 0);
		assertEquals(2, JagenPreferences.levelRatings[4]);
		assertEquals(200, JagenPreferences.levelScores[4]);
		// Level 4's rated finishes have opened level 5.
		assertTrue(JagenPreferences.levelActive[5]);

		// 22 is bonus index 2 (level minus 20), recorded in bonusRatings and bonusScores and
		// leaving levelRatings[2] alone.
		finish(game, 19, 300, 0);
		assertEquals(3, JagenPreferences.levelRatings[19]);
		finish(game, 22, 500, 0);
		assertEquals(3, JagenPreferences.bonusRatings[2]);
		assertEquals(500, JagenPreferences.bonusScores[2]);
		assertEquals(0, JagenPreferences.levelRatings[2]);
	}

	@Test
	public void enoughStarsUnlockEveryBonusLevelTheyReachEachAnnouncedInTurn() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		Arrays.fill(JagenPreferences.levelRatings, 3);
		JagenPreferences.levelRatings[0] = 0;
		JagenPreferences.bonusRatings[0] = 3;
		// Level 0 finishes with score 0 and no time left, which brings the total to 57 stars and
		// unlocks bonus levels 0 to 3 but not 4.
		ScoreScreen scores = finish(game, 0, 0, 0);
		assertEquals(57, JagenPreferences.getTotalStars());
		assertEquals(Arrays.asList(true, true, true, true, false), Arrays.asList(
				JagenPreferences.bonusUnlocked[0], JagenPreferences.bonusUnlocked[1], JagenPreferences.bonusUnlocked[2],
				JagenPreferences.bonusUnlocked[3], JagenPreferences.bonusUnlocked[4]));
		game.jagen.setScreen(scores);
		List<Integer> announced = new java.util.ArrayList<Integer>();
		// Each unlock gets its own pop-up; five short steps tap through whichever one shows, so
		// the announcements come one at a time, in bonus order.
		for (int turn = 0; turn < 5; turn++) {
			game.run(0.1f);
			if (game.screen() instanceof LevelUnlockedScreen) {
				announced.add(Peek.<Integer>field(game.screen(), "levelNumber"));
				game.tap(400, 240);
			}
		}
		assertEquals(Arrays.asList(0, 1, 2, 3), announced);
	}
}
