package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

/**
 * Stand-in for libGDX's OrthographicCamera, used only by the game's Box2D debug view, which draws
 * nothing here.
 */
public class OrthographicCamera {
	public final Vector3 position = new Vector3();

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
	}

	/**
	 * Computes no matrices, unlike libGDX.
	 */
	public void update() {
	}

	public void apply(GL10 gl) {
	}
}
