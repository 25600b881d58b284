package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's scene2d Image: draws its own copy of a region at its size, turned and scaled
 * about its centre unless the origin is moved. A touch inside it is taken.
 */
public class Image extends Actor {
	public TextureRegion region;

	public Image(String name, TextureRegion region) {
		super(name);
		this.region = new TextureRegion(region);
		width = region.getRegionWidth();
		height = region.getRegionHeight();
		originX = width / 2;
		originY = height / 2;
	}

	@Override
	protected void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}
}
