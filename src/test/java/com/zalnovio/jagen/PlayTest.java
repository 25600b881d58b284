/*
 * Plays levels on a Robolectric-run AndroidGame, steering the drone with accelerometer tilt and
 * using taps and keys, and checks the screens that appear over or after a level. It also checks
 * the values written to the .JagenPreferences shared preferences. Each test builds its own game,
 * mostly reaching the menu first and starting a level with play, then uses runUntil to bring up
 * the next expected screen. State is read from the static GameState and JagenPreferences fields,
 * and what was stored is read through saved, which opens the same preferences file the game's
 * values are checked against.
 */
package com.zalnovio.jagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.PlayerDrone;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.screens.GameOverScreen;
import com.zalnovio.jagen.screens.GameScreen;
import com.zalnovio.jagen.screens.HelpPopUpScreen;
import com.zalnovio.jagen.screens.HelpScreen;
import com.zalnovio.jagen.screens.IngameMenu;
import com.zalnovio.jagen.screens.LevelScreen;
import com.zalnovio.jagen.screens.LevelUnlockedScreen;
import com.zalnovio.jagen.screens.MenuBackgroundScreen;
import com.zalnovio.jagen.screens.MenuScreen;
import com.zalnovio.jagen.screens.OutroScreen;
import com.zalnovio.jagen.screens.ScoreScreen;
import com.zalnovio.jagen.tilemap.TileMap;
import com.zalnovio.jagen.utilities.JagenPreferences;
import com.zalnovio.jagen.utilities.MathUtilities;

