package com.zalnovio.jagen.pools;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.zalnovio.jagen.staticobjects.Tile;

/*
 * Pool of tiles (which are used to build the background)
 */
public class TilePool extends Pool<Tile> {

	private String name;
	private int count;
	private final int type;

	/**
	 * Initialize TilePool.
	 * 
	 * @param textureRegion
	 * @param name
	 * @param type
	 */
	public TilePool(TextureRegion textureRegion, String name, int type) {
		this.name = name;
		this.type = type;
		this.count = 0;

	}

	@Override
	protected Tile newObject() {
		// Each new tile is named prefix plus a rising counter, such as "floor0", then "floor1".
		return new Tile(this.name + count++, type);
	}
}
