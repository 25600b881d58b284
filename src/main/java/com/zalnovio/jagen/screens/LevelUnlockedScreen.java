/*
 * Shows a pop-up that announces a newly unlocked bonus level over the screen it was opened from.
 * The constructor starts the shared FullScreenFade and builds an 800x480 stage with a backdrop, a
 * pulsing "tap to continue" label and a level tile whose lock plays an action sequence while the
 * frame, number and stars fade in. It then saves preferences. Each frame, update advances the
 * stage actions and the fade. Present draws the parent, a full-screen tint, a black gradient, the
 * stage and the message text, in that order. Releasing a touch switches back to the main screen.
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
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.AdditiveImage;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.utilities.JagenPreferences;

public class LevelUnlockedScreen extends PopUpScreen implements InputProcessor
{
	String unlockMessage;
	/**
	 * Dark red tint handed to FullScreenFade in the constructor; present draws with
	 * FullScreenFade.color, not with this field.
	 */
	Color fadeColor = new Color(0.2f, 0f, 0f, 1);
	/**
	 * All hard-coded coordinates in this class assume this 800x480 stage.
	 */
	Stage stage = new Stage(800, 480, false);
	ImmediateModeRenderer imRenderer = new ImmediateModeRenderer();
	/**
	 * Shared with the stage so that present can draw the message text with the same projection
	 * after stage.draw.
	 */
	SpriteBatch batch = stage.getSpriteBatch();
	
	/**
	 * The number shown is one higher, so levelNumber 3 is announced as bonus level 4.
	 */
	private int levelNumber;
	
	public LevelUnlockedScreen(Jagen jagen, Screen mainScreen, int levelNumber) 
	{
		super(jagen, mainScreen, false);
		this.levelNumber = levelNumber;
		FullScreenFade.newFade(0.3f, fadeColor, 0, 0.7f, true);
		
		Image backDrop = new Image("MenuBackDrop", Assets.menuBackDropRegion);
		backDrop.x = 100f;
		// Centres the backdrop vertically in the 480-pixel height.
		backDrop.y = (480f - backDrop.height)/2f;
		stage.addActor(backDrop);
		
		createExitMessage();
		createUnlockMessage();
		// Saves while the screen is built, before the player taps to continue.
		JagenPreferences.save();
	}
	
	private void createExitMessage()
	{
		// The shared font is scaled to half size while this label is built, then put back to 1 so
		// later text starts from normal scale.
		Assets.mainFont.setScale(0.5f);
		Label exit = new Label("exitHelp", Assets.mainFont, "TAP TO CONTINUE");
		// Right-aligns the label with a 20-pixel margin, one label height above the bottom.
		exit.x = stage.width() - exit.width - 20f;
		exit.y = exit.height;
		exit.color.set(Jagen.JAGEN_COLOR);
		// FadeTo takes alpha then seconds: the label dims to 0.5 in half a second and back to 1, a
		// one-second pulse that repeats forever.
		exit.action(Forever.$(Sequence.$(FadeTo.$(0.5f, 0.5f), FadeTo.$(1f, 0.5f))));
		Assets.mainFont.setScale(1f);
		stage.addActor(exit);
	}
	
	private void createUnlockMessage()
	{
		Assets.mainFont.setScale(0.5f);
		Assets.mainFont.setColor(Color.WHITE);
		// Built once here and drawn every frame in present, upper-cased there.
		unlockMessage = "Congratulations! You just\nunlocked bonus level " + (levelNumber + 1) + ".";
		
		Group unlockGroup = new Group();
		Image frame = new Image("frame", Assets.levelFrame);
		AdditiveImage lock = new AdditiveImage("lock", Assets.locked);
		frame.color.set(new Color(254f/255f, 213f/255f, 0f/255f, 1f));
		lock.y = 14f;
	
		// The font stays at 0.8 after this method returns; present sets its own scales before
		// measuring and drawing.
		Assets.mainFont.setScale(0.8f);
		Label label = new Label("lbl", Assets.mainFont, "" + (levelNumber+1));
		// Centres the number on the frame, shifted 2 pixels left.
		label.x = frame.x + (frame.width/2f) - (label.width/2f) - 2f;
		label.y = frame.y + 50f;
		label.color.set(new Color(254f/255f, 213f/255f, 0f/255f, 0.4f));
		
		// Leftover width split evenly so the three stars sit centred; a 100-wide frame with
		// 20-wide stars gives padding 20 and stars at x 20, 40 and 60.
		float widthPadding = (frame.width - (3 * Assets.ratingStar.getRegionWidth()))/2f;
		Image[] levelRating = new Image[3];
		
		for (int i = 0; i < 3; i++) 
		{
			levelRating[i] = new Image("Star" + i, Assets.ratingStar);
			levelRating[i].x = frame.x + widthPadding + (i * levelRating[i].width);
			levelRating[i].y = frame.y + 15f;
			// Stars start fully transparent and are faded in below.
			levelRating[i].color.set(new Color(1f,1f,1f,0f));
			unlockGroup.addActor(levelRating[i]);
		}
		
		unlockGroup.height = frame.height;
		unlockGroup.width = frame.width;
		// Order of addition is draw order: stars under the frame, then the number, with the lock
		// on top.
		unlockGroup.addActor(frame);
		unlockGroup.addActor(label);
		unlockGroup.addActor(lock);
		unlockGroup.y = stage.height()/2f - unlockGroup.height/2f;
		// Puts the tile's right edge at x 250, where the black gradient starts and 20 pixels left
		// of the text at x 270.
		unlockGroup.x = 270f - unlockGroup.width - 20f;
		stage.addActor(unlockGroup);
		
		// The lock runs copies of the two shared actions one after the other.
		lock.action(Sequence.$(Actions.OBSTACLE_TRIGGERED.copy(),Actions.EXPLODE_FAST.copy()));
		// Waits 1.5 s, then fades to full alpha over 2 s, so the tile is fully shown after 3.5 s.
		label.action(Delay.$(FadeTo.$(1f, 2f), 1.5f));
		frame.action(Delay.$(FadeTo.$(1f, 2f), 1.5f));
		for (int i = 0; i < 3; i++) 
		{
			levelRating[i].action(Delay.$(FadeTo.$(1f, 2f), 1.5f));
		}
	}
	
	@Override
	public void present(float deltaTime) 
	{
		super.present(deltaTime);
		// Draws the shared fade colour over the whole screen with ordinary alpha blending.
		renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		renderBlackFadeInRectangle();
		// The height is measured at scale 1 and multiplied by 0.7, so it matches the 0.7 drawing
		// scale.
		Assets.mainFont.setScale(1f);
		// The text's top is placed at half the stage height plus half this height; a measured 60
		// becomes 42, putting the top at y 261.
		float height = Assets.mainFont.getMultiLineBounds(unlockMessage.toUpperCase()).height * 0.7f;
		stage.draw();
		batch.begin();
		Assets.mainFont.setScale(0.7f);
		// Text starts at x 270 and wraps at 470 pixels, so lines end by x 740.
		Assets.mainFont.drawMultiLine(batch, unlockMessage.toUpperCase(), 270f, (stage.height()/2f) + (height/2f), 470f, BitmapFont.HAlignment.LEFT);
		batch.end();
	}
	
	/**
	 * Four vertices in a triangle strip form one quad over the full 800x480 area, blended with the
	 * given factors.
	 */
	private void renderFullScreenRectangle(Color color, int srcBlendMode, int destBlendMode)
	{
		imRenderer.begin(GL10.GL_TRIANGLE_STRIP); 
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(srcBlendMode, destBlendMode);
		imRenderer.color(color.r, color.g, color.b, color.a);
		imRenderer.vertex(0,0, 0);
		imRenderer.color(color.r, color.g, color.b, color.a);
		imRenderer.vertex(800,0, 0);
		imRenderer.color(color.r, color.g, color.b, color.a);
	    imRenderer.vertex(0, 480, 0);
	    imRenderer.color(color.r, color.g, color.b, color.a);
	    imRenderer.vertex(800, 480, 0);
	    imRenderer.end();
	}
	
	/** Solid black on the left, fading to transparent towards the middle. */
	private void renderBlackFadeInRectangle()
	{
		// First quad: solid black from x 0 to 250.
		imRenderer.begin(GL10.GL_TRIANGLE_STRIP); 
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		imRenderer.color(0, 0, 0, 1);
		imRenderer.vertex(0,0, 0);
		imRenderer.color(0, 0, 0, 1);
		imRenderer.vertex(250,0, 0);
		imRenderer.color(0, 0, 0, 1);
	    imRenderer.vertex(0, 480, 0);
	    imRenderer.color(0, 0, 0, 1);
	    imRenderer.vertex(250, 480, 0);
	    imRenderer.end();
	    
	    // Second quad: alpha is interpolated from 1 at x 250 to 0 at x 600, about 0.5 at x 425.
	    imRenderer.begin(GL10.GL_TRIANGLE_STRIP); 
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		imRenderer.color(0, 0, 0, 1);
		imRenderer.vertex(250,0, 0);
		imRenderer.color(0, 0, 0, 0);
		imRenderer.vertex(600,0, 0);
		imRenderer.color(0, 0, 0, 1);
	    imRenderer.vertex(250, 480, 0);
	    imRenderer.color(0, 0, 0, 0);
	    imRenderer.vertex(600, 480, 0);
	    imRenderer.end();
	}
	
	@Override
	public void update(float deltaTime) 
	{
		super.update(deltaTime);
		stage.act(deltaTime);
		// The shared fade is advanced only while it reports itself active.
		if (FullScreenFade.active) FullScreenFade.update(deltaTime);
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
		// Pressing does nothing; the screen closes on release.
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Returns to the screen this pop-up was opened from.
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
	public void setInputListener() 
	{
		// Makes this screen receive all input events.
		Gdx.input.setInputProcessor(this);
	}

}