/**
 * Playing a level on Android: the countdown and tilt, the pop-ups over the game, and where a level
 * leads.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Opens the app's private .JagenPreferences store, so a test can check what was written to
	 * storage and not just the static fields.
	 */
	private static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(".JagenPreferences", Context.MODE_PRIVATE);
	}

	@Test
	public void aLevelCountsDownThenTheTiltSteersTheDroneWhileTheClockRuns() {
		AndroidGame game = new AndroidGame();
		// Level 0 is open in a fresh game; its help pop-up comes up within two seconds, and a tap
		// returns to the game.
		game.tap(Peek.field(game.toLevels(), "stage"), "levelFrame0");
		GameScreen screen = game.runUntil(GameScreen.class, 1);
		game.runUntil(HelpPopUpScreen.class, 2);
		game.tap(400, 240);
		game.runUntil(GameScreen.class, 1);
		PlayerDrone drone = AndroidGame.drone(screen);
		// Taken before any tilt, so later moves are measured from where the drone sat during the
		// start lock.
		float startX = drone.x;
		// At 2.7 s the drone is still held: the tilt moves it less than a pixel and the clock
		// still reads its full 60.
		game.run(2.5f);
		// tilt feeds accelerometer x, y, z; a positive y moves the drone right and a negative y
		// moves it left.
		game.tilt(0, 4, 9);
		game.run(0.2f);
		assertEquals(startX, drone.x, 1);
		assertEquals(60, GameState.levelTime);
		// By 4.2 s movement is free: the drone has gone more than 20 pixels right and the clock
		// has ticked once.
		game.run(1.5f);
		assertTrue(drone.x > startX + 20);
		assertEquals(59, GameState.levelTime);
		float rightX = drone.x;
		game.tilt(0, -6, 8);
		game.run(1.5f);
		assertTrue(drone.x < rightX - 20);
		assertEquals(58, GameState.levelTime);
		// From about 60 degrees, the drone turns to face right (270) the short way, through 0.
		game.tilt(-4, 0, 9);
		game.run(0.1f);
		game.tilt(0, 4, 9);
		game.run(0.1f);
		assertTrue(MathUtilities.normalAngleDegrees(drone.rotation) > 270);
	}

	@Test
	public void aLevelsHelpShowsOverItsFirstPlayOnly() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		// Sets the level and opens level1.jag directly, bypassing the level screen, so only level
		// 0's help flag decides whether the pop-up shows.
		GameState.level = 0;
		game.jagen.setScreen(new GameScreen(game.jagen, "data/level1.jag"));
		game.runUntil(HelpPopUpScreen.class, 2);
		game.tap(400, 240);
		game.runUntil(GameScreen.class, 1);
		// Closing the pop-up stores LEVEL_HELP_READ for level 0.
		assertEquals(JagenPreferences.LEVEL_HELP_READ, saved().getInt("helpNeededForLevel0", 0));
		// A second start of the same level shows no pop-up: two seconds on, the game screen is
		// still current and the drone's start lock is on.
		game.jagen.setScreen(new GameScreen(game.jagen, "data/level1.jag"));
		game.run(2);
		assertTrue(game.screen() instanceof GameScreen);
		assertTrue(GameState.playerMovementLock);
	}

	@Test
	public void theInGameMenuOpensOnATapTheMenuKeyOrPausingAndResumesQuitsOrHelps() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		// A tap on the running level opens the in-game menu, and RESUME returns the same
		// GameScreen object rather than a new one.
		GameScreen screen = game.play(0);
		game.tap(400, 240);
		IngameMenu menu = game.runUntil(IngameMenu.class, 1);
		game.tap(Peek.field(menu, "stage"), "RESUME");
		assertSame(screen, game.runUntil(GameScreen.class, 1));
		// The menu key, held for 0.1 s, opens the same menu.
		game.press(KeyEvent.KEYCODE_MENU, 0.1f);
		game.tap(Peek.field(game.runUntil(IngameMenu.class, 1), "stage"), "RESUME");
		assertSame(screen, game.runUntil(GameScreen.class, 1));
		// Pausing the activity through the controller also brings up the menu; the activity is
		// resumed before HELP is tapped.
		game.controller.pause();
		menu = game.runUntil(IngameMenu.class, 0);
		game.controller.resume();
		game.tap(Peek.field(menu, "stage"), "HELP");
		// Help opened from the in-game menu sits over the menu background screen, not over the
		// level.
		assertTrue(Peek.field(game.runUntil(HelpScreen.class, 1), "mainScreen") instanceof MenuBackgroundScreen);

		game.play(0);
		game.tap(400, 240);
		// QUIT leaves a fresh level for the main menu.
		game.tap(Peek.field(game.runUntil(IngameMenu.class, 1), "stage"), "QUIT");
		game.runUntil(MenuScreen.class, 1);
	}

	@Test
	public void theHelpPagesTurnWithArrowsAndSwipesAndBackGoesToTheMenu() throws InterruptedException {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		game.play(0);
		game.tap(400, 240);
		game.tap(Peek.field(game.runUntil(IngameMenu.class, 1), "stage"), "HELP");
		HelpScreen help = game.runUntil(HelpScreen.class, 1);
		// x 761 turns the help forward and x 51 back; helpType is the page index.
		game.tap(761, 240);
		assertEquals(1, (int) Peek.field(help, "helpType"));
		// A flick left turns forward and a flick right turns back, using the level select drag
		// with no delay.
		LevelSelectTest.drag(game, 600, 200, 0);
		assertEquals(2, (int) Peek.field(help, "helpType"));
		game.tap(51, 240);
		assertEquals(1, (int) Peek.field(help, "helpType"));
		LevelSelectTest.drag(game, 200, 600, 0);
		// Two flicks back from page 1 end on page 0.
		LevelSelectTest.drag(game, 200, 600, 0);
		assertEquals(0, (int) Peek.field(help, "helpType"));
		// Eight forward taps from page 0 leave the help on page 6.
		for (int page = 0; page < 8; page++)
			game.tap(761, 240);
		assertEquals(6, (int) Peek.field(help, "helpType"));
		// Back from help goes to the main menu, not to the paused level.
		game.tap(Peek.field(help, "stage"), "Back");
		game.runUntil(MenuScreen.class, 1);

		game.play(0);
		game.press(KeyEvent.KEYCODE_MENU, 0.1f);
		game.tap(Peek.field(game.runUntil(IngameMenu.class, 1), "stage"), "HELP");
		game.runUntil(HelpScreen.class, 1);
		// The back key does the same as the Back button.
		game.press(KeyEvent.KEYCODE_BACK, 0.1f);
		game.runUntil(MenuScreen.class, 1);
	}

	@Test
	public void aDropEndsTheGameKeepsTheHighScoreAndOffersRetryAndMenu() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		// Tilting right for 1.2 s collects 100 points; a tilt along x then sends the drone off,
		// and the game-over screen appears within four seconds.
		GameScreen screen = game.play(1);
		game.tilt(0, 4, 9);
		game.run(1.2f);
		assertEquals(100, GameState.score);
		game.tilt(-6, 0, 8);
		GameOverScreen over = game.runUntil(GameOverScreen.class, 4);
		// The 100 points become the high score, both in memory and in storage.
		assertEquals(100, JagenPreferences.highscore);
		assertEquals(100, saved().getLong("highscore", 0));
		// RETRY builds a new GameScreen for the same level with the score back at 0.
		game.tap(Peek.field(over, "stage"), "RETRY");
		assertNotSame(screen, game.runUntil(GameScreen.class, 1));
		assertEquals(1, GameState.level);
		assertEquals(0, GameState.score);

		game.tilt(-6, 0, 8);
		game.run(4);
		game.tilt(6, 0, 8);
		game.tap(Peek.field(game.runUntil(GameOverScreen.class, 4), "stage"), "MENU");
		game.runUntil(MenuScreen.class, 1);
	}

	@Test
	public void aFinishedLevelScoresItsStarsSavesTheBestAndUnlocksTheNext() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		game.play(1);
		game.tilt(0, 4, 9);
		// Holding the right tilt finishes level 1 within ten seconds.
		ScoreScreen scores = game.runUntil(ScoreScreen.class, 10);
		// The score is 600 from the level plus 10 for each second left on the clock.
		assertEquals(600 + 10 * GameState.levelTime, GameState.score);
		// This level's star thresholds: 1000 for three, 700 for two, one below; with 45 seconds
		// left the score is 1050, three stars.
		int stars = GameState.score >= 1000 ? 3 : GameState.score >= 700 ? 2 : 1;
		assertEquals(stars, JagenPreferences.levelRatings[1]);
		assertEquals(stars, saved().getInt("levelRating1", 0));
		assertEquals(GameState.score, saved().getInt("levelScore1", 0));
		// Finishing level 1 opens level 2 in storage.
		assertTrue(saved().getBoolean("levelActive2", false));
		// NEXT starts level 2 at once.
		game.tap(Peek.field(scores, "stage"), "NEXT");
		game.runUntil(GameScreen.class, 1);
		assertEquals(2, GameState.level);
	}

	@Test
	public void theStarsThatABonusLevelNeedsAnnounceItsUnlocking() {
		// Three stars on levels 2 to 6 make 15, and level 0's three make 18: enough for bonus
		// level 1 but short of the 20 that bonus level 2 needs.
		for (int level = 2; level < 7; level++)
			AndroidGame.saved("levelRating" + level, 3);
		AndroidGame game = new AndroidGame();
		game.toMenu();
		game.play(0);
		game.tilt(0, 4, 9);
		ScoreScreen scores = game.runUntil(ScoreScreen.class, 10);
		// The unlock pop-up comes up over the score screen, and after a tap the same score screen
		// object returns.
		LevelUnlockedScreen unlocked = game.runUntil(LevelUnlockedScreen.class, 1);
		assertTrue(Peek.<String>field(unlocked, "unlockMessage").contains("bonus level 1."));
		assertTrue(saved().getBoolean("bonusUnlocked0", false));
		assertFalse(saved().getBoolean("bonusUnlocked1", true));
		game.tap(400, 240);
		assertSame(scores, game.runUntil(ScoreScreen.class, 1));
		// A second later the score screen is still current, with no second pop-up.
		game.run(1);
		assertSame(scores, game.screen());
	}

	@Test
	public void theLastLevelLeadsToTheOutroWhichScrollsToTheMenu() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		// Index 19 is the last normal level.
		GameScreen screen = game.play(19);
		AndroidGame.place(screen, 0, 3, 0, 0);
		ScoreScreen scores = game.runUntil(ScoreScreen.class, 3);
		game.tap(Peek.field(scores, "stage"), "NEXT");
		OutroScreen outro = game.runUntil(OutroScreen.class, 1);
		// The outro's frame texture is still undisposed when the outro opens.
		assertFalse(Assets.outroFrame.getTexture().isDisposed());
		float y = Peek.field(outro, "y");
		// In ten seconds the outro's y rises by 200, give or take 5; the menu follows within a
		// minute.
		game.run(10);
		assertEquals(y + 200, (float) Peek.field(outro, "y"), 5);
		game.runUntil(MenuScreen.class, 60);
	}

	@Test
	public void bonusLevelsBringGravityTheirCharactersAndSpeed() {
		// Opening bonus 0 before start makes frame 20, on the second page, playable.
		AndroidGame.saved("bonusUnlocked0", true);
		AndroidGame game = new AndroidGame();
		LevelScreen levels = game.toLevels();
		game.tap(731, 240);
		game.run(0.7f);
		game.tap(Peek.field(levels, "stage"), "levelFrame20");
		GameScreen screen = game.runUntil(GameScreen.class, 1);
		assertEquals(20, GameState.level);
		// The bonus level's tile map is 720 wide, written as 8 * 90.
		assertEquals(8 * 90, Peek.<TileMap>field(AndroidGame.world(screen), "tileMap").width, 0.1f);
		PlayerDrone drone = AndroidGame.drone(screen);
		float startY = drone.y;
		// After 5.2 s the drone has the jonnyBoyRegion body and its first engine is off the stage;
		// it has sunk more than 5 pixels and has come to rest vertically.
		game.run(5.2f);
		assertSame(Assets.jonnyBoyRegion, drone.shipBody.keyFrames);
		assertNull(drone.engine1.parent);
		assertTrue(drone.y < startY - 5);
		assertEquals(0, drone.collisionSphere.getLinearVelocity().y, 0.1f);

		// Bonus levels 22 and 24 bring other bodies, and 24 also plays the vroomVroomSound.
		assertSame(Assets.macPanRegion, AndroidGame.drone(game.play(22)).shipBody.keyFrames);

		screen = game.play(24);
		assertSame(Assets.miniSchumiRegion, AndroidGame.drone(screen).shipBody.keyFrames);
		assertTrue(Assets.vroomVroomSound.isPlaying());
		// After place with these arguments, the drone's speed 0.05 s later must lie above 20 and
		// at most 30, allowing for rounding.
		AndroidGame.place(screen, 1, 0, 40, 0);
		game.run(0.05f);
		float speed = AndroidGame.drone(screen).collisionSphere.getLinearVelocity().len();
		assertTrue(speed > 20 && speed <= 30.01f);
	}
}
