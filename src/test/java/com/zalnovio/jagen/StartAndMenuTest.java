/*
 * Runs the Android launcher under Robolectric from launch through the splash and the intro to the
 * main menu. It covers the menu's animated background and its Start Game, Credits and Exit
 * entries. Assets are static, so the first test clears some of them before start to see the splash
 * load them. The exit test installs a SecurityManager that turns System.exit into an exception it
 * can catch, and afterwards puts back the manager that was there before.
 */
package com.zalnovio.jagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.ParrallaxLayer;
import com.zalnovio.jagen.gameobjects.PlayerShip;
import com.zalnovio.jagen.screens.CreditsScreen;
import com.zalnovio.jagen.screens.IntroScreen;
import com.zalnovio.jagen.screens.LevelScreen;
import com.zalnovio.jagen.screens.MenuBackgroundScreen;
import com.zalnovio.jagen.screens.MenuScreen;
import com.zalnovio.jagen.screens.SplashScreen;
import com.zalnovio.jagen.tilemap.TileMapGroup;
import com.zalnovio.jagen.utilities.JagenPreferences;

/**
 * The Android launcher's start, intro, main menu and credits.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

	@Test
	public void startLoadsPreferencesFadesTheLogoInAndOutAroundLoadingThenStartsTheIntro() {
		// The Robolectric application is the game's own JagenApplication.
		assertTrue(RuntimeEnvironment.getApplication() instanceof JagenApplication);
		// Clearing these static assets first shows they are loaded during the splash and not left
		// over from an earlier test.
		Assets.mainFont = null;
		Assets.tiles = null;
		Assets.introFrames[0] = null;
		AndroidGame game = new AndroidGame();
		// Fresh preferences open level 0 and set its help flag to 0.
		assertTrue(JagenPreferences.levelActive[0]);
		assertEquals(0, JagenPreferences.helpNeededForLevel[0]);
		Image logo = Peek.field(game.screen(), "splashImage");
		assertEquals(0, logo.color.a, 0.01f);
		// After a pause and resume, at 1.75 s the logo is about half faded in and the font is not
		// yet loaded; at 2.75 s it is fully shown, its texture undisposed, and the font, tiles and
		// intro frames are loaded.
		game.controller.pause().resume();
		game.run(1.75f);
		assertEquals(0.5f, logo.color.a, 0.1f);
		assertNull(Assets.mainFont);
		game.run(1);
		assertEquals(1, logo.color.a, 0.01f);
		assertFalse(logo.region.getTexture().isDisposed());
		assertNotNull(Assets.mainFont);
		assertNotNull(Assets.tiles[6]);
		assertNotNull(Assets.introFrames[0]);
		// 2.5 s later the splash is still current and fading out; the intro follows within a
		// second.
		game.run(2.5f);
		assertTrue(game.screen() instanceof SplashScreen);
		assertTrue(logo.color.a < 0.9f);
		game.runUntil(IntroScreen.class, 1);
	}

	@Test
	public void theIntroPlaysItsFourPartsWithSubtitlesAndEndsInTheMenu() {
		AndroidGame game = new AndroidGame();
		// The intro comes up within 10 s; 12 s in the subtitle index is 1, at 25 s part 2 is
		// playing its narration, at 47 s it is on part 3 with subtitle 6, and the menu follows
		// within 7 s.
		IntroScreen intro = game.runUntil(IntroScreen.class, 10);
		game.run(12);
		assertEquals(1, (int) Peek.field(intro, "currentText"));
		game.run(13);
		assertEquals(2, (int) Peek.field(intro, "currentPart"));
		assertTrue(Assets.narratorParts[2].isPlaying());
		game.run(22);
		assertEquals(3, (int) Peek.field(intro, "currentPart"));
		assertEquals(6, (int) Peek.field(intro, "currentText"));
		game.runUntil(MenuScreen.class, 7);
	}

	@Test
	public void aTapSkipsTheIntroToTheMenuOverItsAnimatedBackground() {
		AndroidGame.saved("levelActive4", true);
		AndroidGame game = new AndroidGame();
		game.toMenu();
		// The menu's background holds a tile map 8 wide, a ship and a far parallax layer; one
		// second later the ship has moved, the map has scrolled down and the far layer's texture v
		// has shifted.
		MenuBackgroundScreen background = Peek.field(game.screen(), "mainScreen");
		TileMapGroup map = Peek.field(background, "tileMap");
		assertEquals(8, map.tileMapDescriptor.width);
		PlayerShip ship = Peek.field(background, "ship");
		ParrallaxLayer far = (ParrallaxLayer) AndroidGame.find(Peek.field(Peek.field(background, "stage"), "root"),
				"ParrallaxLayerFar");
		float shipX = ship.x, mapY = map.y, farV = far.region.getV();
		game.run(1);
		assertNotEquals(shipX, ship.x, 0.1f);
		assertTrue(map.y < mapY);
		assertNotEquals(farV, far.region.getV(), 0.01f);
	}

	@Test
	public void startGameOpensTheLevelsAndCreditsTheCreditsOverTheSameBackground() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		MenuScreen menu = (MenuScreen) game.screen();
		Object background = Peek.field(menu, "mainScreen");
		// Start Game opens the level screen over the same background object that the menu holds.
		game.tap(Peek.field(menu, "stage"), "Start Game");
		assertSame(background, Peek.field(game.runUntil(LevelScreen.class, 1), "mainScreen"));
		// Back from the level screen returns to the menu without finishing the activity.
		game.press(KeyEvent.KEYCODE_BACK, 0.1f);
		menu = game.runUntil(MenuScreen.class, 1);
		assertFalse(game.activity.isFinishing());
		game.tap(Peek.field(menu, "stage"), "Credits");
		assertSame(background, Peek.field(game.runUntil(CreditsScreen.class, 1), "mainScreen"));
	}

	@Test
	public void creditsReturnToTheMenuOnATapOrTheBackKey() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		game.tap(Peek.field(game.screen(), "stage"), "Credits");
		game.runUntil(CreditsScreen.class, 1);
		// A tap on the credits at 600, 300 closes them.
		game.tap(600, 300);
		game.runUntil(MenuScreen.class, 1);
		game.tap(Peek.field(game.screen(), "stage"), "Credits");
		game.runUntil(CreditsScreen.class, 1);
		game.press(KeyEvent.KEYCODE_BACK, 0.1f);
		game.runUntil(MenuScreen.class, 1);
	}

	@Test
	public void exitQuits() {
		AndroidGame game = new AndroidGame();
		game.toMenu();
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only checkExit reacts, throwing with the exit
		// status; the Exit button must call exit with status 0.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			game.tap(Peek.field(game.screen(), "stage"), "Exit");
			fail("EXIT did not quit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The earlier manager is put back even when the test fails.
			System.setSecurityManager(before);
		}
	}
}
