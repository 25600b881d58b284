package com.badlogic.gdx.graphics;

/**
 * Stand-in for libGDX's GL10, the calls the game makes. Every call does nothing unless a backend
 * draws it; drawTexture and fillStrip are the stand-in's own hooks, through which SpriteBatch,
 * BitmapFont and ImmediateModeRenderer hand their drawing to the backend. Android's draws nothing.
 */
public interface GL10 {
	public static final int GL_ONE = 1;
	public static final int GL_TRIANGLE_STRIP = 5;
	public static final int GL_SRC_ALPHA = 0x0302;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
	public static final int GL_BLEND = 0x0BE2;
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;

	public default void glClear(int mask) {
	}

	public default void glViewport(int x, int y, int width, int height) {
	}

	public default void glEnable(int cap) {
	}

	public default void glBlendFunc(int sfactor, int dfactor) {
	}

	/**
	 * Draws the part of the texture between u, v (its top left) and u2, v2 over the unit square
	 * that the affine m (a, b, c, d, tx, ty) places in the world: a world point is
	 * (a*s + c*t + tx, b*s + d*t + ty) for s and t from 0 to 1, y up. Coordinates past the
	 * texture's edges repeat it.
	 */
	public default void drawTexture(Texture texture, float u, float v, float u2, float v2, float[] m,
			Color tint, boolean blending) {
	}

	/** Fills a triangle strip; each vertex is x, y, r, g, b, a in the world. */
	public default void fillStrip(float[] vertices, int count) {
	}
}
