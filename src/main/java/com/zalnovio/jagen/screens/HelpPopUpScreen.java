/*
 * Shows the help page for one level feature over the game. helpType selects both the text and the
 * illustrating actor from HelpScreenData. Construction starts a full-screen fade unless menus are
 * active, builds the backdrop, pulsing prompt and actor on an 800 by 480 stage, and saves that
 * this level's help has been read. Each frame, present layers the fade colour, a black band fading
 * out to the right, the stage, and finally the help text drawn with the stage's batch. A touch
 * hands control back to the screen passed in as mainScreen.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.helpscreen.HelpScreenData;
import com.zalnovio.jagen.utilities.JagenPreferences;

public class HelpPopUpScreen extends PopUpScreen implements InputProcessor{
	
	Color fadeColor = new Color(0.2f, 0f, 0f, 1f);
	Stage stage = new Stage(800, 480, false);
	ImmediateModeRenderer imRenderer = new ImmediateModeRenderer();
	private int helpType;
	
	/**
	 * Taken from the stage so the help text drawn in present uses the stage's own batch.
	 */
	SpriteBatch batch = stage.getSpriteBatch();
	
	/**
	 * Indices that helpType is matched against; NUMBER_OF_HELPS is the count, one past VIRUS.
	 */
	public static final int END_FIELD =0, SCORE=1, FORCEFIELD=2,
			BOUNCER=3, JUMPFIELD = 4, SWITCH_BARRIER =5, VIRUS=6, NUMBER_OF_HELPS = 7;

	public HelpPopUpScreen(Jagen jagen, Screen mainScreen, int helpType) {
		super(jagen, mainScreen, false);
		this.helpType = helpType;
		
		// The dark red fade starts only when no menu is already active.
		if(!GameState.menusActive){
			FullScreenFade.newFade(0.2f, fadeColor, 0f, 0.7f, true);
		}
		
		Image backDrop = new Image("MenuBackDrop", Assets.menuBackDropRegion);
		backDrop.x = 100;
		// Centres the backdrop vertically by its own height.
		backDrop.y = (480F - backDrop.height)/2;
		
		
		stage.addActor(backDrop);
		
		createExitMessage();
		createHelpInfo();
		
		// mark the help for this level as shown
		JagenPreferences.helpNeededForLevel[GameState.level] = JagenPreferences.LEVEL_HELP_READ;
		// Saved immediately so the read mark persists across restarts.
		JagenPreferences.save();
	}
	
	private void createExitMessage(){
		Assets.mainFont.setScale(0.5F);
		Label exit = new Label("exitHelp", Assets.mainFont, "TAP TO CONTINUE");
		// Right-aligned with a 20-pixel margin; the pulse repeats every second once stage.act
		// runs.
		exit.x = stage.width() - exit.width -20;
		exit.y = exit.height;
		exit.color.set(Jagen.JAGEN_COLOR);
		exit.action(Forever.$(Sequence.$(FadeTo.$(0.5F, 0.5F), FadeTo.$(1F, 0.5F))));
		Assets.mainFont.setScale(1F);
		stage.addActor(exit);
	}
	
	
	private void createHelpInfo(){
		
		Assets.mainFont.setScale(0.5F);
		
		Label helpMessage = new Label("helpMessage", Assets.mainFont);
		helpMessage.setWrappedText(HelpScreenData.getHelpText(helpType).toUpperCase(), BitmapFont.HAlignment.LEFT);
		helpMessage.x = 250;
		helpMessage.y = 0;
		
		Actor helpActor = HelpScreenData.getHelpActor(helpType);
		// Centres the actor vertically and ends it 20 pixels left of x 250: a width of 100 gives x
		// 130, ending at 230.
		helpActor.y = stage.height()/2-helpActor.height/2;
		helpActor.x = helpMessage.x - helpActor.width - 20;
		
		stage.addActor(helpActor);
		
	}

	@Override
	public void present(float deltaTime) {
		super.present(deltaTime);
		
		// Covers the whole view with FullScreenFade's current colour every frame, even after the
		// fade finishes.
		renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Drawn before the stage so the band darkens the area behind the help text.
		renderBlackFadeInRectangle();

		
		// Measured at scale 1 then multiplied by 0.7 to give the height at the 0.7 scale used
		// below, so the text is centred vertically.
		Assets.mainFont.setScale(1F);
		float height = Assets.mainFont.getMultiLineBounds(HelpScreenData.getHelpText(helpType).toUpperCase()).height * 0.7F;
		
		stage.draw();
		
		batch.begin();
		
		Assets.mainFont.setScale(0.7F);
		// x 270 with wrap width 450 keeps the text between x 270 and 720. y is the top line, so a
		// scaled height of 140 puts the block from y 310 down to 170, centred on 240.
		Assets.mainFont.drawMultiLine(batch, HelpScreenData.getHelpText(helpType).toUpperCase(), 270, stage.height()/2+height/2,
				450, BitmapFont.HAlignment.LEFT);
		
		batch.end();
		
		
	}
	
	/**
	 * Two triangles in strip order cover the full 800 by 480 view in one uniform colour with the
	 * caller's blend factors.
	 */
	private void renderFullScreenRectangle(Color color, int srcBlendMode, int destBlendMode){
		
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
	
	
	// solid black strip on the left, followed by a gradient fading to transparent
	private void renderBlackFadeInRectangle(){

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
        
        // Gradient from opaque black at x 250 to fully transparent at x 600, continuing the solid
        // strip drawn first.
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
		
		// The fade advances only while active, so a finished fade keeps its last colour.
		if(FullScreenFade.active){
			FullScreenFade.update(deltaTime);
		}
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
		// Returns to the existing mainScreen object rather than a new one, so the level resumes
		// where it was.
		jagen.setScreen(mainScreen);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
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
		// Registers this screen so touches reach touchDown and close the pop-up.
		Gdx.input.setInputProcessor(this);
	}
}
