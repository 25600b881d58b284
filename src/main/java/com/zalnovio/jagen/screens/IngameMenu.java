package com.zalnovio.jagen.screens;

import com.badlogic.gdx.graphics.Color;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.gameobjects.TextButton;

/**
 * Menu over a paused game: resume it as it was, read the help, or quit to the main menu.
 */
public class IngameMenu extends GamePopUpScreen {

	Color fadeColor = new Color(0.2f, 0f, 0f, 1f);

	public IngameMenu(Jagen jagen, final Screen gameScreen) {
		super(jagen, gameScreen);
		// Starts the dimming fade that GamePopUpScreen draws and advances.
		FullScreenFade.newFade(0.2f, fadeColor, 0f, 0.7f, true);

		addButton("RESUME", 0, new TextButton.ClickListener() {
			@Override
			public void clicked(TextButton button) {
				// Returns to the same paused GameScreen object, so the level goes on where it
				// stopped.
				jagen.setScreen(gameScreen);
			}
		});
		addButton("HELP", 1, new TextButton.ClickListener() {
			@Override
			public void clicked(TextButton button) {
				// The help's BACK opens a menu that updates the help's parent, so that parent is a
				// menu background and not the paused game.
				jagen.setScreen(new HelpScreen(jagen, new MenuBackgroundScreen(jagen)));
			}
		});
		addButton("QUIT", 2, new TextButton.ClickListener() {
			@Override
			public void clicked(TextButton button) {
				jagen.setScreen(new MenuScreen(jagen));
			}
		});
	}
}
