/*
 * Starts the desktop program through its main method in a real AWT window, drives it with mouse
 * and key events posted to the system event queue, and waits by polling for the screen or state it
 * expects. Before each test user.home is pointed at a new temporary directory, so the saved
 * progress file lands there. After each test the window is closed, that file and directory are
 * deleted and the home is restored. The test flies level 0 to the score screen with the right
 * arrow, then closes and restarts the program to see the unlock read back from the file.
 */
package com.zalnovio.jagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zalnovio.jagen.gameobjects.PlayerDrone;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.screens.GameScreen;
import com.zalnovio.jagen.screens.HelpPopUpScreen;
import com.zalnovio.jagen.screens.IntroScreen;
import com.zalnovio.jagen.screens.LevelScreen;
import com.zalnovio.jagen.screens.MenuScreen;
import com.zalnovio.jagen.screens.ScoreScreen;
import com.zalnovio.jagen.utilities.JagenPreferences;

/**
 * The desktop program, started as its players start it, in a real window played with the mouse and
 * the arrow keys.
 */
public class DesktopTest {
	private String home;
	private Frame frame;

	@Before
	public void keepProgressInATemporaryHome() throws Exception {
		// The real home is kept so that closeTheWindow can restore it.
		home = System.getProperty("user.home");
		System.setProperty("user.home", Files.createTempDirectory("jagen").toString());
	}

	@After
	public void closeTheWindow() {
		// The test may already have closed the window itself.
		if (frame != null && frame.isDisplayable())
			close();
		File temporaryHome = new File(System.getProperty("user.home"));
		// The file goes first, since File.delete does not remove a directory that is not empty.
		new File(temporaryHome, ".JagenPreferences").delete();
		temporaryHome.delete();
		System.setProperty("user.home", home);
	}

	private Jagen start() {
		JagenDesktop.main(new String[0]);
		Jagen jagen = Peek.field(Gdx.app, "listener");
		// This takes the last displayable frame in the order getFrames returns them, which on the
		// restart is the newly opened window.
		frame = Arrays.stream(Frame.getFrames()).filter(Frame::isDisplayable).reduce((first, last) -> last).get();
		return jagen;
	}

	private void close() {
		// A WINDOW_CLOSING event, as the window's close button sends, followed by a wait of up to
		// 5 seconds for the frame to be disposed.
		post(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		await(() -> !frame.isDisplayable(), 5);
	}

	private static void await(BooleanSupplier condition, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		// Polls every 20 ms and fails with "timed out" once the deadline has passed; an interrupt
		// also turns into a test failure.
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static void awaitScreen(Jagen jagen, Class<?> type, int seconds) {
		await(() -> type.isInstance(jagen.screen), seconds);
	}

	private static void post(java.awt.AWTEvent event) {
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
	}

	private Canvas canvas() {
		// The game's canvas is taken to be the frame's first child; the cast fails if it is not.
		return (Canvas) frame.getComponent(0);
	}

	/** A click at a point of the 800 by 480 stage, y up, in the 800 by 480 window. */
	private void click(float x, float y) throws Exception {
		Component canvas = canvas();
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			// Stage y is flipped to AWT y from the top: stage y 100 becomes pixel row 380. 100 ms
			// pass after the press and after the release.
			post(new MouseEvent(canvas, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, (int) x,
					(int) (480 - y), 1, false, MouseEvent.BUTTON1));
			Thread.sleep(100);
		}
	}

	private void click(Stage stage, String name) throws Exception {
		com.badlogic.gdx.math.Vector2 middle = AndroidGame.middle(stage, name);
		click(middle.x, middle.y);
	}

	private void key(int id, int keyCode) {
		// CHAR_UNDEFINED, because arrow keys type no character.
		post(new KeyEvent(canvas(), id, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void theWindowOpensAndTheArrowKeysFlyTheDroneToTheEndZoneAndTheProgressIsKept() throws Exception {
		Jagen jagen = start();
		assertEquals("JAGEN", frame.getTitle());
		// The size is read on the event dispatch thread, where AWT lays out the window.
		EventQueue.invokeAndWait(() -> assertEquals(800, canvas().getWidth()));
		assertEquals(480, canvas().getHeight());
		awaitScreen(jagen, IntroScreen.class, 20);
		click(400, 240);
		awaitScreen(jagen, MenuScreen.class, 5);
		click(Peek.field(jagen.screen, "stage"), "Start Game");
		awaitScreen(jagen, LevelScreen.class, 5);
		click(Peek.field(jagen.screen, "stage"), "levelFrame0");
		awaitScreen(jagen, HelpPopUpScreen.class, 5);
		click(400, 240);
		awaitScreen(jagen, GameScreen.class, 5);
		GameScreen screen = (GameScreen) jagen.screen;
		PlayerDrone drone = AndroidGame.drone(screen);
		float startX = drone.x;
		await(() -> !GameState.playerMovementLock, 10);
		Thread.sleep(300);
		// With no key held, the drone must stay within 1 of its start for 300 ms after the
		// movement lock lifts.
		assertEquals(startX, drone.x, 1);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
		// The right arrow stays pressed until the end zone is reached and the score screen opens.
		awaitScreen(jagen, ScoreScreen.class, 10);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
		assertTrue(drone.x > startX + 400);
		close();

		assertTrue(new File(System.getProperty("user.home"), ".JagenPreferences").isFile());
		// Clearing the in-memory flags means that levelActive[1] can only be true again if it is
		// read back from the file.
		Arrays.fill(JagenPreferences.levelActive, false);
		jagen = start();
		// The assertion after the splash relies on the restarted program having loaded the file by
		// that point.
		awaitScreen(jagen, com.zalnovio.jagen.screens.SplashScreen.class, 5);
		assertTrue(JagenPreferences.levelActive[1]);
		assertNotNull(jagen.screen);
	}
}
