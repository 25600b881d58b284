/*
 * Drives the level select of a game run under Robolectric through AndroidGame, saving values
 * before the game is built, then tapping, dragging and stepping time and reading the screen's
 * private fields through Peek. Each test builds its own game. The drag helper is shared, and
 * PlayTest uses it for the help pages. The page shows in two places: the currentPage index, and
 * the levelGrid group's x, which is 0 on the first page and -800 on the second.
 */
package com.zalnovio.jagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.screens.GameScreen;
import com.zalnovio.jagen.screens.LevelLockedScreen;
import com.zalnovio.jagen.screens.LevelScreen;
import com.zalnovio.jagen.screens.MenuScreen;

/**
 * The level select: its pages, the saved stars, locked levels and starting a level.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

	/**
	 * The page index the screen keeps to itself; 0 is the first page.
	 */
	private static int page(LevelScreen levels) {
		return Peek.field(levels, "currentPage");
	}

	/**
	 * The group holding the level frames; its x tells which page has scrolled into view.
	 */
	private static Group grid(LevelScreen levels) {
		return Peek.field(levels, "levelGrid");
	}

	/** The level screen times a drag by the wall clock, so a slow drag takes real time. */
	static void drag(AndroidGame game, float fromX, float toX, long millis) throws InterruptedException {
		// Presses at fromX, then moves in five equal steps, sleeping millis / 5 before each, so
		// the drag lasts about millis; from 700 to 150 the moves land at 590, 480, 370, 260 and
		// 150, all at y 240.
		game.touch(MotionEvent.ACTION_DOWN, fromX, 240);
		for (int step = 1; step <= 5; step++) {
			Thread.sleep(millis / 5);
			game.touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5, 240);
		}
		game.touch(MotionEvent.ACTION_UP, toX, 240);
		// Half a second lets the page turn or spring back before the caller checks it.
		game.run(0.5f);
	}

	@Test
	public void savedStarsShowAndLockedLevelsAreDimmed() {
		// Saved before the game is made, so the level screen reads them when built: level 0 rated
		// 2, level 1 open, bonus 0 open and rated 3.
		AndroidGame.saved("levelRating0", 2);
		AndroidGame.saved("levelActive1", true);
		AndroidGame.saved("bonusUnlocked0", true);
		AndroidGame.saved("bonusRating0", 3);
		LevelScreen levels = new AndroidGame().toLevels();
		Image[][] stars = Peek.field(levels, "levelRatings");
		Image[] frames = Peek.field(levels, "levelFrames");
		// A lit star carries red's green component and an unlit one keeps green 1, so level 0's 2
		// stars light indexes 0 and 1 but not 2.
		assertEquals(Color.RED.g, stars[0][1].color.g, 0.01f);
		assertEquals(1, stars[0][2].color.g, 0.01f);
		// Open level 1 is fully opaque; level 2, never opened, is dimmed to alpha 0.4.
		assertEquals(1, frames[1].color.a, 0.01f);
		assertEquals(0.4f, frames[2].color.a, 0.01f);
		// 25 frames: levels 0 to 19, then the bonus levels from index 20, so bonus 0's third star
		// is lit at stars[20][2].
		assertEquals(25, frames.length);
		assertEquals(0, stars[20][2].color.g, 0.01f);
		// Frame 21 is bonus 1, still locked: dimmed, with an actor named lock21 in the grid.
		assertEquals(0.4f, frames[21].color.a, 0.01f);
		assertNotNull(AndroidGame.find(grid(levels), "lock21"));
	}

	@Test
	public void pageArrowsDragsAndFlingsTurnThePages() throws InterruptedException {
		AndroidGame game = new AndroidGame();
		LevelScreen levels = game.toLevels();
		Image[] icons = Peek.field(levels, "pageIcons");
		// A tap near the right edge at x 731 turns to the next page; 0.7 s lets the grid slide one
		// 800-pixel page.
		game.tap(731, 240);
		game.run(0.7f);
		assertEquals(1, page(levels));
		assertEquals(-800, grid(levels).x, 0.5f);
		// The current page's icon turns green and the others white; the icons hang on the stage
		// root, not in the scrolling grid.
		assertEquals(Color.GREEN.r, icons[1].color.r, 0.01f);
		assertEquals(Color.WHITE.r, icons[0].color.r, 0.01f);
		assertSame(Peek.field(Peek.field(levels, "stage"), "root"), icons[1].parent);
		// x 151, near the left edge, turns back to page 0.
		game.tap(151, 240);
		game.run(0.7f);
		assertEquals(0, page(levels));
		assertEquals(0, grid(levels).x, 0.5f);

		// A slow 300-pixel drag springs back, a slow 550-pixel drag turns forward, and a drag with
		// no sleep between moves turns back.
		drag(game, 600, 300, 1000);
		assertEquals(0, page(levels));
		assertEquals(0, grid(levels).x, 0.5f);
		drag(game, 700, 150, 1500);
		assertEquals(1, page(levels));
		assertEquals(-800, grid(levels).x, 0.5f);
		drag(game, 300, 600, 0);
		assertEquals(0, page(levels));
		assertEquals(0, grid(levels).x, 0.5f);
		// A second flick back on page 0 has no page before it, so nothing moves.
		drag(game, 300, 600, 0);
		assertEquals(0, page(levels));
		assertEquals(0, grid(levels).x, 0.5f);
	}

	@Test
	public void backReturnsToTheMenu() {
		AndroidGame game = new AndroidGame();
		LevelScreen levels = game.toLevels();
		// Taps the actor named Back on the screen's stage, then runs the game until a MenuScreen
		// is current, with 1 as the limit.
		game.tap(Peek.field(levels, "stage"), "Back");
		game.runUntil(MenuScreen.class, 1);
	}

	@Test
	public void aTapOnAnUnlockedLevelPlaysItAndOnALockedOneDoesNothing() {
		AndroidGame game = new AndroidGame();
		LevelScreen levels = game.toLevels();
		Stage stage = Peek.field(levels, "stage");
		// Level 1 is locked in a fresh game, so its frame ignores the tap and the level screen is
		// still current half a second later.
		game.tap(stage, "levelFrame1");
		game.run(0.5f);
		assertSame(levels, game.screen());
		game.tap(stage, "levelFrame0");
		game.runUntil(GameScreen.class, 1);
		// Level 0 is open from the start; its frame opens a GameScreen with GameState.level 0.
		assertEquals(0, GameState.level);
	}

	@Test
	public void aLockedBonusLevelTellsHowManyStarsUnlockIt() {
		AndroidGame game = new AndroidGame();
		LevelScreen levels = game.toLevels();
		// Turns to the second page, where the bonus frames sit, before tapping frame 21.
		game.tap(731, 240);
		game.run(0.7f);
		game.tap(Peek.field(levels, "stage"), "levelFrame21");
		LevelLockedScreen locked = game.runUntil(LevelLockedScreen.class, 1);
		// With no stars saved, the message names the 20 stars that bonus 1 needs.
		assertTrue(Peek.<String>field(locked, "unlockMessage").contains("20 Stars"));
		// A tap on the pop-up returns to the very same level screen object.
		game.tap(400, 240);
		assertSame(levels, game.runUntil(LevelScreen.class, 1));
	}
}
