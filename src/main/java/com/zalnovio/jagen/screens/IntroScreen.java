/*
 * Plays the opening cutscene: four images fade in one after another with per-part narration and
 * timed subtitles, then it switches to the menu. update runs two clocks: stateTime, reset for each
 * part and checked against PART_DURATION, and textTime, counted from the start and checked against
 * the TEXT_DURATION cues. present acts and draws the stage, then draws the current subtitle and
 * the full-screen fade on top. The constructor registers the screen for input and starts a fade
 * from black, and releasing any touch skips straight to the menu.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Delay;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Forever;
import com.badlogic.gdx.scenes.scene2d.actions.Repeat;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.scenes.scene2d.actors.Label;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.actions.Actions;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.gameobjects.FullScreenFlash;

public class IntroScreen extends Screen implements InputProcessor{
	/**
	 * Seconds each of the four parts stays on screen; together they last 52.5 s.
	 */
	public static final float[] PART_DURATION = {15f,7.5f,9f,21f};
	/**
	 * Times from the start at which subtitle i becomes current; the seven cues match subtitles 0
	 * to 6.
	 */
	public static final float[] TEXT_DURATION = {0f,11.3f,15f,22.5f,31.1f,40.1f,44.6f};
	
	/**
	 * Marks narrator clips already started, so each plays once even after it finishes.
	 */
	public boolean[] PARTS_PLAYED = new boolean[4]; 
	
	Image[] parts = new Image[4];
	/**
	 * Only entries 0 to 6 get text; currentText stops at 6, the last index of TEXT_DURATION.
	 */
	String[] subtitles = new String[16];
	
	private float stateTime;
	private float textTime;
	private int currentPart;
	private int currentText;
	private int currentFrame;
	Stage stage = new Stage(800, 480, true);
	ImmediateModeRenderer imRenderer = new ImmediateModeRenderer();
	
	public IntroScreen(Jagen jagen) {
		super(jagen);
		
		setupImages();
		setupFirstFrame();
		setupStrings();
		
		Assets.mainFont.setScale(0.6f);
		
		Label label = new Label("Label",Assets.mainFont,"TAP TO SKIP");
		// Pulses the hint four times, fading in over 1 s and out over 1 s; it starts invisible
		// because alpha is 0.
		label.action(Repeat.$(Sequence.$(FadeTo.$(1f, 1f),
				FadeTo.$(0f, 1f)),4));
		label.color.set(Jagen.JAGEN_COLOR);
		label.color.a = 0f;
		
		label.x = 640;
		label.y = 450;
		
		stage.addActor(label);
		
		Gdx.input.setInputProcessor(this);
		
		// Fades from opaque black to clear over 3 s; present draws it over everything.
		FullScreenFade.newFade(3f, Color.BLACK, 1f, 0f, false);
	}
	
	/**
	 * Each part image starts transparent at y 80 with an endless flicker of short dips to 0.9
	 * alpha and 1.1 vertical stretches, spaced by random 1 to 2 s delays that are picked once
	 * here.
	 */
	private void setupImages(){
		for(int i = 0 ; i < 4; i++){
			parts[i] = new Image("part1"+i,Assets.partsFrames[i]);		
			parts[i].y = 80;
			parts[i].color.a = 0;
			parts[i].action(Forever.$(
					Sequence.$(
							FadeTo.$(0.9f, 0.02f),FadeTo.$(1f, 0.04f),
							Delay.$(FadeTo.$(0.9f, 0.02f),MathUtils.random(1f, 2f)),FadeTo.$(1f, 0.04f),
							Delay.$(ScaleTo.$(1f, 1.1f, 0.02f),MathUtils.random(1f, 2f)),ScaleTo.$(1f, 1f, 0.02f))));
		}
	}
	
	private void setupStrings(){
		subtitles[0] = "2 July 2412: A bio-experiment on planet Ecko has backfired.\nAn unstoppable virus has spread across Ecko's surface";
		subtitles[1] = "mutating all life forms in its path.";
				
		subtitles[2] = "In an attempt to curb the spreading virus, the entire planet\nhas been encapsulated within a thick steel barrier.";
		subtitles[3] = "Years later, the barrier is weakening. A decision has been made\nto destroy the entire planet to avoid further contamination.";
		
		subtitles[4] = "You are a scientist sent to collect samples of the virus cells in order\n to obtain valuable information on the cause of the mutation.";
		subtitles[5] = "Your time is limited as the planet\nis being prepared for destruction.";
		subtitles[6] = "Collect as many samples as possible,\navoiding the lethal virus at all cost.";		
	}
	
	/**
	 * Shows part 0, whose index is 0 here. Looping is turned off so the clip's isPlaying goes
	 * false when it ends, and update then starts the part 0 narration on its first call.
	 */
	private void setupFirstFrame(){
		currentPart = 0;
		currentText = 0;
		currentFrame = 0;
		textTime = 0f;
		resetTimes(PART_DURATION[currentPart]);
		stage.addActor(parts[currentPart*4 + currentFrame]);
		parts[currentPart*4 + currentFrame].action(Actions.INTROFADEIN.copy());
		Assets.narratorParts[currentPart].setLooping(false);
		Assets.backgroundMusic.play();
	}
	
	private void resetTimes(float partDuration){
		// Restarts the per-part clock.
		stateTime = 0f;
		currentFrame = 0;
	}

	@Override
	public void present(float deltaTime) {
		// Clears, then draws the stage, the subtitle and finally the fade, so the fade also covers
		// the text.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		stage.act(deltaTime);
		stage.draw();
		
		stage.getSpriteBatch().begin();
		Assets.mainFont.setColor(Jagen.JAGEN_COLOR);
		Assets.mainFont.setScale(0.6f);
		// Centred across the full 800 width near the bottom, below the images at y 80.
		Assets.mainFont.drawMultiLine(stage.getSpriteBatch(), 
				subtitles[currentText], 0, 65, stage.width(), BitmapFont.HAlignment.CENTER);
		stage.getSpriteBatch().end();
		
		if(FullScreenFade.active){
			// The fade advances here in present, not in update.
			FullScreenFade.update(deltaTime);
			renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}		
	}
	
	private void renderFullScreenRectangle(Color color,int srcBlendMode, int destBlendMode){		
		imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(srcBlendMode,destBlendMode);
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

	@Override
	public void update(float deltaTime) {
		stateTime += deltaTime;
		textTime += deltaTime;
		
		// Advances at most one subtitle per frame; for example, at textTime 11.4 index 0 becomes 1
		// because 11.4 exceeds 11.3.
		if(currentText < TEXT_DURATION.length-1 && textTime > TEXT_DURATION[currentText+1]){
			currentText++;
		}
		
		// When a part's time runs out, its flicker is cleared and it fades out. After part 3 the
		// screen flashes and goes to the menu, and the early return avoids looking up a part 4.
		if(stateTime > PART_DURATION[currentPart]){
			stateTime = 0f;
			
			parts[currentPart].clearActions();
			parts[currentPart].action(Actions.INTROFADEOUT.copy());
			
			if(currentPart == 3){		
				FullScreenFlash.newFlash(4.0f, 0.2f, Color.BLACK, 1f);
				jagen.setScreen(new MenuScreen(jagen));
				return;
			}
			
			currentPart++;
						
			resetTimes(PART_DURATION[currentPart]);
			
			// The new part is added above the one still fading out.
			stage.addActor(parts[currentPart]);
			parts[currentPart].action(Actions.INTROFADEIN.copy());
		}
		
		// Starts each part's narration once, stopping the previous clip so they do not overlap.
		if(!Assets.narratorParts[currentPart].isPlaying()&& !PARTS_PLAYED[currentPart]){
			if(currentPart > 0)Assets.narratorParts[currentPart-1].stop();
			Assets.narratorParts[currentPart].setLooping(false);
			Assets.narratorParts[currentPart].play();
			PARTS_PLAYED[currentPart] = true;
		}
	}
	
	@Override
	public void resume() {}

	@Override
	public void dispose() {
		stage.dispose();
		// Intro-only assets are released along with the stage.
		Assets.disposeIntroAssets();
	}

	@Override
	public void pause() {}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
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
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Skipping stops the current narration and goes to the menu with a shorter flash than the
		// one at the natural end.
		Assets.narratorParts[currentPart].stop();
		
		FullScreenFlash.newFlash(3.0f, 0f, Color.BLACK, 1f);
		jagen.setScreen(new MenuScreen(jagen));
		return false;
	}

}
