package com.zalnovio.jagen.screens;

import com.badlogic.gdx.graphics.Color;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.gameobjects.TextButton;
import com.zalnovio.jagen.gamestate.GameState;

/**
 * Shown over the game when the drone is lost: the score, then retry the level or go to the menu.
 */
public class GameOverScreen extends GamePopUpScreen {

	public GameOverScreen(Jagen jagen, Screen gameScreen) {
		super(jagen, gameScreen);
		addText("GAME OVER", 320, 1f, Jagen.JAGEN_COLOR);
		// The score is read once, so the text keeps the value it had when the drone was lost.
		addText("SCORE " + GameState.score, 270, 0.7f, Color.WHITE);

		addButton("RETRY", 0, new TextButton.ClickListener() {
			@Override
			public void clicked(TextButton button) {
				// Replays the same level from its start; playLevel sets GameState.level again.
				playLevel(GameState.level);
			}
		});
		addButton("MENU", 1, new TextButton.ClickListener() {
			@Override
			public void clicked(TextButton button) {
				jagen.setScreen(new MenuScreen(jagen));
			}
		});
	}
}
