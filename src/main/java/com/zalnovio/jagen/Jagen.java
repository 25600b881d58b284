package com.zalnovio.jagen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.zalnovio.jagen.screens.GameScreen;
import com.zalnovio.jagen.screens.IngameMenu;
import com.zalnovio.jagen.screens.Screen;
import com.zalnovio.jagen.screens.SplashScreen;
import com.zalnovio.jagen.utilities.JagenPreferences;

/**
 * Game class.
 *
 */
public class Jagen extends Game {
	
	// World size:
	public static int WORLD_WIDTH = 800;
	/**
	 * Matches the 800 by 480 size used for the desktop window and for the full-window case in
	 * Game.resize.
	 */
	public static int WORLD_HEIGHT = 480;
	
	// Main global color for program:
	public static Color JAGEN_COLOR = new Color(0.49f, 0.949f, 0.062f, 1);
	public static boolean DEV_MODE = false;
	
	// Set the start screen to be the splash screen:
	@Override
	public Screen getStartScreen() {
		return new SplashScreen(this);
	}
	
	// Load preferences and catch the back key
	@Override
	public void create() {
		// Preferences are loaded before the start screen is built so that screen can read them.
		JagenPreferences.load();
		// Keeps the Android back key from closing the application so screens can handle it.
		Gdx.input.setCatchBackKey(true);
		super.create();
	}
	
	// If Pause method calls and the screen is game screen,
	// load in-game menu screen.
	@Override
	public void pause() {
		// Preferences are saved in super.pause() before the menu is swapped in. The game screen is
		// passed to the menu, but setScreen still disposes it.
		super.pause();
		if(screen instanceof GameScreen)
			this.setScreen(new IngameMenu(this, screen));
		
	}
}
