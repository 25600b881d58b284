package com.zalnovio.jagen.pools;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.utils.Pool;

/*
 * Pool of Images
 */
public class ImagePool extends Pool<Image> {

	/**
	 * Every pooled Image shares this one region; the pool never swaps it.
	 */
	private TextureRegion textureRegion;
	private String name;
	// used so pool items get a unique name
	private int count;

	/**
	 * Initialize ImagePool.
	 * 
	 * @param textureRegion
	 */
	public ImagePool(TextureRegion textureRegion, String name) {
		this.textureRegion = textureRegion;
		this.name = name;
		this.count = 0;
	}

	@Override
	protected Image newObject() {

		// Names are built from the prefix and a rising counter, for example "star0", "star1".
		return new Image(this.name + count++, this.textureRegion);
	}

}
