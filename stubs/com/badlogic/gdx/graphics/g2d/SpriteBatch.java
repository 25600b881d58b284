package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

/**
 * Stand-in for libGDX's SpriteBatch: places each region by its position, size, origin, scale and
 * rotation, inside the transforms its groups push, and hands it with the batch's colour to the
 * backend (GL10.drawTexture). The blend function is not rebuilt: with blending on, regions are
 * blended by their alpha; after disableBlending they are drawn opaque.
 */
public class SpriteBatch {
	private final Color color = new Color(1, 1, 1, 1);
	private boolean blending = true;
	/** The affine a, b, c, d, tx, ty from local to world coordinates. */
	private float[] transform = { 1, 0, 0, 1, 0, 0 };

	/**
	 * begin and end track nothing, so draw outside them works here, where libGDX throws
	 * IllegalStateException.
	 */
	public void begin() {
	}

	public void end() {
	}

	public void setColor(Color color) {
		this.color.set(color);
	}

	public void setColor(float r, float g, float b, float a) {
		color.set(r, g, b, a);
	}

	public Color getColor() {
		return color;
	}

	public void setBlendFunction(int srcFunc, int dstFunc) {
	}

	public void disableBlending() {
		blending = false;
	}

	public void enableBlending() {
		blending = true;
	}

	public void draw(TextureRegion region, float x, float y) {
		draw(region, x, y, region.getRegionWidth(), region.getRegionHeight());
	}

	public void draw(TextureRegion region, float x, float y, float width, float height) {
		draw(region, x, y, 0, 0, width, height, 1, 1, 0);
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		float[] m = multiply(transform, place(x, y, originX, originY, scaleX, scaleY, rotation));
		m[0] *= width;
		m[1] *= width;
		m[2] *= height;
		m[3] *= height;
		Gdx.gl.drawTexture(region.texture, region.u, region.v, region.u2, region.v2, m, color, blending);
	}

	/**
	 * The stand-in's own hook for Group: what is drawn until popTransform is placed as a child of
	 * an actor with these values. Returns the transform to restore.
	 */
	public float[] pushTransform(float x, float y, float originX, float originY, float scaleX, float scaleY,
			float rotation) {
		float[] previous = transform;
		transform = multiply(previous, place(x, y, originX, originY, scaleX, scaleY, rotation));
		return previous;
	}

	public void popTransform(float[] previous) {
		transform = previous;
	}

	/** Moves to x, y, then scales and turns (degrees, anticlockwise) about the origin. */
	private static float[] place(float x, float y, float originX, float originY, float scaleX, float scaleY,
			float rotation) {
		float cos = (float) Math.cos(Math.toRadians(rotation));
		float sin = (float) Math.sin(Math.toRadians(rotation));
		float a = cos * scaleX, b = sin * scaleX, c = -sin * scaleY, d = cos * scaleY;
		return new float[] { a, b, c, d, x + originX - (a * originX + c * originY),
				y + originY - (b * originX + d * originY) };
	}

	private static float[] multiply(float[] m, float[] n) {
		return new float[] { m[0] * n[0] + m[2] * n[1], m[1] * n[0] + m[3] * n[1], m[0] * n[2] + m[2] * n[3],
				m[1] * n[2] + m[3] * n[3], m[0] * n[4] + m[2] * n[5] + m[4], m[1] * n[4] + m[3] * n[5] + m[5] };
	}
}
