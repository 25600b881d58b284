/*
 * Draws a pop-up menu over a paused game screen and routes touches to its own stage. The
 * constructor centres the menu backdrop vertically in a group at x 100, and subclasses then call
 * addText and addButton to put labels on the stage and buttons on that backdrop. Each frame,
 * present draws the parent class's output, then the running fade colour over the whole screen,
 * then a black strip that fades out towards the right, and the stage on top. update advances the
 * stage and the shared FullScreenFade while it is active, and setInputListener makes this screen
 * the input processor so taps reach the buttons.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.AnimatedImage;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.gameobjects.FullScreenFlash;
import com.zalnovio.jagen.gameobjects.TextButton;
import com.zalnovio.jagen.gamestate.GameState;

/**
 * Pop-up over the game screen: the game is drawn beneath it but not updated, since the game screen
 * would open the pop-up again. It is dimmed by the running fade and the black gradient, and the
 * pop-up's text buttons sit on the menu backdrop as in MenuScreen, touched through its stage.
 */
public abstract class GamePopUpScreen extends PopUpScreen implements InputProcessor {

	/**
	 * The stage works in 800 by 480 units, the same space the rectangles in present and the
	 * positions in addButton and addText use.
	 */
	Stage stage = new Stage(800, 480, true);
	/**
	 * Draws the untextured rectangles in present.
	 */
	ImmediateModeRenderer imRenderer = new ImmediateModeRenderer();
	Group menuGroup = new Group("MenuGroup");
	Image backDrop = new Image("MenuBackDrop", Assets.menuBackDropRegion);

	public GamePopUpScreen(Jagen jagen, Screen gameScreen) {
		super(jagen, gameScreen, false);
		menuGroup.addActor(backDrop);
		menuGroup.x = 100;
		// This centres the backdrop vertically: a backdrop 400 high would give y = 40.
		menuGroup.y = (480 - backDrop.height) / 2;
		stage.addActor(menuGroup);
	}

	/**
	 * Adds a text button on its button backdrop; index 0 is the top place on the menu backdrop, and
	 * each further one is 70 lower.
	 */
	protected void addButton(String text, int index, TextButton.ClickListener clickListener) {
		// The shared font's scale is left at 0.8 after this method, whereas addText restores it to
		// 1.
		Assets.mainFont.setScale(.8f);
		TextButton button = new TextButton(text, Assets.mainFont, text, Color.WHITE, Color.RED);
		button.x = 70;
		// Index 0 sits at backDrop.height - 80, and index 2 at backDrop.height - 220.
		button.y = backDrop.height - 80 - index * 70;
		button.clickListener = clickListener;

		// Frame 0 is the released look and frame 1 the pressed one; with isPlaying false, only the
		// touch listener below changes the frame.
		final AnimatedImage buttonBackDrop = new AnimatedImage("backdrop", Assets.button, 2f, false);
		buttonBackDrop.isPlaying = false;
		buttonBackDrop.x = button.x - 30;
		buttonBackDrop.y = button.y - 17;
		// The listener captures this button's own final backdrop, so each button flips only its
		// own frame.
		button.touchListener = new TextButton.TouchListener() {

			@Override
			public void touchDown(TextButton textButton) {
				buttonBackDrop.frameNumber = 1;
			}

			@Override
			public void touchUp(TextButton textButton) {
				buttonBackDrop.frameNumber = 0;
			}
		};

		// The backdrop is added before the button so that it is drawn beneath the text.
		menuGroup.addActor(buttonBackDrop);
		menuGroup.addActor(button);
	}

	/**
	 * Adds a line of text right of the backdrop, its bottom at y.
	 */
	protected void addText(String text, float y, float scale, Color color) {
		// The scale is in effect while the Label is created and is reset to 1 once it has been
		// made.
		Assets.mainFont.setScale(scale);
		Label label = new Label(text, Assets.mainFont, text);
		label.x = 480;
		label.y = y;
		label.color.set(color);
		Assets.mainFont.setScale(1f);
		// Labels go straight onto the stage rather than into menuGroup, so y is in stage
		// coordinates.
		stage.addActor(label);
	}

	/**
	 * Starts a level as LevelScreen does; bonus levels, from index 20, have files of their own.
	 */
	protected void playLevel(int level) {
		// The RETRY and NEXT buttons of the score and game-over screens read this value, so it is
		// set before the new GameScreen starts.
		GameState.level = level;
		FullScreenFlash.newFlash(1, 0.1f, Color.WHITE, 1);
		// Level 20 loads data/bonus1.jag; level 5 loads data/level6.jag.
		if (level > 19)
			jagen.setScreen(new GameScreen(jagen, "data/bonus" + (level - 20 + 1) + ".jag"));
		else
			jagen.setScreen(new GameScreen(jagen, "data/level" + (level + 1) + ".jag"));
	}

	@Override
	public void present(float deltaTime) {
		super.present(deltaTime);
		// The fade colour's alpha sets how strongly the game beneath is tinted.
		renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		renderBlackFadeInRectangle();
		// The stage comes last so that text and buttons sit above both rectangles.
		stage.draw();
	}

	private void renderFullScreenRectangle(Color color, int srcBlendMode, int destBlendMode) {
		// The four vertices in strip order, (0,0), (800,0), (0,480), (800,480), form two triangles
		// that cover the whole stage.
		imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(srcBlendMode, destBlendMode);
		// The immediate-mode renderer takes a colour for each vertex, so the colour is given
		// before each one.
		imRenderer.color(color.r, color.g, color.b, color.a);
		imRenderer.vertex(0, 0, 0);
		imRenderer.color(color.r, color.g, color.b, color.a);
		imRenderer.vertex(800, 0, 0);
		imRenderer.color(color.r, color.g, color.b, color.a);
		imRenderer.vertex(0, 480, 0);
		imRenderer.color(color.r, color.g, color.b, color.a);
		imRenderer.vertex(800, 480, 0);
		imRenderer.end();
	}

	// solid black strip on the left, followed by a gradient fading to transparent
	private void renderBlackFadeInRectangle() {
		imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// This part is fully opaque black from x 0 to 250.
		imRenderer.color(0, 0, 0, 1);
		imRenderer.vertex(0, 0, 0);
		imRenderer.color(0, 0, 0, 1);
		imRenderer.vertex(250, 0, 0);
		imRenderer.color(0, 0, 0, 1);
		imRenderer.vertex(0, 480, 0);
		imRenderer.color(0, 0, 0, 1);
		imRenderer.vertex(250, 480, 0);
		imRenderer.end();

		imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Alpha goes from 1 at x 250 to 0 at x 600 and is blended between them, so at x 425 the
		// black is half transparent.
		imRenderer.color(0, 0, 0, 1);
		imRenderer.vertex(250, 0, 0);
		imRenderer.color(0, 0, 0, 0);
		imRenderer.vertex(600, 0, 0);
		imRenderer.color(0, 0, 0, 1);
		imRenderer.vertex(250, 480, 0);
		imRenderer.color(0, 0, 0, 0);
		imRenderer.vertex(600, 480, 0);
		imRenderer.end();
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		stage.act(deltaTime);
		// The fade is stepped only while active, so a finished fade keeps its last colour.
		if (FullScreenFade.active)
			FullScreenFade.update(deltaTime);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// The stage hit-tests the buttons; false is returned so the event is not reported as
		// consumed.
		stage.touchDown(x, y, pointer, button);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		stage.touchUp(x, y, pointer, button);
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void setInputListener() {
		// Until this is called, touches do not reach this screen's stage.
		Gdx.input.setInputProcessor(this);
	}
}
