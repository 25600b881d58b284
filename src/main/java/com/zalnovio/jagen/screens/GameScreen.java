/*
 * Runs a level. The constructor builds a GameWorld for the named level, borrows the world stage's
 * SpriteBatch for the HUD, starts background music if silent and takes input. update advances the
 * world in fixed 0.03-second steps, then checks GameState flags to open the help pop-up, in-game
 * menu, game-over screen or score screen, passing itself so they can return here. present draws
 * the world, then the HUD with score and time, then any full-screen flash or fade; both are held
 * back while the player has dropped or the level is finished.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.gameobjects.FullScreenFlash;
import com.zalnovio.jagen.gamestate.GameState;
import com.zalnovio.jagen.utilities.JagenPreferences;
import com.zalnovio.jagen.worlds.GameWorld;

public class GameScreen extends Screen implements InputProcessor {
	/**
	 * The HUD is anchored to the top-right corner: its right and top edges meet the world width
	 * and height.
	 */
	final float HUDx = Jagen.WORLD_WIDTH - Assets.HUDRegion.getRegionWidth();
	final float HUDy = Jagen.WORLD_HEIGHT - Assets.HUDRegion.getRegionHeight();
	/**
	 * Fixed simulation step of 0.03 s, about 33 world updates per second of play.
	 */
	final float dt = 0.03F;
	float deltaTime, accumulator, stateTime = 0;
	SpriteBatch batch;
	GameWorld world;
	ImmediateModeRenderer imRenderer = new ImmediateModeRenderer();
	
	
	public GameScreen (Jagen jagen, String levelName) {
		super(jagen);
		world = new GameWorld(levelName);
		// The HUD shares the world stage's batch, so the blend state renderHUD changes must be
		// restored afterwards.
		batch = world.stage.getSpriteBatch();
		// play music here
		if (!Assets.backgroundMusic.isPlaying()) {
			// Checked first so that entering another level does not restart a track already
			// playing.
			Assets.backgroundMusic.play();
		}
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void present(float deltaTime) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Draw world
		world.draw(deltaTime);
		// Draw HUD	
		renderHUD();
		
		if(FullScreenFlash.active && !FullScreenFade.active && !GameState.playerDropped && !GameState.levelFinished){
			// The flash uses additive blending (GL_ONE), which only brightens; the fade uses
			// normal alpha blending. The flash yields whenever a fade is active.
			renderFullScreenRectangle(FullScreenFlash.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}else if(FullScreenFade.active && !GameState.playerDropped && !GameState.levelFinished){
			renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}	
	}
	private void renderHUD() {
		batch.begin();
		// Additive blending for the HUD graphics and text.
		batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		batch.setColor(Color.WHITE);

		batch.draw(Assets.HUDRegion, HUDx, HUDy);
		
		// Reset to white every frame because the red set below would otherwise stay on the shared
		// font.
		Assets.mainFont.setColor(1,1,1,1);
		Assets.mainFont.setScale(0.7F);
		// Right-aligns the score 8 pixels inside the HUD's right edge: HUD at x 600 with width 200
		// and text 50 wide gives x 742.
		Assets.mainFont.draw(batch, Long.toString(GameState.score), HUDx+Assets.HUDRegion.getRegionWidth()-Assets.mainFont.getBounds(Long.toString(GameState.score)).width-8, HUDy+77);
		
		// The seconds remainder below 10 gets a leading zero, so a remainder of 7 prints as "07";
		// floor drops any fraction.
		String time = GameState.levelTime/60 + ":" + 
					((GameState.levelTime%60<10) ? "0":"")+(int)Math.floor(GameState.levelTime%60);
		
		// The red applies only to the time string drawn later; the score has already been drawn in
		// white.
		if(GameState.levelTime < 10){
			Assets.mainFont.setColor(Color.RED);
		}
		
		batch.draw(Assets.PauseButton[0], Jagen.WORLD_WIDTH-Assets.PauseButton[0].getRegionWidth()-10, 10);
		
		Assets.mainFont.draw(batch, time, HUDx+Assets.HUDRegion.getRegionWidth()-Assets.mainFont.getBounds(time).width-8, HUDy+37);
		
		batch.end();
		
		// Restored after end() so the world stage, drawing with the same batch, gets normal alpha
		// blending next frame.
		batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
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
	
	@Override
	public void resume() {
		// Pop-up screens register themselves for input, so coming back here must take the input
		// processor again.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void update(float deltaTime) {
		
		if(GameState.showHelpScreen){
			// Cleared before switching so the next update does not open another pop-up. The
			// level's stored help value is passed on as the help type.
			GameState.showHelpScreen = false;
			GameState.startCountdown = true;
			jagen.setScreen(new HelpPopUpScreen(jagen, this, JagenPreferences.helpNeededForLevel[GameState.level]));
		}
		
		this.deltaTime = deltaTime;
		// fixed time step, frame time clamped to avoid spiralling
		if (this.deltaTime > 0.25f) this.deltaTime = 0.25f;
		accumulator += this.deltaTime;
		// Example: a 0.1 s frame runs three 0.03 steps and carries about 0.01 s into the next
		// frame.
		while (accumulator >= dt) {
			world.update(dt);
			accumulator -= dt;
		}
		
		if(Gdx.input.isKeyPressed(Keys.MENU)){
			jagen.setScreen(new IngameMenu(jagen, this));
		}
		
		// Uses the unclamped frame time and pauses both effects while the player has dropped.
		if(FullScreenFlash.active && !FullScreenFade.active && !GameState.playerDropped){
			FullScreenFlash.update(deltaTime);
		}else if(FullScreenFade.active && !GameState.playerDropped){
			FullScreenFade.update(deltaTime);
		}
		
		if(GameState.gameOver){
			world.gameOver();

			// The high score is written and saved only when beaten.
			if(JagenPreferences.highscore < GameState.score){
				JagenPreferences.highscore = GameState.score;
				JagenPreferences.save();
			}

			// The red fade starts only when no menu is active.
			if(!GameState.menusActive){
				
				FullScreenFade.newFade(0.2f, new Color(0.2f, 0f, 0f, 1f), 0f, 0.7f, false);
				
			}
			
			jagen.setScreen(new GameOverScreen(jagen, this));
		}
		if(GameState.levelFinished){
			
			// a finished level also ends the game
			GameState.gameOver = true;
			world.gameOver();
			
			// Unlike the game-over branch, this fade starts regardless of menusActive.
			FullScreenFade.newFade(0.2f, new Color(0.2f, 0f, 0f, 1f), 0f, 0.7f, false);
			
			jagen.setScreen(new ScoreScreen(jagen, this));
		}
		
		// Developer shortcut: forces a score and finishes the level, which the levelFinished
		// branch handles on the next update.
		if((Gdx.input.isKeyPressed(Keys.VOLUME_UP) && Jagen.DEV_MODE) || (Gdx.input.isKeyPressed(Keys.SPACE) && Jagen.DEV_MODE)){
			GameState.score = 99999;
			GameState.levelFinished = true;
		}
	
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Any touch opens the in-game menu with this screen as its return target.
		jagen.setScreen(new IngameMenu(jagen, this));
		return false;
	}
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void pause() {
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
}
