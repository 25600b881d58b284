package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/**
 * Stand-in for libGDX's TextureRegion: a rectangle of a texture, held as texture coordinates from
 * u, v (top left) to u2, v2 (bottom right).
 */
public class TextureRegion {
	Texture texture;
	float u, v, u2, v2;

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		u = x / (float) texture.getWidth();
		v = y / (float) texture.getHeight();
		u2 = (x + width) / (float) texture.getWidth();
		v2 = (y + height) / (float) texture.getHeight();
	}

	public TextureRegion(TextureRegion region) {
		setRegion(region);
	}

	public void setRegion(TextureRegion region) {
		texture = region.texture;
		u = region.u;
		v = region.v;
		u2 = region.u2;
		v2 = region.v2;
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionX() {
		return Math.round(u * texture.getWidth());
	}

	public int getRegionY() {
		return Math.round(v * texture.getHeight());
	}

	public int getRegionWidth() {
		return Math.round(Math.abs(u2 - u) * texture.getWidth());
	}

	public int getRegionHeight() {
		return Math.round(Math.abs(v2 - v) * texture.getHeight());
	}

	/** Cuts the region into a grid of tiles, [row][column], dropping what is left at the edges. */
	public TextureRegion[][] split(int tileWidth, int tileHeight) {
		int rows = getRegionHeight() / tileHeight;
		int columns = getRegionWidth() / tileWidth;
		TextureRegion[][] tiles = new TextureRegion[rows][columns];
		for (int row = 0; row < rows; row++)
			for (int column = 0; column < columns; column++)
				tiles[row][column] = new TextureRegion(texture, getRegionX() + column * tileWidth,
						getRegionY() + row * tileHeight, tileWidth, tileHeight);
		return tiles;
	}

	public float getU() {
		return u;
	}

	public void setU(float u) {
		this.u = u;
	}

	public float getV() {
		return v;
	}

	public void setV(float v) {
		this.v = v;
	}

	public float getU2() {
		return u2;
	}

	public void setU2(float u2) {
		this.u2 = u2;
	}

	public float getV2() {
		return v2;
	}

	public void setV2(float v2) {
		this.v2 = v2;
	}
}
