/*
 * Plays the closing credits: a framed backdrop stays fixed on a stage while multi-line centred
 * text scrolls upward from below the screen. Each update moves the text up 20 units per second and
 * leaves for a fresh menu on any touch or once the text has risen far enough. present draws the
 * stage, then the text, then black gradients that fade the text at the top and bottom edges, and
 * then any flash or fade overlay.
 */
package com.zalnovio.jagen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.zalnovio.jagen.Jagen;
import com.zalnovio.jagen.assets.Assets;
import com.zalnovio.jagen.gameobjects.FullScreenFade;
import com.zalnovio.jagen.gameobjects.FullScreenFlash;

public class OutroScreen extends Screen {
	/**
	 * drawMultiLine splits this on newline characters and centres each line on its own.
	 */
	private CharSequence creditsString = "Designed and developed by \nAlex Sample\nJordan Sample\n\nAudio mix by\nCasey Sample\n\nSpecial thanks to\nRiley Example\nMorgan Placeholder\nfrom Studio Example\n for the voice-overs\n\nCreated with the libGDX framework\n\nStay tuned for future episodes\nwith exciting new features\n\nwww.gamestudio.example";
	/**
	 * Vertical position passed to drawMultiLine; it starts at -100, below the visible area, and
	 * only grows.
	 */
	private float y = -100f;
	Stage stage;
	ImmediateModeRenderer imRenderer;
	Image backdrop = new Image("backdrop", Assets.outroFrame);
	public OutroScreen(Jagen jagen) {
		super(jagen);
		this.stage = new Stage(800, 480, true);
		this.imRenderer = new ImmediateModeRenderer();

		// Raised 80 units so the frame sits above the bottom gradient band.
		backdrop.y = 80;
		stage.addActor(backdrop);


	}

	@Override
	public void present(float deltaTime) {
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        stage.act(deltaTime);
        stage.draw();
		SpriteBatch batch = stage.getSpriteBatch();
        batch.begin();
        // Scale and colour are set on every frame because this font object is shared through
        // Assets.
        Assets.mainFont.setScale(.8f);
        Assets.mainFont.setColor(Color.WHITE);
        // Text is centred in a 760-wide box starting at x 20, leaving a 20-unit margin on each
        // side of the 800-wide screen.
        Assets.mainFont.drawMultiLine(batch, creditsString, 20, y, 760, BitmapFont.HAlignment.CENTER);
        batch.end();

        // The bottom band from y 0 to 80 goes from opaque black to clear, so text fades in as it
        // rises; the next strip does the reverse from y 400 to 480, so text fades out at the top.
        imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
        Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
        Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        imRenderer.color(0, 0, 0, 1f);
        imRenderer.vertex(0, 0, 0);
        imRenderer.color(0, 0 , 0, 1f);
        imRenderer.vertex(800, 0, 0);
        imRenderer.color(0, 0, 0, 0f);
        imRenderer.vertex(0, 80, 0);
        imRenderer.color(0, 0, 0, 0f);
        imRenderer.vertex(800, 80, 0);
        imRenderer.end();

        imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
        Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
        Gdx.graphics.getGL10().glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        imRenderer.color(0, 0, 0, 0f);
        imRenderer.vertex(0, 400, 0);
        imRenderer.color(0, 0, 0, 0f);
        imRenderer.vertex(800, 400, 0);
        imRenderer.color(0, 0, 0, 1f);
        imRenderer.vertex(0, 480, 0);
        imRenderer.color(0, 0, 0, 1f);
        imRenderer.vertex(800, 480, 0);
        imRenderer.end();

        if(FullScreenFlash.active && !FullScreenFade.active) {
            FullScreenFlash.update(deltaTime);
            // Here the flash adds its colour (destination factor ONE) instead of blending over the
            // scene, unlike the fade below.
            renderFullScreenRectangle(FullScreenFlash.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        } else if(FullScreenFade.active) {
            FullScreenFade.update(deltaTime);
            renderFullScreenRectangle(FullScreenFade.color, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        }


	}

	private void renderFullScreenRectangle(Color color, int srcBlendMode, int destBlendMode) {
        imRenderer.begin(GL10.GL_TRIANGLE_STRIP);
        Gdx.graphics.getGL10().glEnable(GL10.GL_BLEND);
        Gdx.graphics.getGL10().glBlendFunc(srcBlendMode, destBlendMode);
        imRenderer.color(color.r, color.g, color.b, color.a);
        imRenderer.vertex(0, 0, 0);
        imRenderer.color(color.r, color.g ,color.b, color.a);
        imRenderer.vertex(800, 0, 0);
        imRenderer.color(color.r, color.g, color.b, color.a);
        imRenderer.vertex(0, 480, 0);
        imRenderer.color(color.r, color.g, color.b, color.a);
        imRenderer.vertex(800, 480, 0);
        imRenderer.end();
    }

	@Override
	public void update(float deltaTime) {
        // Scroll the credits upwards; leave on touch or once they have scrolled past
        y += 20 * deltaTime;
        if (Gdx.input.isTouched() || y >= 1200) {
            // No background is passed, so the menu creates its own MenuBackgroundScreen.
            jagen.setScreen(new MenuScreen(jagen));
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
}
