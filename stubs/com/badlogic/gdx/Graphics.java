package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

/**
 * Stand-in for libGDX's Graphics: frame timing and the window's size.
 */
public interface Graphics {
	/** Seconds since the last frame. */
	public float getDeltaTime();

	/** Frames drawn in the last whole second. */
	public int getFramesPerSecond();

	public GL10 getGL10();

	public int getWidth();

	public int getHeight();
}
