/*
 * Carries one level's data: the grid size, per-cell layers of width*height ints read row by row,
 * the star score thresholds and the level time.
 */
package com.zalnovio.jagen.tilemap;

public class TileMapDescriptor {	
	// Environment 
	public int width;
	public int height;
	public int tileSet;
	/**
	 * Filled in by TileMap from the start marker's rotation.
	 */
	public int startingDirection;
	
	// Arrays
	public int [] tilesType;
	public int [] tileBreakDownLayer;
	public int [] staticObjectsBottomLayer;
	public int [] staticObjectsBottomLayerRotation;
	public int [] staticObjectsTopLayer;
	public int [] staticObjectsTopLayerRotation;
	public int [] dynamicObjects;

	// Level ratings
	public int oneStarRating;
	public int twoStarRating;
	public int threeStarRating;
	public int levelTime;
}
