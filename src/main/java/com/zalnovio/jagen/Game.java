/*
 * Keeps one current Screen and forwards the application lifecycle to it. create asks the subclass
 * for the start screen, and each render frame calls update and then present with the same frame
 * delta. setScreen replaces the screen, and resize letterboxes the GL viewport to a 1.66 aspect
 * ratio.
 */
package com.zalnovio.jagen;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.screens.PopUpScreen;
import com.zalnovio.jagen.screens.Screen;
import com.zalnovio.jagen.utilities.JagenPreferences;

/**
 * Game class for base game screen management.
 *
 */
public abstract class Game implements ApplicationListener {

	// Current Screen:
	Screen screen;
	
	/**
	 * Needs a current screen, so create must run first. The outgoing screen is paused and disposed
	 * before the swap, and a pop-up screen gets its input listener only after it resumes.
	 */
	public void setScreen(Screen screen) {
		this.screen.pause();
		this.screen.dispose();
		this.screen = screen;
		this.screen.resume();
		if(this.screen instanceof PopUpScreen)
			((PopUpScreen) this.screen).setInputListener();
	}
	
	public abstract Screen getStartScreen();
	
	@Override
	public void create() {
		screen = getStartScreen();
	}

	@Override
	public void render() {
		screen.update(Gdx.graphics.getDeltaTime());
		screen.present(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void pause() {
		// Preferences are saved before the screen pauses.
		JagenPreferences.save();
		screen.pause();
	}

	@Override
	public void resize(int width, int height) {
		
		// Sizes are read from Gdx.graphics rather than from the arguments.
		float vWidth = Gdx.graphics.getWidth();
		float vHeight = Gdx.graphics.getHeight();
		float aspect = vWidth/vHeight;
		boolean perfectRatio = false;
		float x = 0;
		float y = 0;
		
		// 800x480 has aspect 1.667, so without this check the else branch would trim it to 796
		// pixels wide with x = 2.
		if(vWidth == 800 && vHeight == 480)
			perfectRatio = true;
		
		// A narrower aspect shrinks the height into centred bands. A wider one shrinks the width:
		// 1280x720 gives vWidth = (int)(720 * 1.66) = 1195 and x = 42.5, so the viewport is (42,
		// 0, 1195, 720).
		if (aspect < 1.66f && !perfectRatio) {
            vHeight = (int) (Gdx.graphics.getWidth() / 1.66f);
            y = (Gdx.graphics.getHeight() - vHeight) / 2;
        } else if(!perfectRatio) {
            vWidth = (int) (Gdx.graphics.getHeight() * 1.66f);
            x = (Gdx.graphics.getWidth() - vWidth) / 2;
        }

		Gdx.gl.glViewport((int) x, (int) y, (int) vWidth, (int) vHeight);
	}

	
	@Override
	public void dispose() {
		screen.dispose();
		Assets.disposeAssets();
	}

}
