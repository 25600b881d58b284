/*
 * Pop-up screen shown when the player picks a locked level. The constructor starts the shared dark
 * red FullScreenFade and builds an 800x480 stage with a backdrop, a pulsing "tap to continue"
 * label and a framed lock with the level number. Each frame, present draws the fade colour, a
 * black band with a gradient, the stage, and then the star requirement text. update advances the
 * stage actions and the fade whose colour present reads. Because Assets.mainFont is shared, each
 * step sets its scale just before measuring or drawing.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.AdditiveImage;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.leveldata.LevelData;

public class LevelLockedScreen extends PopUpScreen implements InputProcessor {

	String unlockMessage;
	/**
	 * Dark red target colour handed to the full-screen fade.
	 */
	Color fadeColor = new Color(0.2f, 0.0f, 0.0f, 1f);
	/**
	 * Fixed 800x480 virtual stage; every hard-coded coordinate below assumes this size.
	 */
	Stage stage = new Stage(800, 480, false);
	ImmediateModeRenderer imRenderer = new ImmediateModeRenderer();
	SpriteBatch batch = stage.getSpriteBatch();
	private int levelNumber;

	public LevelLockedScreen(Jagen game, Screen oldScreen, int levelNumber) {
		super(game, oldScreen, false);
		this.levelNumber = levelNumber;
		// Starts the shared fade toward fadeColor; update advances it and present paints
		// FullScreenFade.color over the whole screen.
		FullScreenFade.newFade(0.3f, fadeColor, 0, 0.7f, true);
		Image backDrop = new Image("MenuBackDrop", Assets.menuBackDropRegion);
		backDrop.x = 100;
		// Centres the backdrop vertically in the 480-pixel-high stage.
		backDrop.y = (480f - backDrop.height) / 2f;
		stage.addActor(backDrop);
		createExitMessage();
		createUnlockMessage();
	}

	private void createExitMessage() {
		// The label takes its size with the font at half scale, and the scale is reset to 1
		// afterwards for other users of the font.
		Assets.mainFont.setScale(0.5f);
		Label exit = new Label("exitHelp", Assets.mainFont, "TAP TO CONTINUE");
		// Right-aligns the label 20 pixels from the stage's right edge, one label height above the
		// bottom.
		exit.x = stage.width() - exit.width - 20f;
		exit.y = exit.height;
		exit.color.set(Jagen.JAGEN_COLOR);
		// Pulses the alpha from 1 down to 0.5 and back, each leg half a second, repeating for as
		// long as the stage acts.
		exit.action(Forever.$(Sequence.$(FadeTo.$(0.5f, 0.5f), FadeTo.$(1, 0.5f))));
		Assets.mainFont.setScale(1f);
		stage.addActor(exit);
	}

	private void createUnlockMessage() {
		// This method leaves the shared font at scale 0.8, which present resets before it
		// measures.
		Assets.mainFont.setScale(0.5f);
		Assets.mainFont.setColor(Color.WHITE);
		// starsNeededForLevel is indexed by the zero-based level number, so a number past the
		// array's end throws here.
		unlockMessage = "To unlock this level you\nneed to get at least " + LevelData.starsNeededForLevel[levelNumber] + " Stars.";

		Group unlockGroup = new Group();

		Image frame = new Image("frame", Assets.levelFrame);
		AdditiveImage lock = new AdditiveImage("lock", Assets.locked);
		frame.color.set(new Color(254f / 255f, 213f / 255f, 0f, 1f));
		lock.y = 14;
		Assets.mainFont.setScale(0.8f);
		// Shows the one-based level number, so levelNumber 4 is labelled "5".
		Label label = new Label("lbl", Assets.mainFont, (levelNumber + 1) + "");
		// Centres the number horizontally in the frame, nudged 2 pixels left, 50 pixels above the
		// frame's bottom.
		label.x = frame.x + frame.width / 2f - label.width / 2f - 2f;
		label.y = frame.y + 50f;
		label.color.set(new Color(254f / 255f, 213f / 255f, 0f, 0.40f));

		unlockGroup.height = frame.height;
		unlockGroup.width = frame.width;
		unlockGroup.addActor(frame);
		unlockGroup.addActor(label);
		unlockGroup.addActor(lock);
		unlockGroup.y = stage.height() / 2f - unlockGroup.height / 2f;
		// Puts the group's right edge at 250, on the solid black band, leaving a 20-pixel gap
		// before the text at x 270. For example, a frame 100 wide gives x = 150.
		unlockGroup.x = 270 - unlockGroup.width - 20f;
		stage.addActor(unlockGroup);
	}

	@Override
	public void present(float deltaTime) {
		super.present(deltaTime);
		renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		renderBlackFadeInRectangle();
		// Bounds are measured at scale 1 and then multiplied by 0.7, so the height used for
		// centring matches the 0.7 scale set just before drawing.
		Assets.mainFont.setScale(1f);
		float height = Assets.mainFont.getMultiLineBounds(unlockMessage.toUpperCase()).height * 0.7f;
		stage.draw();
		batch.begin();
		Assets.mainFont.setScale(0.7f);
		// Draws from the centre plus half the block height, so the text block is vertically
		// centred, wrapping within 470 pixels from x 270.
		Assets.mainFont.drawMultiLine(batch, unlockMessage.toUpperCase(), 270, stage.height() / 2 + height / 2, 470, BitmapFont.HAlignment.LEFT);
		batch.end();

	}

	/**
	 * Four vertices in a triangle strip form two triangles that cover the full 800x480 area in one
	 * colour.
	 */
	private void renderFullScreenRectangle(Color color, int srcBlendMode, int destBlendMode) {
		imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(srcBlendMode, destBlendMode);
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

	/**
	 * Draws solid black from x 0 to 250, then a band from 250 to 600 whose alpha fades from 1 to
	 * 0, darkening the left side behind the lock and text.
	 */
	private void renderBlackFadeInRectangle() {

		imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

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
		// The fade advances only while it is active, so it stops changing once it is done.
		if (FullScreenFade.active)
			FullScreenFade.update(deltaTime);
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Any touch release closes the pop-up by switching back to mainScreen, even if the text is
		// still fading in.
		jagen.setScreen(mainScreen);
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
		// Touches reach this screen only after this call routes input to it.
		Gdx.input.setInputProcessor(this);
	}
}
