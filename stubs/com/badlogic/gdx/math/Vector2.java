package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Vector2.
 */
public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 add(Vector2 v) {
		x += v.x;
		y += v.y;
		return this;
	}

	public Vector2 mul(float scalar) {
		x *= scalar;
		y *= scalar;
		return this;
	}

	public float len() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Scales to length 1; a zero vector stays zero. */
	public Vector2 nor() {
		float len = len();
		return len == 0 ? this : mul(1 / len);
	}
}
