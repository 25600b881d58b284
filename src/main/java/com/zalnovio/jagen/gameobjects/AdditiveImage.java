package com.zalnovio.jagen.gameobjects;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

/**
 * Image drawn with additive blending, so it glows over what lies beneath; normal blending is
 * restored after it.
 */
public class AdditiveImage extends Image {

	public AdditiveImage(String name, TextureRegion region) {
		super(name, region);
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		// GL_ONE as the destination factor adds the source colour, weighted by its alpha, onto
		// what is already drawn.
		batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		super.draw(batch, parentAlpha);
		// Put back the usual alpha blending so later actors in the same batch draw normally.
		batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
}
