/*
 * Shows a static credits page on an 800 by 480 stage and waits for the player to leave. The
 * constructor fills eleven text lines, turns each into a Label at a fixed position, and adds a
 * pulsing exit hint. Each frame, present clears the screen and lets PopUpScreen draw. It then lays
 * a black band that fades out to the right behind the text, draws the stage, and blends any active
 * full-screen flash or fade over everything. Touching the screen or pressing BACK replaces this
 * screen with a new MenuScreen built from the stored main screen.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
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
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.gameobjects.FullScreenFlash;

public class CreditsScreen extends PopUpScreen implements InputProcessor{
	
	Group menuGroup;
	/**
	 * One string per label; createCredits reads indices 0 to 10, so text() must fill the array
	 * before it runs, as the constructor does.
	 */
	private String[] creditsString = new String[11];
	Stage stage = new Stage(800, 480, true);
	ImmediateModeRenderer imRenderer = new ImmediateModeRenderer();
	
	public CreditsScreen(Jagen jagen, Screen mainScreen) {
		super(jagen, mainScreen, true);
		// Order matters: the labels are built from creditsString, and createExitMessage runs last
		// because it leaves the shared font scale at 1.
		text();
		createCredits();
		createExitMessage();
	}
	
	
	private void text(){

		creditsString[0]= "DESIGNED AND DEVELOPED BY";
		
		creditsString[1] = "ALEX SAMPLE";
		creditsString[2] = "CHRIS SAMPLE";
		
		creditsString[3] = "SPECIAL THANKS";
		
		creditsString[4] = "ROBIN SAMPLE";
		
		creditsString[5] = "DANA EXAMPLE";
		creditsString[6] = "JORDAN PLACEHOLDER";
		creditsString[7] = "CASEY TESTER";
		
		creditsString[8] ="FROM VOICEWORKS FOR THE VOICE-OVERS";
		
		creditsString[9] = "CREATED WITH THE LIBGDX FRAMEWORK";
		creditsString[10] = "WWW.STUDIO.EXAMPLE";



	}
	
	private void createCredits(){
		
		menuGroup = new Group("MenuGroup");
		stage.addActor(menuGroup);
		Image title = new Image("Title", Assets.titleRegion);
		Image backDrop = new Image("MenuBackDrop", Assets.menuBackDropRegion);
		Label[] credits = new Label[11];
		
		// Set once before the loop so all eleven labels are created with the shared font at 0.7
		// scale.
		Assets.mainFont.setScale(0.7F);
		for(int i=0; i<11; i++){
			credits[i] = new Label("credits", Assets.mainFont, creditsString[i]);
			credits[i].x= 160;
			
			
			stage.addActor(credits[i]);
		}
		// Headings at indices 0, 3 and 10 take the game colour. The y values run downward from 420
		// to 50, and the gaps group lines into sections, e.g. 30 pixels between the heading at 420
		// and the first name at 390.
		credits[0].y = 420;
		credits[0].color.set(Jagen.JAGEN_COLOR);
		
		credits[1].y = 390;
		credits[2].y = 365;
		
		credits[3].y = 310;
		credits[3].color.set(Jagen.JAGEN_COLOR);
		
		credits[4].y = 280;
		
		credits[5].y = 255;
		credits[6].y = 210;
		credits[7].y = 185;
		
		credits[8].y = 160;
		
		credits[9].y = 105;
		
		credits[10].y = 50;
		credits[10].color.set(Jagen.JAGEN_COLOR);

		
		// Offset inside menuGroup, so with the group at x 100 the title lands at absolute x 25.
		title.x = -75;
		title.y = -75;
		menuGroup.addActor(title);
		menuGroup.x = 100;
		// Centres the group vertically by the backdrop's height, e.g. a height of 400 gives y 40.
		menuGroup.y = (480F - backDrop.height)/2;
		
	}
	private void createExitMessage(){
		Assets.mainFont.setScale(0.5F);
		Label exit = new Label("exitHelp", Assets.mainFont, "TAP TO EXIT");
		// Right-aligns the hint with a 20-pixel margin: stage width 800 and label width 200 give x
		// 580.
		exit.x = stage.width() - exit.width -20;
		exit.y = exit.height;
		exit.color.set(Jagen.JAGEN_COLOR);
		// FadeTo takes a target alpha and a duration: down to 0.5 over 0.5 s, back to 1 over 0.5
		// s, repeated forever. That is a one-second pulse, advanced by stage.act in update.
		exit.action(Forever.$(Sequence.$(FadeTo.$(0.5F, 0.5F), FadeTo.$(1F, 0.5F))));
		Assets.mainFont.setScale(1F);
		stage.addActor(exit);
	}

	@Override
	public void present(float deltaTime) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		super.present(deltaTime);
		
		// Drawn after the parent and before the stage, so the dark band sits behind the credits
		// text.
		renderBlackFadeInRectangle();

		stage.draw();
		
		// A flash advances and draws only while no fade is running; if both are active, the fade
		// wins. Both are stepped here in present rather than in update.
		if(FullScreenFlash.active && !FullScreenFade.active){
			FullScreenFlash.update(deltaTime);
			renderFullScreenRectangle(FullScreenFlash.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}else if(FullScreenFade.active){
			FullScreenFade.update(deltaTime);
			renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}

	}
	
	/**
	 * The four vertices in strip order (bottom-left, bottom-right, top-left, top-right) form two
	 * triangles covering the whole 800 by 480 view. Every corner has the same colour, so the tint
	 * is uniform, blended with the caller's factors.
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
        
        // Second strip: alpha 1 at x 250 falls linearly to 0 at x 600, so around x 425 the black
        // is half transparent. Beyond x 600 nothing is drawn.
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
		// Advances stage actions, including the exit hint's pulse.
		stage.act(deltaTime);
		
		// BACK is polled every frame, and leaving builds a fresh MenuScreen rather than reusing a
		// stored one.
		if(Gdx.input.isKeyPressed(Keys.BACK)){
			jagen.setScreen(new MenuScreen(jagen, mainScreen));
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
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Any touch anywhere leaves the credits; the false return means the event is not reported
		// as handled.
		jagen.setScreen(new MenuScreen(jagen, mainScreen));
		return false;
	}
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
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
		// Without this registration touchDown is never called and only BACK can leave.
		Gdx.input.setInputProcessor(this);
		
	}

}
