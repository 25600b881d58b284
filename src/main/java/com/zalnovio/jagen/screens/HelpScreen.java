/*
 * Shows a paged help pop-up over another screen. A stage holds the backdrop, the page arrows, a
 * BACK button and a group with the current page's actor, while present draws the fade overlays and
 * the page's text straight onto the stage's sprite batch with the shared font. The page index runs
 * from 0 to 6, and both arrow clicks and swipes go through moveLeft and moveRight, which rebuild
 * the page content and decide which arrows show. This screen, not the stage, is the input
 * processor, so touchDown and touchUp forward events to the stage by hand. The BACK button and the
 * Back key both replace the screen with a menu screen.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.gameobjects.TextButton;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.helpscreen.HelpScreenData;

public class HelpScreen extends PopUpScreen implements InputProcessor{
	
	/**
	 * Holds only the current page's actor; createHelpInfo replaces it with a new group on each
	 * page change.
	 */
	Group helpGroup;
	
	/**
	 * Dark red tint for the full-screen fade started when the pop-up opens.
	 */
	Color fadeColor = new Color(0.2f, 0.0f, 0.0f, 1.0f);
	
	/**
	 * Index 0 is the previous-page arrow and index 1 the next-page arrow.
	 */
	Button[] pageArrows = new Button[2];
	
	/**
	 * Set by any drag between touch down and touch up; touchUp measures a swipe only when it is
	 * true.
	 */
	private boolean dragging;
	private Vector2 touchDownPoint = new Vector2();
	private long touchDownTime;
	private long touchUpTime;
	
	/**
	 * Fixed 800x480 coordinate space; the hard-coded vertex and text positions below assume these
	 * sizes.
	 */
	Stage stage = new Stage(800, 480, true);
	ImmediateModeRenderer imRenderer = new ImmediateModeRenderer();
	SpriteBatch batch = stage.getSpriteBatch();
	
	/**
	 * Current page, kept within 0 to 6 by moveLeft and moveRight; present also uses it to pick the
	 * page text.
	 */
	private int helpType = 0;
		
	public HelpScreen(Jagen jagen, Screen mainScreen) {
		super(jagen,mainScreen,false);	
		
		if(!GameState.menusActive)FullScreenFade.newFade(0.2f, fadeColor, 0.0f, 0.7f, true);

		// Order sets draw order: the backdrop is added first so it sits behind the arrows, the
		// button and the page actor.
		createDecor();
		createPageArrows();
		createExitMessage();
		createHelpInfo();
	}
	
	/**
	 * Centres the backdrop vertically on the 480-pixel height; for example, a 400-pixel-tall
	 * backdrop gets y 40.
	 */
	private void createDecor() {
		Image backDrop = new Image("MenuBackDrop",Assets.menuBackDropRegion);
		Image title = new Image("Title",Assets.titleRegion);
		title.x = -140;
		title.y = 198;
		title.rotation = 90f;
		
		backDrop.x = 100;
		backDrop.y = (480f-backDrop.height)/2f;
		
		stage.addActor(backDrop);
	}
	
	/**
	 * Both arrows share one pair of regions, and the left one is rotated 180 degrees to point the
	 * other way. Only the right arrow is added here, since page 0 has no previous page.
	 */
	private void createPageArrows() {
		pageArrows = new Button[2];

		pageArrows[0] = new Button("pageArrow",Assets.pageArrow[0],Assets.pageArrow[1]);
		pageArrows[1] = new Button("pageArrow",Assets.pageArrow[0],Assets.pageArrow[1]);
		
		pageArrows[0].rotation = 180f;
		
		pageArrows[0].x = 25;
		pageArrows[0].y = stage.height()/2f -pageArrows[0].height/2f;
		
		pageArrows[0].clickListener = new Button.ClickListener() {
			
			@Override
			public void clicked(Button button) {
				moveLeft();
			}
		};
		
		// Both arrows centre on arrow 0's height, which matches arrow 1 because they use the same
		// region.
		pageArrows[1].x = stage.width() - 65;
		pageArrows[1].y = stage.height()/2f -pageArrows[0].height/2f;
		
		pageArrows[1].clickListener = new Button.ClickListener() {
			
			@Override
			public void clicked(Button button) {
				moveRight();
			}
		};
		
		stage.addActor(pageArrows[1]);
	}
	
	/**
	 * Does nothing on the first page; otherwise it empties the old group and builds the actor for
	 * the new index.
	 */
	private void moveLeft() {
		if(helpType > 0){
			helpType--;
			helpGroup.clear();
			createHelpInfo();
			updatePageArrows();
		}
	}
	
	/**
	 * The upper bound 6 matches the last-page case in updatePageArrows.
	 */
	private void moveRight() {
		if(helpType < 6){
			helpType++;
			helpGroup.clear();
			createHelpInfo();
			updatePageArrows();
		}
	}
	
	/**
	 * Removes both arrows first so neither is added twice, then re-adds what applies: page 0 shows
	 * only next, page 6 only previous, and other pages show both.
	 */
	private void updatePageArrows() {
		stage.removeActor(pageArrows[0]);
		stage.removeActor(pageArrows[1]);
		
		if(helpType == 0){
			stage.addActor(pageArrows[1]);
		}else if(helpType == 6){
			stage.addActor(pageArrows[0]);
		}else{
			stage.addActor(pageArrows[0]);
			stage.addActor(pageArrows[1]);
		}
	}
	
	private void createExitMessage() {
		// The shared font's scale is set before the button is built, because other screens change
		// it too.
		Assets.mainFont.setScale(0.8f);
		TextButton back = new TextButton("Back",Assets.mainFont,"BACK",Color.WHITE,Color.RED);
		
		back.x = 700;
		// Puts the button's top edge 7 pixels above the stage top; for example, a height of 40
		// gives y 447.
		back.y = stage.height() + 7 - back.height;

		back.clickListener = new TextButton.ClickListener() {
			
			@Override
			public void clicked(TextButton button) {
				jagen.setScreen(new MenuScreen(jagen,mainScreen));
			}
		};
		
		stage.addActor(back);
	}
	
	/**
	 * Right-aligns the page actor 20 pixels left of x 250, where the solid black strip ends, and
	 * centres it vertically; for example, a 200-wide actor gets x 30.
	 */
	private void createHelpInfo(){
		helpGroup = new Group();
		stage.addActor(helpGroup);
		
		Actor helpActor = HelpScreenData.getHelpActor(helpType);
		helpActor.y = stage.height() / 2f-helpActor.height/2f;
		helpActor.x = 250 - helpActor.width - 20f;
		
		helpGroup.addActor(helpActor);
	
	}
	
	
	@Override
	public void present(float deltaTime) {
		// Draws overlays, then text, then the stage, so the arrows and the button stay on top.
		super.present(deltaTime);

		renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		renderBlackFadeInRectangle();
		
		// The font scale is shared with other screens and is set again every frame before
		// measuring and drawing, so the measured height centres the block vertically.
		Assets.mainFont.setScale(0.7f);
		float totalTextHeight = Assets.mainFont.getMultiLineBounds(
				HelpScreenData.getHelpText(helpType).toUpperCase()).height;

		batch.begin();
		Assets.mainFont.setColor(Color.WHITE);
		
		Assets.mainFont.drawMultiLine(batch, 
				HelpScreenData.getHelpText(helpType).toUpperCase(),
				250 + 20f, stage.height() / 2f + totalTextHeight / 2f, 450,
				BitmapFont.HAlignment.LEFT);

		batch.end();
		
		stage.draw();
	}

	/**
	 * Draws one 800x480 quad as a four-vertex triangle strip in a single colour; blending is
	 * enabled so the colour's alpha sets how much shows through.
	 */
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
	
	/**
	 * Draws solid black from x 0 to 250, behind the page actor, then a gradient from opaque at x
	 * 250 to transparent at x 600 that fades into the text area.
	 */
	private void renderBlackFadeInRectangle(){
		imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		imRenderer.color(0, 0, 0, 1.0f);
		imRenderer.vertex(0, 0, 0);
		imRenderer.color(0, 0, 0, 1.f);
		imRenderer.vertex(250, 0, 0);
		imRenderer.color(0, 0, 0, 1.0f);
		imRenderer.vertex(0, 480, 0);
		imRenderer.color(0, 0, 0, 1.0f);
		imRenderer.vertex(250, 480, 0);
		imRenderer.end();
		
		imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
		Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
		Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		imRenderer.color(0, 0, 0, 1.0f);
		imRenderer.vertex(250, 0, 0);
		imRenderer.color(0, 0, 0, 0.0f);
		imRenderer.vertex(600, 0, 0);
		imRenderer.color(0, 0, 0, 1.0f);
		imRenderer.vertex(250, 480, 0);
		imRenderer.color(0, 0, 0, 0.0f);
		imRenderer.vertex(600, 480, 0);
		imRenderer.end();
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		stage.act(deltaTime);

		// The shared fade advances only while it is active.
		if (FullScreenFade.active)
			FullScreenFade.update(deltaTime);
		
		// Polls the Back key every frame, so it acts while the key is held, not on release.
		if(Gdx.input.isKeyPressed(Keys.BACK)){
			jagen.setScreen(new MenuScreen(jagen,mainScreen));
		}		
	}
	

	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Forwards to the stage so the buttons receive the touch, and records the start point and
		// time for the swipe speed.
		stage.touchDown(x, y, pointer, button);
		touchDownPoint.set(x, y);
		touchDownTime = System.currentTimeMillis();
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		stage.touchUp(x, y, pointer, button);
		
		if(dragging){
			dragging = false;
			touchUpTime = System.currentTimeMillis();
			// Speed is in pixels per millisecond, positive for a leftward swipe. For example, 300
			// px in 400 ms gives 0.75, which is above the threshold and turns to the next page. If
			// down and up share the same millisecond, no speed can be measured and it counts as 0.
			float speed = touchUpTime == touchDownTime ? 0 : (touchDownPoint.x - x)/(float)(touchUpTime-touchDownTime);
					
			// a fast enough horizontal swipe turns the page
			if(Math.abs(speed) > 0.5f){
				if(speed < 0){
					moveLeft();
				}else{
					moveRight();
				}
			}
		}
		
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
		// Any drag marks the touch as a swipe; touchUp's speed threshold decides whether the page
		// turns.
		dragging = true;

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
		// Replaces any previous processor, so touches reach the stage only through the forwarding
		// in touchDown and touchUp.
		Gdx.input.setInputProcessor(this);		
	}
}
